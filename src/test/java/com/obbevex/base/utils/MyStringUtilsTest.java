package com.obbevex.base.utils;

import com.obbevex.VF320.BatteryDangerAndWarnP;
import com.obbevex.VF320.FenceData320;
import com.obbevex.VF320.FenceDataReceive320;
import com.obbevex.VF320.FlyBackAndCircleReceive320;
import com.obbevex.VF320.FlyBackAndCircleSend320;
import com.obbevex.VF320.GimBalCmdSendBean320;
import com.obbevex.VF320.RCStatusCmd0x5a320;
import com.obbevex.VF320.RCStatusCmd0x5b320;
import com.obbevex.base.bean.MyAppication;
import com.obbevex.base.myConfig.CameraMsgTypeConfig;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeExposureCompensation;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeISO;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioPreViewData;
import com.obbevex.update.fcUpdate.FcupdateSend320;
import com.obbevex.update.fcUpdate.MasterUpdateReceive320;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The byte orders that the senders write and the parsers read back: the aircraft and RC frames
 * are big-endian, the camera frames little-endian. Each frame is built by the first commit's
 * sender class as the flight screen fills it, and read back from the reply the device answers
 * with, the way the screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStringUtilsTest {

    private static int byteSum(byte[] frame, int count) {
        byte sum = 0;
        for (int i = 0; i < count; i++) {
            sum += frame[i];
        }
        return sum;
    }

    @Test
    public void aircraftFramesAreBigEndianAndReadBackFromTheReplies() {
        // Fence: radius and height as the keypad sets them, echoed in the aircraft's fence report.
        FenceData320 fence = new FenceData320();
        fence.fence_enable = MyStringUtils.byte1ToByteArray((byte) 1);
        fence.fence_radius_meters = MyStringUtils.intTo2ByteArrayHexNormal(3000);
        fence.fence_height_meters = MyStringUtils.intTo2ByteArrayHexNormal(120);
        byte[] sent = fence.getLastCode();
        assertEquals(10, sent.length);
        assertArrayEquals(new byte[]{0x0B, (byte) 0xB8}, Arrays.copyOfRange(sent, 5, 7));
        assertEquals(byteSum(sent, 9), sent[9]);
        byte[] report = new byte[14];
        report[0] = report[1] = (byte) 0xDD;
        report[2] = 0x0A;
        report[3] = 9;
        report[4] = sent[4];
        System.arraycopy(sent, 5, report, 5, 2);
        System.arraycopy(sent, 7, report, 10, 2);
        FenceDataReceive320 fenceReceive = new FenceDataReceive320();
        fenceReceive.unPackage(MyStringUtils.getVerifyValue(report));
        assertEquals(1, MyStringUtils.bytes1ToInt(fenceReceive.fence_enable));
        assertEquals(3000, MyStringUtils.bytes2ToShort(fenceReceive.fence_radius_meters));
        assertEquals(120, MyStringUtils.bytes2ToShort(fenceReceive.heightLimit));

        // Return height: the aircraft reports the return point in the layout it was set in.
        FlyBackAndCircleSend320 back = new FlyBackAndCircleSend320();
        back.backHeight = MyStringUtils.intTo2ByteArrayHexNormal(300);
        byte[] backFrame = back.getLastCode();
        backFrame[1] = (byte) 0xDD;
        FlyBackAndCircleReceive320 backReceive = new FlyBackAndCircleReceive320();
        backReceive.unPackage(backFrame);
        assertEquals(300, MyStringUtils.bytes2ToShort(backReceive.backHeight));

        // Firmware update: the aircraft echoes the frame number that the presenter wrote.
        FcupdateSend320 update = new FcupdateSend320();
        MyStringUtils.intTo4ByteArrayHexNormal(70000, update.CurrentFrameNum);
        byte[] updateFrame = update.getLastCode();
        assertEquals(63, updateFrame.length);
        byte[] updateReply = new byte[12];
        System.arraycopy(updateFrame, 4, updateReply, 4, 1);
        System.arraycopy(updateFrame, 6, updateReply, 5, 4);
        MasterUpdateReceive320 updateReceive = new MasterUpdateReceive320();
        updateReceive.unPackage(updateReply);
        assertEquals(70000, MyStringUtils.bytes4HeightAndLowToInt(updateReceive.CurrentFrameNum, 0));

        // Signed values: a downward gimbal pitch stays negative; the battery frame's 0xCC
        // placeholder is not part of its sum.
        RCStatusCmd0x5b320 rc = new RCStatusCmd0x5b320();
        rc.pitch = MyStringUtils.shortTobytes2_height_low((short) -100);
        assertEquals(-100, MyStringUtils.bytes2ToShort(Arrays.copyOfRange(rc.getLastCode(), 4, 6)));
        BatteryDangerAndWarnP battery = new BatteryDangerAndWarnP();
        battery.lowCapa_per = 30;
        battery.critlcal_capa_per = 15;
        byte[] batteryFrame = battery.getLastCode();
        assertEquals(byteSum(batteryFrame, 7), batteryFrame[7]);

        // The gimbal's speed is big-endian, its angles little-endian floats.
        GimBalCmdSendBean320 gimbal = new GimBalCmdSendBean320();
        gimbal.ctr_speed = 500;
        gimbal.pitch = -45.5f;
        byte[] gimbalFrame = gimbal.getLastCode();
        assertEquals(500, MyStringUtils.bytes2ToShort(Arrays.copyOfRange(gimbalFrame, 5, 7)));
        assertEquals(-45.5f, Float.intBitsToFloat(MyStringUtils.bytes4LowAndHeightToInt(gimbalFrame, 7)), 0f);
    }

    @Test
    public void cameraValuesAreLittleEndianAndSelectTheWheelIndexReadBack() {
        // ISO 280000 needs three bytes; the camera keeps the set value and answers the read with
        // it at the same offset, which the panel reads as it does in update_ISO.
        CodeISO iso = new CodeISO();
        byte[] isoValue = new byte[4];
        MyStringUtils.intTo4ByteArrayHex(280000, isoValue);
        iso.setValueMsg(isoValue);
        byte[] isoReply = cameraReply(iso.getLastCode(), CameraMsgTypeConfig.MSG_TYPE_GET_ISO);
        int isoRead = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(isoReply, 14, 4), 0);
        assertEquals(280000, isoRead);
        assertEquals(11, MyStringUtils.getNearestValueIndex(MyAppication.getISOVaule(), isoRead));

        // EV +3.0 is sent as 176, one byte above 127: read back unsigned.
        int ev = MyAppication.getExposurecompensationVaule().get(60);
        CodeExposureCompensation evCode = new CodeExposureCompensation();
        evCode.setValueMsg(new byte[]{MyStringUtils.intTo1ByteHex(ev)});
        byte[] evReply = cameraReply(evCode.getLastCode(), CameraMsgTypeConfig.MSG_TYPE_GET_EV);
        int evRead = MyStringUtils.bytes1ToInt(MyStringUtils.subBytes(evReply, 14, 1));
        assertEquals(176, evRead);
        assertEquals(60, MyStringUtils.getNearestValueIndex(MyAppication.getExposurecompensationVaule(), evRead));

        // Stream data: width 1920 as 80 07 and bit rate 16384 (16M), as the V4 panel reads them.
        byte[] stream = new CodeVedioPreViewData().getLastCode();
        byte[] width = new byte[2];
        MyStringUtils.intTo2ByteArrayHex(1920, width);
        assertArrayEquals(width, MyStringUtils.subBytes(stream, 1, 2));
        assertEquals(1080, MyStringUtils.byte2int(MyStringUtils.subBytes(stream, 3, 2)));
        assertEquals(16, MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(stream, 7, 4), 0) / 1024);

        // The RC pairing code goes to the ground unit low byte first and comes back so.
        byte[] idCode = new byte[4];
        MyStringUtils.intTo4ByteArrayHex(123456, idCode);
        RCStatusCmd0x5b320 rc = new RCStatusCmd0x5b320();
        rc.idCode = idCode;
        byte[] rcFrame = rc.getLastCode();
        byte[] groundReport = new byte[22];
        System.arraycopy(rcFrame, 9, groundReport, 16, 4);
        RCStatusCmd0x5a320 pairing = new RCStatusCmd0x5a320();
        pairing.unPackage(groundReport);
        assertEquals(123456, MyStringUtils.bytes4LowAndHeightToInt(pairing.idSetCode, 0));
    }

    /** The stand-in camera's answer to a read: the set frame's layout, read type, result OK. */
    private static byte[] cameraReply(byte[] setFrame, byte[] readType) {
        byte[] reply = setFrame.clone();
        System.arraycopy(readType, 0, reply, 6, 2);
        System.arraycopy(CameraMsgTypeConfig.callBackValue_0100, 0, reply, 8, 2);
        return reply;
    }
}
