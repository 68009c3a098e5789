// Stand-in for the TCP connection of the vendor "vflibrary" SDK (its obfuscated
// com.bravatix.vflibrary.a.d), which no registry serves. VFSerial and VFConfig use one d per
// board (ground 192.168.1.2, air 192.168.1.3, port 1234; see the settings in VFSerial).
//
// Wire framing, the same in both directions and on every connection:
//     code (1 byte) | payload length (2 bytes, big-endian) | payload
// - code 2, app -> board: bytes for the board's serial port (VFSerial.SendBytes/SendString/
//   SendHexString), carried unchanged.
// - code 1, board -> app: bytes that came in on the board's serial port, carried unchanged
//   (-> onVFSerialDidReceive).
// - codes 3..10, app -> board: VFConfig requests. 3 get SSID, 5 get password, 9 get RSSI and
//   10 apply carry no payload; 4 set SSID, 6 set password, 7 set the ground SSID and 8 the ground
//   password through the air board carry the new value as UTF-8 text.
// - codes 3..10, board -> app: the reply to the request of the same code, as UTF-8 text: the
//   SSID or password for 3/5, the RSSI as decimal text for 9, "SUCCESS" when a set worked.
// Events passed to the handlers without a frame: 112 connected, 113 connect failed,
// 114 disconnected; and code 2 with the payload once a serial frame is written
// (-> onVFSerialDidSend).
package com.bravatix.vflibrary.a;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {

    /** The handlers told of every event and received frame. */
    public final List<b> a = new CopyOnWriteArrayList<b>();
    /** Which board this is for the caller: 0 ground, anything else air. */
    public int b;

    private final String host;
    private final int port;
    private volatile Socket socket;
    // Connections are made one after another, in the order they were asked for.
    private static final ExecutorService CONNECTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vf-connect");
        t.setDaemon(true);
        return t;
    });
    // Writes leave the caller's thread (often the UI thread) and keep their order.
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vf-send");
        t.setDaemon(true);
        return t;
    });

    public d(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Connected. */
    public boolean b() {
        return socket != null;
    }

    /**
     * Connects in the background, after the connections asked for before (one that asks for the
     * ground board, then the air board, has the ground board connected by the air board's 112):
     * 112 then frames as they come, or 113.
     */
    public void a(final int timeout) {
        CONNECTOR.execute(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
            } catch (IOException e) {
                close(s);
                tell(113, null);
                return;
            }
            socket = s;
            tell(112, null);
            Thread reader = new Thread(() -> read(s), "vf-receive");
            reader.setDaemon(true);
            reader.start();
        });
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            int code;
            while ((code = in.read()) >= 0) {
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                tell(code, payload);
            }
        } catch (IOException e) {
            // closed by a() or by the board
        }
        if (socket == s) {
            a();
        }
    }

    /** Disconnects: 114 if it was connected. */
    public void a() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s != null) {
            close(s);
            tell(114, null);
        }
    }

    /** Sends one frame; false when not connected. */
    public boolean a(final byte code, byte[] payload) {
        final Socket s = socket;
        if (s == null) {
            return false;
        }
        final byte[] data = payload == null ? new byte[0] : payload;
        sender.execute(() -> {
            try {
                byte[] frame = new byte[3 + data.length];
                frame[0] = code;
                frame[1] = (byte) (data.length >> 8);
                frame[2] = (byte) data.length;
                System.arraycopy(data, 0, frame, 3, data.length);
                OutputStream out = s.getOutputStream();
                out.write(frame);
                out.flush();
                if (code == 2) {
                    tell(2, data);
                }
            } catch (IOException e) {
                if (socket == s) {
                    a();
                }
            }
        });
        return true;
    }

    private void tell(int code, byte[] data) {
        for (b handler : a) {
            handler.a(this, code, data);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
