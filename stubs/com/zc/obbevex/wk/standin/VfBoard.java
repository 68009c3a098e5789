/*
 * Base of the stand-ins for the 280's two boards (Vf280AirBoard, Vf280GroundUnit; on the device the
 * ground unit is 192.168.1.2:1234 and the air board 192.168.1.3:1234): a TCP server on 127.0.0.1
 * that speaks the vflibrary framing described at the top of com.bravatix.vflibrary.a.d,
 *     code (1 byte) | payload length (2 bytes, big-endian) | payload.
 * Code 2 from the app carries bytes for the board's serial port: they are cut into the board's
 * checked frames and handed to the subclass. Code 1 to the app carries the board's serial frames.
 * Codes 3..10 are the Wi-Fi configuration requests of VFConfig, answered here from the board's own
 * Wi-Fi name, password and signal: a set waits for "apply" (10) before it shows in a read.
 */
package com.zc.obbevex.wk.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VfBoard {

    /** One app connection, with the serial bytes that did not yet make a whole frame. */
    protected static class Link {
        final Socket socket;
        final DataOutputStream out;
        final byte[] buf = new byte[256];
        int count;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    private final ServerSocket server;
    private final List<Link> links = new CopyOnWriteArrayList<Link>();
    private final byte[] sync;
    private volatile boolean running = true;

    protected String ssid;
    protected String password;
    private String newSsid;
    private String newPassword;
    /** The Wi-Fi signal the board reports (code 9), in dBm. */
    protected int rssi = -45;

    /** port 0 takes a free one (see port()); every tickMillis the board calls tick(). */
    protected VfBoard(int port, byte[] sync, String ssid, String password, final long tickMillis)
            throws IOException {
        this.sync = sync;
        this.ssid = ssid;
        this.password = password;
        server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        daemon(new Runnable() {
            public void run() {
                accept();
            }
        });
        daemon(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(tickMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                    tick();
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    /** How many app connections are open. */
    public int connections() {
        return links.size();
    }

    public void close() throws IOException {
        running = false;
        server.close();
        for (Link link : links) {
            link.socket.close();
        }
    }

    /** The size of the frame that starts in buf (its first count bytes known), or -1 not yet known. */
    protected abstract int frameSize(byte[] buf, int count);

    /** A whole frame whose checksum held. */
    protected abstract void frame(Link from, byte[] frame);

    /** Called every tickMillis: move the simulation on and send what the board sends by itself. */
    protected abstract void tick();

    /** Serial bytes to one app connection. */
    protected void send(Link to, byte[] serial) {
        write(to, 1, serial);
    }

    /** Serial bytes to every app connection. */
    protected void sendAll(byte[] serial) {
        for (Link link : links) {
            write(link, 1, serial);
        }
    }

    /** Closes the frame: its last byte is the sum of the ones before. */
    protected static byte[] sum(byte[] frame) {
        byte check = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            check += frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    /** A configuration request; the air board adds 7 and 8. The reply is UTF-8 text. */
    protected synchronized String config(int code, String value) {
        switch (code) {
            case 3:
                return ssid;
            case 4:
                newSsid = value;
                return "SUCCESS";
            case 5:
                return password;
            case 6:
                newPassword = value;
                return "SUCCESS";
            case 9:
                return String.valueOf(rssi);
            case 10:
                if (newSsid != null) {
                    ssid = newSsid;
                }
                if (newPassword != null) {
                    password = newPassword;
                }
                newSsid = null;
                newPassword = null;
                return "SUCCESS";
            default:
                return "FAIL";
        }
    }

    private void accept() {
        while (running) {
            final Link link;
            try {
                link = new Link(server.accept());
            } catch (IOException e) {
                return;
            }
            links.add(link);
            daemon(new Runnable() {
                public void run() {
                    read(link);
                }
            });
        }
    }

    private void read(Link link) {
        try {
            DataInputStream in = new DataInputStream(link.socket.getInputStream());
            int code;
            while ((code = in.read()) >= 0) {
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                if (code == 2) {
                    serial(link, payload);
                } else {
                    String reply = config(code, new String(payload, StandardCharsets.UTF_8));
                    write(link, code, reply.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // the app hung up
        } finally {
            links.remove(link);
            try {
                link.socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Cuts the bytes into frames: sync bytes first, then frameSize() bytes whose last is their sum. */
    private void serial(Link link, byte[] data) {
        for (byte b : data) {
            if (link.count < sync.length && b != sync[link.count]) {
                link.count = 0;
                if (b != sync[0]) {
                    continue;
                }
            }
            link.buf[link.count++] = b;
            int size = frameSize(link.buf, link.count);
            if (size == link.count || link.count == link.buf.length) {
                byte[] frame = new byte[link.count];
                System.arraycopy(link.buf, 0, frame, 0, link.count);
                link.count = 0;
                byte last = frame[frame.length - 1];
                if (size == frame.length && sum(frame)[frame.length - 1] == last) {
                    frame(link, frame);
                }
            }
        }
    }

    private void write(Link link, int code, byte[] payload) {
        try {
            synchronized (link) {
                link.out.write(code);
                link.out.writeShort(payload.length);
                link.out.write(payload);
                link.out.flush();
            }
        } catch (IOException e) {
            links.remove(link);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "vf-board");
        thread.setDaemon(true);
        thread.start();
    }
}
