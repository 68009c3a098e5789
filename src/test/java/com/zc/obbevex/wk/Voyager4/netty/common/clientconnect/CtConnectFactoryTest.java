/*
 * Sends command frames through CtConnectFactory.getInstance() to a local CameraCommandServer and
 * checks the reply frames. Each request is an EntityImpl that carries the bytes and the Handler to
 * answer. Replies arrive on that Handler as message 1025 with an IEntity in obj, and nextMessage
 * idles the main looper until one is there. The server's address goes into the static
 * MySockeConfig fields before any send, so each test reaches its own server.
 */
package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyStringUtils;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.ReadCameraInfo;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeShutterV4;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.IEntity;
import com.zc.obbevex.wk.standin.CameraCommandServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CtConnectFactoryTest {

    private CameraCommandServer camera;

    @Before
    public void startCamera() throws IOException {
        // Port 0 lets the server choose; getPort reports the port it took.
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
    }

    @After
    public void stopCamera() throws IOException {
        camera.close();
    }

    @Test
    public void aSetShutterChangesTheCameraAndTheReadThatFollowsBringsItBack() throws Exception {
        List<Message> got = new ArrayList<>();
        Handler asker = recorder(got);
        CodeShutterV4 codeShutter = new CodeShutterV4();
        byte[] valuMsg_shutter = new byte[4];
        // The exposure value 1000 packed into four bytes, which the later read expects to get
        // back.
        MyStringUtils.intTo4ByteArrayHex(1000, valuMsg_shutter);
        codeShutter.setValueMsg(valuMsg_shutter);
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(codeShutter.getLastCode(), asker));
        byte[] setReply = reply(nextMessage(got));
        // Bytes 2–3 of a reply carry the command's type, and bytes 4–5 carry the set's result
        // code.
        assertArrayEquals(CameraMsgType.MSG_TYPE_SET_EXP_TIME, MyStringUtils.subBytes(setReply, 2, 2));
        assertArrayEquals(CameraMsgType.callBackValue_0100, MyStringUtils.subBytes(setReply, 4, 2));

        // A read sent after the set, through the same Handler, so its reply shows what the camera
        // now holds.
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_TIME), asker));
        byte[] dataByte = reply(nextMessage(got));
        assertArrayEquals(CameraMsgType.MSG_TYPE_GET_EXP_TIME, MyStringUtils.subBytes(dataByte, 2, 2));
        // The value sits in bytes 10–13, right after a 10-byte head, so the whole reply is 14
        // bytes.
        assertEquals(1000, MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(dataByte, 10, 4), 0));
        assertEquals(14, dataByte.length);
    }

    @Test
    public void repliesToABurstOfReadsReachEachAskerByTheirType() throws Exception {
        List<Message> panel = new ArrayList<>();
        List<Message> other = new ArrayList<>();
        Handler panelHandler = recorder(panel);
        Handler otherHandler = recorder(other);
        // All three reads go out before any reply is read, so each reply must be routed by its
        // type to the Handler that asked.
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_MODE), panelHandler));
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_ISO), otherHandler));
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EV), panelHandler));

        // The panel Handler gets its two replies in the order the reads were sent: exposure mode,
        // then EV.
        assertArrayEquals(CameraMsgType.MSG_TYPE_GET_EXP_MODE, MyStringUtils.subBytes(reply(nextMessage(panel)), 2, 2));
        assertArrayEquals(CameraMsgType.MSG_TYPE_GET_EV, MyStringUtils.subBytes(reply(nextMessage(panel)), 2, 2));
        assertArrayEquals(CameraMsgType.MSG_TYPE_GET_ISO, MyStringUtils.subBytes(reply(nextMessage(other)), 2, 2));
    }

    /**
     * Copies each Message with Message.obtain, because the looper recycles the one it handed in
     * once handleMessage returns.
     */
    private static Handler recorder(final List<Message> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
    }

    private static byte[] reply(Message msg) {
        assertEquals(1025, msg.what);
        return ((IEntity) msg.obj).getDataByte();
    }

    /**
     * Waits up to 10 s, idling the main looper and sleeping 10 ms per round. It then removes the
     * oldest message, so successive calls return messages in arrival order.
     */
    private static Message nextMessage(List<Message> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no message came to the Handler", got.isEmpty());
        return got.remove(0);
    }
}
