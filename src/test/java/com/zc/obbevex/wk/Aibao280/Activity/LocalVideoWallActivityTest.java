/*
 * Starts LocalVideoWallActivity over a media folder holding two AVI videos and one JPEG. It checks
 * the count label, that tapping a grid cell opens that video in a viewer, and that the local-play
 * SDK session opened with the activity is connected until the activity is destroyed. The camera
 * directory property and SDKSession.cameraIp are set before setup, so both are in place when the
 * activity starts.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.icatch.wificam.customer.ICatchWificamSession;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoWallActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The videos of the media folder in a grid; a tap opens one; a session to the camera's address. */
    @Test
    public void listsLocalVideosAndOpensOne() throws Exception {
        System.setProperty("obbevex.camera280.dir", folder.newFolder("card").getPath());
        SDKSession.cameraIp = "127.0.0.1";
        // DCIM/Obbevex under external storage, the same folder MainActivityTest expects the app to
        // create.
        File media = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex");
        media.mkdirs();
        File first = MediaScreens.video(new File(media, "VID_0001.AVI"), 3);
        MediaScreens.video(new File(media, "VID_0002.AVI"), 3);
        // The photo shows that only videos are counted, which is why the label reads "2 files" and
        // not 3.
        MediaScreens.photo(new File(media, "IMG_0003.JPG"), 64, 48, 0);

        ActivityController<LocalVideoWallActivity> controller =
                Robolectric.buildActivity(LocalVideoWallActivity.class).setup();
        LocalVideoWallActivity activity = controller.get();
        assertEquals("2 files", ((TextView) activity.findViewById(R.id.totalNumTextVideo)).getText().toString());
        // The reference is kept so the same session can still be checked after the activity is
        // gone.
        ICatchWificamSession session = GlobalInfo.localPlaySDKSession;
        assertTrue(session.checkConnection());

        GridView grid = activity.findViewById(R.id.gridviewVideo);
        // Position 0 holds VID_0001, so the view intent's data must be that file's Uri.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(first), view.getData());

        // Runs the lifecycle down to onDestroy, after which the session reports no connection.
        controller.pause().stop().destroy();
        assertFalse(session.checkConnection());
    }
}
