package com.obbevex.myNetty5.mNettyInterface;

import io.netty.buffer.ByteBuf;

/**
 * 连接状态与收到数据的回调; 状态码: 3 已连接, 4 连接断开, 5 连接失败
 */
public interface NettyListener {

    /**
     * 收到的数据; byteBuf 为堆内存, array() 正好是收到的字节
     */
    void onMessageResponse(ByteBuf byteBuf);

    void onServiceStatusConnectChanged(int statusCode);
}
