/*
 * Runs CustomDialog under Robolectric in a bare activity. One builder, with a title, a message and
 * one click listener shared by both buttons, builds two dialogs in turn. The test checks the
 * message view's text, that the positive button hands its listener the dialog itself, and that
 * each button reports its own DialogInterface constant.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void eachButtonHandsItsListenerTheDialogAndWhichButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> which = new ArrayList<>();
        final List<DialogInterface> dialogs = new ArrayList<>();
        // One listener serves both buttons, so the lists keep call order: entry 0 is the positive
        // click and entry 1 the negative one. The listener cancels the dialog it is handed, so
        // that dialog is expected to be closed after the click.
        DialogInterface.OnClickListener listener = (dialog, w) -> {
            dialogs.add(dialog);
            which.add(w);
            dialog.cancel();
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(activity.getString(R.string.alignment_Str71));
        builder.setPositiveButton(R.string.widget_ok, listener);
        builder.setNegativeButton(R.string.widget_cancel, listener);

        CustomDialog dialog = builder.create();
        dialog.show();
        assertEquals(activity.getString(R.string.alignment_Str71),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertSame(dialog, dialogs.get(0));
        assertTrue(!dialog.isShowing());

        // A second dialog from the same builder still calls the stored listener, and its negative
        // click appends the second which value.
        CustomDialog again = builder.create();
        again.show();
        again.findViewById(R.id.dialog_negative).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) which.get(0));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) which.get(1));
    }
}
