/*
 * Holds the 24-byte data block that follows the take-photo header: six 4-byte fields for position
 * and attitude, all zero at start. getLastCode lays them out in the order longitude, latitude,
 * altitude, roll, pitch, yaw. The getters hand out the live arrays, so a caller can fill the bytes
 * in place before the block is encoded.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import java.util.ArrayList;
import java.util.List;

public class CodeTakePhotoDataV4{
    private byte[] longitude;//经度
    private byte[] latitude;//纬度
    private byte[] altitude;//高度
    private byte[] roll;//横滚角
    private byte[] pitch;//俯仰角
    private byte[] yaw;//航向角


    /**
     * 拍照的初始化值都为0
     */
    public CodeTakePhotoDataV4() {
        // Six fields of 4 bytes each give 6 × 4 = 24 bytes in the block.
        longitude = new byte[4];
        latitude = new byte[4];
        altitude = new byte[4];
        roll = new byte[4];
        pitch = new byte[4];
        yaw = new byte[4];
        for(int a = 0;a<4;a++){
            longitude[a] = 0;
            latitude[a] = 0;
            altitude[a] = 0;
            roll[a] = 0;
            pitch[a] = 0;
            yaw[a] = 0;
        }
    }


    /**
     * Copies the six arrays back to back into a new array; with the defaults that is 24 zero
     * bytes. The block size is the sum of the current array lengths, so a setter given another
     * length changes it.
     */
    public byte[] getLastCode() {
        List<Byte> bytes = new ArrayList<Byte>();
        putDataToList(longitude,bytes);
        putDataToList(latitude,bytes);
        putDataToList(altitude,bytes);
        putDataToList(roll,bytes);
        putDataToList(pitch,bytes);
        putDataToList(yaw,bytes);

        byte[] bytes1 = new byte[bytes.size()];
        for(int a = 0;a<bytes.size();a++){
            bytes1[a]=bytes.get(a).byteValue();
        }
        return bytes1;
    }


    private void putDataToList(byte[] values,List<Byte> list){
        for(int a = 0;a<values.length;a++){
            list.add(values[a]);
        }
    }


    /**
     * Returns the stored array itself, not a copy, so writes into it change the next getLastCode
     * output.
     */
    public byte[] getLongitude() {
        return longitude;
    }

    /**
     * Any length is accepted; a null makes getLastCode throw NullPointerException.
     */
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
