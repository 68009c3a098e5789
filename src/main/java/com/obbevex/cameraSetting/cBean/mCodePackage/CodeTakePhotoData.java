/*
 * Holds six 4-byte fields, longitude, latitude, altitude, roll, pitch and yaw, and getLastCode
 * concatenates them in that order into a 24-byte array. Unlike the command classes here, it adds
 * no header, length or final byte of its own. All fields start as zero. The getters hand out and
 * the setters store the arrays themselves, without copying them.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件简述：拍摄照片的相关Gps信息
 */
public class CodeTakePhotoData {

    /**
     * 经度
     */
    private byte[] longitude = new byte[4];
    /**
     * 维度
     */
    private byte[] latitude = new byte[4];
    /**
     * 海拔
     */
    private byte[] altitude = new byte[4];
    /**
     * 横滚角
     */
    private byte[] roll = new byte[4];
    /**
     * 俯仰角
     */
    private byte[] pitch = new byte[4];
    /**
     * yaw是机体航向角
     */
    private byte[] yaw = new byte[4];

    /**
     * Sets all 24 bytes to zero, so a fresh object encodes as 24 zero bytes.
     */
    public CodeTakePhotoData(){
        for (int i = 0; i < 4; i++) {
            this.longitude[i]=0;
            this.latitude[i]=0;
            this.altitude[i]=0;
            this.roll[i]=0;
            this.pitch[i]=0;
            this.yaw[i]=0;
        }
    }

    /**
     * Output length is the sum of the current array lengths. For example, after setLongitude with
     * a 3-byte array the result is 23 bytes, and every later field shifts by one.
     */
    public byte[] getLastCode(){
        //最终数据包
        List<Byte> list = new ArrayList<Byte>();
        //开始装配
        this.putDataToList(longitude,list);
        this.putDataToList(latitude,list);
        this.putDataToList(altitude,list);
        this.putDataToList(roll,list);
        this.putDataToList(pitch,list);
        this.putDataToList(yaw,list);
        //装完了, 转换成自己需要的Byte数组数据格式
        byte[] lastdata = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastdata[i] = list.get(i);
        }
        return lastdata;
    }

    private void putDataToList(byte[] data,List<Byte> list){
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
    }

    public byte[] getLongitude() {
        return longitude;
    }

    public void setLongitude(byte[] longitude) {
        this.longitude = longitude;
    }

    public byte[] getLatitude() {
        return latitude;
    }

    public void setLatitude(byte[] latitude) {
        this.latitude = latitude;
    }

    public byte[] getAltitude() {
        return altitude;
    }

    public void setAltitude(byte[] altitude) {
        this.altitude = altitude;
    }

    public byte[] getRoll() {
        return roll;
    }

    public void setRoll(byte[] roll) {
        this.roll = roll;
    }

    public byte[] getPitch() {
        return pitch;
    }

    public void setPitch(byte[] pitch) {
        this.pitch = pitch;
    }

    public byte[] getYaw() {
        return yaw;
    }

    public void setYaw(byte[] yaw) {
        this.yaw = yaw;
    }
}
