/*
 * NettyServiceAir writes msgBytes to the aircraft link as they are and never reads msgType.
 */
package com.obbevex.myNetty5.myBean;

/**
 * EventBus: 发送给飞机的单次指令
 */
public class MsgAirSendOnce320 {
    public int msgType;
    public byte[] msgBytes;

    public MsgAirSendOnce320(int msgType, byte[] msgBytes) {
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
