/*
 * Tests VFSerial on the ground board against a local ServerSocket. groundSerial points GroundIp
 * and Port at the socket and records each VFSerialListener callback, with its byte array argument,
 * into a queue that next() reads with a five-second limit. One test checks the frame layout in
 * both directions, then the disconnect callback once the server closes the link. The other
 * connects to a port just closed and expects a failure and a refused send.
 */
package com.bravatix.vflibrary.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFSerialTest {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    private VFSerial groundSerial(int port) {
        VFSerial.GroundIp = "127.0.0.1";
        VFSerial.Port = port;
        VFSerialListener listener = (VFSerialListener) Proxy.newProxyInstance(
                VFSerialListener.class.getClassLoader(), new Class<?>[]{VFSerialListener.class},
                (proxy, method, args) -> {
                    // Arrays.toString on the first argument turns a byte array into text such as
                    // [-86, 1, 2]; callbacks without arguments are recorded by name alone.
                    events.add(method.getName() + (args == null ? "" : Arrays.toString((byte[]) args[0])));
                    return null;
                });
        VFSerial serial = new VFSerial(VFSerial.GroundBoard, listener);
        serial.ResumeListener();
        return serial;
    }

    private String next() throws InterruptedException {
        String event = events.poll(5, TimeUnit.SECONDS);
        return event == null ? "nothing" : event;
    }

    @Test
    public void sendsAndReceivesThroughTheGroundBoard() throws Exception {
        try (ServerSocket board = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            board.setSoTimeout(5000);
            VFSerial serial = groundSerial(board.getLocalPort());
            serial.TryConnect(3000);
            try (Socket link = board.accept()) {
                assertEquals("onVFSerialDidConnect", next());

                serial.SendBytes(new byte[]{(byte) 0xAA, 1, 2});
                byte[] frame = new byte[6];
                link.setSoTimeout(5000);
                new DataInputStream(link.getInputStream()).readFully(frame);
                // The sent frame is the byte 2, a big-endian length of 3, then the payload, so
                // 0xAA shows as -86 in the send callback.
                assertArrayEquals(new byte[]{2, 0, 3, (byte) 0xAA, 1, 2}, frame);
                assertEquals("onVFSerialDidSend[-86, 1, 2]", next());

                OutputStream out = link.getOutputStream();
                // An incoming frame in the same layout, code 1 and length 2, delivers only its
                // payload [5, 6] to the listener.
                out.write(new byte[]{1, 0, 2, 5, 6});
                out.flush();
                assertEquals("onVFSerialDidReceive[5, 6]", next());
            }
            // Closing the accepted socket at the end of the try block is what triggers the
            // disconnect.
            assertEquals("onVFSerialDidDisconnect", next());
            assertFalse(serial.IsConnected());
        }
    }

    @Test
    public void refusedConnectionFailsAndSendsNothing() throws Exception {
        int port;
        // The socket is closed at once, so its port is free and the connect attempt is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        VFSerial serial = groundSerial(port);
        serial.TryConnect(3000);
        assertEquals("onVFSerialDidConnectFailed", next());
        assertFalse(serial.SendBytes(new byte[]{1}));
    }
}
