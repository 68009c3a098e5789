/*
 * Shows the camera's image files one page at a time in a swipeable pager, and lets the user
 * download the current photo to the phone or delete it from the camera. Page views are created and
 * dropped by the pager adapter, while a single-thread executor runs a loader that fetches each
 * page's quickview buffer, decodes it to screen size and caches it in a small list. Worker threads
 * and the progress timer never touch views; they post messages to a main-thread handler that fills
 * pages, updates dialogs and rebuilds the pager after a delete. Page indices from the pager are
 * used directly as indices into the shared file list.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.DragImageView;
import com.zc.obbevex.wk.Aibao280.Function.MediaRefresh;
import com.zc.obbevex.wk.Aibao280.Function.SystemCheckTools;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.Tool.BitmapDecode;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout and the annotated view fields below are filled by annotation-based injection before init
 * runs, so init can use them directly.
 */
@ContentView(R.layout.activity_pb_photo)
public class PbPhotoActivity  extends BaseActivity {

    @ViewInject(R.id.photo_download)
    private ImageButton photo_download;
    @ViewInject(R.id.photo_del)
    private ImageButton photo_del;
    @ViewInject(R.id.photo_link)
    private Button photo_link;
    @ViewInject(R.id.photo_info)
    private Button photo_info;
    @ViewInject(R.id.photo_top_bar)
    private RelativeLayout photo_top_bar;
    @ViewInject(R.id.photo_bottom_bar)
    private RelativeLayout photo_bottom_bar;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.viewpager)
    private  ViewPager viewpager;
    @ViewInject(R.id.curIdxInfo)
    private TextView curIdxInfoView;

    /**
     * One slot per page; a slot holds the inflated page view while the pager keeps it alive and
     * null otherwise, so handlers must null-check before use.
     */
    private ArrayList<View>viewList;
    /**
     * Only its size is used, to set the page count; file handles, names and sizes are read from
     * list instead.
     */
    private List<ICatchFile>imageList;
    private FileOperation fileOperation = FileOperation.getInstance();
    /**
     * Full local path of the file being downloaded, shared by the download thread, the progress
     * timer and the cancel handler.
     */
    public String downloadingFilename;
    public long downloadingFilesize;
    public long downloadProcess;
    /**
     * Fires every second during a download and is cancelled by the handler on success, error or
     * cancel.
     */
    protected Timer downloadProgressTimer;
    private int photoNums = 0;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * Start page from the intent, later reused as the page to show after a delete.
     */
    private int curPhotoIdx;
    private LayoutInflater inflater;
    private MyHandler photoHandler;
    private ProgressDialog progressDialog;
    private List<ICatchFile> list;
    private ICatchFile curFile;
    private DragImageView dragImageView;

    /**
     * Message codes for MyHandler; arg1 carries a page index for _DOWNLOAD_PHOTO_DONE and a
     * percentage for the progress message.
     */
    private static final int _DOWNLOAD_PHOTO_DONE = 1;
    private static final int _DOWNLOAD_PHOTO_ERR = 2;
    private static final int _DOWNLOAD_PHOTO_TO_SD_DONE = 3;
    private static final int _DELETE_PHOTO_DONE = 4;
    private static final int _DOWNLOAD_PHOTO_PROGRESS_NOTIFY = 5;
    private static final int _CANCEL_PHOTO_DOWNLOAD_SUCCESS = 6;
    private static final int _DELETE_FAILED = 7;
    /**
     * Results of getSlideDirection, which decide which neighbour is queued first and which far
     * page is cleared.
     */
    private static final int DIRECTION_LEFT = 2;
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_UNKNOWN = 4;
    /**
     * Pages kept loaded on each side of the current one; 1 gives a window of three pages.
     */
    private static final int PRE_LOADING_COUNT = 1;
    /**
     * Cache of decoded bitmaps keyed by page index, created lazily and guarded by synchronizing on
     * the activity in every method that walks it.
     */
    private volatile LinkedList<PageInfo> pageDoneList;
    /**
     * Page index of the most recent bitmap delivered to the handler, or -1 before the first.
     */
    private int lastDoneItem = -1;
    /**
     * Page the user dragged away from, compared with the next page to work out the slide
     * direction; -1 until the first completed swipe.
     */
    private int lastItem = -1;
    private int tempLastItem = -1;
    private boolean isScrolling = false;
    /**
     * False while the loader is blocked in getQuickview, true otherwise.
     */
    private boolean completeLoadBitmap = true;
    private int slideDirection = DIRECTION_RIGHT;
    /**
     * Concurrent because the UI thread clears and refills it while the loader thread polls it.
     */
    public Queue<TaskInfo> taskList;
    private Future<Object>future;
    private Future<Object>bitMapFuture;
    /**
     * Single thread, so loading, deleting and (until it is replaced in the download dialog)
     * downloading run one after another.
     */
    private ExecutorService executor;
    private BitmapDecode bitmapDecode ;
    /**
     * Three entries, one per page in the preload window, each starting at -1.
     */
    private Integer []bitmapDoneList;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_DELETE = 2;
    private static final int MODE_DOWNLOAD = 3;
    /**
     * Static, so the value is shared by every instance of this activity; progress messages only
     * update the dialog while it is MODE_DOWNLOAD.
     */
    private static int curMode = MODE_NORMAL;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Keeps an existing list if one is already set; otherwise takes the shared file list,
        // which the delete path later writes back.
        if(list==null){
            list= GlobalInfo.getInstance().getFileList();
        }

        taskList = new ConcurrentLinkedQueue<TaskInfo>();
        // PRE_LOADING_COUNT*2+1 gives the current page plus one on each side, so 3 entries.
        bitmapDoneList= new Integer[PRE_LOADING_COUNT*2+1];
        for(int ii=0;ii<PRE_LOADING_COUNT*2+1;ii++){
            bitmapDoneList[ii]=-1;
        }

        photoHandler = new MyHandler();
        // Has no effect on the first load, because getSlideDirection returns DIRECTION_RIGHT while
        // lastItem is -1.
        slideDirection = DIRECTION_UNKNOWN;
        Intent intent = getIntent();
        // No default: a missing "curIdx" extra throws here, and an out-of-range index makes
        // startLoadBitmapThread return without loading.
        curPhotoIdx = intent.getExtras().getInt("curIdx");
        viewList = new ArrayList<View>();
        inflater = getLayoutInflater();
        // Each page starts with a null view; the adapter fills a slot when the pager instantiates
        // that page.
        imageList = fileOperation.getFileList(ICatchFileType.ICH_TYPE_IMAGE);
        for(int i = 0; i < imageList.size(); i++){
            viewList.add(i, null);
        }
        photoNums = viewList.size();
        pagerAdapter = new MyViewPagerAdapter(viewList);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(curPhotoIdx);
        ShowCurPageNum();
        // Created before the first load is queued, because startLoadBitmapThread submits the
        // loader to it.
        executor = Executors.newSingleThreadExecutor();
        bitmapDecode = new BitmapDecode();
        startLoadBitmapThread(curPhotoIdx);
        viewpager.setOnPageChangeListener(new MyViewPagerOnPagerChangeListener());

        photo_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int curIdx = viewpager.getCurrentItem();
                // Pager indices start at 0, so the dialog shows the 1-based number, e.g. index 4
                // of 10 photos gives a title of "  5 (10)".
                int curPhoto = curIdx+1;
                //显示照片的Exif信息
                /*************弹出对话框****************/
                AlertDialog.Builder builder= new AlertDialog.Builder(PbPhotoActivity.this);
                builder.setTitle("  "+curPhoto+" (" + photoNums + ")");
                builder.setMessage("EXIF Info.");
                builder.setPositiveButton("Exit", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int which){
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });

        //点击下载图片
        photo_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mode lets progress messages update the dialog; it is reset to normal when
                // the user cancels in the dialog or cancels the download.
                curMode = MODE_DOWNLOAD;
                showDownloadEnsureDialog();

            }
        });

        //点击分享图片
        photo_link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(PbPhotoActivity.this, R.string.function_not_impl, Toast.LENGTH_SHORT).show();
            }
        });

        //点击删除图片
        photo_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion starts only after the user confirms in showDeleteEnsureDialog.
                curMode = MODE_DELETE;

                showDeleteEnsureDialog();
            }
        });

        //点击退出相册显示
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Joins the activity registry whose exit is called from onStop when the app goes to the
        // background.
        ExitApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Waits up to 500 ms for a running load or download task, then interrupts it with
        // shutdownNow.
        if(executor != null){
            executor.shutdown();
            try{
                if(!executor.awaitTermination(500, TimeUnit.MILLISECONDS))
                    executor.shutdownNow();
            }catch(InterruptedException e){
                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
        if(dragImageView!=null){
            dragImageView.recyleBitmap();
        }
        // Frees the decoder's bitmap and then every cached page bitmap, so no page view should
        // draw them after this point.
        bitmapDecode.recycleBitmap();
        // Same lock as addToDoneList and clearItem, so the loader thread cannot add to the cache
        // while it is being emptied.
        synchronized(this){
            if(pageDoneList!=null){
                for(PageInfo temp:pageDoneList){
                    if(temp.bitmap!=null) {
                        temp.bitmap.recycle();
                        temp.bitmap=null;
                    }
                }
                pageDoneList.clear();
            }
        }
        clearView();
        System.gc();
    }

    /**
     * Releases the bitmaps held by page views around the current index and clears those image
     * views.
     */
    private void clearView(){
        int temp = viewpager.getCurrentItem();
        // With temp as the current index this visits temp-1 and temp; indices outside viewList are
        // skipped.
        for(int ii = temp-1;ii<temp+1;ii++){
            if(ii>=0&&ii<viewList.size()){
                View v = viewList.get(ii);
                if(v!=null){
                    DragImageView imageView =(DragImageView) v.findViewById(R.id.photo);
                    imageView.recyleBitmap();
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Back and Home stop all background work before finishing: clearing the queue ends the loader
     * after its current page, and the running delete or download future is cancelled with
     * interruption.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){


        switch(keyCode){
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                taskList.clear();
                if(future!=null&&!future.isDone()){
                    future.cancel(true);
                }
                if(executor != null){
                    executor.shutdown();
                    try{
                        if(!executor.awaitTermination(500, TimeUnit.MILLISECONDS))
                            executor.shutdownNow();
                    }catch(InterruptedException e){
                        executor.shutdownNow();
                        Thread.currentThread().interrupt();
                    }
                }
                finish();
                break;
            default:
                break;
        }

        // The key still reaches the base class after finish has been requested.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callable from any thread, since the handler was created on the main thread in init and
     * delivers messages there.
     */
    private void sendOkMsg(int what, int arg1, int arg2, Object obj){

        photoHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();


    }

    /**
     * Runs on the main thread and is the only place that changes page views, dialogs and the pager
     * in response to background work.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            int arg1 = msg.arg1;

            switch(what){
                case _DOWNLOAD_PHOTO_DONE:
                    // Stored before the range check, so a negative index is still recorded.
                    lastDoneItem = arg1;
                    if(arg1>=0){
                        View v = viewList.get(arg1);
                        // The bitmap is skipped if the page view was dropped or the bitmap was
                        // recycled by the cache in the meantime.
                        if(v!=null&&!((Bitmap) msg.obj).isRecycled()){
                            ProgressBar bar = (ProgressBar) v.findViewById(R.id.progressBar1);
                            dragImageView = (DragImageView) v.findViewById(R.id.photo);
                            dragImageView.setImageBitmap((Bitmap) msg.obj,v.getWidth(),v.getHeight());
                            dragImageView.setmActivity(PbPhotoActivity.this);
                            bar.setVisibility(View.GONE);
                        }
                    }
                    // Re-enables the buttons that instantiateItem disabled while a page was
                    // loading.
                    photo_info.setClickable(true);
                    photo_link.setClickable(true);
                    photo_del.setClickable(true);
                    photo_download.setClickable(true);

                    break;

                case _DOWNLOAD_PHOTO_ERR:
                    if(downloadProgressTimer != null)
                        downloadProgressTimer.cancel();
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(PbPhotoActivity.this, getString(R.string.lo_down_failed), Toast.LENGTH_SHORT).show();

                    break;
                case _DOWNLOAD_PHOTO_TO_SD_DONE:
                    if(downloadProgressTimer != null)
                        downloadProgressTimer.cancel();
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(PbPhotoActivity.this, getString(R.string.lo_sava_phone), Toast.LENGTH_SHORT).show();
                    break;
                case _DELETE_PHOTO_DONE:
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    // Removes the same index from the shared list and the page slots, keeping both
                    // aligned with pager positions.
                    list.remove(viewpager.getCurrentItem());
                    GlobalInfo.getInstance().setFileList(list);
                    curPhotoIdx = viewpager.getCurrentItem();
                    viewList.remove(curPhotoIdx);

                    // The adapter is set again so the pager rebuilds its pages from the shortened
                    // list.
                    pagerAdapter.notifyDataSetChanged();
                    viewpager.setAdapter(pagerAdapter);
                    photoNums = viewList.size();

                    // When the last photo is gone there is nothing to show, so the activity
                    // closes.
                    if(photoNums == 0){
                        finish();
                    }else{
                        ShowCurPageNum();
                        // Clamps the index after removal: with 5 photos and index 4 deleted,
                        // photoNums becomes 4 and curPhotoIdx 4 equals it, so the pager moves to
                        // index 3.
                        if(photoNums == 1){
                            curPhotoIdx = 0;
                        }else if(curPhotoIdx == photoNums){
                            curPhotoIdx = curPhotoIdx - 1;
                        }
                        viewpager.setCurrentItem(curPhotoIdx);
                        // Every cached page after the removed one now has an index one too high,
                        // so the loader is stopped and the whole cache is flushed before
                        // reloading.
                        if(bitMapFuture!=null){
                            bitMapFuture.cancel(true);
                        }
                        synchronized(PbPhotoActivity.this){
                            if(pageDoneList!=null){
                                for(PageInfo temp:pageDoneList){
                                    if(temp.bitmap!=null){
                                        temp.bitmap.recycle();
                                        temp.bitmap=null;
                                    }
                                }
                                pageDoneList.clear();
                            }
                        }
                        startLoadBitmapThread(curPhotoIdx);
                    }

                    break;

                // arg1 is the percentage computed by DownloadProcessTask, within the dialog's
                // 0–100 range set in showProgressDialog.
                case _DOWNLOAD_PHOTO_PROGRESS_NOTIFY:
                    if(curMode == MODE_DOWNLOAD){
                        progressDialog.setProgress(msg.arg1);
                    }
                    break;
                case _CANCEL_PHOTO_DOWNLOAD_SUCCESS:
                {
                    progressDialog.dismiss();
                     if(downloadProgressTimer != null)
                         downloadProgressTimer.cancel();
                    // downloadingFilename already holds the full path of the partial file
                    String fileName = downloadingFilename;
                    // Stays null if the download thread stopped before setting a path, in which
                    // case there is nothing to delete.
                    if(fileName != null){
                        File file = new File(fileName);
                        file.delete();
                    }
                    curMode = MODE_NORMAL;
                    Toast.makeText(PbPhotoActivity.this, R.string.dialog_cancel_downloading_succeeded, Toast.LENGTH_SHORT).show();
                    break;
                }
                case _DELETE_FAILED:
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(PbPhotoActivity.this, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
        }

    }

    /**
     * The list it receives is viewList itself, so slots set or nulled here are the same slots the
     * handler and loader read.
     */
    public class MyViewPagerAdapter extends PagerAdapter{
        private List<View> mListViews;
        public MyViewPagerAdapter(List<View> mListViews){
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Guards against positions past the end after a delete shortened the list; the slot is
            // nulled so later lookups treat the page as gone.
            if(position<mListViews.size()){
                container.removeView(mListViews.get(position));
                viewList.set(position, null);
            }
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for every instantiation, so a page that comes back needs
            // its bitmap delivered again by the loader.
            View v = inflater.inflate(R.layout.pb_photo_item, null);
            // Tapping the photo toggles the top and bottom bars
            v.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(photo_top_bar.getVisibility() == View.GONE){
                        photo_top_bar.setVisibility(View.VISIBLE);
                        photo_bottom_bar.setVisibility(View.VISIBLE);
                    }else{
                        photo_top_bar.setVisibility(View.GONE);
                        photo_bottom_bar.setVisibility(View.GONE);
                    }
                }
            });
            // The action buttons stay disabled until the handler shows a bitmap, so they cannot
            // act on a page whose image has not loaded.
            photo_info.setClickable(false);
            photo_link.setClickable(false);
            photo_del.setClickable(false);
            photo_download.setClickable(false);
            viewList.set(position, v);
            container.addView(v, 0);

            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Shows the 1-based page over the total, e.g. "3 / 10", and "0 / 0" when there are no photos.
     */
    private void ShowCurPageNum(){
        int curPhoto;
        if(photoNums == 0){
            curPhoto = 0;
        }else{
            curPhoto = viewpager.getCurrentItem()+1;
        }
        curIdxInfoView.setText(curPhoto + " / " + photoNums);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter mFilter_network = new IntentFilter();
        mFilter_network
                .addAction("android.net.conn.CONNECTIVITY_CHANGE");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If the whole application has gone to the background, exit is called on the registry the
     * activity joined in init.
     */
    @Override
    protected void onStop() {
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }

        super.onStop();
    }

    /**
     * Registers this activity as the current one in the shared app state each time it comes to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalInfo.getInstance().setCurrentApp(this);
    }

    /**
     * Decoding is sampled to the display's width and height, so after a rotation the cache is
     * flushed and the current page is decoded again at the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        synchronized(this){
            if(pageDoneList!=null){
                for(PageInfo temp:pageDoneList){
                    if(temp.bitmap!=null) {
                        temp.bitmap.recycle();
                        temp.bitmap=null;
                    }
                }
                pageDoneList.clear();
            }
        }
        clearView();
        startLoadBitmapThread(viewpager.getCurrentItem());

    }

    /**
     * One queued load request; -1 marks a field not yet set.
     */
    public class TaskInfo{
        public int pageID = -1;
        public int fileHandle = -1;
    }

    /**
     * Compares the next page with the page last dragged from: a lower next page means left, a
     * higher one right; when they are equal the previous direction is kept, and with no previous
     * swipe it is right.
     */
    public int getSlideDirection(int nextPageID){

        if(lastItem==-1){
            slideDirection = DIRECTION_RIGHT;
        }else if(lastItem>nextPageID){
            slideDirection = DIRECTION_LEFT;
        }else if(lastItem<nextPageID){
            slideDirection = DIRECTION_RIGHT;
        }

        return slideDirection;

    }

    /**
     * Resets one page to its loading state and drops its cached bitmap; ids outside the page range
     * are ignored, which covers the negative or too-large ids startLoadBitmapThread passes at the
     * edges.
     */
    public synchronized void clearItem(int id){

        if(id<0||id>=viewList.size())
            return;
        View v = viewList.get(id);
        if(v!=null){
            ProgressBar bar = (ProgressBar) v.findViewById(R.id.progressBar1);
            DragImageView imageView =(DragImageView) v.findViewById(R.id.photo);
            imageView.recyleBitmap();
            imageView.setImageBitmap(null);
            bar.setVisibility(View.VISIBLE);
        }

        // The view is reset even when nothing has been cached yet.
        if(pageDoneList==null)
            return;

        // Removing inside the for-each is followed at once by return, so iteration never continues
        // after the change.
        for(PageInfo temp:pageDoneList){
            if(temp.pageId==id){
                temp.bitmap.recycle();
                temp.bitmap=null;
                pageDoneList.remove(temp);
                return;
            }
        }
    }

    /**
     * Rebuilds the load queue for the window around currentID, current page first, and starts a
     * loader only if none is running; a running loader picks up the new queue because it polls
     * until the queue is empty.
     */
    public void startLoadBitmapThread(int currentID){
        if(currentID>=viewList.size())
            return;
        if(currentID<0)
            return;

        int slideDirection = getSlideDirection(currentID);
        // Requests for the old window are dropped, so a fast swipe does not decode pages that have
        // scrolled away.
        taskList.clear();
        // After a swipe to a higher index, the page two behind is freed and the next page is
        // queued before the previous one; for currentID 5 that clears 3 and queues 5, 6, 4.
        if(slideDirection==DIRECTION_RIGHT){//向右滑动

            clearItem(currentID-PRE_LOADING_COUNT-1);
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.pageID = currentID;
            taskInfo.fileHandle = list.get(currentID).getFileHandle();
            taskList.offer(taskInfo);
            // Counts down from currentID+1 to currentID-1, skipping the current page and any index
            // outside the page list.
            for(int ii=currentID+1;ii>=currentID-PRE_LOADING_COUNT;ii--){
                if(ii!=currentID&&ii>=0&&ii<viewList.size()){
                    TaskInfo tempTaskInfo = new TaskInfo();
                    tempTaskInfo.pageID = ii;
                    tempTaskInfo.fileHandle = list.get(ii).getFileHandle();
                    taskList.offer(tempTaskInfo);
                }
            }
        }else if(slideDirection==DIRECTION_LEFT){//向左滑动

            // Mirror case for a swipe to a lower index; for currentID 5 it clears 7 and queues 5,
            // 4, 6.
            clearItem(currentID+PRE_LOADING_COUNT+1);
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.pageID = currentID;
            taskInfo.fileHandle = list.get(currentID).getFileHandle();
            taskList.offer(taskInfo);
            for(int ii=currentID-1;ii<=currentID+PRE_LOADING_COUNT;ii++){
                if(ii!=currentID&&ii>=0&&ii<viewList.size()){
                    TaskInfo tempTaskInfo = new TaskInfo();
                    tempTaskInfo.pageID = ii;
                    tempTaskInfo.fileHandle = list.get(ii).getFileHandle();
                    taskList.offer(tempTaskInfo);
                }
            }
        }

        // isDone also covers a future that was cancelled, so a cancelled loader is replaced by a
        // new one.
        if(!taskList.isEmpty()){
            if(bitMapFuture==null||bitMapFuture.isDone()||bitMapFuture.isCancelled()){
                bitMapFuture = executor.submit(new LoadBitMapThread(),null);
            }
        }

    }

    /**
     * Keeps at most three cached pages: once three are stored, the first one more than one page
     * from the current item is recycled and replaced; if all three are within one page, the new
     * bitmap is not added to the cache.
     */
    public synchronized void addToDoneList(PageInfo pageInfo){

        if(pageDoneList==null){
            pageDoneList = new LinkedList<PageInfo>();
        }
        // The loop below returns right after changing the list, so the for-each does not go on
        // over a modified list.
        if(pageDoneList.size()>=3){
            // replace the first cached page that is not adjacent to the current one
            for(PageInfo temp:pageDoneList){
                if(Math.abs(temp.pageId-viewpager.getCurrentItem())<=1)
                    continue;
                if(temp.bitmap!=null){
                    temp.bitmap.recycle();
                    temp.bitmap=null;
                }
                pageDoneList.remove(temp);
                pageDoneList.add(pageInfo);
                return;
            }
        }else{
            pageDoneList.add(pageInfo);
        }
    }

    /**
     * Returns the cached bitmap for a page, or null when the cache is absent, empty or has no
     * entry for that page.
     */
    public synchronized Bitmap getExsitBitmapInDoneList(int pageId){

        if(pageDoneList==null||pageDoneList.size()==0){
            return null;
        }

        for(PageInfo temp:pageDoneList){
            if(temp.pageId==pageId){
                return temp.bitmap;
            }
        }
        return null;
    }

    /**
     * Drains taskList on the executor thread, serving each page from the cache when possible and
     * otherwise fetching and decoding its quickview; every result goes to the handler.
     */
    private class LoadBitMapThread implements Runnable{
        private int curIdx;
        private int tempFileHandle;

        @Override
        public void run(){


            TaskInfo taskInfo = null;
            while(!taskList.isEmpty()){

                // Polls every 50 ms until no quickview fetch is in progress; an interrupt during
                // the sleep is only logged and the wait goes on.
                while(!completeLoadBitmap){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                boolean exit = false;
                while(!exit){
                    if(taskList.isEmpty())
                        return;

                    taskInfo = taskList.poll();
                    if(taskInfo == null)
                        return;
                    curIdx = taskInfo.pageID;
                    tempFileHandle = taskInfo.fileHandle;
                    // A page past the current end of viewList, for example after a delete, is
                    // skipped and the next task polled after a 50 ms pause.
                    if(curIdx<=viewList.size()-1)
                        break;
                    else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }


                // A cache hit is sent straight to the handler without contacting the camera.
                Bitmap tempDecodeBitmap = getExsitBitmapInDoneList(curIdx);
                if(tempDecodeBitmap!=null){
                    sendOkMsg(_DOWNLOAD_PHOTO_DONE,curIdx,lastDoneItem,tempDecodeBitmap);
                    continue;
                }else {

                    curFile = list.get(curIdx);
                    // Marks the fetch as in progress until getQuickview returns.
                    completeLoadBitmap = false;
                    ICatchFrameBuffer buffer = fileOperation.getQuickview(curFile);
                    completeLoadBitmap = true;
                    if(buffer==null||buffer.getFrameSize()<=0){
                        sendOkMsg(_DOWNLOAD_PHOTO_ERR, curIdx, 0, taskInfo);
                        continue;
                    }
                    // Decodes only the frameSize bytes actually filled in the buffer, sampled to
                    // fit the display's width and height.
                    Bitmap decodeBitmap = bitmapDecode.decodeSampledBitmapFromByteArray(buffer.getBuffer(),
                            0, buffer.getFrameSize(), getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels);
                    if(decodeBitmap == null){
                        sendOkMsg(_DOWNLOAD_PHOTO_ERR, curIdx, 0, taskInfo);
                        continue;
                    }
                    // Cached before posting, so a later swipe back to this page can be served from
                    // the cache.
                    addToDoneList(new PageInfo(decodeBitmap,curIdx));
                    sendOkMsg(_DOWNLOAD_PHOTO_DONE,curIdx,lastDoneItem,decodeBitmap);
                }
            }
        }
    }


    /**
     * Drives loading from the pager's scroll states rather than page selection, so pages are
     * queued once a swipe settles.
     */
    private class MyViewPagerOnPagerChangeListener implements
            ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    //停止状态
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    //拖动状态
                    isScrolling = true;
                    // Remembers the page the drag started from so settling can tell whether the
                    // page changed.
                    tempLastItem = viewpager.getCurrentItem();
                    break;
                // lastItem is updated only when the drag actually moved to another page, so a drag
                // that snaps back keeps the old direction.
                case ViewPager.SCROLL_STATE_SETTLING:
                    //滑动状态
                    if(isScrolling&&tempLastItem!=-1&&tempLastItem!=viewpager.getCurrentItem())
                        lastItem = tempLastItem;
                    isScrolling = false;
                    // Cancelling interrupts the running loader, and a fresh one is queued for the
                    // window around the settled page.
                    if(bitMapFuture!=null)
                        bitMapFuture.cancel(true);
                    startLoadBitmapThread(viewpager.getCurrentItem());
                    break;
            }

            ShowCurPageNum();
        }

        @Override
        public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels)
        {


        }

        @Override
        public void onPageSelected(int arg0)
        {

            ShowCurPageNum();
        }

    }


    /**
     * Cache entry pairing a decoded bitmap with its page index; the bitmap is set to null once
     * recycled.
     */
    class PageInfo{
        public Bitmap bitmap = null;
        public int pageId = -1;
        public PageInfo(Bitmap bitmap,int pageId){
            this.bitmap = bitmap;
            this.pageId = pageId;
        }
    }

    /**
     * Creates the dialog stored in progressDialog, which the handler later dismisses or updates: a
     * spinner while deleting, or a 0–100 bar with a cancel button while downloading.
     */
    public void showProgressDialog(int resource){
        progressDialog = new ProgressDialog(PbPhotoActivity.this);
        progressDialog.setCancelable(false);

        progressDialog.setTitle(resource);
        if(resource==R.string.dialog_deleting)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        else if(resource==R.string.dialog_downloading_single){
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The handler is notified only when the camera side reports the cancel
                    // succeeded; otherwise the dialog stays open.
                    if(fileOperation.cancelDownload()){
                        sendOkMsg(_CANCEL_PHOTO_DOWNLOAD_SUCCESS,0,0,null);
                    }
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Deletes the photo at the pager's current index on the executor thread and posts success or
     * failure to the handler.
     */
    private class DeleteThread implements Runnable {

        public DeleteThread() {
        }

        @Override
        public void run(){
            // Reads the pager index at run time, so the file deleted is the one shown when the
            // task starts, not when it was queued.
            curFile = list.get(viewpager.getCurrentItem());
            Boolean deleteResult = false;
            deleteResult = fileOperation.deleteFile(curFile);
            if(!deleteResult){
                sendOkMsg(_DELETE_FAILED, 0, 0, null);
            }else{
                sendOkMsg(_DELETE_PHOTO_DONE, 0, 0, null);

            }

        }
    }

    /**
     * The negative button confirms the delete and the positive button cancels it, matching their
     * labels.
     */
    public void showDeleteEnsureDialog(){

        AlertDialog.Builder builder= new AlertDialog.Builder(PbPhotoActivity.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.image_delete_des);
        // Shows the spinner before queuing the delete, since the handler's delete messages dismiss
        // it.
        builder.setNegativeButton(R.string.gallery_delete,new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
                    showProgressDialog(R.string.dialog_deleting);
                    taskList.clear();
                    // Clearing the queue lets the loader stop after its current page, and the
                    // delete then runs next on the single executor thread.
                    future = executor.submit(new DeleteThread(), null);
            }
        });

        builder.setPositiveButton(R.string.gallery_cancel, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton) {
                curMode = MODE_NORMAL;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks the user to confirm downloading the current photo, then starts the download task and a
     * once-per-second progress timer.
     */
    public void showDownloadEnsureDialog()
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(PbPhotoActivity.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_downloading_single);
        // The file size in MiB is split by 60 into the $2$ and $3$ placeholders and $1$ is set to
        // "1"; e.g. 150 MiB gives 2 and 30.
        long videoFileSize = list.get(viewpager.getCurrentItem()).getFileSize()/1024/1024;
        long minute = videoFileSize/60;
        long seconds =videoFileSize % 60;
        CharSequence what = getResources().getString(R.string.gallery_download_with_vid_msg).replace("$1$","1").replace("$3$",String.valueOf(seconds)).replace("$2$",String.valueOf(minute));
        builder.setMessage(what);
        builder.setNegativeButton(R.string.gallery_download,new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
                        downloadProcess = 0;
                        showProgressDialog(R.string.dialog_downloading_single);
                        // The old executor is shut down and replaced, so the download runs on a
                        // fresh thread instead of waiting behind a loader task; a task already
                        // running on the old executor is allowed to finish.
                        executor.shutdown();
                        executor	= Executors.newSingleThreadExecutor();
                        future = executor.submit(new DownloadThread(), null);
                        // The first progress tick runs immediately, then every 1000 ms until the
                        // handler cancels the timer.
                        downloadProgressTimer = new Timer();
                        downloadProgressTimer.schedule(new DownloadProcessTask(), 0, 1000);
            }
        });
        builder.setPositiveButton(R.string.gallery_cancel, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton) {
                curMode = MODE_NORMAL;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the timer's own thread and reports progress by comparing the partial file's length
     * with the expected size.
     */
    class DownloadProcessTask extends TimerTask
    {
        public DownloadProcessTask()
        {
        }

        @Override
        public void run()
        {
            File file = null;
            if(downloadingFilename!=null)
                file = new File(downloadingFilename);
            if(file != null && downloadingFilesize > 0)
            {
                // Integer percentage; e.g. 300 KB written of 1200 KB expected gives 25. A zero
                // expected size skips the division and reports 0.
                downloadProcess = file.length() * 100 / downloadingFilesize;
            }
            else
            {
                downloadProcess = 0;
            }
            sendOkMsg(_DOWNLOAD_PHOTO_PROGRESS_NOTIFY,(int) downloadProcess,0,null);
        }
    }

    /**
     * With folder DCIM/X, a file name of "../a.jpg" resolves to DCIM/a.jpg, which lacks the
     * "DCIM/X/" prefix, so it returns false.
     */
    private static boolean isInsideFolder(File folder, File target)
    {
        try {
            // The separator is appended so that a sibling folder sharing the prefix, such as
            // Obbevex2 next to Obbevex, does not match. Canonical paths resolve "..", so a name
            // that climbs out of the folder is refused. An IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads the current photo into a subfolder of the external DCIM directory on the executor
     * thread; every exit path clears the shared download status and posts either a saved or an
     * error message.
     */
    private class DownloadThread implements Runnable
    {

        public DownloadThread() {
        }

        @Override
        public void run(){
            // Marks a download as running in shared state; each branch below sets it back to
            // false.
            GlobalInfo.getInstance().setDownloadStatus(true);
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Obbevex/";
                String fileName = list.get(viewpager.getCurrentItem()).getFileName();
                File file = new File(path);
                // Created if missing, so the canonical-path check below works on an existing
                // folder.
                if (!file.exists())
                    file.mkdirs();
                // A null name or one that resolves outside the DCIM/Obbevex folder is refused
                // before anything is written.
                if (fileName == null || !isInsideFolder(file, new File(path + fileName)))
                {
                    sendOkMsg(_DOWNLOAD_PHOTO_ERR, 0, 0, null);
                    GlobalInfo.getInstance().setDownloadStatus(false);
                    return;
                }
                // Set only after the path check passes, so the progress timer and cancel handler
                // never see a rejected path.
                downloadingFilename = path + fileName;
                downloadingFilesize = list.get(viewpager.getCurrentItem()).getFileSize();
                File tempFile = new File(downloadingFilename);
                // A file already present under that name is not fetched again; it is rescanned
                // into the media store and reported as saved after a one-second pause.
                if(tempFile.exists())
                {

                    try
                    {
                        MediaRefresh.scanFileAsync(PbPhotoActivity.this, path + fileName);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GlobalInfo.getInstance().setDownloadStatus(false);
                    sendOkMsg(_DOWNLOAD_PHOTO_TO_SD_DONE, 0, 0, null);
                }
                else if (!fileOperation.downloadFile(list.get(viewpager.getCurrentItem()), downloadingFilename)) {
                    sendOkMsg(_DOWNLOAD_PHOTO_ERR, 0, 0, null);
                    GlobalInfo.getInstance().setDownloadStatus(false);
                }
                else
                {
                    MediaRefresh.scanFileAsync(PbPhotoActivity.this,path + fileName);
                    GlobalInfo.getInstance().setDownloadStatus(false);
                    sendOkMsg(_DOWNLOAD_PHOTO_TO_SD_DONE,0,0,null);

                }
            }
            else
            {
                sendOkMsg(_DOWNLOAD_PHOTO_ERR, 0, 0, null);
                GlobalInfo.getInstance().setDownloadStatus(false);
            }
        }
    }
}
