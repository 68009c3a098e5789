/*
 * Shows a list of error message strings in a RecyclerView, one TextView row per string.
 * onCreateViewHolder inflates the row layout and wraps it in a ChooseHolder, onBindViewHolder
 * writes the string at the row's position into that holder's text, and getItemCount sizes the list
 * from the same ArrayList. Tapping a row's text stores the tapped position in the adapter and
 * redraws every row.
 */
package com.obbevex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

import java.util.ArrayList;

/**
 *      错误信息的展示adapter
 */

public class ErrorInfoAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear after the
     * next notify call; a null list would make getItemCount throw.
     */
    private ArrayList<String> erorrInfos;
    private Context mContext;

    /**
     * Holds -1 until the first tap, then the adapter position of the last tapped row.
     */
    private int mSelectedItem = -1;

    public ErrorInfoAdapter(Context context, ArrayList<String> erorrInfos){
        this.mContext = context;
        this.erorrInfos = erorrInfos;
    }


    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_errorinfo,parent,false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String errorInfo = erorrInfos.get(position);

        ChooseHolder chooseHolder = (ChooseHolder)holder;
        chooseHolder.itemErrorTxt.setText(errorInfo);

    }

    @Override
    public int getItemCount() {
        return erorrInfos.size();
    }


    class ChooseHolder extends RecyclerView.ViewHolder {
        public TextView itemErrorTxt;
        public ChooseHolder(View itemView) {
            super(itemView);
            itemErrorTxt = (TextView) itemView.findViewById(R.id.itemErrorTxt);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单击时更新mSelectedItem并刷新列表
                    mSelectedItem = getAdapterPosition();

                    notifyDataSetChanged();
                }
            };
            itemErrorTxt.setOnClickListener(clickListener);
        }

    }

}
