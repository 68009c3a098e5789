/*
 * Sets up a screen in a given Activity that shows FTP pictures in a grid. initManager stores the
 * Activity and the column count, then finds the back button, the grid RecyclerView and the two
 * delete controls, and gives all of them one shared click listener. setOrUpdateRecycleAdapter
 * fills the grid with a new FtpPicChooseAdapter, and tapping an item opens BigPicActivity for that
 * file name. The select/cancel button flips isSelectable and shows or hides the adapter's
 * checkboxes. The delete button passes the adapter's selection flags to the registered
 * IDeleteFtpFileCallBack, and both of these buttons cast getAdapter(), so an adapter must be set
 * before either is tapped.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.cameraSetting.cBean.MarginDecoration;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.BigPicActivity;
import com.zc.obbevex.wk.Voyager4.AllActivity.ManVoyager;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.IDeleteFtpFileCallBack;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.SelectCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mAdapter.FtpPicChooseAdapter;

import java.util.List;

public class FtpViewInit {
    private RecyclerView recyclerView_samllIng;
    Activity activity = null;
    int ftp_item_columns;
    private ImageView deleteFiles;
    private TextView deleteFilt;
    IDeleteFtpFileCallBack iDeleteFtpFileCallBack;
    /**
     * This must be the first call, since every other method reads activity or
     * recyclerView_samllIng, which stay null until it runs. ftp_item_columns becomes the grid's
     * span count, and GridLayoutManager throws IllegalArgumentException for a count below 1.
     */
    public void initManager(Activity activity, int ftp_item_columns) {
        this.activity = activity;
        this.ftp_item_columns = ftp_item_columns;
        initView();
    }
    private void initView() {
        activity.findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        //recycle
        recyclerView_samllIng = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        // Tells RecyclerView that adapter content changes don't change its own size, so it can
        // skip re-measuring itself on each change.
        recyclerView_samllIng.setHasFixedSize(true);
        //使用GridLayoutManager 显示列表
        recyclerView_samllIng.setLayoutManager(new GridLayoutManager(activity, ftp_item_columns));
        recyclerView_samllIng.addItemDecoration(new MarginDecoration(activity));
        deleteFiles = (ImageView) activity.findViewById(R.id.deleteFiles);
        deleteFiles.setOnClickListener(onClickListener);
        deleteFilt = (TextView) activity.findViewById(R.id.deleteFilt);
        deleteFilt.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    // Goes back by starting ManVoyager and then finishing this Activity.
                    Intent intent = new Intent(activity, ManVoyager.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case R.id.deleteFilt:  //取消/选择的按钮
                    FtpPicChooseAdapter adapter1 = (FtpPicChooseAdapter) recyclerView_samllIng.getAdapter();
                    // Each tap flips isSelectable. It starts true, so the first tap shows the
                    // checkboxes.
                    if (isSelectable) {
                        deleteFilt.setText(activity.getString(R.string.gallery_cancel));
                        isSelectable = false;
                        deleteFiles.setVisibility(View.VISIBLE);
                        adapter1.showOrHindCheckBoks(true);
                    } else {
                        deleteFilt.setText(activity.getString(R.string.lo_select));
                        isSelectable = true;
                        deleteFiles.setVisibility(View.INVISIBLE);
                        adapter1.showOrHindCheckBoks(false);
                    }
                    break;
                case R.id.deleteFiles://删除的按钮
                    FtpPicChooseAdapter adapter = (FtpPicChooseAdapter) recyclerView_samllIng.getAdapter();
                    // One flag per item, taken from the adapter. It is passed on unchanged with a
                    // fixed label string, and the tap does nothing when no delete callback is
                    // registered.
                    List<Boolean> delteFileList = adapter.getIsSelectToDelete();
                    if (iDeleteFtpFileCallBack != null) {
                        iDeleteFtpFileCallBack.needDelete(delteFileList, "需要删除的文件标记");
                    }
                    break;
            }
        }
    };


    /**
     * True means the checkboxes are hidden and the next select tap will show them. Only the
     * deleteFilt branch changes it; installing a new adapter does not reset it.
     */
    private boolean isSelectable = true;

    /**
     * Each call replaces any earlier adapter with a new one. fileNameList is captured by
     * reference, so a tap reads whatever name is at that index at tap time, and an index past its
     * end throws IndexOutOfBoundsException.
     */
    public void setOrUpdateRecycleAdapter(List<String> picPathList, final List<String> fileNameList) {
        recyclerView_samllIng.setAdapter(new FtpPicChooseAdapter(activity, picPathList, fileNameList, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "##itemIndex=" + itemIndex);
                Intent intent = new Intent(activity, BigPicActivity.class);
                intent.putExtra("ftpfileName", fileNameList.get(itemIndex));
                activity.startActivity(intent);
            }
        }));
    }

    /**
     * Can be set before or after initManager, because the delete button reads it only when tapped.
     * A null value turns the delete tap into a no-op.
     */
    public void setiDeleteFtpFileCallBack(IDeleteFtpFileCallBack iDeleteFtpFileCallBack) {
        this.iDeleteFtpFileCallBack = iDeleteFtpFileCallBack;
    }
}
