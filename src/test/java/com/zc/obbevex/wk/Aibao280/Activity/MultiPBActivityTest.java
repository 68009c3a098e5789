/*
 * Builds a card folder holding two photos and a video, connects to the camera serving it, and
 * drives the multi-file list screen against it. The test checks the list's entries, then clicks a
 * photo and then the video. The photo click must start the photo pages at the matching global file
 * list index. The video click must, once the file has been fetched onto the phone, start the local
 * player on the saved copy, with the session's playback client shared globally.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.Activity.MediaScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MultiPBActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The camera's files: a photo opens the photo pages at it, a video is fetched and played. */
    @Test
    public void listsTheCameraFilesAndOpensThem() throws Exception {
        File card = folder.newFolder("card");
        MediaScreens.photo(new File(card, "IMG_0001.JPG"), 64, 48, 0);
        File video = MediaScreens.video(new File(card, "VID_0002.AVI"), 5);
        MediaScreens.photo(new File(card, "IMG_0003.JPG"), 64, 48, 0);
        MyCamera camera = MediaScreens.connect(card);
        // External storage is reported mounted before the screen starts, since the video click
        // saves its copy under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MultiPBActivity activity = Robolectric.buildActivity(MultiPBActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.multi_pb_list);
        // The expected order is not the order of the file names: position 1 holds IMG_0003.JPG and
        // position 2 holds the video.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("IMG_0003.JPG", list.getAdapter().getItem(1));
        assertEquals("VID_0002.AVI", list.getAdapter().getItem(2));

        final ShadowActivity shown = shadowOf(activity);
        list.performItemClick(null, 1, 1);
        Intent photo = shown.getNextStartedActivity();
        assertEquals(PbPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("curIdx", -1));
        // Position 1 in the list and index 1 of the global file list name the same photo, so the
        // photo pages open on the one clicked.
        assertEquals("IMG_0003.JPG", GlobalInfo.getInstance().getFileList().get(1).getFileName());

        list.performItemClick(null, 2, 2);
        // A one-slot array lets the anonymous callable keep the intent. getNextStartedActivity
        // hands each started intent out once, so it must be kept from the call that returns it.
        final Intent[] player = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (player[0] = shown.getNextStartedActivity()) != null;
            }
        });
        assertEquals(PbLocalVideoActivity.class.getName(), player[0].getComponent().getClassName());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex/VID_0002.AVI");
        assertEquals(saved.getPath(), player[0].getStringExtra("curfilePath"));
        // The saved copy must match the card's file byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        assertSame(camera.getSDKsession().getSDKSession().getVideoPlaybackClient(), GlobalInfo.localVideoPlaybackClint);
    }
}
