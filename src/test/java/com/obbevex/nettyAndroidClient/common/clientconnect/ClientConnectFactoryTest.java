/*
 * Drives the ClientConnectFactory singleton against a CameraCommandServer on loopback, and checks
 * the Message codes and reply bytes it posts to a main-looper Handler. @Before starts a fresh
 * server on a free port and writes its address into the static MySockeConfig fields, and @After
 * closes it. The tests change only those fields to redirect a send. Replies are produced on
 * another thread and come back through the Handler, so nextMessage pumps the main looper until one
 * lands in got.
 */
package com.obbevex.nettyAndroidClient.common.clientconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.cameraSetting.cBean.CameraObserverBean.ReadCameraInfoClient;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeISO;
import com.obbevex.cameraSetting.cBean.mCodePackage.FirmwareVersion;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.EntityImpl;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;
import com.zc.obbevex.wk.standin.CameraCommandServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientConnectFactoryTest {

    private CameraCommandServer camera;
    /**
     * Holds the messages posted to asker in arrival order; nextMessage removes them from the
     * front, so each call sees the oldest unread one.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler asker = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the Looper recycles the original Message after
            // handleMessage returns, which would clear what and obj before the test reads them.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void startCamera() throws IOException {
        // Port 0 lets the system pick a free port, and getPort reports the chosen one, so parallel
        // or repeated runs do not collide.
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
    }

    @After
    public void stopCamera() throws IOException {
        camera.close();
    }

    @Test
    public void aSetIsoChangesTheCameraAndTheReadThatFollowsBringsItBack() throws Exception {
        CodeISO codeISO = new CodeISO();
        byte[] valueMsg = new byte[4];
        // Writes ISO 400 into the four value bytes, from which getLastCode builds the set command.
        MyStringUtils.intTo4ByteArrayHex(400, valueMsg);
        codeISO.setValueMsg(valueMsg);
        ClientConnectFactory.getInstance().sendEntity(new EntityImpl(codeISO.getLastCode(), asker));
        // A reply must carry what 1025 with an IEntity; bytes 6 and 7 echo the message type, and
        // bytes 8 and 9 hold the result compared with callBackValue_0100.
        byte[] setReply = reply(nextMessage());
        assertArrayEquals(CameraMsgTypeConfig.MSG_TYPE_SET_ISO, MyStringUtils.subBytes(setReply, 6, 2));
        assertArrayEquals(CameraMsgTypeConfig.callBackValue_0100, MyStringUtils.subBytes(setReply, 8, 2));

        ClientConnectFactory.getInstance().sendEntity(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_ISO), asker));
        byte[] dataByte = reply(nextMessage());
        assertArrayEquals(CameraMsgTypeConfig.MSG_TYPE_GET_ISO, MyStringUtils.subBytes(dataByte, 6, 2));
        // The read reply carries the value in the four bytes from offset 14; getting back 400
        // proves the preceding set reached the server, and the frame's last byte must be 0xCC.
        assertEquals(400, MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(dataByte, 14, 4), 0));
        assertEquals((byte) 0xCC, dataByte[dataByte.length - 1]);
    }

    @Test
    public void aCameraThatDoesNotAnswerGives1027() throws Exception {
        // This socket listens but never accepts. The backlog lets the TCP connect complete, yet no
        // bytes ever come back, so the factory reports 1027 with a String reason.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            MySockeConfig.socketPort = silent.getLocalPort();
            ClientConnectFactory.getInstance().sendEntity(new EntityImpl(new FirmwareVersion().getLastCode(), asker));
            Message msg = nextMessage();
            assertEquals(1027, msg.what);
            assertTrue(msg.obj instanceof String);
        }
    }

    @Test
    public void aCameraThatRefusesGives1026AndTheNextSendConnectsWhenItIsUp() throws Exception {
        // Binding and then closing gives a port with nothing listening, so the connect is refused
        // and the factory posts 1026.
        ServerSocket closed = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        MySockeConfig.socketPort = port;
        ClientConnectFactory.getInstance().sendEntity(new EntityImpl(new FirmwareVersion().getLastCode(), asker));
        Message msg = nextMessage();
        assertEquals(1026, msg.what);
        assertTrue(msg.obj instanceof String);

        // A server now listens on that same port, and the same singleton sends again and gets a
        // normal 1025 reply, showing that a refusal does not leave the factory stuck.
        try (CameraCommandServer cameraUp = new CameraCommandServer(port).start()) {
            ClientConnectFactory.getInstance().sendEntity(new EntityImpl(new FirmwareVersion().getLastCode(), asker));
            byte[] dataByte = reply(nextMessage());
            assertArrayEquals(CameraMsgTypeConfig.MSG_TYPE_GET_FIRMWAREVERSION, MyStringUtils.subBytes(dataByte, 6, 2));
        }
    }

    private static byte[] reply(Message msg) {
        // Checking the code first makes an error code fail here with a clear assertion instead of
        // a ClassCastException on obj.
        assertEquals(1025, msg.what);
        return ((IEntity) msg.obj).getDataByte();
    }

    private Message nextMessage() throws InterruptedException {
        // Waits at most 10 s; each round idles the main looper so posted messages reach
        // handleMessage, then sleeps 10 ms to let the network thread progress.
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no message came to the Handler", got.isEmpty());
        return got.remove(0);
    }
}
