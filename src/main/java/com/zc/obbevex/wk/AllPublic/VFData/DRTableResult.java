/*
 * Holds a table reply as one-byte arrays; head, type and length keep their defaults and are not
 * read from incoming data.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

import com.obbevex.base.utils.MyStringUtils;

public class DRTableResult {
    public byte[] head = {(byte) 0xDD,(byte) 0xDD};
    public byte[] msgType = {8};
    public byte[] lenght = {(byte) 4};//数据区的长度
    public byte[] state = new byte[1];//状态
    public byte[] mode  = new byte[1];//模式
    public byte[] error_code = new byte[1];//错误代码
    public byte[] roll_adjust = new byte[1];
    public byte[] verify = new byte[1];//校验码

    //解包
    public void unPackage(byte[] data) {
       // Copies offsets 4 through 8 in order into state, mode, error code, roll adjust and verify,
       // storing verify as received.
       state = MyStringUtils.subBytes(data,4,1);
       mode = MyStringUtils.subBytes(data,5,1);
       error_code = MyStringUtils.subBytes(data,6,1);
       roll_adjust = MyStringUtils.subBytes(data,7,1);
       verify = MyStringUtils.subBytes(data,8,1);
    }
}
