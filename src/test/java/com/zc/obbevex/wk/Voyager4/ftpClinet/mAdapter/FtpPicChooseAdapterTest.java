/*
 * Puts FtpPicChooseAdapter in a three-column RecyclerView with three thumbnails and checks its
 * delete-selection list and its tap callback. Checkboxes stay invisible until
 * showOrHindCheckBoks(true). Each tick toggles the row's entry in getIsSelectToDelete, and tapping
 * a picture passes a message and the row index to the listener. The second test rebinds a ticked
 * holder to another row and checks that the box follows that row's own state.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FtpPicChooseAdapterTest {

    @Test
    public void marksCheckedThumbnailsForDeletingAndReportsATappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        final List<String> tapped = new ArrayList<>();
        FtpPicChooseAdapter adapter = new FtpPicChooseAdapter(activity,
                Arrays.asList("/sdcard/a_thm.jpg", "/sdcard/b_thm.jpg", "/sdcard/c_thm.jpg"),
                Arrays.asList("a_thm.jpg", "b_thm.jpg", "c_thm.jpg"),
                (msg, itemIndex) -> tapped.add(msg + " " + itemIndex));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Running the main looper lets the grid lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();

        View row = grid.getChildAt(1);
        View checkBox = row.findViewById(R.id.fileselect_checkbox);
        assertEquals(View.INVISIBLE, checkBox.getVisibility());
        // The rows are bound again with visible boxes once the looper runs.
        adapter.showOrHindCheckBoks(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again from the laid-out row after the change, not kept from before.
        checkBox = grid.getChildAt(1).findViewById(R.id.fileselect_checkbox);
        assertEquals(View.VISIBLE, checkBox.getVisibility());

        // Ticking row 1 sets only entry 1; ticking it again clears it, so the click toggles.
        checkBox.performClick();
        assertEquals(Arrays.asList(false, true, false), adapter.getIsSelectToDelete());
        checkBox.performClick();
        assertEquals(Arrays.asList(false, false, false), adapter.getIsSelectToDelete());

        grid.getChildAt(2).findViewById(R.id.ft_item_img).performClick();
        // Tapping the picture of row 2 reports "img" with index 2.
        assertEquals(Arrays.asList("img 2"), tapped);
    }

    @Test
    public void aRecycledRowShowsItsOwnPicturesTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        FtpPicChooseAdapter adapter = new FtpPicChooseAdapter(activity,
                Arrays.asList("/sdcard/a_thm.jpg", "/sdcard/b_thm.jpg", "/sdcard/c_thm.jpg"),
                Arrays.asList("a_thm.jpg", "b_thm.jpg", "c_thm.jpg"),
                (msg, itemIndex) -> { });
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Called before the first layout, so the rows are bound with their boxes already visible.
        adapter.showOrHindCheckBoks(true);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(1));
        CheckBox checkBox = holder.itemView.findViewById(R.id.fileselect_checkbox);
        checkBox.performClick();
        assertTrue(checkBox.isChecked());

        // Binds the same holder to position 2, as recycling would.
        adapter.bindViewHolder(holder, 2);
        assertFalse("the recycled row shows picture 2 unticked", checkBox.isChecked());
        // Rebinding changes only what the box shows; row 1 stays selected in the list.
        assertEquals(Arrays.asList(false, true, false), adapter.getIsSelectToDelete());
    }
}
