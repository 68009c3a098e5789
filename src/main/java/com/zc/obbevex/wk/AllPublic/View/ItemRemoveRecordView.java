package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flight record list's name for the swipe-to-delete list: its rows (item_record_list) hold
 * item_layout and item_delete and carry the record id as their tag, as ItemRemoveRecyclerView reads.
 */
public class ItemRemoveRecordView extends ItemRemoveRecyclerView {

    public ItemRemoveRecordView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
