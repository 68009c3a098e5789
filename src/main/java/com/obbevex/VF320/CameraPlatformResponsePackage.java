/*
 * Holds a received gimbal status reply; unPackage splits a frame into four one-byte status fields
 * at offsets 4 to 7 and the verify byte at offset 8.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class CameraPlatformResponsePackage {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)8};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)4};
    //云台工作状态
    public byte[] state  = new byte[1];
    //云台工作模式
    public byte[] mode  = new byte[1];
    //云台错误代码
    public byte[] error_code  = new byte[1];
    //云台Roll角微调
    public byte[] roll_adjust  = new byte[1];
    //校验和
    public byte[] verify  = new byte[1];


    /**
     * Length 4 matches the four payload bytes read here; bytes 0 to 3 are not read, so head,
     * msgType and lenght keep their defaults.
     */
    public void unPackage(byte[] allDataPackage){
        state = MyStringUtils.subBytes(allDataPackage,4,1);
        mode = MyStringUtils.subBytes(allDataPackage,5,1);
        error_code = MyStringUtils.subBytes(allDataPackage,6,1);
        roll_adjust = MyStringUtils.subBytes(allDataPackage,7,1);
        verify = MyStringUtils.subBytes(allDataPackage,8,1);
    }


    public CameraPlatformResponsePackage() {
        super();
    }
}
