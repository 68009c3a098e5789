/*
 * Unpacks a sensor health frame of type 3: seven one-byte calibration, bias, interference and
 * vibration values at offsets 4 to 10, then the verify byte at 11. unPackage also replaces head,
 * msgType and lenght with the received bytes, so after a call those fields show what arrived
 * rather than the preset dd dd, 3 and 7.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class DroneSensor320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)3};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)7};
    //陀螺仪校准状态
    public byte[] gyro_calibration  = new byte[1];
    //加速度校准状态
    public byte[] acceleration_calibration  = new byte[1];
    //指南针校准状态
    public byte[] compass_calibration  = new byte[1];
    //加速度计零点偏差
    public byte[] accelerometer_zero_bias  = new byte[1];
    //陀螺仪偏差
    public byte[] gyro_bias  = new byte[1];
    //指南针干扰情况
    public byte[] compass_interference  = new byte[1];
    //机身振动系数
    public byte[] vibration_coefficient  = new byte[1];
    //校验和
    public byte[] verify  = new byte[1];

    /**
     * Length 7 counts exactly the seven payload bytes; every value is kept as a raw one-byte array
     * without decoding.
     */
    public void unPackage(byte[] allDataPackage){
        head = MyStringUtils.subBytes(allDataPackage,0,2);
        msgType = MyStringUtils.subBytes(allDataPackage,2,1);
        lenght = MyStringUtils.subBytes(allDataPackage,3,1);
        gyro_calibration = MyStringUtils.subBytes(allDataPackage,4,1);
        acceleration_calibration = MyStringUtils.subBytes(allDataPackage,5,1);
        compass_calibration = MyStringUtils.subBytes(allDataPackage,6,1);
        accelerometer_zero_bias = MyStringUtils.subBytes(allDataPackage,7,1);
        gyro_bias = MyStringUtils.subBytes(allDataPackage,8,1);
        compass_interference = MyStringUtils.subBytes(allDataPackage,9,1);
        vibration_coefficient = MyStringUtils.subBytes(allDataPackage,10,1);
        verify = MyStringUtils.subBytes(allDataPackage,11,1);
    }


    public DroneSensor320() {
        super();
    }



}
