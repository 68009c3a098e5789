package com.obbevex.dbSave.flyLineRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

import java.util.List;

/**
 * The saved routes, one row each (one point of each route stands for it): the time it was saved.
 * A row's tag is that time, which the list hands to its listener to load or delete the route.
 */
public class SaveWayAdapter320 extends RecyclerView.Adapter<SaveWayAdapter320.SaveWayHolder> {
    private final Context mContext;
    private final List<FlyLineRecordBean> mList;

    public SaveWayAdapter320(Context context, List<FlyLineRecordBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SaveWayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaveWayHolder(LayoutInflater.from(mContext).inflate(R.layout.item_save_way320, parent, false));
    }

    @Override
    public void onBindViewHolder(SaveWayHolder holder, int position) {
        FlyLineRecordBean bean = mList.get(position);
        holder.item_time.setText(bean.time);
        holder.itemView.setTag(bean.time);
        // a recycled row may still be swiped open
        holder.itemView.scrollTo(0, 0);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    static class SaveWayHolder extends RecyclerView.ViewHolder {
        final TextView item_time;

        SaveWayHolder(View itemView) {
            super(itemView);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
        }
    }
}
