/*
 * Opens LocalPhotoActivity on a 64 by 48 photo and walks it through display, the top bar shown on
 * a tap, sharing and deletion. Sharing and deletion go through a popup held in its own window, so
 * popup() searches the windows kept by Robolectric's window manager for the one with the share
 * entry. Deletion needs a button press in the alert dialog and a main-looper idle before the file
 * is gone and the activity finishes.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zc.obbevex.wk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalPhotoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A photo of the phone: shown at half size, its bar on a tap, shared, then deleted. */
    @Test
    public void showsSharesAndDeletesThePhoto() throws Exception {
        // TemporaryFolder removes the file after the test; MediaScreens.photo writes an image of
        // the given width and height to it.
        File photo = MediaScreens.photo(folder.newFile("IMG_0001.JPG"), 64, 48, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPhotoActivity.class)
                .putExtra("curfilePath", photo.getPath());
        LocalPhotoActivity activity = Robolectric.buildActivity(LocalPhotoActivity.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.local_photo_view);
        // A 64-pixel-wide photo is drawn as a 32-pixel-wide bitmap.
        assertEquals(32, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        View bar = activity.findViewById(R.id.local_photo_top_bar);
        assertEquals(View.GONE, bar.getVisibility());
        view.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.findViewById(R.id.local_photo_share_button).performClick();
        popup(activity).findViewById(R.id.popup_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, whose stream must be the photo's
        // file Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The popup is looked up again before its delete entry is clicked.
        popup(activity).findViewById(R.id.Local_photo_popup_delete).performClick();
        // In this dialog the negative button is the one that carries out the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
    }

    /** The share/delete popup's window. */
    static View popup(LocalPhotoActivity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // Returns the first root view that contains popup_share.
        for (View root : windows.getViews()) {
            if (root.findViewById(R.id.popup_share) != null) {
                return root;
            }
        }
        // With no match this assertion on null fails the test, so the return after it is never
        // reached.
        assertNotNull("no popup", null);
        return null;
    }
}
