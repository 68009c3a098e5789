package com.bravatix.vflibrary.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravatix.vflibrary.serial.VFSerial;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFConfigTest {

    /**
     * Filled from whichever thread VFConfig calls back on; next() takes the entries in arrival
     * order.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    private String next() throws InterruptedException {
        // Waits at most five seconds, so a missing callback fails the assertion with "nothing"
        // instead of hanging.
        String event = events.poll(5, TimeUnit.SECONDS);
        return event == null ? "nothing" : event;
    }

    /** A ground board that keeps its SSID: code 3 reads it, code 4 sets it. */
    private static void answer(Socket link) throws Exception {
        DataInputStream in = new DataInputStream(link.getInputStream());
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        String ssid = "Ground-1";
        int code;
        // read() returns -1 once the test closes the link, which ends the loop.
        while ((code = in.read()) >= 0) {
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            if (code == 4) {
                ssid = new String(payload, StandardCharsets.UTF_8);
            }
            // A set is answered with SUCCESS and a read with the current SSID; e.g. after code 4
            // carrying "Sky 7", code 3 gets "Sky 7" back.
            byte[] reply = (code == 4 ? "SUCCESS" : ssid).getBytes(StandardCharsets.UTF_8);
            out.write(code);
            out.writeShort(reply.length);
            out.write(reply);
            out.flush();
        }
    }

    @Test
    public void readsAndSetsTheGroundSSID() throws Exception {
        // Port 0 with a backlog of one lets the system pick a free port, and the five-second
        // accept timeout keeps a client that never connects from blocking the test.
        try (ServerSocket board = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            board.setSoTimeout(5000);
            VFSerial.GroundIp = "127.0.0.1";
            VFSerial.Port = board.getLocalPort();
            VFConfigListener listener = (VFConfigListener) Proxy.newProxyInstance(
                    VFConfigListener.class.getClassLoader(), new Class<?>[]{VFConfigListener.class},
                    (proxy, method, args) -> {
                        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return null;
                    });
            VFConfig config = new VFConfig(listener);
            config.ResumeListener();
            // TryConnectGround connects to the board; accept then returns that socket, and the
            // answer loop starts only after it.
            config.TryConnectGround(3000);
            try (Socket link = board.accept()) {
                Thread server = new Thread(() -> {
                    try {
                        answer(link);
                    } catch (Exception e) {
                        // link closed
                    }
                });
                server.start();
                assertEquals("onVFConfigDidGroundConnect", next());

                assertTrue(config.GetGroundSSID());
                assertEquals("onVFConfigDidGetGroundSSID[Ground-1]", next());

                // Without the air board, a set is refused and nothing is sent.
                assertFalse(config.SetGroundSSID("Refused"));
                // With the extra true argument the set is sent, and the board's SUCCESS reply
                // arrives as onVFConfigDidSetGroundSSID[true].
                assertTrue(config.SetGroundSSID("Sky 7", true));
                assertEquals("onVFConfigDidSetGroundSSID[true]", next());
                config.GetGroundSSID();
                assertEquals("onVFConfigDidGetGroundSSID[Sky 7]", next());

                config.DisconnectWithGround();
                assertEquals("onVFConfigDidGroundDisconnect", next());
            }
        }
    }
}
