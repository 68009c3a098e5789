package com.zc.obbevex.wk.standin;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioPreViewData;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioRecordData;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drone camera's command server (TCP port 8132 on the camera, 192.168.1.235),
 * listening on 127.0.0.1. It decodes each command frame
 * (DD DF FB len1 | 00 10 | type(2) | 00 00 | 00 10 | len2(2) | value | CC on the 320), keeps the
 * settings it is given (exposure mode, shutter, ISO, EV, white balance, photo parameters, record
 * and preview stream, camera mode, zoom) and answers each read with them; it also answers SD card
 * information (in MB, 4 bytes each, low byte first: total, used, usable to the 320's form, total,
 * free, used to the V4's form, which has no end byte) and mount, and its firmware version. A reply has the request's form (with the 0xCC
 * end byte when the request had one): type, result 01 00 (00 00 refused), payload from byte 14.
 * Other commands (take photo, record) are answered 01 00 with no payload.
 */
public class CameraCommandServer implements Closeable {

    /**
     * The SD card in MB; a total of 50 or less is no card, and then a mount is refused.
     */
    public volatile int sdTotalMb = 30436;
    public volatile int sdUsedMb = 1200;
    /**
     * Every command frame received, as it came (its value, and its end byte when it had one).
     */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    /**
     * The settings, by the message type of the read that answers with them.
     */
    private final Map<Integer, byte[]> settings = new HashMap<>();
    /**
     * Which setting each set command changes.
     */
    private final Map<Integer, Integer> setsOf = new HashMap<>();

    public CameraCommandServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE, new byte[]{1, 0, 0, 0});
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_TIME, CameraMsgTypeConfig.EXP_TIME_DEFAULT, CameraMsgTypeConfig.MSG_TYPE_SET_EXP_TIME);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_ISO, CameraMsgTypeConfig.iso_100, CameraMsgTypeConfig.MSG_TYPE_SET_ISO);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_EV, CameraMsgTypeConfig.EV_38, CameraMsgTypeConfig.MSG_TYPE_SET_EV);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_WB, new byte[]{1}, CameraMsgTypeConfig.MSG_TYPE_SET_WB);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_CAPTURE_IMAGES_PARAM, CameraMsgTypeConfig.CAPTURE_IMAGES_PARAM_DEFALUT, CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM);
        keep(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_MAIN_STREAM, new CodeVedioRecordData().getLastCode(), CameraMsgTypeConfig.CodeVedioRecord);
        keep(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SECOND_STREAM, new CodeVedioPreViewData().getLastCode(), CameraMsgTypeConfig.CodeVedioPreview);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_CAMERA_MODE, CameraMsgTypeConfig.CAMERA_MODE_PHOTO_12M_Bye, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE);
        keep(CameraMsgTypeConfig.MSG_TYPE_GET_FIRMWAREVERSION, new byte[]{0, 1, 0, 5});
        keep(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM, new byte[]{1});
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public CameraCommandServer start() {
        daemon(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
        return this;
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket client : clients) {
                client.close();
            }
        }
    }

    private void keep(byte[] readType, byte[] value, byte[]... setTypes) {
        settings.put(key(readType, 0), value.clone());
        for (byte[] setType : setTypes) {
            setsOf.put(key(setType, 0), key(readType, 0));
        }
    }

    private static int key(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) << 8 | (bytes[at + 1] & 0xFF);
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "camera stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                final Socket client = server.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    private void serve(Socket client) {
        byte[] stream = new byte[0];
        byte[] buffer = new byte[1024];
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                byte[] joined = Arrays.copyOf(stream, stream.length + n);
                System.arraycopy(buffer, 0, joined, stream.length, n);
                stream = answerFrames(joined, out);
            }
        } catch (IOException ended) {
            // the client went away
        }
    }

    /**
     * Answers each whole frame in stream and returns what is left. A frame is its counted
     * 4 + len1 bytes and what follows them up to the next header: the 320's 0xCC end byte, or
     * value bytes that len1 doesn't count (the V4 white balance).
     */
    private byte[] answerFrames(byte[] stream, OutputStream out) throws IOException {
        int head = indexOfHead(stream, 0);
        while (head >= 0 && stream.length >= head + 14 && stream.length >= head + 4 + (stream[head + 3] & 0xFF)) {
            int counted = head + 4 + (stream[head + 3] & 0xFF);
            int next = indexOfHead(stream, counted);
            int end = next < 0 ? stream.length : next;
            boolean endByte = end > counted && stream[end - 1] == (byte) 0xCC;
            byte[] value = Arrays.copyOfRange(stream, head + 14, endByte ? end - 1 : end);
            received.add(Arrays.copyOfRange(stream, head, end));
            out.write(reply(stream, head, value, endByte));
            head = next;
        }
        out.flush();
        return head < 0 ? new byte[0] : Arrays.copyOfRange(stream, head, stream.length);
    }

    private static int indexOfHead(byte[] stream, int from) {
        for (int i = from; i + 2 < stream.length; i++) {
            if (stream[i] == (byte) 0xDD && stream[i + 1] == (byte) 0xDF && stream[i + 2] == (byte) 0xFB) {
                return i;
            }
        }
        return -1;
    }

    private synchronized byte[] reply(byte[] request, int at, byte[] value, boolean endByte) {
        int type = key(request, at + 6);
        byte[] payload = new byte[0];
        boolean ok = true;
        if (settings.containsKey(type)) {
            payload = settings.get(type);
        } else if (setsOf.containsKey(type)) {
            int setting = setsOf.get(type);
            settings.put(setting, Arrays.copyOf(value, settings.get(setting).length));
        } else if (type == key(CameraMsgTypeConfig.MSG_TYPE_SET_EXP_AUTO, 0) || type == key(CameraMsgTypeConfig.MSG_TYPE_SET_EXP_MANUAL, 0)) {
            byte auto = (byte) (type == key(CameraMsgTypeConfig.MSG_TYPE_SET_EXP_AUTO, 0) ? 1 : 0);
            settings.put(key(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE, 0), new byte[]{auto, 0, 0, 0});
        } else if (type == key(CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_A, 0) || type == key(CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_B, 0)) {
            int zoomKey = key(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM, 0);
            int zoom = settings.get(zoomKey)[0] + (type == key(CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_A, 0) ? 1 : -1);
            settings.put(zoomKey, new byte[]{(byte) Math.max(1, zoom)});
        } else if (type == key(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO, 0)) {
            int total = sdTotalMb;
            int used = sdUsedMb;
            payload = new byte[12];
            for (int i = 0; i < 4; i++) {
                payload[i] = (byte) (total >> (8 * i));
                payload[4 + i] = (byte) ((endByte ? used : total - used) >> (8 * i));
                payload[8 + i] = (byte) ((endByte ? total - used : used) >> (8 * i));
            }
        } else if (type == key(CameraMsgType.NSS_MSG_TYPE_SD_MOUNT, 0)) {
            ok = sdTotalMb > CameraMsgTypeConfig.SD_WARing;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(request, at, 3);
        frame.write(10 + payload.length);
        frame.write(request, at + 4, 4);
        frame.write(ok ? 1 : 0);
        frame.write(0);
        frame.write(request, at + 10, 2);
        frame.write(10 + payload.length);
        frame.write(0);
        frame.write(payload, 0, payload.length);
        if (endByte) {
            frame.write(0xCC);
        }
        return frame.toByteArray();
    }
}
