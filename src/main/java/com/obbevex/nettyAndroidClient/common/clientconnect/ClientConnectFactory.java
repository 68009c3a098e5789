package com.obbevex.nettyAndroidClient.common.clientconnect;

import android.os.Handler;

import com.obbevex.nettyAndroidClient.common.clientconnect.impl.IClientConnect;
import com.obbevex.nettyAndroidClient.common.clientconnect.msgmgr.ParseByteThread;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.EntityImpl;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;

/**
 * The 320's camera command client: sendEntity sends the entity's frame to the camera and posts
 * the reply to the entity's Handler as 1025 with the whole reply frame, its 0xCC end byte
 * included (CameraViewInitBean reads the payload from byte 14, FirstFragment the version from the
 * four bytes before the last). The link itself is CameraCmdConnect.
 */
public class ClientConnectFactory extends CameraCmdConnect implements IClientConnect {

    private static ClientConnectFactory instance;
    private final ParseByteThread parseByteThread;

    private ClientConnectFactory() {
        super(1);
        parseByteThread = new ParseByteThread(this);
        daemon(parseByteThread, "320 camera replies").start();
        while (parseByteThread.getFileParseHandler() == null) {
            Thread.yield();
        }
    }

    public static synchronized ClientConnectFactory getInstance() {
        if (instance == null) {
            instance = new ClientConnectFactory();
        }
        return instance;
    }

    @Override
    public void sendEntity(IEntity entity) {
        send(entity.getDataByte(), entity.getHandler());
    }

    @Override
    public void callBack(IEntity entity, String flag) {
        post(entity.getHandler(), REPLY, entity);
    }

    @Override
    protected void parse(byte[] frame) {
        parseByteThread.sendParseByte(frame);
    }

    @Override
    protected void reply(byte[] frame, Handler handler) {
        callBack(new EntityImpl(frame, handler), "");
    }
}
