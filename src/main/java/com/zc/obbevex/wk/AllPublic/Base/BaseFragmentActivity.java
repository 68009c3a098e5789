package com.zc.obbevex.wk.AllPublic.Base;

import android.view.View;

/**
 * Base of the screens that host support fragments; their tabs call {@link #onClick} from the
 * layout's android:onClick.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {
}
