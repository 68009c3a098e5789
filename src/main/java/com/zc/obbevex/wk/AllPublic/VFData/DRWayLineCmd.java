/*
 * Packs one waypoint message of type 5, with twelve payload bytes and the checksum added by the
 * base in its 17-byte frame.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DRWayLineCmd extends DRWayLineBase {
    public short serial_number;
    public short total_quantity;
    public int longitude;
    public int latitude;
    public short height;
    /**
     * Several constants share a value, with 0x02, 0x01 and 0x00 each appearing twice, so once
     * packed such a pair cannot be told apart.
     */
    public static final byte DR_NUM_TOTAL3 = 0x03;//排序兼 上传类型(取消任务)
    public static final byte DR_NUM_NONE2 = 0x02;//数量值为none
    public static final byte DR_NUM_TOTAL2 = 0x02;
    public static final byte DR_NUM_NONE1 = 0x01;//数量值为none
    public static final byte DR_NUM_TOTAL = 0x01;//总航点数量、上传航路点信息

    public static final byte DR_NUM_CLEARN = 0x00;//数量值为none
    public static final byte DR_NUM_NONE = 0x00;//排序序号

    @Override
    public byte[] pack() {
        msgType = 5;
        length = 12;
        int index = 4;
        // The casts keep only the low 8 bits, so 300 goes out as 44. Longitude 6..9, latitude
        // 10..13 and height 14..15 follow big-endian.
        bytes[index++] = (byte) serial_number;
        bytes[index++] = (byte) total_quantity;
        for (int i = 9; i >= 6; i--) {
            bytes[i] = new Integer(longitude & 0xff).byteValue();
            longitude >>= 8;
        }
        for (int i = 13; i >= 10; i--) {
            bytes[i] = new Integer(latitude & 0xff).byteValue();
            latitude >>= 8;
        }
        for (int i = 15; i >= 14; i--) {
            bytes[i] = new Integer(height & 0xff).byteValue();
            height >>= 8;
        }
        return super.pack();
    }
}
