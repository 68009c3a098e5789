/*
 * Shows a list of drawable resource ids as single-choice images in a RecyclerView. A tap records
 * the row's position, reports it through SelectCallBack and redraws every row, so only that
 * position appears selected. updateSelectedItem sets the position from code without notifying the
 * callback.
 */
package com.obbevex.cameraSetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbevex.cameraSetting.IcallBack.SelectCallBack;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;

public class ChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Integer> mLabels;
    /**
     * -1 means no row is selected; any index outside the list has the same effect.
     */
    private int mSelectedItem = -1;
    SelectCallBack selectCallBack;

    public ChooseAdapter(Context context, ArrayList<Integer> labels,SelectCallBack selectCallBack) {
        mContext = context;
        mLabels = labels;
        this.selectCallBack=selectCallBack;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChooseHolder(view);
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        public ImageView item_img;

        public ChooseHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports its current
                    // row. During removal it can be RecyclerView.NO_POSITION (-1), which clears
                    // the selection.
                    mSelectedItem = getAdapterPosition();
                    selectCallBack.SetSelectedCallBack(null, mSelectedItem);
                    // A full rebind is needed so that the previously selected row loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            };
            item_img.setOnClickListener(clickListener);
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer picId = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;
        chooseHolder.item_img.setImageResource(picId);
        // Selected state is set in both branches because holders are reused across positions.
        if (position == mSelectedItem) {
            chooseHolder.item_img.setSelected(true);
        } else {
            chooseHolder.item_img.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }
    public void updateSelectedItem(int index){
        mSelectedItem=index;
        notifyDataSetChanged();
    }
}
