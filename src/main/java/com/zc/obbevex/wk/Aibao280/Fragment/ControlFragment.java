/*
 * Menu screen for the remote-controller settings, where each of four text rows opens its own
 * sub-screen.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.view.View;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_control)
public class ControlFragment extends ControllerFragment_Set {

    @ViewInject(R.id.tv_control_hand)
    private TextView tv_control_hand;
    @ViewInject(R.id.tv_control_mode)
    private TextView tv_control_mode;
    @ViewInject(R.id.tv_id)
    private TextView tv_id;
    @ViewInject(R.id.tv_ssid)
    private TextView tv_ssid;

    @Override
    protected void initData() {
        // All four clicks are handled by this fragment's onClick.
        tv_control_hand.setOnClickListener(this);
        tv_control_mode.setOnClickListener(this);
        tv_id.setOnClickListener(this);
        tv_ssid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a new sub-fragment with null arguments and opens it through goFragment
        // with 2, the same value for all four rows. A click on any other view does nothing.
        switch (v.getId()) {
            case R.id.tv_control_hand://手控器数据
                ControlHandFragment controlHandFragment = new ControlHandFragment();
                controlHandFragment.setArguments(null);
                goFragment(controlHandFragment,2);
                break;
            case R.id.tv_control_mode://控制模式
                ControlModeFragment controlModeFragment = new ControlModeFragment();
                controlModeFragment.setArguments(null);
                goFragment(controlModeFragment,2);
                break;
            case R.id.tv_id://对频
                ControlIdFragment controlIdFragment = new ControlIdFragment();
                controlIdFragment.setArguments(null);
                goFragment(controlIdFragment,2);
                break;
            case R.id.tv_ssid://无线设置
                ControlSsidFragment controlSsidFragment = new ControlSsidFragment();
                controlSsidFragment.setArguments(null);
                goFragment(controlSsidFragment,2);
                break;
        }
    }


}
