/*
 * Settings page with a two-option unit selector, a pair of toggle images and an entry to the
 * offline map. initData makes this fragment the click listener for all five views and marks
 * tv_china as the starting choice. A unit click swaps the two highlight images, shows a success
 * toast and broadcasts the choice through UnitsChangeCallBackManager. The toggle pair swaps
 * visibility so one image shows at a time.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obbevex.IcallBack.feetAndMetric.UnitsChangeCallBackManager;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineMapActivity;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_currency)

public class CurrencyFragment extends ControllerFragment_Set {
    @ViewInject(R.id.image_open)
    private ImageButton image_open;
    @ViewInject(R.id.tv_english)
    private ImageButton tv_english;
    @ViewInject(R.id.tv_china)
    private ImageButton tv_china;
    @ViewInject(R.id.image_close)
    private ImageButton image_close;
    @ViewInject(R.id.tv_map)
    private TextView tv_map;

    @Override
    protected void initData() {
        tv_map.setOnClickListener(this);
        image_open.setOnClickListener(this);
        image_close.setOnClickListener(this);
        tv_english.setOnClickListener(this);
        tv_china.setOnClickListener(this);
        tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_0);
        // btn_set_xuan_1 marks the chosen option and btn_set_xuan_0 the other; the starting choice
        // is set here, not read from a stored setting.
        tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map:
                OfflineMapActivity offlineMapActivity = new OfflineMapActivity();
                // OfflineMapActivity is used here as a fragment instance and opened through
                // goFragment with 0.
                offlineMapActivity.setArguments(null);
                goFragment(offlineMapActivity, 0);
                break;
            case R.id.tv_english:
                tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                SToast(getString(R.string.lo_settingsuccess));
                // The English button sends the pair 1, 1 with a feet label, while tv_china sends
                // 2, 2 with a metre label.
                UnitsChangeCallBackManager.getInstance().sendUnitsChangedByUser(1, 1, "英尺");
                break;
            case R.id.tv_china:
                tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                SToast(getString(R.string.lo_settingsuccess));
                UnitsChangeCallBackManager.getInstance().sendUnitsChangedByUser(2, 2, "公尺");
                break;
            case R.id.image_close:
                // INVISIBLE keeps the hidden image's space in the layout, so the toggle does not
                // shift other views.
                image_open.setVisibility(View.VISIBLE);
                image_close.setVisibility(View.INVISIBLE);

                break;
            case R.id.image_open:
                image_close.setVisibility(View.VISIBLE);
                image_open.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
