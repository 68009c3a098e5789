/*
 * Looks up each view of one list row by id once, in the constructor, and keeps them in public
 * fields so an adapter binding the row can set texts and listeners directly.
 */
package com.zc.obbevex.wk.AllPublic.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

public class RecordListViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public TextView item_date;
    public TextView item_where;
    public TextView item_time;
    public TextView item_device;
    public TextView delete;

    public RecordListViewHolder(View itemView) {
        super(itemView);
        item_device = itemView.findViewById(R.id.item_device);
        item_date = itemView.findViewById(R.id.item_date);
        item_where = itemView.findViewById(R.id.item_where);
        item_time = itemView.findViewById(R.id.item_time);
        // The delete field is found under the item_delete id.
        delete = itemView.findViewById(R.id.item_delete);
        layout = itemView.findViewById(R.id.item_layout);
    }
}
