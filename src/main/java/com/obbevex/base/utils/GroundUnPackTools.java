/*
 * Splits the byte stream received from the remote controller into frames of 0xdd 0xdd, type,
 * length, payload and checksum. The frames are returned as DronePacket320 objects.
 * unPackageofGround must be called once per received byte in arrival order. A repeated 0xdd clears
 * the static buffer and starts framing, and getUnpackagedFrame counts the bytes after the length
 * byte. When the count reaches length plus one, framing stops and the collected bytes are
 * returned. Because the state is static, two streams sharing this class would corrupt each other's
 * frames.
 */
package com.obbevex.base.utils;

import com.obbevex.VF320.DronePacket320;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 地面被遥控器拆包   解析数据
 */

public class GroundUnPackTools {
    private static final byte packHead1 = (byte) 0xdd;
    /**
     * Outside a frame this stays false and incoming bytes are ignored until the next double 0xdd.
     */
    private static boolean isContinue = false;
    private static byte mlastByte = 0;
    private static int mByteIndex = 0;
    private static int mFrameLengh = 0;
    private static List<Byte> lastBytesList = new ArrayList<>();
    private static int mbyteCount = 0;
    private static byte msgType = 0;

    /**
     * 地面从遥控器收开始拆包
     * @param mByte
     * @return
     */
    public static DronePacket320 unPackageofGround(byte mByte) {
        DronePacket320 mAirPacket = null;
        switch (mByte) {
            case packHead1:
                // The check uses the previous byte, so an 0xdd 0xdd pair in the payload also
                // restarts the frame.
                if (mlastByte == packHead1) {
                    lastBytesList.clear();
                    lastBytesList.add(packHead1);
                    mByteIndex = 0;
                    // The second 0xdd counts this to 0, so it can never complete a frame.
                    mbyteCount = -1;
                    isContinue = true;
                }
                break;
            default:
                break;
        }
        if (isContinue) {
            boolean reslut = getUnpackagedFrame((mByte));
            if (reslut) {
                mAirPacket = new DronePacket320();
                // Unsigned type, for example 0x81 becomes 129.
                mAirPacket.msgType = (short) (msgType & 0xFF);
                mAirPacket.bytes = listToBytesArray(lastBytesList);

            }
        }
        // Must run after the header test, otherwise the test would compare the byte with itself.
        mlastByte = mByte;
        return mAirPacket;
    }

    /**
     * 拆包 dd+dd+msgType(1Byte)+packLen(1Byte)+data(nByte)+checkSum(1Byte)
     *
     * @param mBytes
     * @return
     */
    private static boolean getUnpackagedFrame(byte mBytes) {
        boolean result = false;
        mByteIndex += 1;
        if (mByteIndex == 2) {
            lastBytesList.add(mBytes);
            msgType = mBytes;
        }else if (mByteIndex == 3) {
            lastBytesList.add(mBytes);
            // Counting restarts here, so the -1 set at the header only affects the second 0xdd.
            mbyteCount = 0;
            mFrameLengh = MyStringUtils.byte1ToInt(mBytes);
        } else {
            mbyteCount += 1;
            lastBytesList.add(mBytes);
            // The frame completes after the length byte's value in data bytes plus one checksum
            // byte; length 0 completes on the single checksum byte.
            if (mbyteCount == mFrameLengh + 1) {
                isContinue = false;
                result = true;
            }
        }
        return result;
    }

    /**
     * 数据转换
     * @param list
     * @return
     */
    public static byte[] listToBytesArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
}
