package com.obbevex.base.utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Byte, number and text helpers for the frames and screens.
 * Byte order: the aircraft and RC frames (DD DF / DD DD) are big-endian ("height_low", "Normal",
 * "HeightAndLow"), the camera frames (DD DF FB) little-endian ("LowAndHeight", intTo2ByteArrayHex,
 * intTo4ByteArrayHex, byte2int); the gimbal's floats are little-endian.
 */
public class MyStringUtils {

    /**
     * 截取字节数组: count bytes of src from index from, as a new array
     */
    public static byte[] subBytes(byte[] src, int from, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, from, bs, 0, count);
        return bs;
    }

    /**
     * 校验和: the byte sum of every byte but the last is written into the last byte; returns frame
     */
    public static byte[] getVerifyValue(byte[] frame) {
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }

    /**
     * Upper-case hex, one space after each byte: {0xDD, 0x0A} gives "DD 0A "
     */
    public static String byte2HexStr(byte[] b) {
        if (b == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X ", x & 0xff));
        }
        return sb.toString();
    }

    /**
     * Unsigned: 0xFF gives 255
     */
    public static int byte1ToInt(byte b) {
        return b & 0xff;
    }

    public static int bytes1ToInt(byte[] b) {
        return byte1ToInt(b[0]);
    }

    /**
     * Big-endian, signed: FF 9C gives -100
     */
    public static short bytes2ToShort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    /**
     * Little-endian, unsigned: 80 07 gives 1920
     */
    public static int byte2int(byte[] b) {
        return (b[0] & 0xff) | ((b[1] & 0xff) << 8);
    }

    /**
     * Big-endian int from b[off..off+3]
     */
    public static int bytes4HeightAndLowToInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8)
                | (b[off + 3] & 0xff);
    }

    /**
     * Little-endian int from b[off..off+3]
     */
    public static int bytes4LowAndHeightToInt(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16)
                | ((b[off + 3] & 0xff) << 24);
    }

    public static byte intTo1ByteHex(int value) {
        return (byte) value;
    }

    public static byte[] intTo1ByteHexArray(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] byte1ToByteArray(byte b) {
        return new byte[]{b};
    }

    /**
     * Little-endian into out[0..1]: 1920 gives 80 07
     */
    public static void intTo2ByteArrayHex(int value, byte[] out) {
        out[0] = (byte) value;
        out[1] = (byte) (value >> 8);
    }

    /**
     * Big-endian: 300 gives 01 2C
     */
    public static byte[] intTo2ByteArrayHexNormal(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * Little-endian into out[0..3]
     */
    public static void intTo4ByteArrayHex(int value, byte[] out) {
        out[0] = (byte) value;
        out[1] = (byte) (value >> 8);
        out[2] = (byte) (value >> 16);
        out[3] = (byte) (value >> 24);
    }

    /**
     * Big-endian into out[0..3]
     */
    public static void intTo4ByteArrayHexNormal(int value, byte[] out) {
        out[0] = (byte) (value >> 24);
        out[1] = (byte) (value >> 16);
        out[2] = (byte) (value >> 8);
        out[3] = (byte) value;
    }

    /**
     * Big-endian
     */
    public static byte[] intTo4ByteArrayHex_height_low(int value) {
        byte[] out = new byte[4];
        intTo4ByteArrayHexNormal(value, out);
        return out;
    }

    /**
     * Big-endian
     */
    public static byte[] shortTobytes2_height_low(short value) {
        return intTo2ByteArrayHexNormal(value);
    }

    /**
     * The float's IEEE bits, little-endian
     */
    public static byte[] floatTo4ByteArrayHex_low_height(float value) {
        byte[] out = new byte[4];
        intTo4ByteArrayHex(Float.floatToIntBits(value), out);
        return out;
    }

    public static void copyDataToNewByteteArray(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /**
     * Decimal comma to point: locales such as German format 1,5 where the screens want 1.5
     */
    public static String partDou2Point(String str) {
        return str == null ? null : str.replace(',', '.');
    }

    public static float metricToFeet(float metre) {
        return metre * 3.2808399f;
    }

    /**
     * True when newV is a higher dotted version than oldV ("1.2.10" over "1.2.9"); false when
     * either is not a version, such as the "N/A" of a device never read.
     */
    public static boolean haveNewVersionFlag(String newV, String oldV) {
        try {
            String[] n = newV.trim().split("\\.");
            String[] o = oldV.trim().split("\\.");
            for (int i = 0; i < Math.max(n.length, o.length); i++) {
                int a = i < n.length ? Integer.parseInt(n[i].trim()) : 0;
                int b = i < o.length ? Integer.parseInt(o[i].trim()) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    /**
     * Index of the value nearest to target; on a tie the first such index
     */
    public static int getNearestValueIndex(ArrayList<Integer> values, int target) {
        int index = 0;
        long best = Long.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            long d = Math.abs((long) values.get(i) - target);
            if (d < best) {
                best = d;
                index = i;
            }
        }
        return index;
    }

    /**
     * Time stamp for file names, e.g. 20240131_142530
     */
    public static String getCurrentDataStr() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Date to the minute, e.g. 2024-01-31 14:25
     */
    public static String getCurrentDataStrWithYear_day_hore_min() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /**
     * Keeps the first entry of each saved route: entries with the same public field time are one
     * route.
     */
    public static <T> List<T> removeSameObjOfList(List<T> list) {
        List<T> result = new ArrayList<>();
        Set<Object> times = new HashSet<>();
        for (T t : list) {
            try {
                Field time = t.getClass().getField("time");
                if (times.add(time.get(t))) {
                    result.add(t);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no public field time in " + t.getClass(), e);
            }
        }
        return result;
    }
}
