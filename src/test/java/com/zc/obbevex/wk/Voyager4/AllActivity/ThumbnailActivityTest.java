/*
 * Checks the thumbnail screen against a loopback server socket on a free port, which stands in for
 * the camera. The static host and port string are set before the activity is built. The test
 * accepts the activity's connection and clicks the button, then reads exactly as many bytes as the
 * activity's send_Thum array and compares them. It then destroys the screen and expects
 * end-of-stream on the connection and the receiver thread to finish. The finally blocks close
 * everything and turn log capture back on, even if a step times out.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The thumbnail request screen against a socket on 127.0.0.1 in place of the camera's port 9016.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {

    @Test
    public void theButtonsRequestReachesTheCamerasThumbnailPort() throws Exception {
        // the screen's reader logs each poll of its socket: keep those lines out of memory
        ShadowLog.setCaptureLogsEnabled(false);
        try (ServerSocket camera = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ThumbnailActivity.TCP_IP_THUMBNAIL = "127.0.0.1";
            ThumbnailActivity.HOST_PROT = String.valueOf(camera.getLocalPort());
            // accept() throws SocketTimeoutException after 10 s instead of hanging if the activity
            // never connects.
            camera.setSoTimeout(10000);
            ActivityController<ThumbnailActivity> controller = Robolectric.buildActivity(ThumbnailActivity.class).setup();
            final ThumbnailActivity activity = controller.get();
            try (Socket connection = camera.accept()) {
                // The server can accept before the activity has stored its socket, so the click
                // waits until mSocket is set.
                waitFor(() -> activity.mSocket != null);
                activity.findViewById(R.id.button).performClick();
                byte[] request = new byte[activity.send_Thum.length];
                // readFully blocks until the whole array is filled, and throws EOFException if the
                // stream ends first.
                new DataInputStream(connection.getInputStream()).readFully(request);
                assertArrayEquals(activity.send_Thum, request);

                // leaving the screen hangs up and ends its reader
                waitFor(() -> activity.isConnected);
                controller.pause().stop().destroy();
                connection.setSoTimeout(10000);
                // -1 means the activity closed its side; the 10 s timeout turns a hang into an
                // exception.
                assertEquals(-1, connection.getInputStream().read());
                // join waits at most 10 s, so the following check fails instead of blocking the
                // test.
                activity.receiverThread.join(10000);
                assertFalse(activity.receiverThread.isAlive());
            } finally {
                // Forcing the flag off and closing the socket stops the reader even when an
                // assertion above failed.
                activity.isConnected = false;
                if (activity.mSocket != null) {
                    activity.mSocket.close();
                }
            }
        } finally {
            ShadowLog.setCaptureLogsEnabled(true);
        }
    }
}
