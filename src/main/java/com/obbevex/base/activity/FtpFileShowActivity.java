/*
 * Shows the thumbnails in the FTP server's ".thm" directory as a grid and lets the user delete
 * selected ones. onCreate sizes the grid, builds the confirm dialog, and either connects or lists
 * at once. After that, mHandler drives the flow: connect-OK starts the daemon and lists; list-OK
 * filters the names and downloads the thumbnails to the small-picture directory; the download
 * callback hands the local paths to the adapter. Deletion goes from the adapter's mark list
 * through the confirm dialog to one DELE request per marked name, and DELE-OK messages are counted
 * until all are done.
 */
package com.obbevex.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.obbevex.IcallBack.IDeleteFtpFileCallBack;
import com.obbevex.base.myConfig.MyFtpconfig;
import com.obbevex.base.utils.IOSDialogUtils;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.cameraSetting.cBean.FtpViewInitBean;
import com.obbevex.customView.CustomDialog;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
import com.zc.obbevex.wk.R;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FtpFileShowActivity extends Activity implements View.OnClickListener {


    private Context mctx;
    /**
     * Filled by the manager on each listing request and read in the list-OK case.
     */
    private List<FTPFile> mFileList = new ArrayList<FTPFile>();


    private FtpViewInitBean ftpViewInitBean;

    private String currentDir = ".thm";//ftp小图的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftp_imgs);
        mctx = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int screenWidth = MyDeviceInforHelper.getWindowWidth(this);
        float density = this.getResources().getDisplayMetrics().density;

        //Item view最小的宽度是90*density
        int itemViewWidth = (int) (90 * density);
        // The width is rounded down to whole pixels after multiplying. With density 2.75, the item
        // width is 247 px, so a 1080 px screen gives 4 columns.
        int ftp_item_columns = screenWidth / itemViewWidth;


        ftpViewInitBean = new FtpViewInitBean();
        // Builds the grid with the computed column count. The delete callback is how the user's
        // selections come back here.
        ftpViewInitBean.initManager(this, ftp_item_columns);
        ftpViewInitBean.setiDeleteFtpFileCallBack(iDeleteFtpFileCallBack);

        // Both buttons share iosDialogOnclickListener, which acts only on the positive one.
        iosAlertDialogBuilder = new CustomDialog.Builder(this);
        iosAlertDialogBuilder.setTitle(R.string.lo_notice);
        iosAlertDialogBuilder.setMessage(mctx.getString(R.string.alignment_Str76));
        iosAlertDialogBuilder.setPositiveButton(R.string.lo_yes, iosDialogOnclickListener);
        iosAlertDialogBuilder.setNegativeButton(R.string.lo_no, iosDialogOnclickListener);


        // Registering mHandler on the shared singleton routes FTP result messages to this screen.
        ftpManager = FtpManager.getFtpManagerInceTance();
        ftpManager.setmHandler(mHandler);
        // Set back on each visit: leaving the gallery clears it.
        MyFtpconfig.mDameonRunning = true;

        // The loading dialog stays up for at most 5 seconds. The download callback or a failure
        // case can hide it earlier.
        showIosLoadingDuringSomeTime();


        boolean isConnected = ftpManager.getmFTPClient().isConnected();


        // When already connected, the list is asked for at once. The ".thm" directory is set only
        // on a new connection.
        if (!isConnected) {
            ftpManager.executeConnectRequest();
            ftpManager.setCurrentDir(currentDir);
        } else {
            ftpManager.executeLISTRequest(mFileList);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is shared: the big picture took its messages while it showed.
        ftpManager.setmHandler(mHandler);
    }

    /**
     * Shows the loading dialog and hides it 5000 ms later whatever the FTP progress. Calling it
     * again while the dialog shows only schedules another hide.
     */
    private void showIosLoadingDuringSomeTime() {
        showIosLoading();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                disMissIosLoading();
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        // No view id is handled; every click falls to default.
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * 刷新列表
     */
    private void buildOrUpdateDataset(List<FTPFile> ftpFiles) {

        // fileNameList is rebuilt from scratch on each listing, in the server's order, and the
        // delete marks are later read by index against it.
        fileNameList.clear();
        List<FTPFile> localFiles = new ArrayList<FTPFile>();
        for (FTPFile ftpFile1 : ftpFiles) {
            // Entries that are empty, dot names or carry a directory part are skipped and get
            // neither a download nor a grid cell; "../x.jpg" fails because its File name is
            // "x.jpg".
            if (isPlainFileName(ftpFile1.getName())) {
                localFiles.add(ftpFile1);
                fileNameList.add(ftpFile1.getName());
            }
        }


        String baseDir = MyFileUtils.getFtpSmallpicDir();

        // Only the filtered entries are downloaded, and each finished download calls
        // dowloadFinishedCallBack.
        ftpManager.executeDownLoadFile(baseDir, localFiles, dowloadFinishedCallBack);


    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());


    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MyFtpconfig.MSG_CMD_CONNECT_OK:
                    // The isAlive check replaces a daemon thread that has ended, not only a
                    // missing one.
                    if (ftpManager.getmDameonThread() == null || !ftpManager.getmDameonThread().isAlive()) {
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();
                    }
                    // Message 1 means connected. The daemon is started unless one still runs, then
                    // the directory listing is requested.
                    ftpManager.executeLISTRequest(mFileList);
                    break;

                // Hides the loading dialog, shows an error and asks to connect again at once, so
                // each failure leads to another attempt.
                case MyFtpconfig.MSG_CMD_CONNECT_FAILED:
                    disMissIosLoading();
                    MyToastTools.toastError(mctx, mctx.getString(R.string.alignment_Str80));
                    ftpManager.executeConnectRequest();
                    break;

                case MyFtpconfig.MSG_CMD_LIST_OK:
                    // mFileList has been filled by the listing request by the time this message
                    // arrives.
                    buildOrUpdateDataset(mFileList);
                    break;

                case MyFtpconfig.MSG_CMD_LIST_FAILED://所在ftp目录读取失败
                    disMissIosLoading();
                    MyToastTools.toastError(mctx, mctx.getString(R.string.alignment_Str81));

                    // Retries the listing after 500 ms with a fresh 5-second loading window; every
                    // further failure schedules another retry.
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            showIosLoadingDuringSomeTime();
                            ftpManager.executeLISTRequest(mFileList);
                        }
                    }, 500);


                    break;

                case MyFtpconfig.MSG_CMD_CWD_OK:
                    ftpManager.executeLISTRequest(mFileList);
                    break;

                // A failed directory change is ignored, and no listing follows.
                case MyFtpconfig.MSG_CMD_CWD_FAILED:

                    break;

                case MyFtpconfig.MSG_CMD_DELE_OK:
                    // Counts successes against the names sent in the last confirmation. With 3
                    // marked names, the third DELE-OK shows one success toast and lists again.
                    // DELE-FAILED does not add to the count.
                    hasDeletedNum++;
                    if (hasDeletedNum >= tempList.size()) {
                        MyToastTools.toastSuccess(mctx, mctx.getString(R.string.alignment_Str77));
                        ftpManager.executeLISTRequest(mFileList);
                    }

                    break;

                case MyFtpconfig.MSG_CMD_DELE_FAILED:

                    disMissIosLoading();
                    MyToastTools.toastError(mctx, mctx.getString(R.string.alignment_Str78));
                    break;

                case MyFtpconfig.MSG_CMD_RENAME_OK:

                    ftpManager.executeLISTRequest(mFileList);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        MyFtpconfig.mDameonRunning = false;


        // The disconnect command runs on its own thread, and join waits at most 2000 ms, so
        // closing the screen is held up no longer than that. An interrupt only prints the trace.
        Thread disconnectThread =
                new Thread(ftpManager.getmCmdFactory().createCmdDisConnect(ftpManager.getmFTPClient()));
        disconnectThread.start();
        try {
            disconnectThread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Drops messages still queued for mHandler so that none is handled after destroy.
        mHandler.removeCallbacksAndMessages(null);


        super.onDestroy();

    }

    /**
     * 需要删除的文件的标记
     */
    List<Boolean> needDeletedFileMardk;

    /**
     * ios风格的点击触发的对话框
     */
    private CustomDialog.Builder iosAlertDialogBuilder;

    /**
     * 删除模式下的回调函数
     */
    private IDeleteFtpFileCallBack iDeleteFtpFileCallBack = new IDeleteFtpFileCallBack() {

        @Override
        public void needDelete(List<Boolean> needDeletedfileList, String msgStr) {
            // indexOf(true) is -1 when nothing is marked. Otherwise the marks are kept for the
            // confirm button and the dialog opens.
            int hasWillDelete = needDeletedfileList.indexOf(true);
            if (hasWillDelete < 0) {//没有选中要删除的文件
                MyToastTools.toastWarning(mctx, mctx.getString(R.string.alignment_Str79));
            } else {
                // Holds a reference to the same list object, which is read when the positive
                // button is pressed.
                needDeletedFileMardk = needDeletedfileList;
                iosAlertDialogBuilder.create().show();
            }

        }
    };

    /**
     * Compared with tempList.size() in the DELE-OK case.
     */
    int hasDeletedNum = 0;
    //符合要删除文件的列表
    List<String> tempList = new ArrayList<>();
    //点击确定按钮，确定删除
    DialogInterface.OnClickListener iosDialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: //删除选中的文件

                    if (needDeletedFileMardk != null) {


                        // Reset on each confirmation so that counting in the DELE-OK case starts
                        // from zero.
                        hasDeletedNum = 0;
                        tempList.clear();


                        for (int j = 0; j < needDeletedFileMardk.size(); j++) {

                            boolean mark = needDeletedFileMardk.get(j);
                            if (mark) {
                                // Mark j is taken to be the file at index j of fileNameList, so
                                // the mark list must be no longer than fileNameList.
                                tempList.add(fileNameList.get(j));
                            }
                        }

                        for (int i = 0; i < tempList.size(); i++) {

                            String remoteFilePath = tempList.get(i);
                            // In the thumbnails' directory: the big picture leaves the FTP
                            // session in "image".
                            ftpManager.executeDELERequest(MyFtpconfig.mCurrentSmallPicDir + remoteFilePath, false);

                        }


                    }
                    break;
            }
        }
    };


    private FtpManager ftpManager;
    /**
     * ftp小图的列表
     */
    private List<String> fileNameList = new ArrayList<String>();


    /**
     * Ignores msg and index and rebuilds every local path from fileNameList, so "a.jpg" becomes
     * getFtpSmallpicDir() + "a.jpg". Each call therefore refreshes the whole grid and hides the
     * loading dialog.
     */
    DowloadFinishedCallBack dowloadFinishedCallBack = new DowloadFinishedCallBack() {

        @Override
        public void sedDownLooadResult(String msg, int index) {

            List<String> picPathList = new ArrayList<String>();

            picPathList.clear();
            for (String fileName : fileNameList) {

                String fileDetailPaht = MyFileUtils.getFtpSmallpicDir() + fileName;
                picPathList.add(fileDetailPaht);
            }
            ftpViewInitBean.setOrUpdateRecycleAdapter(picPathList, fileNameList);

            disMissIosLoading();

        }
    };


    Dialog iosLoadingDialog;

    /**
     * Creates the dialog once and reuses it; show is skipped while the dialog is already visible.
     */
    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(this);
        }
        if (!iosLoadingDialog.isShowing()) {

            iosLoadingDialog.show();
        }
    }

    /**
     * Does nothing if the loading dialog was never created.
     */
    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }


}
