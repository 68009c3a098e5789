/*
 * xUtils injection creates the page's view, which goes back to the fragment manager. init runs
 * from onViewCreated, after that view exists, so it can use the injected views. switchLanguage
 * changes the locale of the application-wide resources in place.
 */
package com.zc.obbevex.wk.AllPublic.Base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

import java.util.Locale;

/**
 * Base of the tab pages: xUtils injects the page's layout and views, then {@link #init} runs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the hosting activity, captured when the view is built; the toast relies on
        // it, so it is set before init runs.
        mContext = getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();

    public void SToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches the app's language ("en", "zh", "de"); screens opened afterwards show it.
     */
    public void switchLanguage(String lang) {
        Resources resources = mContext.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        // A bare language code such as "de" gives a Locale with no country part.
        config.locale = new Locale(lang);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
