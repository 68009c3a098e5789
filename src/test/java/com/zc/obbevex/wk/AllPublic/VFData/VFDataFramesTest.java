/*
 * Builds 280 frames in memory and feeds them one byte at a time to the two parsers, checking that
 * only whole, intact frames come out as DronePackets and that the message classes read their
 * fields back. Each parser keeps its state between calls and returns a packet only on the byte
 * that completes a frame, otherwise null, so junk, damaged frames and frames split across reads
 * all go through the same loop. Air frames are assembled by hand in airFrame, including their
 * one-byte sum.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 280's frames: AA commands to the remote (DroneRemote) and DD DD frames from the air board (DroneParser). */
@RunWith(RobolectricTestRunner.class)
public class VFDataFramesTest {

    /**
     * Every byte of every read goes in order to the one parser, so a frame cut across reads is
     * joined; packets are collected in the order they complete.
     */
    private static List<DronePacket> remote(DroneRemote parser, byte[]... reads) {
        List<DronePacket> packets = new ArrayList<DronePacket>();
        for (byte[] read : reads) {
            for (byte b : read) {
                DronePacket packet = parser.RemoteByte(b);
                if (packet != null) {
                    packets.add(packet);
                }
            }
        }
        return packets;
    }

    /**
     * Each field gets its own value, so a field read from the wrong offset shows up as a mismatch.
     */
    private static RCStatusCmd statusCmd() {
        RCStatusCmd cmd = new RCStatusCmd();
        cmd.elev_exp = 40;
        cmd.aile_exp = 45;
        cmd.thro_exp = 50;
        cmd.rudd_exp = 55;
        cmd.gimbal_speed = 7;
        cmd.gimbalMode_pitch = 2;
        cmd.gimbalMode_yaw = 1;
        cmd.operation = RCStatusCmd.RC_OP_TAKEOFF;
        return cmd;
    }

    @Test
    public void statusCommandReadsBackThroughTheRemoteParser() {
        byte[] frame = statusCmd().pack();
        // The two leading bytes 0x11 0x22 are not part of any frame and must be skipped.
        List<DronePacket> packets = remote(new DroneRemote(), new byte[]{0x11, 0x22}, frame);

        assertEquals(1, packets.size());
        assertEquals(0x5A, packets.get(0).msgType);
        // The packet carries the whole frame, header included, and RCStatus parses from those same
        // bytes.
        assertArrayEquals(frame, packets.get(0).bytes);
        RCStatus status = new RCStatus();
        status.setBytes(packets.get(0).bytes);
        assertEquals(40, status.elev_exp);
        assertEquals(55, status.rudd_exp);
        assertEquals(7, status.gimbal_speed);
        assertEquals(2, status.gimbalMode_pitch);
        assertEquals(1, status.gimbalMode_yaw);
    }

    @Test
    public void remoteParserDropsADamagedFrameAndReadsTheNext() {
        byte[] damaged = statusCmd().pack();
        // Changing one byte breaks the first frame; the parser must drop it and still find the
        // table frame that follows.
        damaged[5]++;
        RCTableCmd table = new RCTableCmd();
        table.set_id = 1;
        table.id_code = 123456;
        byte[] frame = table.pack();

        List<DronePacket> packets = remote(new DroneRemote(), damaged, frame);

        assertEquals(1, packets.size());
        assertEquals(0x5B, packets.get(0).msgType);
        // set_id at 6, then the id code 123456 (0x0001E240) low byte first
        assertArrayEquals(new byte[]{1, 0x40, (byte) 0xE2, 0x01, 0x00}, Arrays.copyOfRange(packets.get(0).bytes, 6, 11));
    }

    /** A DD DD frame as the air board sends it: sync, type, length, body, byte sum. */
    private static byte[] airFrame(int type, byte... body) {
        // Adds five bytes around the body: two sync bytes, type, length and the sum; the length is
        // stored as a single byte.
        byte[] frame = new byte[body.length + 5];
        frame[0] = (byte) 0xDD;
        frame[1] = (byte) 0xDD;
        frame[2] = (byte) type;
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        // The last byte accumulates every byte before it and wraps in byte arithmetic: for type 0
        // and an empty body, DD + DD + 00 + 00 = 0x1BA, stored as 0xBA.
        for (int i = 0; i < frame.length - 1; i++) {
            frame[frame.length - 1] += frame[i];
        }
        return frame;
    }

    @Test
    public void airFrameSplitAcrossReadsGivesTheDroneInfo() {
        // mode, nav, state, capacity, remaining, voltage 0x04A1 = 1185, low flag, no-head flag
        byte[] frame = airFrame(0x00, (byte) 1, (byte) 2, (byte) 3, (byte) 80, (byte) 60, (byte) 0x04, (byte) 0xA1, (byte) 0, (byte) 1);
        // The copy's body byte is raised while its sum is not, so the sum no longer matches.
        byte[] damaged = frame.clone();
        damaged[6]++;
        DroneParser parser = new DroneParser();
        List<DronePacket> packets = new ArrayList<DronePacket>();
        // A damaged frame, then the good frame cut after its sixth byte: one packet must come out,
        // equal to the good frame.
        byte[][] reads = {damaged, Arrays.copyOfRange(frame, 0, 6), Arrays.copyOfRange(frame, 6, frame.length)};
        for (byte[] read : reads) {
            for (byte b : read) {
                DronePacket packet = parser.parseByte(b);
                if (packet != null) {
                    packets.add(packet);
                }
            }
        }

        assertEquals(1, packets.size());
        assertArrayEquals(frame, packets.get(0).bytes);
        DroneInfo info = new DroneInfo();
        info.setData(packets.get(0).bytes);
        assertEquals(0, packets.get(0).msgType);
        // The voltage bytes 0x04 and 0xA1 are read high byte first.
        assertEquals(1185.0, info.battery_voltage, 0);
        assertEquals(60, info.battery_electricity_remain);
        assertEquals(1, info.nohead_fly_flag);
    }

    @Test
    public void gpsFrameWithATenBytePayloadHasSatellitesButNoAccuracy() {
        DroneGps gps = new DroneGps();
        // Ten body bytes put 9 satellites in the last byte, with nothing left for the accuracy,
        // which reads 255.
        gps.setData(airFrame(0x02, (byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 3, (byte) 9));
        assertEquals(9, gps.number_of_satellites);
        assertEquals(255, gps.horizontal_positioning_accuracy);
    }
}
