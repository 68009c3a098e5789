package com.obbevex.myNetty5.myBean;

/**
 * EventBus: 发送给飞机的循环数据 (the screen's keep-alive and route points)
 */
public class MsgAirSend320 {
    public int msgType;
    public byte[] msgBytes;

    public MsgAirSend320(int msgType, byte[] msgBytes) {
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
