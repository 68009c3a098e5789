/*
 * Stand-in for the 280 model's Wi-Fi camera (a device), reached through the stand-in SDK in
 * stubs/com/icatch/wificam/customer. It answers at any address of this machine (127.0.0.1 in
 * tests); its card is a folder (system property obbevex.camera280.dir, default
 * <java.io.tmpdir>/camera280) of obbevex.camera280.card bytes (default 4 GiB). It keeps its
 * properties with their value lists, takes photos (IMG_nnnn.JPG) and records videos
 * (VID_nnnn.AVI) into the folder, and sends its events to every open session.
 */
package com.zc.obbevex.wk.standin;

import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Camera280 {

    // events
    public static final int EVENT_SDCARD_FULL = 17;
    public static final int EVENT_CAPTURE_COMPLETE = 33;
    public static final int EVENT_VIDEO_OFF = 34;
    public static final int EVENT_VIDEO_ON = 36;
    public static final int EVENT_PLAYBACK_END = 67;
    public static final int EVENT_CACHE_PROGRESS = 69;
    public static final int EVENT_CACHE_STATE = 70;
    public static final int EVENT_FILE_ADDED = 74;
    public static final int EVENT_CAPTURE_START = 81;
    public static final int EVENT_PREVIEW_CLOSED = 82;
    public static final int EVENT_RECORDING_CLOCK = 99;

    // properties
    public static final int IMAGE_SIZE = 0x5003;
    public static final int DATE_TIME = 0x5011;
    public static final int CAPTURE_DELAY = 0x5012;
    public static final int DIGITAL_ZOOM = 0x5016;
    public static final int VIDEO_SIZE = 0xD605;
    public static final int CAPTURE_DELAY_MODE = 0xD7F0;
    public static final int PREVIEW_CACHE_TIME = 0xD7FA;
    public static final int VIDEO_SIZE_FLOW = 0xD7FB;
    public static final int RECORDING_TIME = 0xD7FD;

    public static final int FPS = 10;
    /** What the card counts for one more photo, and for one second of video. */
    static final long PHOTO_BYTES = 64 * 1024, VIDEO_BYTES_PER_SECOND = 256 * 1024;

    /** Receives the events of the camera; one per open session. */
    public interface EventSink {
        void deliver(ICatchEvent event, boolean customize);
    }

    private static Camera280 instance;

    /** The camera at this address, or null when the address is not one of this machine. */
    public static synchronized Camera280 at(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            if (!address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        File card = new File(System.getProperty("obbevex.camera280.dir",
                new File(System.getProperty("java.io.tmpdir"), "camera280").getPath()));
        if (instance == null || !instance.card.equals(card)) {
            instance = new Camera280(card);
        }
        return instance;
    }

    private final File card;
    private final List<EventSink> sinks = new CopyOnWriteArrayList<>();
    private final ExecutorService events = Executors.newSingleThreadExecutor(DAEMON);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(DAEMON);
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, List<?>> choices = new HashMap<>();
    private boolean capturing;
    private volatile Camera280Media.AviWriter recorder;
    private File recording;
    private volatile long recordingStart;
    private int streamId;
    private boolean streaming;

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "camera280");
            thread.setDaemon(true);
            return thread;
        }
    };

    private Camera280(File card) {
        this.card = card;
        card.mkdirs();
        property(IMAGE_SIZE, "4000x3000", "4000x3000", "3264x2448", "2592x1944", "1920x1080");
        property(DATE_TIME, "");
        property(CAPTURE_DELAY, 0, 0, 2000, 5000, 10000);
        property(DIGITAL_ZOOM, 10, 10, 20, 30, 40);
        property(VIDEO_SIZE, "1920x1080 30", "1920x1080 30", "3840x2160 30", "2704x1520 30");
        property(CAPTURE_DELAY_MODE, 0, 0, 1);
        property(PREVIEW_CACHE_TIME, 400);
        property(VIDEO_SIZE_FLOW, 1);
        property(RECORDING_TIME, 0);
    }

    private void property(int code, Object value, Object... list) {
        values.put(code, value);
        choices.put(code, Arrays.asList(list));
    }

    public void open(EventSink sink) {
        sinks.add(sink);
    }

    public void close(EventSink sink) {
        sinks.remove(sink);
    }

    public boolean isOpen(EventSink sink) {
        return sinks.contains(sink);
    }

    void post(int id, int intValue, double doubleValue, String stringValue, ICatchFile file,
              final boolean customize) {
        final ICatchEvent event = new ICatchEvent(id, intValue, doubleValue, stringValue, null, null, file);
        events.execute(new Runnable() {
            @Override
            public void run() {
                for (EventSink sink : sinks) {
                    sink.deliver(event, customize);
                }
            }
        });
    }

    /** Posts a playback event to the sessions; the video player of a session sends these. */
    public void postPlayback(int id, int intValue, double doubleValue) {
        post(id, intValue, doubleValue, null, null, false);
    }

    // ---- properties ----

    public synchronized List<Integer> supportedProperties() {
        return new ArrayList<>(values.keySet());
    }

    public synchronized Object value(int code) {
        if (code == RECORDING_TIME) {
            return recorder == null ? 0 : (int) ((System.currentTimeMillis() - recordingStart) / 1000);
        }
        return values.get(code);
    }

    public synchronized List<?> valueList(int code) {
        List<?> list = choices.get(code);
        return list == null ? Collections.emptyList() : list;
    }

    /** Refuses a property the camera lacks, a value of another type or one off its list. */
    public boolean setValue(int code, Object value) {
        synchronized (this) {
            Object old = values.get(code);
            if (old == null || value == null || old.getClass() != value.getClass()
                    || !(choices.get(code).isEmpty() || choices.get(code).contains(value))) {
                return false;
            }
            values.put(code, value);
            if (old.equals(value)) {
                return true;
            }
        }
        post(code, value instanceof Integer ? (Integer) value : 0, 0,
                value instanceof String ? (String) value : null, null, true);
        return true;
    }

    public List<ICatchMode> modes() {
        return Arrays.asList(ICatchMode.ICH_MODE_CAMERA, ICatchMode.ICH_MODE_VIDEO);
    }

    // ---- card ----

    public boolean isCardPresent() {
        return card.isDirectory();
    }

    private long freeBytes() {
        long used = 0;
        File[] all = card.listFiles();
        for (File file : all == null ? new File[0] : all) {
            used += file.length();
        }
        return Long.getLong("obbevex.camera280.card", 4L << 30) - used;
    }

    public int freeImages() {
        return isCardPresent() ? (int) Math.max(0, freeBytes() / PHOTO_BYTES) : 0;
    }

    public int freeRecordingSeconds() {
        return isCardPresent() ? (int) Math.max(0, freeBytes() / VIDEO_BYTES_PER_SECOND) : 0;
    }

    private static final Pattern NAME = Pattern.compile("(IMG|VID)_(\\d{4})\\.(JPG|AVI)");

    public synchronized List<ICatchFile> files(ICatchFileType type) {
        List<ICatchFile> list = new ArrayList<>();
        String[] names = card.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                ICatchFile file = toFile(new File(card, name));
                if (file != null && (type == null || file.getFileType() == type)) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    private ICatchFile toFile(File file) {
        Matcher m = NAME.matcher(file.getName());
        if (!m.matches() || !file.isFile()) {
            return null;
        }
        return new ICatchFile(Integer.parseInt(m.group(2)),
                "IMG".equals(m.group(1)) ? ICatchFileType.ICH_TYPE_IMAGE : ICatchFileType.ICH_TYPE_VIDEO,
                file.getName(), file.length());
    }

    /** The card's file for a listed file, or null when it is gone or was replaced. */
    public synchronized File fileOf(ICatchFile file) {
        File path = new File(card, file.getFileName());
        ICatchFile now = toFile(path);
        return now != null && now.getFileHandle() == file.getFileHandle() ? path : null;
    }

    private File nextFile(String prefix, String extension) {
        int last = 0;
        for (ICatchFile file : files(null)) {
            last = Math.max(last, file.getFileHandle());
        }
        return new File(card, String.format("%s_%04d.%s", prefix, last + 1, extension));
    }

    // ---- preview ----

    /** A new stream id: a running stream stops when the id moves on. */
    public synchronized int startStream() {
        streaming = true;
        return ++streamId;
    }

    public synchronized void stopStream(int id) {
        if (isStreaming(id)) {
            streaming = false;
            streamId++;
        }
    }

    public synchronized boolean isStreaming(int id) {
        return streaming && id == streamId;
    }

    // ---- capture and recording ----

    /** Starts a photo; false when there is no card, the card is full or a photo is under way. */
    public boolean capture() {
        synchronized (this) {
            if (capturing || !isCardPresent()) {
                return false;
            }
            if (freeImages() < 1) {
                post(EVENT_SDCARD_FULL, 0, 0, null, null, false);
                return false;
            }
            capturing = true;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((Integer) value(CAPTURE_DELAY_MODE) == 1) {
                        Thread.sleep((Integer) value(CAPTURE_DELAY));
                    }
                    post(EVENT_CAPTURE_START, 0, 0, null, null, false);
                    synchronized (Camera280.this) {
                        if (streaming) {
                            stopStream(streamId);
                            post(EVENT_PREVIEW_CLOSED, 0, 0, null, null, false);
                        }
                    }
                    String[] size = ((String) value(IMAGE_SIZE)).split("x");
                    // Photos are always written 640 pixels wide, with only the aspect ratio of
                    // IMAGE_SIZE kept: "4000x3000" gives 640x480, not a 4000x3000 image as the
                    // setting asks of a camera.
                    int height = 640 * Integer.parseInt(size[1]) / Integer.parseInt(size[0]);
                    File photo;
                    synchronized (Camera280.this) {
                        photo = nextFile("IMG", "JPG");
                        try (FileOutputStream out = new FileOutputStream(photo)) {
                            out.write(Camera280Media.jpeg(640, height,
                                    Camera280Media.color((int) (System.currentTimeMillis() / 100))));
                        }
                    }
                    post(EVENT_CAPTURE_COMPLETE, 0, 0, null, null, false);
                    post(EVENT_FILE_ADDED, 0, 0, photo.getName(), toFile(photo), false);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    synchronized (Camera280.this) {
                        capturing = false;
                    }
                }
            }
        });
        return true;
    }

    /** Starts a video; false when there is no room for a second of it or one is recording. */
    public synchronized boolean startRecording() {
        if (recorder != null || freeRecordingSeconds() < 1) {
            if (isCardPresent() && recorder == null) {
                post(EVENT_SDCARD_FULL, 0, 0, null, null, false);
            }
            return false;
        }
        final File video = nextFile("VID", "AVI");
        final Camera280Media.AviWriter writer;
        try {
            // Videos are always 320x180 JPEG frames at FPS, whatever VIDEO_SIZE holds, so
            // "3840x2160 30" records the same small frames as "1920x1080 30".
            writer = new Camera280Media.AviWriter(video, 320, 180, FPS);
        } catch (IOException e) {
            return false;
        }
        recorder = writer;
        recording = video;
        recordingStart = System.currentTimeMillis();
        post(EVENT_VIDEO_ON, 0, 0, null, null, false);
        post(EVENT_RECORDING_CLOCK, 0, 0, null, null, false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int n = 0; recorder == writer; n++) {
                        if (freeBytes() <= 0) {
                            post(EVENT_SDCARD_FULL, 0, 0, null, null, false);
                            stopRecording();
                            break;
                        }
                        writer.add(Camera280Media.jpeg(320, 180, Camera280Media.color(n)));
                        Thread.sleep(1000 / FPS);
                    }
                } catch (IOException | InterruptedException e) {
                    stopRecording();
                }
            }
        }, "camera280-recorder");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** Ends the video and adds it to the card; false when none is recording. */
    public synchronized boolean stopRecording() {
        Camera280Media.AviWriter writer = recorder;
        if (writer == null) {
            return false;
        }
        recorder = null;
        File video = recording;
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        post(EVENT_VIDEO_OFF, 0, 0, null, null, false);
        post(EVENT_FILE_ADDED, 0, 0, video.getName(), toFile(video), false);
        return true;
    }
}
