/*
 * Builds an ItemRemoveRecyclerView with two 50-pixel rows in a bare activity and drives it with
 * synthetic touches. Each row is a 300-pixel text followed by an 80-pixel delete view, and the
 * adapter tags the row with a time string that the listener receives together with the position.
 * The test checks that a tap opens the row under it, that a leftward swipe leaves the row scrolled
 * open by the delete width, and that a tap on the exposed delete view reports a delete and scrolls
 * the row back.
 */
package com.zc.obbevex.wk.AllPublic.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemRemoveRecyclerViewTest {

    /**
     * Equal start and end x gives a tap, down then up; otherwise down, a move to the midpoint, a
     * move to the end and up, 20 ms apart, all at one y.
     */
    private static void touch(View list, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (fromX != toX) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void tapOpensARowAndSwipeThenTapOnDeleteRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> times = Arrays.asList("2024-05-01 10:00", "2024-05-02 11:30");
        ItemRemoveRecyclerView list = new ItemRemoveRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(activity);
                row.setId(R.id.item_layout);
                // The row is as wide as the 300-pixel list, so the 80-pixel delete view sits past
                // its right edge until the row scrolls.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                row.addView(new TextView(activity), new LinearLayout.LayoutParams(300, 50));
                TextView delete = new TextView(activity);
                delete.setId(R.id.item_delete);
                row.addView(delete, new LinearLayout.LayoutParams(80, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // This tag is the string both listener callbacks receive.
                holder.itemView.setTag(times.get(position));
            }

            @Override
            public int getItemCount() {
                return times.size();
            }
        });
        final List<String> events = new ArrayList<>();
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String tag) {
                events.add("open " + position + " " + tag);
            }

            @Override
            public void onDeleteClick(int position, String tag) {
                events.add("delete " + position + " " + tag);
            }
        });
        // The list is 300 by 400 pixels; after idling, row 0 spans y 0 to 50 and row 1 y 50 to
        // 100.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();

        // y 75 falls in row 1, so the tap opens position 1 with its tag.
        touch(list, 100, 100, 75);
        assertEquals(Arrays.asList("open 1 2024-05-02 11:30"), events);

        // a swipe past half the button leaves it open; the tap on the button deletes the row
        touch(list, 250, 190, 25);
        assertEquals(80, list.getChildAt(0).getScrollX());
        // With the row scrolled by 80, screen x 270 is x 350 in the row, inside the delete view at
        // 300 to 380; the delete reports position 0 and the row returns to 0.
        touch(list, 270, 270, 25);
        assertEquals(Arrays.asList("open 1 2024-05-02 11:30", "delete 0 2024-05-01 10:00"), events);
        assertEquals(0, list.getChildAt(0).getScrollX());
    }
}
