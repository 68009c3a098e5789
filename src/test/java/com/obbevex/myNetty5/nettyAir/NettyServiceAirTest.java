/*
 * Starts NettyServiceAir under Robolectric against an Aircraft320Standin listening on a local
 * port, and talks to it only through EventBus. Each test points MySockeConfig at that port, posts
 * MsgAirSend320 or MsgAirSendOnce320 frames built by the packet classes, and collects every
 * MsgAirResponse320 into a queue. awaitStatus waits for a status code: 3 after connecting, 4 after
 * the peer closes and 5 when refused. awaitPacket runs the bytes of type 6 events through
 * AirUnPackTools until a packet of the wanted type appears.
 */
package com.obbevex.myNetty5.nettyAir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obbevex.VF320.DroneInfo320;
import com.obbevex.VF320.DronePacket320;
import com.obbevex.VF320.FenceData320;
import com.obbevex.VF320.FenceDataReceive320;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.AirUnPackTools;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.myNetty5.myBean.MsgAirResponse320;
import com.obbevex.myNetty5.myBean.MsgAirSend320;
import com.obbevex.myNetty5.myBean.MsgAirSendOnce320;
import com.obbevex.update.fcUpdate.FcupdateSend320;
import com.obbevex.update.fcUpdate.MasterUpdateReceive320;
import com.zc.obbevex.wk.standin.Aircraft320Standin;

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
public class NettyServiceAirTest {
    /**
     * A blocking queue lets the test thread wait, with a timeout, for events posted by the
     * service.
     */
    private final BlockingQueue<MsgAirResponse320> responses = new LinkedBlockingQueue<>();
    private Aircraft320Standin aircraft;
    private ServiceController<NettyServiceAir> service;

    @Subscribe
    public void onMessageEvent(MsgAirResponse320 event) {
        responses.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Created with port 0 and asked for its port afterwards, so the number is read back rather
        // than fixed.
        aircraft = new Aircraft320Standin(0);
        MySockeConfig.socketIpAir = "127.0.0.1";
        MySockeConfig.socketPortAir = aircraft.getPort();
        // Registered after the socket settings are set and before any service starts, so the first
        // status event is not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // service stays null in a test that ends before building it.
        if (service != null) {
            service.destroy();
        }
        aircraft.close();
    }

    /**
     * Events of other types are consumed and skipped. Polling with only the time left makes the
     * whole wait end 10 s after the call, when poll returns null and the error is thrown.
     */
    private void awaitStatus(int status) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        MsgAirResponse320 event;
        while ((event = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (event.msgType == status) {
                return;
            }
        }
        throw new AssertionError("no status " + status);
    }

    /** Feeds the received bytes to the screen's deframer until a packet of the type comes out. */
    private DronePacket320 awaitPacket(int type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        MsgAirResponse320 event;
        while ((event = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            // Type 6 events carry raw received bytes. The deframer is fed one byte at a time and
            // gives back a non-null packet once a whole frame has been read.
            if (event.msgType == 6) {
                for (byte b : event.msgBytes) {
                    DronePacket320 packet = AirUnPackTools.unPackageofGround(b);
                    if (packet != null && packet.msgType == type) {
                        return packet;
                    }
                }
            }
        }
        throw new AssertionError("no packet of type " + type);
    }

    private void connect() throws InterruptedException {
        service = Robolectric.buildService(NettyServiceAir.class).create();
        // Status 3 marks the connection as made, and the tests post only after it.
        awaitStatus(3);
    }

    @Test
    public void fenceSentOnceReachesTheAircraftAndItsReportComesBack() throws Exception {
        connect();
        FenceData320 fence = new FenceData320();
        // Radius 800 and height 150 are written as two-byte values and read back from the report
        // with bytes2ToShort.
        fence.fence_enable = MyStringUtils.byte1ToByteArray((byte) 1);
        fence.fence_radius_meters = MyStringUtils.intTo2ByteArrayHexNormal(800);
        fence.fence_height_meters = MyStringUtils.intTo2ByteArrayHexNormal(150);
        // Sent once rather than in the cycle; the aircraft stores the fence and answers with a
        // type 10 report echoing the same three values.
        EventBus.getDefault().post(new MsgAirSendOnce320(0, fence.getLastCode()));

        DronePacket320 packet = awaitPacket(10);
        assertEquals(1, aircraft.fenceEnable);
        assertEquals(800, aircraft.fenceRadius);
        assertEquals(150, aircraft.heightLimit);
        FenceDataReceive320 report = new FenceDataReceive320();
        report.unPackage(packet.bytes);
        assertEquals(1, MyStringUtils.bytes1ToInt(report.fence_enable));
        assertEquals(800, MyStringUtils.bytes2ToShort(report.fence_radius_meters));
        assertEquals(150, MyStringUtils.bytes2ToShort(report.heightLimit));
    }

    @Test
    public void keepAliveSentInTheCycleGetsTheAircraftStatus() throws Exception {
        connect();
        EventBus.getDefault().post(new MsgAirSend320(0, new byte[]{0x00}));

        DroneInfo320 info = new DroneInfo320();
        info.setData(awaitPacket(0).bytes);
        // The voltage is compared within 0.5 because it is read as a floating value.
        assertEquals(4, info.drone_state);
        assertEquals(100, info.battery_electricity_remain);
        assertEquals(1260, info.battery_voltage, 0.5);
    }

    @Test
    public void firmwareReplyComesOutOfTheDeframerAsType250() throws Exception {
        connect();
        FcupdateSend320 frame = new FcupdateSend320();
        frame.deviceNum = new byte[]{0};
        // Package state 3 comes back in the type 250 reply as error code 3 with result code 0.
        frame.packageState = new byte[]{3};
        EventBus.getDefault().post(new MsgAirSendOnce320(0, frame.getLastCode()));

        DronePacket320 packet = awaitPacket(250);
        assertEquals(250, packet.msgType);
        MasterUpdateReceive320 reply = new MasterUpdateReceive320();
        reply.unPackage(packet.bytes);
        assertEquals(3, MyStringUtils.bytes1ToInt(reply.errorCode));
        assertEquals(0, MyStringUtils.bytes1ToInt(reply.resultCode));
    }

    @Test
    public void reconnectsAfterTheAircraftGoesAway() throws Exception {
        connect();
        // The port is kept so that a new aircraft object can listen where the service is
        // configured to reconnect.
        int port = aircraft.getPort();
        aircraft.close();
        awaitStatus(4);

        aircraft = new Aircraft320Standin(port);
        awaitStatus(3);
        EventBus.getDefault().post(new MsgAirSend320(0, new byte[]{0x00}));
        // A keep-alive after the reconnect still gets a status packet, so sending works on the new
        // connection.
        assertNotNull(awaitPacket(0));
    }

    @Test
    public void refusedConnectionGivesNotConnected() throws Exception {
        // With the aircraft closed before the service starts, nothing listens on the configured
        // port and the service reports status 5.
        aircraft.close();
        service = Robolectric.buildService(NettyServiceAir.class).create();
        awaitStatus(5);
    }
}
