/*
 * Serves three photos of different widths from a card folder, the third padded by about 2 MB, and
 * walks the photo pages screen through them. The global file list is filled with the camera's
 * image files before the screen opens at index 1. The screen's page counter, pager and dialogs are
 * checked after each action. A swipe moves to the third photo, a download copies it into external
 * storage, a delete removes it from the card and the list, and the info button opens a dialog.
 * Because each photo has its own width, the shows helper tells which photo a page has loaded from
 * its bitmap width.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.Activity.MediaScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFileType;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PbPhotoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opened on the second photo: swipe to the third, download it, delete it, read the info. */
    @Test
    public void pagesDownloadsDeletesAndShowsInfo() throws Exception {
        File card = folder.newFolder("card");
        MediaScreens.photo(new File(card, "IMG_0001.JPG"), 64, 48, 0);
        MediaScreens.photo(new File(card, "IMG_0002.JPG"), 48, 64, 0);
        // 2 << 20 is 2,097,152 padding bytes, which give this photo about 2 MB on the card.
        final File third = MediaScreens.photo(new File(card, "IMG_0003.JPG"), 80, 40, 2 << 20);
        MediaScreens.connect(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen reads its photos from the global file list, so the list has to be filled
        // before the activity is built.
        GlobalInfo.getInstance().setFileList(FileOperation.getInstance().getFileList(ICatchFileType.ICH_TYPE_IMAGE));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PbPhotoActivity.class).putExtra("curIdx", 1);
        final PbPhotoActivity activity = Robolectric.buildActivity(PbPhotoActivity.class, intent).setup().get();
        final TextView curIdxInfo = activity.findViewById(R.id.curIdxInfo);
        final ViewPager viewpager = activity.findViewById(R.id.viewpager);
        // The counter is one-based: index 1 is shown as 2 of 3.
        assertEquals("2 / 3", curIdxInfo.getText().toString());
        viewpager.beginFakeDrag();
        // A negative drag moves the pager on to the next page.
        viewpager.fakeDragBy(-200);
        viewpager.endFakeDrag();
        waitFor(shows(viewpager, 80));
        // Both the third photo (80 wide) and its neighbour, the second (48 wide), must finish
        // loading before the counter is read.
        waitFor(shows(viewpager, 48));
        assertEquals("3 / 3", curIdxInfo.getText().toString());

        // the download names the size of the photo on view (2 MB), not of the one opened on
        activity.findViewById(R.id.photo_download).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 file, about 0 min 2 s to download.", shadowOf(ask).getMessage().toString());
        // Here the negative button goes on with the download, as the toast and the copied file
        // that follow show.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.lo_sava_phone).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex/IMG_0003.JPG");
        // The copy must match the card's file byte for byte, padding included.
        assertArrayEquals(Files.readAllBytes(third.toPath()), Files.readAllBytes(saved.toPath()));

        activity.findViewById(R.id.photo_del).performClick();
        // The negative button again confirms, this time the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the last of three photos is deleted, the screen lands on the last of the
                // two left, the second photo, which the 48-wide wait below confirms.
                return "2 / 2".equals(curIdxInfo.getText().toString());
            }
        });
        assertFalse(third.exists());
        assertTrue(new File(card, "IMG_0002.JPG").exists());
        assertEquals(2, GlobalInfo.getInstance().getFileList().size());
        waitFor(shows(viewpager, 48));

        activity.findViewById(R.id.photo_info).performClick();
        assertEquals("  2 (2)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** True once a page of the pager shows a photo this many pixels wide. */
    static Callable<Boolean> shows(final ViewPager viewpager, final int width) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the pages the pager currently holds as child views are searched, so a photo
                // counts only once its page has been created.
                for (int i = 0; i < viewpager.getChildCount(); i++) {
                    View page = viewpager.getChildAt(i);
                    Drawable shown = ((ImageView) page.findViewById(R.id.photo)).getDrawable();
                    // A page counts only when its image is a bitmap of the given width and its
                    // loading circle is gone; any other drawable is treated as no photo yet.
                    Bitmap photo = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
                    if (photo != null && photo.getWidth() == width
                            && page.findViewById(R.id.progressBar1).getVisibility() == View.GONE) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
