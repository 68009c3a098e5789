package com.zc.obbevex.wk.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the 320 model's aircraft (its flight controller's Wi-Fi link on port 9288), not its
 * firmware: a loopback TCP server that simulates a small quadcopter and answers the app's frames.
 * <ul>
 * <li>Each keep-alive byte 0x00 (at most every 200 ms) gets a report of its state: status (0),
 * flight data (1), GPS (2), sensors (3), return home (4), battery thresholds (6), times (7),
 * versions (9), fence (10), error bits (12), obstacles (14).</li>
 * <li>Settings frames are kept and answered with the report they change: return home (4),
 * thresholds (6), fence (10); gimbal commands (8) are kept.</li>
 * <li>Calibration (13), route points (5, point by point, then flown), firmware frames (0xFA, each
 * answered with its stage and result).</li>
 * <li>Take-off, land and return home come from the ground unit ({@link #operation}).</li>
 * </ul>
 * Positions travel as 1e-7 degree; the flight data's position is east and north of home in cm.
 * Error bits (byte 0): 1 battery at the danger level, 2 at the warning level, 4 gyro, 8 compass,
 * 16 accelerometer not calibrated, 32 fence reached.
 */
public class Aircraft320Standin extends Frame320Server {
    private static final double CM_PER_UNIT = 1.1132;
    private static final long REPORT_PERIOD_MS = 200;
    private static final double SPEED_CM_S = 500;
    private static final double CLIMB_CM_S = 200;
    private static final double SINK_CM_S = 100;
    private static final long ACC_STEP_MS = 1500;
    private static final long COMPASS_TURN_MS = 3000;

    public volatile int warningPercent = 30;
    public volatile int dangerPercent = 15;
    public volatile int smartRtl = 0;
    public volatile int fenceEnable = 0;
    public volatile int fenceRadius = 500;
    public volatile int heightLimit = 120;
    public volatile int returnHomeHeight = 30;
    public volatile int returnHomeRadius = 0;
    public volatile int homeLongitude = 1139510000;
    public volatile int homeLatitude = 225430000;
    public volatile boolean gyroCalibrated = true;
    public volatile boolean accCalibrated = true;
    public volatile boolean compassCalibrated = false;
    public volatile int gimbalFree = 0;
    /** The last gimbal command (8): 1 centre, 2 down, 0 roll adjust, -1 none yet; pitch in degrees. */
    public volatile int gimbalCommand = -1;
    public volatile float gimbalPitch;
    public volatile int gimbalRollAdjust, gimbalRollEnable;
    /** Simulated obstacles ahead, left and right in cm; 0 is none. */
    public volatile int obstacleFront, obstacleLeft, obstacleRight;
    /** Versions: byte 0 is not shown, bytes 1-3 are shown as a.b.c. */
    public final byte[] fcVersion = {0, 1, 2, 0};
    public final byte[] gimbalVersion = {0, 1, 1, 0};
    public final byte[] mainboardVersion = {0, 1, 0, 5};
    /** Route points by serial number: longitude, latitude, height in m. */
    public final Map<Integer, int[]> routePoints = new TreeMap<>();
    public volatile int routeTotal;
    /** 0 motors spinning up, 1 flying, 2 landing, 3 landed, 4 motors off. */
    public volatile int droneState = 4;
    /** What the last firmware update wrote. */
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

    private int gyroBias = 3;
    private int accZeroBias = 3;
    private int compassInterference = 4;
    private double x, y, z, vx, vy, vz, yaw;
    private double targetX, targetY, targetZ;
    private boolean returning;
    private int routeIndex;
    private boolean routeFinished;
    private boolean fenceHit;
    private double batteryPercent = 100;
    private double flightSeconds;
    private long lastTick;
    private int calibrating;
    private long calibrationStart;
    private int firmwareNextFrame;
    private boolean firmwareGap;

    public Aircraft320Standin(int port) throws IOException {
        listenForFrames(port);
    }

    /** The ground unit's operation byte: 1 take off, 2 land, 4 return home. */
    public synchronized void operation(int op) {
        tick();
        boolean airborne = droneState <= 2;
        if (op == 1 && !airborne) {
            flightSeconds = 0;
            droneState = 0;
            targetX = x;
            targetY = y;
            targetZ = 300;
        } else if (op == 2 && airborne) {
            land();
        } else if (op == 4 && airborne) {
            returning = true;
            routeIndex = 0;
            droneState = 1;
            targetX = 0;
            targetY = 0;
            targetZ = Math.max(z, returnHomeHeight * 100);
        }
    }

    private void land() {
        droneState = 2;
        returning = false;
        routeIndex = 0;
        targetX = x;
        targetY = y;
        targetZ = 0;
    }

    /** Moves the aircraft for the time since the last tick. */
    private void tick() {
        long now = System.currentTimeMillis();
        double dt = lastTick == 0 ? 0 : (now - lastTick) / 1000.0;
        lastTick = now;
        if (droneState == 3) {
            droneState = 4;
        }
        if (droneState > 2) {
            vx = vy = vz = 0;
            return;
        }
        flightSeconds += dt;
        batteryPercent = Math.max(0, batteryPercent - dt * 0.1);
        fenceHit = false;
        double tx = targetX, ty = targetY, tz = targetZ;
        if (fenceEnable == 1 && tz > heightLimit * 100) {
            tz = heightLimit * 100;
            fenceHit = true;
        }
        double r = Math.hypot(tx, ty);
        if (fenceEnable == 1 && r > fenceRadius * 100) {
            tx = tx * fenceRadius * 100 / r;
            ty = ty * fenceRadius * 100 / r;
            fenceHit = true;
        }
        double dx = tx - x, dy = ty - y, d = Math.hypot(dx, dy);
        double step = Math.min(d, SPEED_CM_S * dt);
        double nx = d > 0 ? x + dx / d * step : x;
        double ny = d > 0 ? y + dy / d * step : y;
        double dz = tz - z;
        double nz = z + Math.signum(dz) * Math.min(Math.abs(dz), (dz > 0 ? CLIMB_CM_S : SINK_CM_S) * dt);
        if (dt > 0) {
            vx = (nx - x) / dt;
            vy = (ny - y) / dt;
            vz = (nz - z) / dt;
        }
        if (d > 0) {
            yaw = Math.toDegrees(Math.atan2(dx, dy));
        }
        x = nx;
        y = ny;
        z = nz;
        if (Math.hypot(tx - x, ty - y) < 1 && Math.abs(tz - z) < 1) {
            if (droneState == 0) {
                droneState = 1;
            } else if (droneState == 2) {
                droneState = 3;
            } else if (returning) {
                land();
            } else if (routeIndex > 0) {
                flyToRoutePoint(routeIndex + 1);
            }
        }
    }

    private void flyToRoutePoint(int serial) {
        int[] point = routePoints.get(serial);
        if (serial > routeTotal || point == null) {
            routeIndex = 0;
            routeFinished = true;
            return;
        }
        routeIndex = serial;
        targetY = (point[1] - homeLatitude) * CM_PER_UNIT;
        targetX = (point[0] - homeLongitude) * CM_PER_UNIT * Math.cos(Math.toRadians(homeLatitude / 1e7));
        targetZ = point[2] > 0 ? point[2] * 100 : Math.max(z, 300);
    }

    private int latitude() {
        return (int) Math.round(homeLatitude + y / CM_PER_UNIT);
    }

    private int longitude() {
        return (int) Math.round(homeLongitude + x / (CM_PER_UNIT * Math.cos(Math.toRadians(homeLatitude / 1e7))));
    }

    @Override
    protected synchronized void onIdleByte(int b, OutputStream out) throws IOException {
        if (b != 0x00 || !due(0, REPORT_PERIOD_MS)) {
            return;
        }
        tick();
        int remain = (int) Math.ceil(batteryPercent);
        boolean motorsOn = droneState < 4;
        send(out, 0, ByteBuffer.allocate(10).put((byte) 1).put((byte) (returning ? 2 : routeIndex > 0 ? 1 : 0))
                .put((byte) droneState).put((byte) 34).put((byte) remain).putShort((short) (1050 + 2.1 * batteryPercent))
                .put((byte) (remain <= dangerPercent ? 1 : 0)).put((byte) 0).put((byte) (motorsOn ? 1 : 0)).array());
        send(out, 1, ByteBuffer.allocate(32).putShort((short) 0).putShort((short) 0).putShort((short) (yaw * 10))
                .putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) vx).putShort((short) vy).putShort((short) vz).putShort((short) z)
                .putInt((int) x).putInt((int) y).putInt((int) z).array());
        send(out, 2, ByteBuffer.allocate(12).putInt(longitude()).putInt(latitude()).put((byte) 1).put((byte) 12)
                .putShort((short) 8).array());
        send(out, 3, new byte[]{(byte) (gyroCalibrated ? 0 : 1), (byte) (accCalibrated ? 0 : 1),
                (byte) (compassCalibrated ? 0 : 1), (byte) accZeroBias, (byte) gyroBias, (byte) compassInterference,
                (byte) (motorsOn ? 4 : 0)});
        send(out, 4, returnHome());
        send(out, 6, thresholds());
        send(out, 7, ByteBuffer.allocate(5).putShort((short) (batteryPercent * 12)).put((byte) (returning ? 1 : 0))
                .putShort((short) flightSeconds).array());
        send(out, 9, ByteBuffer.allocate(15).put((byte) 0x20).put(fcVersion).put((byte) 1).put(gimbalVersion)
                .put((byte) 1).put(mainboardVersion).array());
        send(out, 10, fence());
        int bits = (remain <= dangerPercent ? 1 : 0) | (remain <= warningPercent ? 2 : 0) | (gyroCalibrated ? 0 : 4)
                | (compassCalibrated ? 0 : 8) | (accCalibrated ? 0 : 16) | (fenceHit ? 32 : 0);
        send(out, 12, new byte[]{(byte) bits, 0, 0, 0, 0});
        send(out, 14, ByteBuffer.allocate(9).putShort((short) obstacleFront).put(obstacleStatus(obstacleFront))
                .putShort((short) obstacleLeft).put(obstacleStatus(obstacleLeft))
                .putShort((short) obstacleRight).put(obstacleStatus(obstacleRight)).array());
        if (routeFinished) {
            routeFinished = false;
            send(out, 5, new byte[]{3, 1});
        }
    }

    /** 1 clear, 2 obstacle seen, 3 obstacle close. */
    private static byte obstacleStatus(int cm) {
        return (byte) (cm <= 0 ? 1 : cm < 250 ? 3 : cm < 1000 ? 2 : 1);
    }

    private byte[] returnHome() {
        return ByteBuffer.allocate(12).putInt(homeLongitude).putInt(homeLatitude).putShort((short) returnHomeHeight)
                .putShort((short) returnHomeRadius).array();
    }

    private byte[] thresholds() {
        return new byte[]{(byte) warningPercent, (byte) dangerPercent, (byte) smartRtl};
    }

    private byte[] fence() {
        return ByteBuffer.allocate(9).put((byte) fenceEnable).putShort((short) fenceRadius).put((byte) (fenceHit ? 1 : 0))
                .put((byte) 0).put((byte) 0).putShort((short) heightLimit).put((byte) 0).array();
    }

    @Override
    protected synchronized void onFrame(int type, byte[] d, boolean sumOk, OutputStream out) throws IOException {
        if (type == 0xFA && d.length >= 58) {
            firmwareFrame(d, sumOk, out);
            return;
        }
        if (!sumOk) {
            return;
        }
        ByteBuffer data = ByteBuffer.wrap(d);
        if (type == 4 && d.length >= 12) {
            if (data.getInt(0) != 0 && data.getInt(4) != 0) {
                homeLongitude = data.getInt(0);
                homeLatitude = data.getInt(4);
            }
            returnHomeHeight = data.getShort(8) & 0xFFFF;
            returnHomeRadius = data.getShort(10) & 0xFFFF;
            send(out, 4, returnHome());
        } else if (type == 5 && d.length >= 12) {
            route(d[0] & 0xFF, d[1] & 0xFF, data.getInt(2), data.getInt(6), data.getShort(10) & 0xFFFF, out);
        } else if (type == 6 && d.length >= 3) {
            warningPercent = d[0] & 0xFF;
            dangerPercent = d[1] & 0xFF;
            smartRtl = d[2] & 0xFF;
            send(out, 6, thresholds());
        } else if (type == 10 && d.length >= 5) {
            fenceEnable = d[0] & 0xFF;
            fenceRadius = data.getShort(1) & 0xFFFF;
            heightLimit = data.getShort(3) & 0xFFFF;
            send(out, 10, fence());
        } else if (type == 8 && d.length >= 18) {
            gimbalCommand = d[0];
            gimbalPitch = ByteBuffer.wrap(d, 3, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getFloat();
            gimbalRollAdjust = d[16];
            gimbalRollEnable = d[17];
        } else if (type == 13 && d.length >= 3) {
            calibration(d[0] & 0xFF, d[1] & 0xFF, d[2] & 0xFF, out);
        }
    }

    /**
     * A point with serial &lt; total asks for the next one (fun 1, data serial); the last one
     * (serial == total) starts the route (fun 2, data total), flown from point 1 and reported done
     * with fun 3 data 1. Total 0 stops the route; a serial past the total is refused (fun 0xFF).
     */
    private void route(int serial, int total, int lon, int lat, int height, OutputStream out) throws IOException {
        tick();
        if (total == 0) {
            routeIndex = 0;
            routePoints.clear();
            routeTotal = 0;
            targetX = x;
            targetY = y;
            targetZ = z;
            return;
        }
        if (serial > total) {
            send(out, 5, new byte[]{(byte) 0xFF, (byte) 0xFF});
            return;
        }
        routeTotal = total;
        routePoints.put(serial, new int[]{lon, lat, height});
        if (serial < total) {
            send(out, 5, new byte[]{1, (byte) serial});
            return;
        }
        send(out, 5, new byte[]{2, (byte) total});
        returning = false;
        if (droneState > 2) {
            flightSeconds = 0;
            droneState = 0;
        } else if (droneState == 2) {
            droneState = 1;
        }
        flyToRoutePoint(1);
    }

    /**
     * cmd 1 starts sensor's calibration (1 gyro, 2 accelerometer, 3 compass, 4 level, 6-8 gimbal
     * axes): refused (cmd 3, data 2) while the motors run; 2 and 3 take steps that cmd 4 polls
     * (data: step, or compass turn), the others finish at once (cmd 3, data 1). cmd 5 frees the
     * gimbal (sensor 9) and is echoed.
     */
    private void calibration(int sensor, int cmd, int data, OutputStream out) throws IOException {
        long now = System.currentTimeMillis();
        if (cmd == 1) {
            if (droneState < 4) {
                send(out, 13, new byte[]{(byte) sensor, 3, 2});
            } else if (sensor == 2 || sensor == 3) {
                calibrating = sensor;
                calibrationStart = now;
                send(out, 13, new byte[]{(byte) sensor, 4, (byte) (sensor == 2 ? 1 : 0)});
            } else {
                if (sensor == 1) {
                    gyroCalibrated = true;
                    gyroBias = 0;
                } else if (sensor == 4) {
                    accZeroBias = 0;
                }
                send(out, 13, new byte[]{(byte) sensor, 3, 1});
            }
        } else if (cmd == 4 && sensor == calibrating) {
            long t = now - calibrationStart;
            if (sensor == 2 && t < 5 * ACC_STEP_MS) {
                send(out, 13, new byte[]{2, 4, (byte) (1 + t / ACC_STEP_MS)});
            } else if (sensor == 3 && t < 2 * COMPASS_TURN_MS) {
                send(out, 13, new byte[]{3, 4, (byte) (t / COMPASS_TURN_MS)});
            } else {
                if (sensor == 2) {
                    accCalibrated = true;
                } else {
                    compassCalibrated = true;
                    compassInterference = 1;
                }
                calibrating = 0;
                send(out, 13, new byte[]{(byte) sensor, 3, 1});
            }
        } else if (cmd == 5) {
            gimbalFree = data;
            send(out, 13, new byte[]{(byte) sensor, 5, (byte) data});
        }
    }

    /**
     * Frame 0 starts an image; frames are kept in order. Reply: device, frame, stage, result.
     * A bad checksum gives stage 0 result 1 (sent again); state 1 gives stage 0, state 2 (every
     * 35th frame) stage 2, state 3 (the last) stage 3 with result 1 if a frame was skipped, and a
     * new version for the device (0 flight controller, 1 gimbal, 3 mainboard).
     */
    private void firmwareFrame(byte[] d, boolean sumOk, OutputStream out) throws IOException {
        int device = d[0] & 0xFF;
        int state = d[1] & 0xFF;
        int frame = ByteBuffer.wrap(d).getInt(2);
        int stage = 0;
        int result = 0;
        if (!sumOk) {
            result = 1;
        } else {
            if (frame == 0) {
                firmware.reset();
                firmwareNextFrame = 0;
                firmwareGap = false;
            }
            if (frame == firmwareNextFrame) {
                firmware.write(d, 6, 52);
                firmwareNextFrame++;
            } else if (frame > firmwareNextFrame) {
                firmwareGap = true;
            }
            if (state == 3) {
                stage = 3;
                result = firmwareGap ? 1 : 0;
                byte[] version = device == 0 ? fcVersion : device == 1 ? gimbalVersion : device == 3 ? mainboardVersion : null;
                if (!firmwareGap && version != null) {
                    version[3]++;
                }
            } else if (state == 2) {
                stage = 2;
            }
        }
        send(out, 0xFA, ByteBuffer.allocate(7).put((byte) device).putInt(frame).put((byte) stage).put((byte) result).array());
    }
}
