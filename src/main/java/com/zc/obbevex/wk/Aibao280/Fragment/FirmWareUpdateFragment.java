/*
 * Inflates fragment_firmwareupdate through the ContentView annotation and wires no views; initData
 * and onClick have empty bodies.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.view.View;

import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_firmwareupdate)

public class FirmWareUpdateFragment extends ControllerFragment_Set implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
