/*
 * Stand-in for the 280's ground unit, the remote's board (192.168.1.2:1234 on the device), a
 * VfBoard on 127.0.0.1. Every tick it sends every app connection the remote's 20-byte frames
 * (AA type ... sum): 0x55 channels (sticks and switches, 10 bits each), 0x5B status (dual rates,
 * expos, gimbal settings, stick mode 1..4, mode wheel, a button press) and 0x5A code (the
 * remote's GPS and its pairing code). A test moves the sticks, switches and wheel and presses buttons.
 * It reads the app's 0x5A status command, which sets the rates, expos and gimbal settings, a stick
 * mode 9..12 (mode 1..4; 0 keeps it) and the operation byte, passed on to the paired air board
 * when it changes; and the 0x5B table command: set_id 1 pairs with id_code, 2 clears the code.
 * Wi-Fi: the ground unit's own name, password and signal (codes 3..6, 9, 10).
 */
package com.zc.obbevex.wk.standin;

import java.io.IOException;

public class Vf280GroundUnit extends VfBoard {

    private final Vf280AirBoard air;

    /** elev, aile, thro, rudd, mode, takeoff_land, nohead, circle, tripod, gimbal pitch, gimbal yaw, camera. */
    private final int[] channels = {512, 512, 512, 512, 500, 100, 100, 100, 100, 512, 512, 100};
    /** elev, aile, thro, rudd: dual rate and expo each; gimbal expo and speed. */
    private final byte[] rates = {100, 40, 100, 40, 100, 40, 100, 40, 30, 50};
    private int gimbalModes = 0x10;
    private int stickMode = 2;
    /** The mode wheel (0..7) and the button pressed since the last status frame (0..7, -1 none). */
    private int wheel, button = -1;
    private int operation;
    private int setId, code = 518600;
    private int latitude = 225000000, longitude = 1139000000;

    /** air: the air board that the remote's operations reach, or null. */
    public Vf280GroundUnit(int port, Vf280AirBoard air) throws IOException {
        super(port, new byte[]{(byte) 0xAA}, "Aibao280-Ground", "88888888", 100);
        this.air = air;
        if (air != null) {
            air.ground = this;
        }
    }

    /** Moves a stick or switch: index as in channels, value 0..1023 as the remote sends it. */
    public synchronized void setChannel(int index, int value) {
        channels[index] = value;
    }

    public synchronized void setWheel(int position) {
        wheel = position;
    }

    /** A press of one of the remote's buttons, reported in the next status frame. */
    public synchronized void press(int button) {
        this.button = button;
    }

    public synchronized int stickMode() {
        return stickMode;
    }

    /** The last operation byte received (take-off 1, land 2, home 4, ...). */
    public synchronized int operation() {
        return operation;
    }

    /** The four expos (elev, aile, thro, rudd) last received or reported. */
    public synchronized int[] expos() {
        return new int[]{rates[1], rates[3], rates[5], rates[7]};
    }

    /** The pairing code and the last pairing action (1 set, 2 cleared). */
    public synchronized int[] pairing() {
        return new int[]{code, setId};
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized void setRssi(int dBm) {
        rssi = dBm;
    }

    @Override
    protected int frameSize(byte[] buf, int count) {
        return 20;
    }

    @Override
    protected void frame(Link from, byte[] f) {
        int changed = -1;
        synchronized (this) {
            if (f[1] == 0x5A) {
                System.arraycopy(f, 2, rates, 0, rates.length);
                gimbalModes = f[12] & 0xFF;
                if (f[15] >= 9 && f[15] <= 12) {
                    stickMode = f[15] - 8;
                }
                if ((f[16] & 0xFF) != operation) {
                    operation = changed = f[16] & 0xFF;
                }
            } else if (f[1] == 0x5B) {
                if (f[6] == 1) {
                    code = (f[7] & 0xFF) | (f[8] & 0xFF) << 8 | (f[9] & 0xFF) << 16 | (f[10] & 0xFF) << 24;
                    setId = 1;
                } else if (f[6] == 2) {
                    code = 0;
                    setId = 2;
                }
            }
        }
        if (changed >= 0 && air != null) {
            air.operate(changed);
        }
    }

    @Override
    protected synchronized void tick() {
        byte[] f = frame(0x55);
        for (int group = 0; group < 3; group++) {
            for (int i = 0; i < 4; i++) {
                int value = channels[4 * group + i];
                f[2 + 5 * group] |= (byte) ((value >> 8 & 0x03) << (2 * i));
                f[3 + 5 * group + i] = (byte) value;
            }
        }
        sendAll(sum(f));

        f = frame(0x5B);
        System.arraycopy(rates, 0, f, 2, rates.length);
        f[12] = (byte) gimbalModes;
        f[13] = (byte) (wheel << 4 | stickMode);
        f[14] = (byte) (button < 0 ? 0 : 1 << button);
        button = -1;
        sendAll(sum(f));

        f = frame(0x5A);
        f[2] = 1;
        f[3] = 9;
        little(f, 4, latitude);
        little(f, 8, longitude);
        f[12] = (byte) setId;
        f[13] = (byte) setId;
        little(f, 14, code);
        sendAll(sum(f));
    }

    private static byte[] frame(int type) {
        byte[] f = new byte[20];
        f[0] = (byte) 0xAA;
        f[1] = (byte) type;
        return f;
    }

    private static void little(byte[] f, int at, int value) {
        for (int i = 0; i < 4; i++) {
            f[at + i] = (byte) (value >> (8 * i));
        }
    }
}
