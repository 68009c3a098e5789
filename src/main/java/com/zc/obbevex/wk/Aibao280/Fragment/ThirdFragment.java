/*
 * A tab page with no behaviour: its layout comes from the annotation, and both init() and
 * onClick() are empty.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.view.View;

import com.zc.obbevex.wk.AllPublic.Base.BaseFragment;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;

/**
 * Tab 3 of MainActivity, the news.
 */
@ContentView(R.layout.fragment_third)
public class ThirdFragment extends BaseFragment {

    @Override
    protected void init() {
    }

    @Override
    public void onClick(View v) {
    }
}
