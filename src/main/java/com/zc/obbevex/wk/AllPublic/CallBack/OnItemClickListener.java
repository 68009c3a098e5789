package com.zc.obbevex.wk.AllPublic.CallBack;

import android.view.View;

/**
 * Row taps and swipe-delete taps of the record lists; tag is the row's key (a record's time or id)
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position, String tag);

    void onDeleteClick(int position, String tag);
}
