/*
 * Stand-in for the 280 model's Wi-Fi camera (a device): how it makes its pictures. A frame is one
 * solid colour: a JPEG for photos and Motion JPEG streams, an H.264 baseline picture of
 * uncompressed (I_PCM) macroblocks for H.264 streams. Videos are Motion JPEG AVI files.
 */
package com.zc.obbevex.wk.standin;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class Camera280Media {

    /** The colour of frame n: the hue turns 12 degrees a frame. */
    public static int color(int n) {
        return Color.HSVToColor(new float[]{(n * 12) % 360, 0.6f, 0.9f});
    }

    public static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** SPS, PPS and one IDR picture; width and height are multiples of 16. */
    public static byte[] h264(int width, int height, int color, int idrPicId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(width / 16 - 1).ue(height / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        nal(out, 0x67, sps.toByteArray());
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        nal(out, 0x68, pps.toByteArray());
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int y = (int) (0.257 * r + 0.504 * g + 0.098 * b + 16);
        int cb = (int) (-0.148 * r - 0.291 * g + 0.439 * b + 128);
        int cr = (int) (0.439 * r - 0.368 * g - 0.071 * b + 128);
        // first_mb 0, slice_type I, pps 0, frame_num 0, idr_pic_id, no output of prior pictures,
        // short-term reference, qp delta 0, deblocking off
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId).u(1, 0).u(1, 0).se(0).ue(1);
        for (int mb = (width / 16) * (height / 16); mb > 0; mb--) {
            slice.ue(25).align();
            for (int i = 0; i < 256; i++) slice.u(8, y);
            for (int i = 0; i < 64; i++) slice.u(8, cb);
            for (int i = 0; i < 64; i++) slice.u(8, cr);
        }
        slice.trailing();
        nal(out, 0x65, slice.toByteArray());
        return out.toByteArray();
    }

    private static void nal(ByteArrayOutputStream out, int header, byte[] payload) {
        out.write(0); out.write(0); out.write(0); out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : payload) {
            if (zeros == 2 && (value & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
    }

    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        Bits se(int value) {
            return ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }

    /** Writes a Motion JPEG AVI as the frames come; close() writes the index and the sizes. */
    public static class AviWriter {
        private final RandomAccessFile file;
        private final List<int[]> index = new ArrayList<>();
        private final int width, height, fps;

        public AviWriter(File path, int width, int height, int fps) throws IOException {
            this.width = width;
            this.height = height;
            this.fps = fps;
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            writeHeaders();
        }

        private void writeHeaders() throws IOException {
            file.seek(0);
            fourcc("RIFF"); int32(0); fourcc("AVI ");
            fourcc("LIST"); int32(4 + 64 + 12 + 64 + 48); fourcc("hdrl");
            fourcc("avih"); int32(56);
            int32(1000000 / fps); int32(0); int32(0); int32(0x10); int32(index.size()); int32(0);
            int32(1); int32(0); int32(width); int32(height); int32(0); int32(0); int32(0); int32(0);
            fourcc("LIST"); int32(4 + 64 + 48); fourcc("strl");
            fourcc("strh"); int32(56); fourcc("vids"); fourcc("MJPG");
            int32(0); int32(0); int32(0); int32(1); int32(fps); int32(0); int32(index.size());
            int32(0); int32(-1); int32(0); int32(0); int32(width | (height << 16));
            fourcc("strf"); int32(40); int32(40); int32(width); int32(height); int32(1 | (24 << 16));
            fourcc("MJPG"); int32(width * height * 3); int32(0); int32(0); int32(0); int32(0);
            fourcc("LIST"); int32(moviSize()); fourcc("movi");
        }

        private int moviSize() {
            int size = 4;
            for (int[] entry : index) size += 8 + entry[1] + (entry[1] & 1);
            return size;
        }

        public synchronized void add(byte[] frame) throws IOException {
            file.seek(file.length());
            index.add(new int[]{(int) file.length() - MOVI_START, frame.length});
            fourcc("00dc"); int32(frame.length); file.write(frame);
            if ((frame.length & 1) != 0) file.write(0);
        }

        public synchronized void close() throws IOException {
            file.seek(file.length());
            fourcc("idx1"); int32(16 * index.size());
            for (int[] entry : index) {
                fourcc("00dc"); int32(0x10); int32(entry[0]); int32(entry[1]);
            }
            int riffSize = (int) file.length() - 8;
            writeHeaders();
            file.seek(4);
            int32(riffSize);
            file.close();
        }

        private void fourcc(String code) throws IOException {
            file.write(code.getBytes("US-ASCII"));
        }

        private void int32(int value) throws IOException {
            file.writeInt(Integer.reverseBytes(value));
        }

        /** Offset of "movi" in the file, from which the index counts. */
        private static final int MOVI_START = 12 + 8 + 4 + 64 + 12 + 64 + 48 + 8;
    }

    /** A Motion JPEG AVI read back: its frame rate, picture size and frames. */
    public static class AviClip {
        public int fps, width, height;
        public final List<byte[]> frames = new ArrayList<>();

        /** Null when the file is not a Motion JPEG AVI. */
        public static AviClip read(File path) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                AviClip clip = new AviClip();
                if (!"RIFF".equals(fourcc(in)) || int32(in) < 4 || !"AVI ".equals(fourcc(in))) {
                    return null;
                }
                while (in.available() > 0) {
                    String id = fourcc(in);
                    int size = int32(in);
                    if ("LIST".equals(id)) {
                        fourcc(in); // hdrl, strl, movi: their chunks follow
                    } else {
                        byte[] data = new byte[size];
                        in.readFully(data);
                        if ((size & 1) != 0) in.skipBytes(1);
                        if ("avih".equals(id)) {
                            clip.fps = 1000000 / le(data, 0);
                            clip.width = le(data, 32);
                            clip.height = le(data, 36);
                        } else if ("00dc".equals(id)) {
                            clip.frames.add(data);
                        }
                    }
                }
                return clip.fps > 0 ? clip : null;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        private static String fourcc(DataInputStream in) throws IOException {
            byte[] code = new byte[4];
            in.readFully(code);
            return new String(code, "US-ASCII");
        }

        private static int int32(DataInputStream in) throws IOException {
            return Integer.reverseBytes(in.readInt());
        }

        private static int le(byte[] data, int at) {
            return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8 | (data[at + 2] & 0xFF) << 16
                    | (data[at + 3] & 0xFF) << 24;
        }
    }
}
