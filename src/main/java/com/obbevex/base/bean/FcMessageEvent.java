/*
 * Pairs a short message type with its raw payload bytes, storing the array as passed.
 */
package com.obbevex.base.bean;

/**
 *      飞控消息的bean
 */
public class FcMessageEvent{

    public short msgType;
    public byte[] msgBytes;

    public FcMessageEvent(short msgType, byte[] msgBytes){
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
