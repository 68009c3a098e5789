/*
 * NettyServiceGround writes msgBytes to the ground link as they are and never reads msgType.
 */
package com.obbevex.myNetty5.myBean;

/**
 * EventBus: 发送给地面端(遥控器)的数据
 */
public class MsgGroundSend320 {
    public int msgType;
    public byte[] msgBytes;

    public MsgGroundSend320(int msgType, byte[] msgBytes) {
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
