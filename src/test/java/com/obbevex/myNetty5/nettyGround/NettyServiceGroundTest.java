/*
 * Starts NettyServiceGround against a Ground320Standin on a local port and checks that a pairing
 * code sent through EventBus reaches the ground unit and returns in its status report. The first
 * event must be status 3. The test then scans type 6 events byte by byte with GroundUnPackTools
 * until a type 90 packet appears, and decodes it as RCStatusCmd0x5a320.
 */
package com.obbevex.myNetty5.nettyGround;

import static org.junit.Assert.assertEquals;

import com.obbevex.VF320.DronePacket320;
import com.obbevex.VF320.RCStatusCmd0x5a320;
import com.obbevex.VF320.RCStatusCmd0x5b320;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.GroundUnPackTools;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.myNetty5.myBean.MsgGrondResponse320;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.zc.obbevex.wk.standin.Ground320Standin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NettyServiceGroundTest {
    private final BlockingQueue<MsgGrondResponse320> responses = new LinkedBlockingQueue<>();
    private Ground320Standin ground;
    private ServiceController<NettyServiceGround> service;

    @Subscribe
    public void onMessageEvent(MsgGrondResponse320 event) {
        responses.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0, then getPort, so the port in use is read back rather than fixed.
        ground = new Ground320Standin(0, 0, null);
        MySockeConfig.socketIpGround = "127.0.0.1";
        MySockeConfig.socketPortGround = ground.getPort();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
        ground.close();
    }

    @Test
    public void pairingCodeSentToTheGroundUnitComesBackInItsReport() throws Exception {
        service = Robolectric.buildService(NettyServiceGround.class).create();
        // Only the first event is checked, so connection status 3 must come before anything else.
        // After 10 s with no event, poll gives null and the next line fails.
        MsgGrondResponse320 event = responses.poll(10, TimeUnit.SECONDS);
        assertEquals(3, event.msgType);

        RCStatusCmd0x5b320 cmd = new RCStatusCmd0x5b320();
        cmd.idSet = MyStringUtils.byte1ToByteArray((byte) 1);
        byte[] idCode = new byte[4];
        // 654321 is written into four bytes and read back from the report with
        // bytes4LowAndHeightToInt at offset 0.
        MyStringUtils.intTo4ByteArrayHex(654321, idCode);
        cmd.idCode = idCode;
        // The command frame, built from idSet 1 and the four code bytes, is posted for the service
        // to send to the ground unit.
        EventBus.getDefault().post(new MsgGroundSend320(0, cmd.getLastCode()));

        DronePacket320 packet = null;
        long end = System.currentTimeMillis() + 10000;
        // The outer loop ends at the first type 90 packet or at the 10 s deadline, and the inner
        // loop reads bytes only from type 6 events.
        while (packet == null && (event = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            for (int i = 0; event.msgType == 6 && i < event.msgBytes.length; i++) {
                DronePacket320 p = GroundUnPackTools.unPackageofGround(event.msgBytes[i]);
                if (p != null && p.msgType == 90) {
                    packet = p;
                }
            }
        }
        // The ground object records the code it received, and the decoded report must carry the
        // same value.
        assertEquals(654321, ground.pairingCode);
        RCStatusCmd0x5a320 report = new RCStatusCmd0x5a320();
        report.unPackage(packet.bytes);
        assertEquals(654321, MyStringUtils.bytes4LowAndHeightToInt(report.idSetCode, 0));
    }
}
