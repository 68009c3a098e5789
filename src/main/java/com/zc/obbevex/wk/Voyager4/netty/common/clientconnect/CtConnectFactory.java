package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect;

import android.os.Handler;

import com.obbevex.nettyAndroidClient.common.clientconnect.CameraCmdConnect;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.impl.CtConnect;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.msgmgr.ParseByteThread;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.IEntity;

import java.util.Arrays;

/**
 * The V4's camera command client: sendEntity sends the entity's frame to the camera and posts the
 * reply to the entity's Handler as 1025 with the reply frame less its first four bytes (header and
 * length; V4 frames have no end byte), so CameraView reads the type at 2, the result at 4 and the
 * payload from 10. The link itself is the 320's CameraCmdConnect.
 */
public class CtConnectFactory extends CameraCmdConnect implements CtConnect {

    private static CtConnectFactory instance;
    private final ParseByteThread parseByteThread;

    private CtConnectFactory() {
        super(0);
        parseByteThread = new ParseByteThread(this);
        daemon(parseByteThread, "V4 camera replies").start();
        while (parseByteThread.getFileParseHandler() == null) {
            Thread.yield();
        }
    }

    public static synchronized CtConnectFactory getInstance() {
        if (instance == null) {
            instance = new CtConnectFactory();
        }
        return instance;
    }

    @Override
    public void sendEntity(IEntity entity) {
        send(entity.getDataByte(), entity.getHandler());
    }

    @Override
    public void callBack(IEntity entity, String errMsg) {
        post(entity.getHandler(), REPLY, entity);
    }

    @Override
    protected void parse(byte[] frame) {
        parseByteThread.sendParseByte(frame);
    }

    @Override
    protected void reply(byte[] frame, Handler handler) {
        callBack(new EntityImpl(Arrays.copyOfRange(frame, 4, frame.length), handler), "");
    }
}
