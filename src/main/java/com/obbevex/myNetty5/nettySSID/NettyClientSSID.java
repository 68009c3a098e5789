/*
 * A single shared NettyClient whose failures and drops are only reported, never retried.
 */
package com.obbevex.myNetty5.nettySSID;

import com.obbevex.myNetty5.NettyClient;

/**
 * 地面端 WiFi SSID 配置的连接 (端口 9388); 由调用者连接, 不自动重连
 */
public class NettyClientSSID extends NettyClient {
    private static NettyClientSSID instance;

    private NettyClientSSID() {
        super(false);
    }

    /**
     * Synchronized, so threads racing on first use get the same instance.
     */
    public static synchronized NettyClientSSID getInstance() {
        if (instance == null) {
            instance = new NettyClientSSID();
        }
        return instance;
    }
}
