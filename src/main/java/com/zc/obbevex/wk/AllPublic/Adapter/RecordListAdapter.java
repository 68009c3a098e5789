/*
 * Binds the given list of flight records to recycled rows, one row per record in list order. The
 * list is kept as passed, not copied, so removeItem also removes the record from the caller's
 * list. Any other change to that list needs its own notify call.
 */
package com.zc.obbevex.wk.AllPublic.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obbevex.dbSave.FlyRecord;
import com.zc.obbevex.wk.AllPublic.Holder.RecordListViewHolder;
import com.zc.obbevex.wk.R;

import java.util.List;

/**
 * The rows of the flight record list: device, date, place and duration of each record. A row's tag
 * is its record id.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListViewHolder> {
    private final Context mContext;
    private final List<FlyRecord> mList;

    public RecordListAdapter(Context context, List<FlyRecord> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecordListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordListViewHolder holder, int position) {
        FlyRecord flyRecord = mList.get(position);
        holder.item_device.setText(flyRecord.deviceName);
        holder.item_date.setText(flyRecord.flyDate);
        holder.item_where.setText(flyRecord.flyLocation);
        holder.item_time.setText(flyRecord.flyDuration);
        // The id is stored as a String, so code reading the tag must parse it back.
        holder.itemView.setTag(String.valueOf(flyRecord.id));
        // a recycled row may still be swiped open
        holder.layout.scrollTo(0, 0);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public FlyRecord getCurrentIRecordObj(int position) {
        return mList.get(position);
    }

    public void removeItem(int position) {
        mList.remove(position);
        // Notifying after the removal lets the list animate just that row; the positions after it
        // shift down by one.
        notifyItemRemoved(position);
    }
}
