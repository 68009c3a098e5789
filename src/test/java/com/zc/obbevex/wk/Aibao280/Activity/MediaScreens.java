package com.zc.obbevex.wk.Aibao280.Activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.standin.Camera280Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the media screens' tests share: the stand-in camera on 127.0.0.1 and its card's files. */
final class MediaScreens {

    private MediaScreens() {
    }

    /** Connects to the camera whose card is the folder, as the Wi-Fi screen does. */
    static MyCamera connect(File card) {
        System.setProperty("obbevex.camera280.dir", card.getPath());
        SDKSession.cameraIp = "127.0.0.1";
        MyCamera camera = new MyCamera();
        assertTrue(camera.getSDKsession().prepareSession());
        camera.initCamera();
        GlobalInfo.getInstance().setCurrentCamera(camera);
        return camera;
    }

    /** A solid-colour JPEG followed by padding bytes, which take its size on the card up. */
    static File photo(File file, int width, int height, int padding) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Camera280Media.jpeg(width, height, 0xFF1565C0));
            out.write(new byte[padding]);
        }
        return file;
    }

    /** A Motion JPEG AVI of the frames at 10 a second. */
    static File video(File file, int frames) throws IOException {
        Camera280Media.AviWriter writer = new Camera280Media.AviWriter(file, 32, 16, 10);
        for (int n = 0; n < frames; n++) {
            writer.add(Camera280Media.jpeg(32, 16, Camera280Media.color(n)));
        }
        writer.close();
        return file;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
