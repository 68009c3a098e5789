/*
 * Checks that RCStatusCmd320, AlignmentPackage and DroneGps320 frames line up with their parsers.
 * A packed frame is copied, its header edited into the reply form and passed through
 * MyStringUtils.getVerifyValue. It is then parsed, and each field must come back unchanged. The
 * GPS test builds a short frame by hand to check the value of a field its payload does not reach.
 */
package com.obbevex.VF320;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obbevex.base.utils.MyStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 320's frames that come back in the layout they were sent in: the RC settings that the
 * ground unit reports as type 91, and the aircraft's calibration reply (type 13).
 */
@RunWith(RobolectricTestRunner.class)
public class VF320FramesTest {

    @Test
    public void rcSettingsSentToTheGroundUnitReadBackFromItsStatusReport() {
        RCStatusCmd320 cmd = new RCStatusCmd320();
        cmd.elev_dual_rate = 100;
        cmd.elev_exp = 40;
        cmd.rudd_exp = 55;
        cmd.gimbal_speed = 7;
        cmd.gimbalMode_pitch = 2;
        cmd.gimbalMode_yaw = 1;
        byte[] frame = cmd.pack();
        // The header bytes, then type 90 and payload length 17, so the frame holds 4 + 17 = 21
        // bytes before the checksum at index 21.
        assertArrayEquals(new byte[]{(byte) 0xDD, (byte) 0xDF, 90, 17}, MyStringUtils.subBytes(frame, 0, 4));
        byte sum = 0;
        for (int i = 0; i < 21; i++) {
            // Byte addition wraps, so the checksum is the low eight bits of the sum of bytes 0 to
            // 20.
            sum += frame[i];
        }
        assertEquals(sum, frame[21]);

        byte[] report = frame.clone();
        report[1] = (byte) 0xDD;
        report[2] = 91;
        RCStatus320 status = new RCStatus320();
        status.setBytes(MyStringUtils.getVerifyValue(report));
        assertEquals(100, status.elev_dual_rate);
        assertEquals(40, status.elev_exp);
        assertEquals(55, status.rudd_exp);
        assertEquals(7, status.gimbal_speed);
        assertEquals(2, status.gimbalMode_pitch);
        assertEquals(1, status.gimbalMode_yaw);
    }

    @Test
    public void calibrationCommandReadsBackFromTheAircraftsReply() {
        // The accelerometer step, as the flight screen fills it.
        AlignmentPackage step = new AlignmentPackage();
        step.sensor_num = MyStringUtils.intTo1ByteHexArray(0x02);
        step.cmd = MyStringUtils.intTo1ByteHexArray(0x04);
        byte[] frame = step.getLastCode();
        // Type 13 and length 3 for the payload 2, 4, 0; the checksum byte is 221 + 223 + 13 + 3 +
        // 2 + 4 = 466, kept as 466 - 256 = 210.
        assertArrayEquals(new byte[]{(byte) 0xDD, (byte) 0xDF, 13, 3, 2, 4, 0, (byte) (0xDD + 0xDF + 13 + 3 + 2 + 4)}, frame);

        byte[] reply = frame.clone();
        reply[1] = (byte) 0xDD;
        AlignmentResponsePackage response = new AlignmentResponsePackage();
        response.unPackage(MyStringUtils.getVerifyValue(reply));
        assertEquals(2, MyStringUtils.bytes1ToInt(response.sensor_num));
        assertEquals(4, MyStringUtils.bytes1ToInt(response.cmd));
    }

    @Test
    public void gpsFrameWithATenBytePayloadHasSatellitesButNoAccuracy() {
        // longitude, latitude, fix, satellites 9: no accuracy in a 10-byte payload
        byte[] frame = MyStringUtils.getVerifyValue(new byte[]{(byte) 0xDD, (byte) 0xDD, 2, 10,
                0, 1, 2, 3, 4, 5, 6, 7, 3, 9, 0});
        DroneGps320 gps = new DroneGps320();
        gps.setData(frame);
        // The first four payload bytes read big-endian: 0x00010203 = 65536 + 512 + 3 = 66051.
        assertEquals(66051, gps.air_longitude);
        assertEquals(9, gps.number_of_satellites);
        assertEquals(255, gps.horizontal_positioning_accuracy);
    }
}
