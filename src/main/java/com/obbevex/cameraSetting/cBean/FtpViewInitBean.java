/*
 * Wires an Activity screen that shows FTP files in a grid, with a back button, a select/cancel
 * toggle and a delete button. initManager stores the Activity and column count and looks up the
 * views, so it must run before setOrUpdateRecycleAdapter. That method installs an adapter whose
 * item clicks open a picture screen for the file name at that position. The toggle shows or hides
 * the adapter's check boxes and the delete button. Delete passes the adapter's per-item selection
 * flags to the registered callback, if there is one.
 */
package com.obbevex.cameraSetting.cBean;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.IcallBack.IDeleteFtpFileCallBack;
import com.obbevex.base.activity.BigPicShowActivity;
import com.obbevex.base.activity.VitusWifi320Activity;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.SelectCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mAdapter.FtpPicChooseAdapter;
import com.zc.obbevex.wk.R;

import java.util.List;

public class FtpViewInitBean {

    Activity activity = null;
    int ftp_item_columns;
    IDeleteFtpFileCallBack iDeleteFtpFileCallBack;
    /**
     * ftp_item_columns becomes the GridLayoutManager span count, so it must be at least 1.
     */
    public void initManager(Activity activity,int ftp_item_columns) {
        this.activity = activity;
        this.ftp_item_columns = ftp_item_columns;
        initView();
    }

    private void initView() {
        activity.findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        recyclerView_samllIng = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        recyclerView_samllIng.setHasFixedSize(true);
        recyclerView_samllIng.setLayoutManager(new GridLayoutManager(activity, ftp_item_columns));
        // Each call to initManager adds one more MarginDecoration to the same RecyclerView.
        recyclerView_samllIng.addItemDecoration(new MarginDecoration(activity));
        deleteFiles = (ImageView) activity.findViewById(R.id.deleteFiles);
        deleteFiles.setOnClickListener(onClickListener);
        deleteFilt = (TextView) activity.findViewById(R.id.deleteFilt);
        deleteFilt.setOnClickListener(onClickListener);
    }

    /**
     * A new adapter replaces the previous one on each call. The click callback reads fileNameList
     * by index, so it must line up with the adapter's items; for example, a tap on item 2 sends
     * fileNameList.get(2) as the "ftpfileName" extra.
     */
    public void setOrUpdateRecycleAdapter(final List<String> picPathList, final List<String> fileNameList) {

        recyclerView_samllIng.setAdapter(new FtpPicChooseAdapter(activity, picPathList, fileNameList, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                Intent intent = new Intent(activity, BigPicShowActivity.class);
                intent.putExtra("ftpfileName", fileNameList.get(itemIndex));
                activity.startActivity(intent);
            }
        }));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens VitusWifi320Activity and finishes this Activity so that it leaves the back
                // stack.
                case R.id.tv_back: {
                    Intent intent = new Intent(activity, VitusWifi320Activity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                }

                // isSelectable being true means selection mode is off. The first tap turns the
                // check boxes on, shows the delete button and relabels the toggle, and the next
                // tap reverses all three. Both branches cast the current adapter, so
                // setOrUpdateRecycleAdapter must have run before the toggle is pressed.
                case R.id.deleteFilt: {
                    FtpPicChooseAdapter ftpPicChooseText_img_adapter = (FtpPicChooseAdapter) recyclerView_samllIng.getAdapter();
                    if (isSelectable) {
                        deleteFilt.setText("取消");
                        isSelectable = false;
                        deleteFiles.setVisibility(View.VISIBLE);
                        ftpPicChooseText_img_adapter.showOrHindCheckBoks(true);
                    } else {
                        deleteFilt.setText("选择");
                        isSelectable=true;
                        deleteFiles.setVisibility(View.INVISIBLE);
                        ftpPicChooseText_img_adapter.showOrHindCheckBoks(false);
                    }
                    break;
                }

                // The flag list comes straight from the adapter. If no callback has been set, the
                // tap does nothing.
                case R.id.deleteFiles: {
                    FtpPicChooseAdapter ftpPicChooseText_img_adapter = (FtpPicChooseAdapter) recyclerView_samllIng.getAdapter();
                    List<Boolean> delteFileList = ftpPicChooseText_img_adapter.getIsSelectToDelete();
                    if (iDeleteFtpFileCallBack!=null)
                    iDeleteFtpFileCallBack.needDelete(delteFileList,"需要删除的文件标记");
                    break;
                }
            }
        }
    };

    private ImageView deleteFiles;
    private TextView deleteFilt;
    private RecyclerView recyclerView_samllIng;

    /**
     * Starts true, so the first toggle tap enters selection mode.
     */
    private boolean isSelectable = true;

    public void setiDeleteFtpFileCallBack(  IDeleteFtpFileCallBack iDeleteFtpFileCallBack) {
        this.iDeleteFtpFileCallBack = iDeleteFtpFileCallBack;
    }
}
