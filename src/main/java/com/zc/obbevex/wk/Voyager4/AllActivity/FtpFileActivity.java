/*
 * Shows the image files of one remote FTP folder as a grid of local thumbnails and deletes the
 * files the user selects. init builds the grid, the confirm dialog and the shared FtpManager, then
 * either connects or lists at once. Results come back as messages to mHandler, which chains
 * connect, then list, then download, and the download callback fills the adapter. Deletion runs
 * from the view callback's check marks through the dialog to one DELE per file, and mHandler
 * counts the replies. onDestroy disconnects on a side thread and detaches mHandler from the
 * manager.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.customView.CustomDialog;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.AllPublic.Utils.AsciiToHex;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.FtpViewInit;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.IDeleteFtpFileCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

//管理Ftp的Activity
@ContentView(R.layout.activity_ftp_imgs)
public class FtpFileActivity extends BaseActivity {


    /**
     * Passed to every LIST request and read back when MSG_CMD_LIST_OK arrives, so the handler and
     * the manager work on this one list object.
     */
    private List<FTPFile> mFileList = new ArrayList<>();
    private FtpManager ftpManager;

    /**
     * Set on the manager before the first listing in both branches of init.
     */
    private String currentDir=".thm";
    @Override
    protected void init(Bundle savedInstanceState) {

        String str="2017_06_16_14_18_16_1.jpeg";
        AsciiToHex asciiToHex=new AsciiToHex();
        LogUtils.i("str_to_hex",""+asciiToHex.convertStringToHex(str));

        int screenWidth= MyDeviceInforHelper.getWindowWidth(this);
        final float scale = this.getResources().getDisplayMetrics().density;
        // Column count is the screen width divided by a 90dp cell, floored. For example, 1080 px
        // at density 3 gives 270 px cells and 4 columns. A screen narrower than one cell gives 0.
        int itemViewWidth=(int)(scale*90);
        int ftp_item_columns=screenWidth/itemViewWidth;
        ftpViewInit=new FtpViewInit();
        ftpViewInit.initManager(this,ftp_item_columns);
        ftpViewInit.setiDeleteFtpFileCallBack(iDeleteFtpFileCallBack);
        //初始化弹出对话框
        iosAlertDialogBuilder=new CustomDialog.Builder(this);
        iosAlertDialogBuilder.setTitle(R.string.lo_notice);
        iosAlertDialogBuilder.setMessage(R.string.prompt_msg);
        iosAlertDialogBuilder.setPositiveButton(R.string.lo_yes,iosDialogOnclickListener);
        iosAlertDialogBuilder.setNegativeButton(R.string.lo_no, iosDialogOnclickListener);

        //FtpManager单例模式创建
        ftpManager=FtpManager.getFtpManagerInceTance();
        ftpManager.setmHandler(mHandler);
        // Set back on each visit: leaving the gallery clears it.
        FTP.mDameonRunning=true;

        showIosLoading();
        //连接服务器
        if(!ftpManager.getmFTPClient().isConnected()){
            // Not yet connected: the listing waits for MSG_CMD_CONNECT_OK, which issues it.
            ftpManager.executeConnectRequest();

            ftpManager.setCurrentDir(currentDir);
        } else {
            ftpManager.setCurrentDir(currentDir);
            // Already connected, for example when the activity is opened again, so list right
            // away.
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
     * Built with no Looper argument, so it runs on the thread that creates the activity. Every FTP
     * result comes back here and drives the next step.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case FTP.MSG_CMD_CONNECT_OK:
                    Log.i("zc", "FTP服务器连接成功");
                    //启动守护线程
                    if (ftpManager.getmDameonThread() == null) {

                        // Only created when the manager has none; the manager is a singleton, so
                        // later visits reuse the running thread. As a daemon thread it does not
                        // keep the process alive.
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();
                    }
                    //获取当前路径的文件信息列表
                    ftpManager.executeLISTRequest(mFileList);

                    break;

                case FTP.MSG_CMD_CONNECT_FAILED:
                    disMissIosLoading();
                    SToast("FTP服务器连接失败，正在重新连接");
                    // Retries at once with no delay or retry limit.
                    ftpManager.executeConnectRequest();

                    break;
                case FTP.MSG_CMD_LIST_OK:
                    LogUtils.i("zc", "FtpFileActivity 获取文件列表： ："+mFileList.size());
                    // The loading view stays up here; it is dismissed only once the download
                    // callback runs.
                    buildOrUpdateDataset(mFileList);
                    break;
                case FTP.MSG_CMD_LIST_FAILED:
                    disMissIosLoading();
                    SToast("读取文件列表失败,正在重新获取");
                    // Waits 300 ms on the main thread before showing the loading view again and
                    // relisting.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showIosLoading();
                            ftpManager.executeLISTRequest(mFileList);

                        }
                    }, 300);
                    break;
                case FTP.MSG_CMD_CWD_OK:
                    SToast("MSG_CMD_CWD_OK");
                    ftpManager.executeLISTRequest(mFileList);
                    break;
                case FTP.MSG_CMD_CWD_FAILED:
                    SToast("MSG_CMD_CWD_FAILED");
                    break;
                case FTP.MSG_CMD_DELE_OK:

                    // Counts only successes. A failed DELE is not counted, so the relist below
                    // happens only when every requested delete succeeded.
                    hasDeletedNum++;
                    LogUtils.i("zc", "FtpFileShowActivity 已经删除：" + hasDeletedNum + " / " + tempList.size());

                    if (hasDeletedNum >= tempList.size()) {
                        SToast("删除成功");
                        ftpManager.executeLISTRequest(mFileList);
                    }
                    break;
                case FTP.MSG_CMD_DELE_FAILED:
                    disMissIosLoading();
                    SToast("删除失败");
                    break;
                case FTP.MSG_CMD_RENAME_OK:
                    SToast("MSG_CMD_RENAME_OK");
                    ftpManager.executeLISTRequest(mFileList);
                    break;
                case FTP.MSG_CMD_RENAME_FAILED:
                    SToast("MSG_CMD_RENAME_FAILED");

                    break;
                default:
                    break;

            }
        }
    };



    /**
     * Shared by the dialog, which resets and fills them, and by mHandler, which counts DELE
     * replies against tempList.
     */
    int hasDeletedNum = 0;
    List<String> tempList = new ArrayList<>();
    private IDeleteFtpFileCallBack iDeleteFtpFileCallBack=new IDeleteFtpFileCallBack() {
        @Override
        public void needDelete(List<Boolean> fileChecklist, String msgStr) {

            // indexOf returns -1 when no box is checked.
            int index=fileChecklist.indexOf(true);
            if(index<0){
                SToast("没有选中任何文件");
                return;
            }else {
                // Kept until the user answers the dialog; position i matches position i of
                // fileNameList.
                needDeletedFileMardk=fileChecklist;
                iosAlertDialogBuilder.create().show();
            }
        }
    };
    List<Boolean> needDeletedFileMardk;

    private CustomDialog.Builder iosAlertDialogBuilder;
    private FtpViewInit ftpViewInit;

    private List<String> fileNameList = new ArrayList<>();



    /**
     * 创建或者更新Ftp视图
     *
     * @param tempList
     */
    private void buildOrUpdateDataset(List<FTPFile> tempList) {

        LogUtils.i("zc","buildOrUpdateDataset###############文件数目:"+tempList.size());
        /**
         * 得到临时文件列表
         */
        fileNameList.clear();
        // Rebuilt on each listing in the listing's order, which the check marks and the download
        // callback rely on.
        for (FTPFile ftpFile : tempList) {
            fileNameList.add(ftpFile.getName());
        }

        String baseDir = MyFileUtils.getFtpSmallpicDir();
        // Downloads every listed file into the local small-picture folder; the grid is built only
        // when the callback fires.
        ftpManager.executeDownLoadFile(baseDir, tempList,dowloadFinishedCallBack);

    }

    DowloadFinishedCallBack dowloadFinishedCallBack=new DowloadFinishedCallBack() {
        @Override
        public void sedDownLooadResult(String msg, int index) {
            // Ignores msg and index and rebuilds every path from fileNameList by joining the local
            // folder and the name with no separator added.
            List<String> picPathList=new ArrayList<>();
            picPathList.clear();
            for(String name:fileNameList){
                String fileDetailPaht=MyFileUtils.getFtpSmallpicDir()+name;
                picPathList.add(fileDetailPaht);
            }
            ftpViewInit.setOrUpdateRecycleAdapter(picPathList, fileNameList);
            disMissIosLoading();
        }
    };

    DialogInterface.OnClickListener iosDialogOnclickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Closes the dialog first for both buttons; only the positive button acts.
            dialog.cancel();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (needDeletedFileMardk != null) {

                        // Reset before any DELE is sent, so replies from an earlier batch are not
                        // counted with this one.
                        hasDeletedNum = 0;
                        tempList.clear();
                        //得到需要删除的文件
                        for (int i = 0; i < needDeletedFileMardk.size(); i++) {
                            boolean mark = needDeletedFileMardk.get(i);
                            if (mark) {
                                // For example, marks [false, true, true] over names [a, b, c] give
                                // tempList [b, c].
                                tempList.add(fileNameList.get(i));
                            }
                        }

                        for (int i = 0; i < tempList.size(); i++) {
                            String remoteFilePath =tempList.get(i);
                            LogUtils.i("zc", "FtpFileShowActivity  删除文件" + remoteFilePath);
                            // All deletes are issued back to back without waiting; each reply is
                            // counted in mHandler.
                            ftpManager.executeDELERequest(FTP.FTPSMAllPICDIR + remoteFilePath, false);


                        }
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:

                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Cleared before disconnecting; init sets it again on the next visit.
        FTP.mDameonRunning=false;

        // The disconnect command runs on its own thread.
        Thread thread=new Thread(ftpManager.getmCmdFactory().createCmdDisConnect(ftpManager.getmFTPClient()));
        thread.start();
        try {
            // Blocks the main thread for at most 2 seconds. On timeout, destruction goes on while
            // the disconnect thread keeps running.
            thread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The manager outlives this activity: hand it a handler that holds no views.
        ftpManager.setmHandler(new Handler());
        // Drops any messages still queued on this handler so none reach the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
