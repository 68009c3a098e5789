/*
 * Rebuilds frames shaped 0xdd 0xdd, type byte, length byte, payload, checksum from a stream fed
 * one byte per call to unPackageofGround. Two 0xdd bytes in a row reset the static buffer and
 * counters. getUnpackagedFrame then files each byte by its position and reports when the payload
 * and checksum are complete. The whole frame, header included, is copied into a DronePacket320.
 * All state is static, so the bytes of one stream must pass through this class in order.
 */
package com.obbevex.base.utils;

import com.obbevex.VF320.DronePacket320;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 飞机端拆分
 */

public class AirUnPackTools {
    private static final byte packHead1 = (byte) 0xdd;
    /**
     * Set from a frame start until the frame's last byte; bytes that arrive while it is false are
     * dropped.
     */
    private static boolean isContinue = false;
    /**
     * The previous byte, kept across calls so the two-byte header can be spotted.
     */
    private static byte mlastByte = 0;
    private static int mByteIndex = 0;
    private static int mFrameLengh = 0;
    private static List<Byte> lastBytesList = new ArrayList<>();
    private static int mbyteCount = 0;
    private static byte msgType = 0;

    /**
     * 飞机端拆包 dd+dd+msgType(1Byte)+packLen(1Byte)+data(nByte)+checkSum(1Byte)
     * 拆分 收到的dd   上一个字节为 也为dd  清空数据
     * @param mByte
     * @return
     */
    public static DronePacket320 unPackageofGround(byte mByte) {
        DronePacket320 mAirPacket = null;
        switch (mByte) {
            case packHead1:
                // Any 0xdd that follows another 0xdd restarts the frame, even inside the payload;
                // with three 0xdd in a row, the last two become the header.
                if (mlastByte == packHead1) {
                    lastBytesList.clear();
                    lastBytesList.add(packHead1);
                    mByteIndex = 0;
                    // The second 0xdd counts this to 0, so it can never complete a frame.
                    mbyteCount = -1;
                    isContinue = true;//初始化数据重新开始拆包
                }
                break;
            default:
                break;
        }

        if (isContinue) {
            boolean reslut = getUnpackagedFrame((mByte));
            if (reslut) {
                mAirPacket = new DronePacket320();
                // Masking keeps the type unsigned: byte 0xF0 gives 240 rather than -16.
                mAirPacket.msgType = (short) (msgType & 0xFF);
                mAirPacket.bytes = listToBytesArray(lastBytesList);
            }
        }
        // Stored after processing so that the header test compares with the byte before the
        // current one.
        mlastByte = mByte;
        return mAirPacket;
    }

    /**
     * 数据转换
     *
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

    /**
     * 飞机端拆包 dd+dd+msgType(1Byte)+packLen(1Byte)+data(nByte)+checkSum(1Byte)
     *
     * @param mBytes
     * @return
     */
    private static boolean getUnpackagedFrame(byte mBytes) {
        boolean result = false;
        mByteIndex += 1;
        // Index 1 is the second 0xdd, which falls to the else branch; index 2 is the type and
        // index 3 the length.
        if (mByteIndex == 2) {
            lastBytesList.add(mBytes);
            msgType = mBytes;
        }else if (mByteIndex == 3) {//第三位 为包长
            lastBytesList.add(mBytes);
            mbyteCount = 0;
            mFrameLengh = MyStringUtils.byte1ToInt(mBytes);
        } else {//包长之后收到 数据长度+1(校验和) 个字节即为一个完整的包
            mbyteCount += 1;
            lastBytesList.add(mBytes);
            // With length 3, four bytes follow the length byte, so the returned frame holds
            // 2+1+1+3+1 = 8 bytes with the checksum last.
            if (mbyteCount == mFrameLengh + 1) {
                isContinue = false;
                result = true;
            }
        }
        return result;
    }
}
