/*
 * Text-label counterpart of the image chooser: it binds strings into a RecyclerView and tracks one
 * selected position. Clicking a label stores its position, passes it to SelectCallBack with a null
 * string and rebinds all rows. updateSelectedItem changes the highlight silently, without invoking
 * the callback.
 */
package com.obbevex.cameraSetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevex.cameraSetting.IcallBack.SelectCallBack;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;

public class ChooseTextAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> mLabels;
    /**
     * Stays -1 until a click or a call to updateSelectedItem; while it is -1, no label is marked
     * selected.
     */
    private int mSelectedItem = -1;
    SelectCallBack selectCallBack;

    public ChooseTextAdapter(Context context, ArrayList<String> labels,SelectCallBack selectCallBack) {
        mContext = context;
        mLabels = labels;
        this.selectCallBack=selectCallBack;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_txt_choose, parent, false);
        return new ChooseHolder(view);
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        public TextView item_txt;

        public ChooseHolder(View itemView) {
            super(itemView);
            item_txt = (TextView) itemView.findViewById(R.id.item_txt);
            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reflects the holder's current row, not the row it was
                    // created for; it may be -1 while the item is being removed.
                    mSelectedItem = getAdapterPosition();
                    selectCallBack.SetSelectedCallBack(null, mSelectedItem);
                    notifyDataSetChanged();
                }
            };
            item_txt.setOnClickListener(clickListener);
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    String txtMsg = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;
        chooseHolder.item_txt.setText(txtMsg);
        // Both branches are needed, since a recycled view may still carry selected state from an
        // earlier row.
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
     * The index is not range-checked; a value past the end simply highlights nothing.
     */
    public void updateSelectedItem(int index){
        mSelectedItem=index;
        notifyDataSetChanged();
    }
}
