/*
 * Holds a received calibration reply whose header is dd dd; unPackage copies the four single bytes
 * at offsets 4 to 7 into sensor_num, cmd, data and verify.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class AlignmentResponsePackage {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)13};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)3};
    //传感器标志,指示当前需要校准的传感器
    public byte[] sensor_num  = new byte[1];
    //指示当前需要对校准的状态
    public byte[] cmd  = new byte[1];
    //数据预留
    public byte[] data  = new byte[1];
    //校验和
    public byte[] verify  = new byte[1];



    /**
     * Bytes 0 to 3 are skipped, so head, msgType and lenght keep their preset values rather than
     * the received ones.
     */
    public void unPackage(byte[] allDataPackage){
        sensor_num = MyStringUtils.subBytes(allDataPackage,4,1);
        cmd = MyStringUtils.subBytes(allDataPackage,5,1);
        data = MyStringUtils.subBytes(allDataPackage,6,1);
        verify = MyStringUtils.subBytes(allDataPackage,7,1);
    }


    public AlignmentResponsePackage() {
        super();
    }

}
