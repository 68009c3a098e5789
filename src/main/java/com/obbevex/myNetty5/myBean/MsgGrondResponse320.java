/*
 * Posted by NettyServiceGround; msgBytes is null for a status code and holds the received bytes
 * for 6.
 */
package com.obbevex.myNetty5.myBean;

/**
 * EventBus: 地面端连接状态(3 连接, 4 断开, 5 连接失败)或收到的数据(6)
 */
public class MsgGrondResponse320 {
    public int msgType;
    public byte[] msgBytes;

    public MsgGrondResponse320(int msgType, byte[] msgBytes) {
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
