/*
 * Holds only constant identifiers for the FC320 code: a block of ids, short field codes,
 * message-type values, camera platform modes, sensor numbers and battery thresholds. Nothing is
 * computed here, so code that switches on these relies on the values being distinct wherever they
 * are used together.
 */
package com.obbevex.FC320;

/**
 * Hides warnings for constants that no code references.
 */
@SuppressWarnings("unused")
public class Constants320 {

    /**
     * These ids fall in 10001 to 10017, listed out of order; IDCODE, vibration_coefficient and
     * TIME_OF_FIGHT sit in separate blocks at 20001, 50001 and 80001.
     */
    public static final int PHOTO_MEDIA_BUTTON = 10015;
    public static final int WHEELSTATE_BUTTON = 10016;
    public static final int TAKEOFF_LAND = 10017;
    public static final int FLY = 10007;
    public static final int SECOND = 10002;
    public static final int CONTROL = 10008;
    public static final int THIRD = 10003;
    public static final int TABLE = 10009;
    public static final int BATTERY = 10010;
    public static final int FOUR = 10004;
    public static final int MESSAGE = 10005;
    public static final int ELEV_EXP = 10011;
    public static final int AILE_EXP = 10012;
    public static final int RUDD_EXP = 10014;
    public static final int THRO_EXP = 10013;
    public static final int CURRENCY = 10006;
    public static final int FIRST = 10001;


    public static final int IDCODE = 20001;


    /**
     * The values here are not all distinct: HORIZONTAL_POSITIONING_ACCURACY and GYRO_CALIBRATION
     * are both 0x0E, so one switch cannot have both as case labels.
     */
    public static final short DRONE_STATE = 0X01;
    public static final short DRONE_MODE = 0X02;
    public static final short BATTERY_ELECTRICITY_REMAIN = 0X03;
    public static final short BATTERY_VOLTAGE = 0X05;
    public static final short BATTERY_CAPICITY = 0X04;
    public static final short HORIZONTAL_POSITIONING_ACCURACY = 0X0E;
    public static final short SPEED = 0X0A;
    public static final short V_FLY = 0X07;
    public static final short H_FLY = 0X08;
    public static final short DISTANCE = 0X09;
    public static final short YAW = 0X06;
    public static final short GPS_NUMBER = 0X0B;
    public static final short GPS_FIX = 0X0C;
    public static final short DRONE_AIR_LINE = 0X14;
    public static final short  TIME_LEFT = 0X15;
    public static final short ACCELERATION_CALIBRATION = 0X0010;
    public static final short COMPASS_CALIBRATION = 0X000F;
    public static final short GYRO_CALIBRATION=0X000E;
    public static final short COMPASS_INTERFERENCE=0X0012;
    public static final short GYRO_BIAS=0X0011;
    public static final short ACCELEROMETER_ZERO_BIAS=0X0013;
    public static final short  AIR_LONGITUDE=0X000D;

    /**
     * Declared int, so it equals 250; a received byte 0xFA is -6 as a signed Java byte and matches
     * only after masking with 0xFF.
     */
    public static final int  MSG_TYPE_DRONE_MasterFWupdate=0xFA;
    public static final int MSG_TYPE_DRONE_masterVersion= 9;
    public static final byte MSG_TYPE_DRONE_NAV_INFO = 0x01;
    public static final byte MSG_TYPE_DRONE_BASE_INFO = 0x00;
    public static final byte MSG_TYPE_DRONE_GPS_STATUS = 0x02;
    public static final int MSG_TYPE_DRONE_infrared=14;
    public static final byte MSG_TYPE_DRONE_sensor_state=13;
    public static final byte MSG_TYPE_DRONE_SENSOR_STATUS = 0x03;             //一些传感器信息
    public static final byte MSG_TYPE_DRONE_cameraPlatform_state=8;//云台状态
    /**
     * Shares the value 4 with MSG_TYPE_DRONE_RETURN_HOME_STATUS, so a switch over message types
     * can hold only one of them.
     */
    public static final byte MSG_TYPE_DRONE_flybackAndCircle=4;  //返航
    public static final byte MSG_TYPE_DRONE_RETURN_HOME_STATUS = 0x04;        //返航相关
    public static final byte MSG_TYPE_DRONE_WAY_LINE_STATUS = 0x05;           //航线状态
    public static final byte MSG_TYPE_DRONE_LOW_CAPAPER_STATUS = 0x06;        //低电量保护
    public static final byte MSG_TYPE_DRONE_FLY_TIME_STATUS = 0x07;           //飞行时间相关
    public static final byte MSG_TYPE_DRONE_FLY_ERRORCODE = 0x0C;             //错误码相关
    public static final byte MSG_TYPE_DRONE_fence_state=0x0A;                 //电子围栏
    //sensor
    public static final int  vibration_coefficient=50001;


    public static final int TIME_OF_FIGHT = 80001;


    /**
     * Fixed here rather than read from the properties VFSerial uses, and paired with
     * AerialPort320.
     */
    public static final String AerialIP320="192.168.1.3";
    public static final int AerialPort320=9288;


    /**
     * Values 1 to 5, one per mode.
     */
    public static final int platform_Free=1;
    public static final int platform_gyro=2;
    public static final int platform_level=3;
    public static final int platform_Middle=4;
    public static final int platform_Control=5;



    /**
     * Each sensor_num_N equals N, from 1 to 9.
     */
    public static final int  sensor_num_1=1;
    public static final int  sensor_num_2=2;
    public static final int  sensor_num_3=3;
    public static final int  sensor_num_4=4;
    public static final int  sensor_num_5=5;
    public static final int  sensor_num_6=6;
    public static final int  sensor_num_7=7;
    public static final int  sensor_num_8=8;
    public static final int sensor_num_9=9;

    /**
     * Descending 90, 60, 30, so a chain of >= checks must test BATERY_LEVEL_1 first; e.g. 75
     * passes 60 but not 90.
     */
    public static final int  BATERY_LEVEL_1=90;
    public static final int BATERY_LEVEL_2=60;
    public static final int BATERY_LEVEL_3=30;


}
