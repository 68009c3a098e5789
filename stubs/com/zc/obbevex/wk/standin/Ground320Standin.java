package com.zc.obbevex.wk.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the 320 model's ground unit (the remote control's Wi-Fi link on port 9288, and its
 * Wi-Fi name setting on port 9388), not its firmware: a loopback TCP server.
 * <ul>
 * <li>RC status frames (0x5A) set its stick curves, gimbal modes and stick mode (9-12 choose mode
 * 1-4), and hand their operation byte on to the aircraft; answered (at most every 200 ms) with
 * its RC status (91) and RC battery (85, one cell's voltage x 200 at bytes 19-20).</li>
 * <li>Frames 0x5B pair it (id set 1: the id code becomes its pairing code; 2: cleared); answered
 * with its GPS and pairing code (90, the code low byte first) when a link first sends one and
 * when its pairing (id set or code) changes.</li>
 * <li>On the Wi-Fi port, {@code 0x01} and six ASCII bytes become its Wi-Fi name.</li>
 * </ul>
 */
public class Ground320Standin extends Frame320Server {
    private static final long REPORT_PERIOD_MS = 200;

    public volatile String ssid = "VF3200";
    public volatile int pairingCode = 123456;
    public volatile int operation;
    public volatile int record;
    /** Elevator, aileron, throttle, rudder dual rates and expos, gimbal expo and speed. */
    public final byte[] rcSettings = {100, 40, 100, 40, 100, 40, 100, 40, 50, 50};
    public volatile int gimbalModes = 0x11;
    public volatile int stickMode = 2;
    /** Flight mode switch: 1 sport, 2 GPS, 3 manual. */
    public volatile int wheelState = 2;

    private final Aircraft320Standin aircraft;
    private final ServerSocket ssidServer;
    private final long startTime = System.currentTimeMillis();
    private int lastIdSet;
    /** The link that the last pairing report (90) went to. */
    private OutputStream reportedTo;

    /**
     * @param aircraft gets the operation byte (take off, land, return home); may be null
     */
    public Ground320Standin(int port, int ssidPort, Aircraft320Standin aircraft) throws IOException {
        this.aircraft = aircraft;
        ssidServer = listen(ssidPort, this::readSsid);
        listenForFrames(port);
    }

    /** The Wi-Fi name port it listens on (127.0.0.1). */
    public int getSsidPort() {
        return ssidServer.getLocalPort();
    }

    private void readSsid(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        while (true) {
            if (in.readUnsignedByte() == 0x01) {
                byte[] name = new byte[6];
                in.readFully(name);
                ssid = new String(name, StandardCharsets.US_ASCII);
            }
        }
    }

    @Override
    protected synchronized void onFrame(int type, byte[] d, boolean sumOk, OutputStream out) throws IOException {
        if (!sumOk || d.length < 17) {
            return;
        }
        if (type == 0x5A) {
            boolean anySetting = false;
            for (int i = 0; i < 10; i++) {
                anySetting |= d[i] != 0;
            }
            // all zero: the app has not read the remote's settings yet, so it sends none
            if (anySetting) {
                System.arraycopy(d, 0, rcSettings, 0, 10);
                gimbalModes = d[10] & 0xFF;
            }
            if (d[13] >= 9 && d[13] <= 12) {
                stickMode = d[13] - 8;
            }
            int op = d[14] & 0xFF;
            if (op != operation && aircraft != null) {
                aircraft.operation(op);
            }
            operation = op;
            record = d[15] & 0xFF;
            if (due(91, REPORT_PERIOD_MS)) {
                byte[] status = new byte[17];
                System.arraycopy(rcSettings, 0, status, 0, 10);
                status[10] = (byte) gimbalModes;
                status[11] = (byte) (stickMode | wheelState << 4);
                send(out, 91, status);
                // one cell from 4.15 V down by 0.01 V a minute
                int cell = (int) (830 - (System.currentTimeMillis() - startTime) / 30000);
                send(out, 85, ByteBuffer.allocate(17).putShort(15, (short) cell).array());
            }
        } else if (type == 0x5B) {
            int idSet = d[4];
            int code = pairingCode;
            if (idSet == 1) {
                pairingCode = ByteBuffer.wrap(d, 5, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
            } else if (idSet == 2) {
                pairingCode = 0;
            }
            boolean changed = idSet != lastIdSet || pairingCode != code || out != reportedTo;
            lastIdSet = idSet;
            reportedTo = out;
            if (changed) {
                int lat = aircraft != null ? aircraft.homeLatitude : 225430000;
                int lon = aircraft != null ? aircraft.homeLongitude : 1139510000;
                send(out, 90, ByteBuffer.allocate(17).put((byte) 1).put((byte) 10).putInt(lat).putInt(lon)
                        .put((byte) idSet).put((byte) (pairingCode != 0 ? 1 : 0))
                        .put(ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(pairingCode).array())
                        .array());
            }
        }
    }
}
