/*
 * Shows a static screen from the activity_ip layout whose only behaviour is closing itself when
 * the back text is tapped.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ip)
public class IpActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The activity is its own click listener, and onClick finishes on any view, so this is the
        // only exit control.
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
