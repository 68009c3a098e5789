/*
 * Activity with a click listener whose switch handles no view ids, so every click does nothing.
 */
package com.obbevex.base.activity;

import android.app.Activity;
import android.view.View;

public class DBTestActivity extends Activity implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
