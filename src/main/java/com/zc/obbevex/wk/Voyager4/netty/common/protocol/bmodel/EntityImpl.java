package com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel;

import android.os.Handler;

/**
 * The bytes of a frame and the Handler of the one who asked: the factory sends a request's bytes
 * and posts the reply to its Handler (1025 reply, 1026 not sent, 1027 no reply).
 */
public class EntityImpl implements IEntity {

    private byte[] dataByte;
    private Handler handler;

    public EntityImpl(byte[] dataByte, Handler handler) {
        this.dataByte = dataByte;
        this.handler = handler;
    }

    @Override
    public byte[] getDataByte() {
        return dataByte;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
