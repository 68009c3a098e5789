/*
 * Tests the general page and the aircraft pages of the settings dialog. The general page is
 * checked for its unit buttons and the offline-map page it opens, where a city is downloaded with
 * the main looper's clock moved forward. The aircraft pages, reached through the fly tab, are
 * checked for a typed return height reaching the air board and for the sensor state read from it.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import static com.zc.obbevex.wk.Aibao280.StandInBoards.shown;
import static com.zc.obbevex.wk.Aibao280.StandInBoards.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.IcallBack.feetAndMetric.UnitsChangeCallBackManager;
import com.zc.obbevex.wk.Aibao280.Activity.SetDialogActivity;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineMapActivity;
import com.zc.obbevex.wk.Aibao280.StandInBoards;
import com.zc.obbevex.wk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The general page and the aircraft pages of the 280's settings dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyPagesTest {

    private StandInBoards boards;
    private SetDialogActivity activity;

    @Before
    public void setUp() throws Exception {
        boards = new StandInBoards();
        activity = boards.open(SetDialogActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        boards.close();
    }

    /**
     * Clicks the fly tab, then the given entry on the fly page, and returns the view of the
     * sub-page then shown.
     */
    private View open(int menuEntry) {
        activity.findViewById(R.id.tv_fly).performClick();
        shown(activity).getView().findViewById(menuEntry).performClick();
        return shown(activity).getView();
    }

    @Test
    public void unitChoiceGoesToTheUnitsListenerAndMarksItsButton() {
        // Records the type argument of each unit callback, in the order the callbacks come.
        final List<Integer> units = new ArrayList<Integer>();
        // The listener goes on the singleton manager and is removed at the end of the test.
        UnitsChangeCallBackManager.getInstance().setiUnitsModeChangeCallBack(new IUnitsModeChangeCallBack() {
            @Override
            public void onUnitsModeChange(int type, int value, String msgStr) {
                units.add(type);
            }
        });
        // The general page is the default, so no tab click is needed.
        View page = shown(activity).getView();
        View feet = page.findViewById(R.id.tv_english);
        View metre = page.findViewById(R.id.tv_china);

        feet.performClick();
        assertEquals(R.mipmap.btn_set_xuan_1, shadowOf(feet.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.btn_set_xuan_0, shadowOf(metre.getBackground()).getCreatedFromResId());
        assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
        metre.performClick();
        assertEquals(R.mipmap.btn_set_xuan_1, shadowOf(metre.getBackground()).getCreatedFromResId());
        // Feet reports type 1 and metre reports type 2, in the order they were clicked.
        assertEquals("[1, 2]", units.toString());
        UnitsChangeCallBackManager.getInstance().setiUnitsModeChangeCallBack(null);
    }

    @Test
    public void offlineMapPageDownloadsACityAndListsItAsDownloaded() {
        shown(activity).getView().findViewById(R.id.tv_map).performClick();
        assertTrue(shown(activity) instanceof OfflineMapActivity);
        View page = shown(activity).getView();
        ExpandableListView all = page.findViewById(R.id.province_download_list);
        // Child 1 of group 7 in the full city list must be 深圳市; the adapter builds that row
        // directly, without the list being laid out.
        View shenzhen = all.getExpandableListAdapter().getChildView(7, 1, false, null, all);
        assertEquals("深圳市", ((TextView) shenzhen.findViewById(R.id.offline_name)).getText().toString());

        shenzhen.findViewById(R.id.offline_download).performClick();
        // idleFor moves the main looper's clock forward two seconds, so delayed progress updates
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("深圳市: 100%", ((TextView) page.findViewById(R.id.offline_state)).getText().toString());
        ViewGroup pager = page.findViewById(R.id.offline_pager);
        // The pager holds the expandable list of all cities and a plain list of downloaded ones;
        // every child that is not the expandable list must list exactly that one city.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!(pager.getChildAt(i) instanceof ExpandableListView)) {
                ListView downloaded = (ListView) pager.getChildAt(i);
                assertEquals(1, downloaded.getAdapter().getCount());
                assertEquals("深圳市", ((OfflineMapCity) downloaded.getAdapter().getItem(0)).getCity());
            }
        }
    }

    @Test
    public void aTwoDigitReturnHeightReachesTheAirBoard() throws Exception {
        EditText height = open(R.id.tv_height).findViewById(R.id.ed_return_home_height);
        assertTrue(shown(activity) instanceof FlyHeightFragment);
        // Two separate appends, so the field holds 2 and then 25; the board must end up at 25.
        height.getText().append("2");
        height.getText().append("5");
        waitFor("return height 25 on the air board", () -> boards.air.returnHome()[0] == 25);
    }

    @Test
    public void sensorPageShowsTheAirBoardsSensorState() throws Exception {
        final TextView state = open(R.id.tv_sensor).findViewById(R.id.tv_sensor_state);
        assertTrue(shown(activity) instanceof SensorFragment);
        waitFor("the sensor state", () -> state.getText().length() > 0);
        // Seven lines of "label: value" in a fixed order, built from the air board's sensor
        // report.
        assertEquals("Gyroscope calibration: 1\nAccelerometer calibration: 1\nCompass calibration: 1\n"
                + "Accelerometer zero bias: 0\nGyroscope bias: 0\nCompass interference: 10\nVibration: 5",
                state.getText().toString());
    }
}
