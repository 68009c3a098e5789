package com.zc.obbevex.wk.Aibao280.OfflineMap;

import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;

/**
 * Offline maps page of the general settings (a settings page, despite its name).
 */
@ContentView(R.layout.fragment_offline_map)
public class OfflineMapActivity extends ControllerFragment_Set {

    @Override
    protected void initData() {
    }
}
