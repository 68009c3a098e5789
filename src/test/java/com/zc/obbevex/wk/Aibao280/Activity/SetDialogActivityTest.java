package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.StandInBoards.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zc.obbevex.wk.Aibao280.Fragment.BatteryFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.ControlFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.ControlIdFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.CurrencyFragment;
import com.zc.obbevex.wk.Aibao280.StandInBoards;
import com.zc.obbevex.wk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetDialogActivityTest {

    private StandInBoards boards;

    @Before
    public void setUp() throws Exception {
        boards = new StandInBoards();
    }

    @After
    public void tearDown() throws Exception {
        boards.close();
    }

    @Test
    public void tabsShowTheirPagesAndBackLeavesASubPageThenTheDialog() {
        SetDialogActivity activity = boards.open(SetDialogActivity.class);
        // The general page is shown without any tab click.
        assertTrue(shown(activity) instanceof CurrencyFragment);

        ImageButton control = activity.findViewById(R.id.tv_control);
        control.performClick();
        Fragment page = shown(activity);
        assertTrue(page instanceof ControlFragment);
        // The clicked tab's icon turns to its _1 image and the others turn to _0, compared by the
        // resource id each drawable was made from.
        assertEquals(R.mipmap.ico_set_yaogan_1, shadowOf(control.getDrawable()).getCreatedFromResId());
        ImageButton currency = activity.findViewById(R.id.tv_currency);
        assertEquals(R.mipmap.ico_set_tongyong_0, shadowOf(currency.getDrawable()).getCreatedFromResId());

        page.getView().findViewById(R.id.tv_id).performClick();
        Fragment sub = shown(activity);
        assertTrue(sub instanceof ControlIdFragment);

        // Another tab and back again: the tab still shows its sub-page.
        activity.findViewById(R.id.tv_battery).performClick();
        assertTrue(shown(activity) instanceof BatteryFragment);
        control.performClick();
        // assertSame rather than instanceof: the same fragment instance must come back, so
        // switching tabs must not recreate it.
        assertSame(sub, shown(activity));

        // The sub-page's Back (android:onClick="backfinish") shows the page that opened it.
        ((ViewGroup) sub.getView()).getChildAt(0).performClick();
        assertSame(page, shown(activity));
        // The popped sub-page is removed from the fragment manager, not only hidden.
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(sub));

        // Back on a tab's own page, like the close button, ends the dialog.
        activity.backfinish(null);
        // Called with a null view; since the control tab now shows its own page, this must finish
        // the dialog.
        assertTrue(activity.isFinishing());
    }
}
