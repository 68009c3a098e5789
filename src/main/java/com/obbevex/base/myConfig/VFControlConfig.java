/*
 * Holds numeric constants for flight control: wait durations, one-byte operation and marker codes,
 * and int codes for commands, flight modes and flight states.
 */
package com.obbevex.base.myConfig;

public class VFControlConfig {
    /**
     * The value is 90, not 99.
     */
    public final static int SLEEP_TIME_99 = 90;

    public final static int SLEEP_TIME_500 = 500;
    public final static int SLEEP_TIME_1000 = 1000;
    public final static int SLEEP_TIME_3000 = 3000;
    public final static int SLEEP_TIME_8000 = 8000;

    public final static int SLEEP_TIME_100 = 100;
    public final static int SLEEP_TIME_300 = 300;
    public final static int SLEEP_TIME_50 = 50;
    public final static int SLEEP_TIME_80 = 80;

    public final static int SLEEP_TIME_55 = 55;
    /**
     * Holds 50, the same value as SLEEP_TIME_50.
     */
    public final static int SLEEP_TIME_70 = 50;
    public final static int SLEEP_TIME_60 = 60;

    public final static byte RC_OP_NONE             = 0x00;
    /**
     * From takeoff to circle, apart from the camera code, each operation is a distinct single bit
     * from 0x01 to 0x40.
     */
    public final static byte RC_OP_TAKEOFF          = 0x01;
    public final static byte RC_OP_LAND             = 0x02;
    public final static byte RC_OP_HOME             = 0x04;
    public final static byte RC_OP_MANUAL           = 0x08;
    public final static byte RC_OP_GPS              = 0x10;
    /**
     * 0x11 sets two bits, the same ones as RC_OP_GPS and RC_OP_TAKEOFF together.
     */
    public final static byte RC_OP_CAMERA           = 0x11;
    public final static byte RC_OP_SPORT            = 0x20;
    public final static byte RC_OP_CIRCLE           = 0x40;

    public final static  byte RC_STICK_NONE = 0x00;

    public final static  byte CODE_0X5a = (byte)0x5a;
    public final static  byte CODE_0X5B = (byte)0x5b;
    public final static  byte CODE_0X55 = (byte)0x55; // 85


    /*视频开启，视频结束的值*/
    public final static byte RC_OP_VEDIO_START = (byte)0x80;
    /**
     * Stop is 0; the start code 0x80 reads as -128 in a signed Java byte.
     */
    public final static byte RC_OP_VEDIO_STop =  (byte)0x0;


    /*改变传输数据值对应的标志位*/
    public final static byte DR_NUM_CLEARN = 0x00;
    /**
     * DR_NUM_CLEARN and DR_NUM_NONE both hold 0, and the NONE1/TOTAL and NONE2/TOTAL2 pairs share
     * 1 and 2, so equality checks cannot tell those pairs apart.
     */
    public final static byte DR_NUM_NONE = 0;
    public final static byte DR_NUM_NONE1 = 1;
    public final static byte DR_NUM_NONE2 = 2;

    public final static byte DR_NUM_TOTAL = 0x01;
    public final static byte DR_NUM_TOTAL2 = 0x02;
    public final static byte DR_NUM_TOTAL3 = (byte)0x03;

    /*   3.20 飞机的控制  */
    public  static final int VF_TAKEPHTO_320 = 1006;
    /**
     * The three command codes are consecutive, 1006 to 1008.
     */
    public  static final int VF_TAKEVEDIOSTART_320 = 1007;
    public  static final int VF_TAKEVEDIOSTOP_320 = 1008;

    /*      auto   sports  manual*/
    public final static int Auto_MODE                   = 2;
    public final static int Sports_MODE                 = 1;
    public final static int MANUAL_MODE                 = 3;

    /*   飞行的状态    */
    public final static int flyState_wait               = 0;
    /**
     * Flight states run from 0 to 4 in the order waiting, taking off, flying, landing, landed.
     */
    public final static int flyState_tofly              = 1;
    public final static int flyState_flying             = 2;
    public final static int flyState_toLand             = 3;
    public final static int flyState_landed             = 4;
}
