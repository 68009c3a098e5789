package com.zc.obbevex.wk.Aibao280.Activity;

import android.os.Bundle;

import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;

/**
 * The login screen that RegisterActivity's login link opens.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
