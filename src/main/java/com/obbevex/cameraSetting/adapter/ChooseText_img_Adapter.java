/*
 * Binds parallel lists of labels and drawable ids into image-plus-text rows with one selected
 * position. The row count comes from the label list, so the picture list must be at least as long,
 * or binding throws IndexOutOfBoundsException. Tapping the image records the position, reports it
 * through SelectCallBack and rebinds every row. Only the label's selected state reflects the
 * choice.
 */
package com.obbevex.cameraSetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.cameraSetting.IcallBack.SelectCallBack;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;

public class ChooseText_img_Adapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> mLabels;
    private ArrayList<Integer> mPics;


    private int mSelectedItem = -1;
    SelectCallBack selectCallBack;

    /**
     * Returns the adapter's own list, so changes to it affect the rows shown after the next
     * notify.
     */
    public ArrayList<String> getmLabels() {
        return mLabels;
    }

    public ChooseText_img_Adapter(Context context, ArrayList<Integer> mPics,ArrayList<String> labels, SelectCallBack selectCallBack) {
        mContext = context;
        mLabels = labels;
        this.mPics=mPics;
        this.selectCallBack = selectCallBack;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_txt_img_choose, parent, false);
        return new ChooseHolder(view);
    }

    public class ChooseHolder extends RecyclerView.ViewHolder {
        public TextView item_txt;
        public ImageView item_img;

        public ChooseHolder(View itemView) {
            super(itemView);
            item_txt = (TextView) itemView.findViewById(R.id.item_txt);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the image has this listener; taps on the text do nothing here.
                    mSelectedItem = getAdapterPosition();
                    selectCallBack.SetSelectedCallBack(null, mSelectedItem);
                    notifyDataSetChanged();
                }
            };
            item_img.setOnClickListener(clickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String txtMsg = mLabels.get(position);
        Integer picId=mPics.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;
        chooseHolder.item_txt.setText(txtMsg);
        chooseHolder.item_img.setImageResource(picId);
        // Only the label's selected state is set here, never the image's; both branches reset
        // reused views.
        if (position == mSelectedItem) {
            chooseHolder.item_txt.setSelected(true);
        } else {
            chooseHolder.item_txt.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    /**
     * Sets the highlight from code without invoking selectCallBack.
     */
    public void updateSelectedItem(int index) {
        mSelectedItem = index;
        notifyDataSetChanged();
    }
}
