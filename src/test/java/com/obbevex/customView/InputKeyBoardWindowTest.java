/*
 * Drives the number pad of InputKeyBoardWindow by clicking its key views. It checks which typed
 * values the finish key passes to the listener for each data type. The type helper turns a script
 * of keys into clicks, and setInitData seeds the shared input field before each round. A value
 * outside the type's range gives a toast instead of a callback.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
public class InputKeyBoardWindowTest {
    /**
     * Indexed by digit, so DIGITS[7] is the id of the 7 key.
     */
    private static final int[] DIGITS = {R.id.keyItem_0, R.id.keyItem_1, R.id.keyItem_2, R.id.keyItem_3,
            R.id.keyItem_4, R.id.keyItem_5, R.id.keyItem_6, R.id.keyItem_7, R.id.keyItem_8, R.id.keyItem_9};

    private static void type(View keyboard, String keys) {
        for (char c : keys.toCharArray()) {
            // '<' clicks delete and '=' clicks finish. Any other character is taken as a digit
            // from 0 to 9, and a non-digit such as 'a' would index outside DIGITS and throw.
            int id = c == '<' ? R.id.keyItem_delete : c == '=' ? R.id.keyItem_finish : DIGITS[c - '0'];
            keyboard.findViewById(id).performClick();
        }
    }

    @Test
    public void finishSendsOnlyValuesInsideTheTypesRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        InputKeyBoardWindow keyboard = new InputKeyBoardWindow(activity,
                (dataType, data) -> results.add(dataType + ":" + data));
        View root = keyboard.getContentView();
        TextView input = (TextView) root.findViewById(R.id.inputContent);

        keyboard.setDataType(InputKeyBoardWindow.INPUTtYPE_heightLimit);
        keyboard.setInitData("120");
        // From an initial 120, three deletes empty the field, then 0, 9, 9 leave "99" with no
        // leading zero shown. Finish then refuses 99 as outside the height-limit range.
        type(root, "<<<099=");
        assertEquals("99", input.getText().toString());
        assertEquals(new ArrayList<String>(), results);
        assertEquals("数据超出范围", ShadowToast.getTextOfLatestToast());

        // Two deletes from 99, then 150, give the first accepted value. Each result carries its
        // data type number before the colon, 1 to 4 in order.
        type(root, "<<150=");
        keyboard.setDataType(InputKeyBoardWindow.INPUTtYPE_DiscancetLimit);
        keyboard.setInitData("");
        // 3001 is refused, a delete leaves 300, and a 0 makes 3000, which is accepted, so 3000 is
        // still inside this type's range.
        type(root, "3001=<0=");
        keyboard.setDataType(InputKeyBoardWindow.INPUTtYPE_return_home_height);
        keyboard.setInitData("");
        // 24 is refused, then a delete and a 5 give 25, which is reported.
        type(root, "24=<5=");
        keyboard.setDataType(InputKeyBoardWindow.INPUTtYPE_return_SSID);
        keyboard.setInitData("");
        // 1234567 is refused and one delete leaves 123456, which is accepted, so six digits pass
        // where seven do not.
        type(root, "1234567=<=");
        assertEquals(Arrays.asList("1:150", "2:3000", "3:25", "4:123456"), results);
    }
}
