/*
 * Stand-in for the 280's air board (192.168.1.3:1234 on the device), a VfBoard on 127.0.0.1.
 * It flies a simulated drone and, every tick, sends every app connection the drone's frames
 * (DD DD type length body sum): 0 drone info (mode, state, battery), 1 flight data (attitude,
 * speeds in cm/s, height and the distance from home in cm), 2 GPS (longitude, latitude x 1e7, fix,
 * satellites, accuracy) and 3 sensor state (from body byte 1 on, as DroneSensor reads it).
 * It reads the app's frames (DD DF type length body sum): 4 return home (home point, return height
 * in m, circle radius in m), 5 way points (answered with an air-way frame, type 5: fun 2 and the
 * point's number when taken, 0xFF when there is no GPS fix, 0 when the route is cleared),
 * 6 battery alarm levels (low %, critical %, return on critical) and 8 gimbal (answered with a
 * type 8 frame: state, mode, error, roll adjustment). Take-off, landing, return home, circling and
 * the flight mode come from the ground unit (Vf280GroundUnit.operate).
 * Wi-Fi: its own name and password (codes 3..6), and 7/8 set the paired ground unit's.
 */
package com.zc.obbevex.wk.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Vf280AirBoard extends VfBoard {

    private static final double CM_PER_DEGREE = 11132000.0;

    /** Drone states as the flight screen reads them: on the ground, flying, landed (reported once, then on the ground). */
    public static final int GROUND = 0, FLYING = 2, LANDED = 4;

    Vf280GroundUnit ground;

    private int state = GROUND;
    private int mode = 1;
    private int voltage = 840;
    private int drained;
    private int lowPercent, criticalPercent, smartReturn;
    private int homeLon = 1139000000, homeLat = 225000000;
    private double east, north, height, targetHeight;
    private int yaw, vx, vy, vz;
    private boolean landing, returning, circling;
    private int returnHeight = 30, circleRadius = 10;
    private int gpsFix = 1, satellites = 12;
    private final List<int[]> route = new ArrayList<int[]>();
    private int leg = -1;
    private int gimbalMode, rollAdjust;

    public Vf280AirBoard(int port) throws IOException {
        super(port, new byte[]{(byte) 0xDD, (byte) 0xDF}, "Aibao280-Air", "12345678", 100);
    }

    public synchronized int state() {
        return state;
    }

    /** The return height (m) and circle radius (m) last received. */
    public synchronized int[] returnHome() {
        return new int[]{returnHeight, circleRadius};
    }

    /** The battery alarm levels last received: low %, critical %, return on critical. */
    public synchronized int[] batteryAlarms() {
        return new int[]{lowPercent, criticalPercent, smartReturn};
    }

    /** The gimbal's mode and roll adjustment last received. */
    public synchronized int[] gimbal() {
        return new int[]{gimbalMode, rollAdjust};
    }

    public synchronized void setVoltage(int hundredthsOfAVolt) {
        voltage = hundredthsOfAVolt;
    }

    /** 0: the GPS has no fix (way points are refused). */
    public synchronized void setGpsFix(int fix) {
        gpsFix = fix;
    }

    /** What the ground unit passes on from the remote's operation byte (RCStatusCmd). */
    synchronized void operate(int operation) {
        if ((operation & 0x08) != 0) {
            mode = 0;
        } else if ((operation & 0x10) != 0) {
            mode = 1;
        } else if ((operation & 0x20) != 0) {
            mode = 2;
        }
        if ((operation & 0x01) != 0 && state != FLYING) {
            state = FLYING;
            targetHeight = 300;
            landing = returning = false;
        }
        if ((operation & 0x02) != 0 && state == FLYING) {
            landing = true;
        }
        if ((operation & 0x04) != 0 && state == FLYING) {
            returning = true;
        }
        circling = (operation & 0x40) != 0 && state == FLYING;
    }

    @Override
    protected String config(int code, String value) {
        if ((code == 7 || code == 8) && ground != null) {
            return ground.config(code == 7 ? 4 : 6, value);
        }
        return super.config(code, value);
    }

    @Override
    protected int frameSize(byte[] buf, int count) {
        return count >= 4 ? (buf[3] & 0xFF) + 5 : -1;
    }

    @Override
    protected synchronized void frame(Link from, byte[] f) {
        switch (f[2]) {
            case 4:
                int lon = int32(f, 4), lat = int32(f, 8);
                if (lon != 0 || lat != 0) {
                    homeLon = lon;
                    homeLat = lat;
                }
                returnHeight = (short) ((f[12] & 0xFF) << 8 | f[13] & 0xFF);
                circleRadius = (short) ((f[14] & 0xFF) << 8 | f[15] & 0xFF);
                break;
            case 5:
                int number = f[4] & 0xFF, total = f[5] & 0xFF;
                int fun = 2;
                if (total == 0) {
                    route.clear();
                    leg = -1;
                    fun = number = 0;
                } else if (gpsFix == 0) {
                    fun = 0xFF;
                    number = 0;
                } else {
                    while (route.size() <= number) {
                        route.add(null);
                    }
                    route.set(number, new int[]{int32(f, 6), int32(f, 10), (short) ((f[14] & 0xFF) << 8 | f[15] & 0xFF)});
                    if (number == total - 1) {
                        leg = 0;
                    }
                }
                send(from, frame(5, fun, number));
                break;
            case 6:
                lowPercent = f[4];
                criticalPercent = f[5];
                smartReturn = f[6];
                break;
            case 8:
                gimbalMode = f[19];
                rollAdjust = f[20];
                send(from, frame(8, 1, gimbalMode, 0, rollAdjust));
                break;
            default:
                break;
        }
    }

    @Override
    protected synchronized void tick() {
        fly(0.1);
        int percent = Math.max(0, Math.min(100, (voltage - 680) * 100 / 160));
        int lowFlag = percent < criticalPercent ? 2 : percent < lowPercent ? 1 : 0;
        if (lowFlag == 2 && smartReturn == 1 && state == FLYING) {
            returning = true;
        }
        int navMode = landing ? 4 : returning ? 1 : circling ? 3 : leg >= 0 ? 2 : 0;
        sendAll(frame(0, mode, navMode, state, 18, percent, voltage >> 8, voltage, lowFlag, 0,
                state == FLYING ? 0 : 1));
        int e = (int) Math.round(east), n = (int) Math.round(north), h = (int) height;
        sendAll(frame(1, 0, 0, 0, 0, yaw >> 8, yaw, vx >> 8, vx, vy >> 8, vy, vz >> 8, vz, h >> 8, h,
                e >> 24, e >> 16, e >> 8, e, n >> 24, n >> 16, n >> 8, n));
        int lon = homeLon + (int) Math.round(east / CM_PER_DEGREE / Math.cos(Math.toRadians(homeLat / 1e7)) * 1e7);
        int lat = homeLat + (int) Math.round(north / CM_PER_DEGREE * 1e7);
        sendAll(frame(2, lon >> 24, lon >> 16, lon >> 8, lon, lat >> 24, lat >> 16, lat >> 8, lat,
                gpsFix, gpsFix == 0 ? 0 : satellites, 0, gpsFix == 0 ? 250 : 120));
        sendAll(frame(3, 0, 1, 1, 1, 0, 0, 10, 5, 0, 0));
    }

    /** One step of the simulated flight, dt seconds long. */
    private void fly(double dt) {
        vx = vy = vz = 0;
        if (state != FLYING) {
            state = GROUND;
            return;
        }
        if (++drained % 10 == 0) {
            voltage--;
        }
        double toEast = east, toNorth = north;
        if (returning) {
            toEast = toNorth = 0;
            targetHeight = returnHeight * 100;
        } else if (leg >= 0 && leg < route.size() && route.get(leg) != null) {
            int[] point = route.get(leg);
            toEast = (point[0] - homeLon) / 1e7 * CM_PER_DEGREE * Math.cos(Math.toRadians(homeLat / 1e7));
            toNorth = (point[1] - homeLat) / 1e7 * CM_PER_DEGREE;
            targetHeight = point[2];
        } else if (circling) {
            double angle = Math.atan2(north, east) + 300 * dt / (Math.max(circleRadius, 1) * 100.0);
            toEast = Math.cos(angle) * circleRadius * 100;
            toNorth = Math.sin(angle) * circleRadius * 100;
        }
        double dx = toEast - east, dy = toNorth - north, far = Math.hypot(dx, dy);
        double step = Math.min(far, 500 * dt);
        if (far > 0) {
            east += dx / far * step;
            north += dy / far * step;
            vx = (int) (dx / far * step / dt);
            vy = (int) (dy / far * step / dt);
            yaw = (int) Math.round(Math.toDegrees(Math.atan2(dx, dy)) * 10);
        }
        if (step == far && far > 0 && leg >= 0 && !returning) {
            leg = leg + 1 < route.size() ? leg + 1 : -1;
        }
        if (returning && far == 0 && !landing) {
            landing = true;
        }
        double climb = landing ? -height : targetHeight - height;
        double rise = Math.max(-100 * dt, Math.min(100 * dt, climb));
        height += rise;
        vz = (int) (rise / dt);
        if (landing && height <= 0) {
            height = 0;
            state = LANDED;
            landing = returning = circling = false;
            route.clear();
            leg = -1;
        }
    }

    private static int int32(byte[] f, int at) {
        return (f[at] & 0xFF) << 24 | (f[at + 1] & 0xFF) << 16 | (f[at + 2] & 0xFF) << 8 | f[at + 3] & 0xFF;
    }

    /** DD DD type length body sum, the body given byte by byte. */
    private static byte[] frame(int type, int... body) {
        byte[] f = new byte[body.length + 5];
        f[0] = (byte) 0xDD;
        f[1] = (byte) 0xDD;
        f[2] = (byte) type;
        f[3] = (byte) body.length;
        for (int i = 0; i < body.length; i++) {
            f[4 + i] = (byte) body[i];
        }
        return sum(f);
    }
}
