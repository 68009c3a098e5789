/*
 * Types codes into the input field of SSIDUpdateConfirPopuWindow and checks what its confirm and
 * cancel buttons pass to the Boolean callback. A wrong code gives no callback and a toast, the
 * accepted code gives true, and cancel gives false.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSIDUpdateConfirPopuWindowTest {

    @Test
    public void onlyTheRightCodeConfirmsAndCancelRefuses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        SSIDUpdateConfirPopuWindow popup = new SSIDUpdateConfirPopuWindow(activity, results::add);
        View root = popup.getContentView();
        EditText code = (EditText) root.findViewById(R.id.pwdInputEdit);

        // A code other than the accepted one must leave the result list empty and show the toast
        // text.
        code.setText("4321");
        root.findViewById(R.id.confirmBtn).performClick();
        assertEquals(new ArrayList<Boolean>(), results);
        assertEquals(activity.getString(R.string.alignment_Str71), ShadowToast.getTextOfLatestToast());

        // The padded code still confirms, so spaces around it are ignored.
        code.setText(" 1234 ");
        root.findViewById(R.id.confirmBtn).performClick();
        root.findViewById(R.id.cancelBtn).performClick();
        assertEquals(Arrays.asList(true, false), results);
    }
}
