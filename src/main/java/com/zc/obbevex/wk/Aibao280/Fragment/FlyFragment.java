/*
 * Flight settings menu with two entries. Each click builds a new sub-fragment with null arguments
 * and passes it to goFragment with 1: tv_height opens FlyHeightFragment and tv_sensor opens
 * SensorFragment.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.view.View;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fly)
public class FlyFragment extends ControllerFragment_Set {
    @ViewInject(R.id.tv_height)private TextView tv_height;

    @ViewInject(R.id.tv_sensor) private TextView tv_sensor;
    @Override
    protected void initData() {
        // The fragment itself listens for both views, and onClick dispatches by view id.
        tv_height.setOnClickListener(this);
        tv_sensor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_height:
                FlyHeightFragment flyHeightFragment = new FlyHeightFragment();
                flyHeightFragment.setArguments(null);
                goFragment(flyHeightFragment,1);
                break;
            case R.id.tv_sensor:
                SensorFragment sensorFragment = new SensorFragment();
                sensorFragment.setArguments(null);
                goFragment(sensorFragment,1);
                break;
        }
    }
}
