/*
 * Builds one waypoint upload frame, type 5. Callers set the public int fields; getLastCode first
 * converts them to byte arrays through MyStringUtils, then joins header, type, length, the
 * converted fields and the verify byte, and passes the result to MyStringUtils.getVerifyValue.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightRouteSend320 {
    //帧头
    private byte[] head = new byte[]{(byte)0xdd,(byte)0xdf};
    //消息类型
    private byte[] msgType = new byte[]{(byte)5};
    //后续字节数量
    private byte[] lenght = new byte[]{(byte)12};
    //航点编号
    private byte[] bytes_serial_number;
    public int serial_number;
    //总航点数量
    private byte[] bytes_total_quantity;
    public int total_quantity;
    //航点的经度
    private byte[] bytes_longitude;
    public int longitude;
    //航点的纬度
    private byte[] bytes_latitude;
    public int latitude;
    //航点的高度
    private byte[] bytes_height;
    public int height;

    //校验和
    private byte[] verify  = new byte[1];



    public FlightRouteSend320() {
        super();
    }

    /**
     * 把整型的参数转换成字节数组
     * */
    private void baseValueToBytesArray(){
        // Widths are 1, 1, 4, 4 and 2 bytes, which sum to the 12 held in lenght.
        bytes_serial_number = MyStringUtils.intTo1ByteHexArray(serial_number);
        bytes_total_quantity = MyStringUtils.intTo1ByteHexArray(total_quantity);
        bytes_longitude = MyStringUtils.intTo4ByteArrayHex_height_low(longitude);
        bytes_latitude = MyStringUtils.intTo4ByteArrayHex_height_low(latitude);
        bytes_height = MyStringUtils.intTo2ByteArrayHexNormal(height);
    }

    /**
     * 获取当前航点的实际参数
     * */
    public byte[] getLastCode() {
        // Must run first: the byte fields start null, so putDataToList would throw
        // NullPointerException on a new object, and later calls need arrays rebuilt from the
        // current ints.
        baseValueToBytesArray();
        List<Byte> insList = new ArrayList<>();
        putDataToList(head,insList);
        putDataToList(msgType,insList);
        putDataToList(lenght,insList);
        putDataToList(bytes_serial_number,insList);
        putDataToList(bytes_total_quantity,insList);
        putDataToList(bytes_longitude,insList);
        putDataToList(bytes_latitude,insList);
        putDataToList(bytes_height,insList);
        // verify is never set in this class, so the frame handed on ends with a 0 byte.
        putDataToList(verify,insList);
        byte[] all = new byte[insList.size()];
        for(int i = 0;i<insList.size();i++){
            all[i] = insList.get(i);
        }
        byte[]lastByte = MyStringUtils.getVerifyValue(all);
        return lastByte;
    }

    private void putDataToList(byte[] data,List<Byte> insList){
        for(int i=0;i<data.length;i++){
            insList.add(data[i]);
        }
    }

}
