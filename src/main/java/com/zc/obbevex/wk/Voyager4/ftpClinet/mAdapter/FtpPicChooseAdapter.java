/*
 * RecyclerView adapter that shows pictures loaded by path with Glide, each with a checkbox for
 * marking items to delete. The picture list, the label list and a parallel list of delete flags
 * are all indexed by the same adapter position, and the row count comes from the labels. Tapping a
 * picture reports its position to the SelectCallBack. Ticking a checkbox writes the flag for that
 * row, and later binds read it back. showOrHindCheckBoks switches checkbox visibility for all rows
 * at once.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.SelectCallBack;

import java.util.ArrayList;
import java.util.List;

public class FtpPicChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mLabels;
    private List<String> mPics;
    SelectCallBack selectCallBack;
    private int mSelectedItem = -1;// 初始值为-1表示不选中任何项
    private boolean isShow = false;
    private List<Boolean> isSelectToDelete ;
    /**
     * Keeps references to the caller's lists rather than copies. One false flag is created per
     * picture, so the flags are sized by pic while the row count follows label.
     */
    public FtpPicChooseAdapter(Context context, List<String> pic, List<String> label, SelectCallBack selectCallBack) {
        mContext = context;
        mLabels = label;
        mPics=pic;
        this.selectCallBack=selectCallBack;
        isSelectToDelete=new ArrayList<>();
        for (int i=0;i<pic.size();i++){
            isSelectToDelete.add(false);
        }
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ftp_item_txt_img_choose, parent, false);
        ChooseHolder holder = new ChooseHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both lists are read at the same position, so pic must hold at least as many entries as
        // label.
        String lable = mLabels.get(position);
        String  picPath=mPics.get(position);
        ChooseHolder mHolder = (ChooseHolder) holder;
        Glide.with(mContext).load(picPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.ft_item_img);
        // Rows are recycled, so every bind resets the checkbox from the stored flag. The size
        // check leaves a row unchecked instead of throwing when the flag list is shorter than the
        // data.
        mHolder.fileselect_checkbox.setChecked(position < isSelectToDelete.size() && isSelectToDelete.get(position));
        if(isShow){
            mHolder.fileselect_checkbox.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the checkbox's space in the layout, so rows do not shift when
            // checkbox mode is toggled.
            mHolder.fileselect_checkbox.setVisibility(View.INVISIBLE);
        }
    }

    public void showOrHindCheckBoks(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    public class ChooseHolder extends RecyclerView.ViewHolder {
        public ImageView ft_item_img;
        public CheckBox fileselect_checkbox;

        public ChooseHolder(View itemView) {
            super(itemView);
            ft_item_img = (ImageView) itemView.findViewById(R.id.ft_item_img);
            fileselect_checkbox= (CheckBox) itemView.findViewById(R.id.fileselect_checkbox);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ft_item_img:
                            // Records the tapped row, passes it to the callback with the tag
                            // "img", then redraws every row.
                            mSelectedItem = getAdapterPosition();
                            selectCallBack.SetSelectedCallBack("img",mSelectedItem);
                            notifyDataSetChanged();
                            LogUtils.i("item_img","照片点击了");
                            break;
                        case R.id.fileselect_checkbox:
                            int position=getAdapterPosition();
                            LogUtils.i("item_img : ",position+"  "+fileselect_checkbox.isChecked());
                            // The checkbox has already toggled itself when the click arrives, so
                            // its current state is the value that gets stored.
                            if(fileselect_checkbox.isChecked()){
                                isSelectToDelete.set(position,true);
                            }else {
                                isSelectToDelete.set(position,false);

                            }

                            break;
                    }
                }
            };
            ft_item_img.setOnClickListener(onClickListener);
            fileselect_checkbox.setOnClickListener(onClickListener);



        }
    }

    public List<String> getmLabels() {
        return mLabels;
    }

    public List<Boolean> getIsSelectToDelete() {
        return isSelectToDelete;
    }

    /**
     * Replaces the flag list used by both binding and checkbox clicks. Visible rows keep their old
     * checkbox state until they are bound again.
     */
    public void setIsSelectToDelete(List<Boolean> isSelectToDelete) {
        this.isSelectToDelete = isSelectToDelete;
    }

}
