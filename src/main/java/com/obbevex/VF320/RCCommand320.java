package com.obbevex.VF320;

public class RCCommand320 {
//    头	2字节	0xDD 0xDF
//    类型	Byte	0x07 SEND_RC_CMD
//    长度	Byte	0x12
//    数据	结构体	RC_Cmd_Pack_TypeDef
//    校验	Byte	Header～Data, bytes sum

    byte[] bytes = new byte[22];
    byte msgType;
    byte lenght;

    byte[] pack() {
        bytes[0] = (byte) 0xDD;
        bytes[1] = (byte) 0xDF;
        bytes[2] = msgType;
        bytes[3] = lenght;
        byte sum = 0;
        // The check byte is the byte sum of indices 0–20, wrapping modulo 256; subclasses fill
        // 4–20.
        for (int i = 0; i < (21); i++) {
            sum += bytes[i];
        }
        bytes[21] = sum;
        return bytes;
    }
}
