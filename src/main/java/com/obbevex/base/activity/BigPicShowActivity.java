/*
 * Shows one full-size picture fetched from a camera's FTP server, starting from a thumbnail name
 * passed in the intent. onCreate maps the thumbnail name to the big picture's name. When the
 * window gains focus, loadBigPic shows the file from the big-picture directory if it is already
 * there, or otherwise downloads it. If the shared FtpManager is disconnected, a connect request is
 * sent first, and mHandler continues with goToDown on the connect-OK message. The download
 * callback then displays the file or marks the load as failed, and any touch on the image closes
 * the screen.
 */
package com.obbevex.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbevex.base.myConfig.MyFtpconfig;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
import com.zc.obbevex.wk.R;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigPicShowActivity extends Activity {
    private Context mctx;

    private String ftpSmallfileName, ftpBiglfileName;

    /**
     * Same object as mctx; the download callback uses it to check whether the screen is still
     * alive.
     */
    private Activity mActivity;

    private FtpManager ftpManager;//封装ftp的操作
    /**
     * Target list handed to executeLISTRequest when a CWD, DELE or RENAME succeeds.
     */
    private List<FTPFile> mFileList = new ArrayList<FTPFile>();
    private String currentDir = "image";//摄像设备指定的ftp抓拍图片文件路径

    private ImageView bigpic_img;

    private boolean isCanTouchable = false;//大图下载完成后为true，作为触摸事件的返回值

    private boolean isBigPicDownloadFailed = false;//大图下载失败后为true，不再因焦点变化重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigpicshow_lay);

        mctx = this;
        mActivity = this;

        // initView must run first because it creates the loading dialog that loadBigPic shows.
        // initConfig then points the shared manager's messages at mHandler.
        initView();
        initConfig();

        ftpSmallfileName = getIntent().getStringExtra("ftpfileName");
        // Takes the text before the first "_" and the text after the first "." of the thumbnail
        // name, so "IMG001_s.jpg" becomes "IMG001.jpg". The extra must be present and must contain
        // a dot, because index 1 of the dot split is read.
        ftpBiglfileName = ftpSmallfileName.split("_")[0] + "." + ftpSmallfileName.split("[.]")[1];


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs again every time the window regains focus, unless a download has already failed.
        // If the file is already local, that only reloads it from disk.
        if (hasFocus && !isBigPicDownloadFailed) {
            // A zero delay still defers the load until after this focus callback returns, on the
            // main thread's queue.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadBigPic(ftpBiglfileName);
                }
            }, 0);
        }

    }

    private void initView() {


        bigpic_img = (ImageView) findViewById(R.id.bigpic_img);
        bigpic_img.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch, including the first down event, closes the screen, even while a
                // download is running. The return value only decides whether the event counts as
                // handled.
                BigPicShowActivity.this.finish();


                return isCanTouchable;
            }
        });

        dialog = new SpotsDialog(this);


    }


    private void initConfig() {
        // Singleton shared with the thumbnail gallery, so setting the handler here takes its FTP
        // result messages away from the previous screen.
        ftpManager = FtpManager.getFtpManagerInceTance();
        ftpManager.setmHandler(mHandler);
    }

    /**
     * Either shows the local copy or starts the download path. Each call is a fresh decision,
     * because the file may have arrived since the last focus change.
     */
    private void loadBigPic(String ftpBiglfileName) {
        if (!isPlainFileName(ftpBiglfileName)) {
            return;
        }
        // The name check above keeps path separators out of the name appended here.
        String localPath = MyFileUtils.getFtpBigpicDir() + ftpBiglfileName;

        //新建本地大图文件对象
        File localBigFile = new File(localPath);
        if (localBigFile.exists()) {//存在直接加载

            // Glide keeps no disk copy of its own, since the picture already sits in a local file.
            Glide.with(this)
                    .load(localPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(bigpic_img);


        } else {//不存在需要下载

            dialog.show();//需要下载大图则提示加载

            boolean isConnected = ftpManager.getmFTPClient().isConnected();


            if (isConnected) {


                goToDown(ftpBiglfileName);

            } else {
                // The download is not started here; the CONNECT_OK case of mHandler calls goToDown
                // once the connection reports success.
                ftpManager.executeConnectRequest();
                ftpManager.setCurrentDir(currentDir);

            }
        }


    }

    /**
     * SpotsDialog built in initView; it is shown while a download is pending and dismissed by the
     * download callback.
     */
    private AlertDialog dialog;

    private void goToDown(String ftpBiglfileName) {

        if (!isPlainFileName(ftpBiglfileName)) {
            return;
        }

        // Only the name is filled in; the manager resolves it against the current remote
        // directory.
        FTPFile ftpFile = new FTPFile();
        ftpFile.setName(ftpBiglfileName);

        String baseDir = MyFileUtils.getFtpBigpicDir();
        ftpManager.CmdDownLoadWioutProgress(baseDir, ftpFile, dowloadFinishedCallBack);

    }

    private void toast(String hit) {
        Toast.makeText(this, hit, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rejects null, empty, "." and ".." and any name with a directory part, since File.getName
     * keeps only the last segment: "a/b.jpg" gives "b.jpg", which differs from the input.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }


    DowloadFinishedCallBack dowloadFinishedCallBack = new DowloadFinishedCallBack() {

        @Override
        public void sedDownLooadResult(String msg, int index) {

            // Set before the result is checked, so touches are reported as handled after both a
            // successful and a failed download.
            isCanTouchable = true;
            dialog.dismiss();

            // msg is treated as a file name relative to the big-picture directory.
            String localPath = MyFileUtils.getFtpBigpicDir() + msg;
            File file = new File(localPath);

            MyLogUtils.mLog_iNormal("localPath== " + localPath + "  " + file.exists());

            if (file.exists()) {

                // Glide rejects loads for a destroyed activity, and this callback can arrive after
                // the screen has closed.
                if (mActivity != null && !mActivity.isDestroyed()
                        && !mActivity.isFinishing()) {

                    Glide.with(mctx)
                            .load(localPath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bigpic_img);

                }
            } else {
                // Stops later focus changes from starting the same download again.
                isBigPicDownloadFailed = true;
                MyToastTools.toastError(mctx, "图片损坏");
            }


        }
    };


    /**
     * Runs on the main thread; each case answers one FTP command result posted by the manager.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MyFtpconfig.MSG_CMD_CONNECT_OK:
                    Log.i("aivin", "FTP服务器连接成功");

                    // A daemon thread is created only when the manager holds none.
                    if (ftpManager.getmDameonThread() == null) {
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();
                    }

                    goToDown(ftpBiglfileName);

                    break;
                case MyFtpconfig.MSG_CMD_CONNECT_FAILED:
                    Log.i("aivin", "FTP服务器连接失败，正在重新连接");
                    toast("FTP服务器连接失败，正在重新连接");

                    // Reconnects at once, so every failure leads to another attempt.
                    ftpManager.executeConnectRequest();
                    break;
                case MyFtpconfig.MSG_CMD_LIST_OK:
                    toast("MSG_CMD_LIST_OK");
                    break;
                case MyFtpconfig.MSG_CMD_LIST_FAILED:
                    toast("MSG_CMD_LIST_FAILED");
                    break;
                case MyFtpconfig.MSG_CMD_CWD_OK:
                    toast("MSG_CMD_CWD_OK");
                    // A successful directory change, delete or rename triggers a fresh listing
                    // into mFileList.
                    ftpManager.executeLISTRequest(mFileList);
                    break;
                case MyFtpconfig.MSG_CMD_CWD_FAILED:
                    toast("MSG_CMD_CWD_FAILED");
                    break;
                case MyFtpconfig.MSG_CMD_DELE_OK:
                    toast("MSG_CMD_DELE_OK");
                    ftpManager.executeLISTRequest(mFileList);
                    break;
                case MyFtpconfig.MSG_CMD_DELE_FAILED:
                    toast("MSG_CMD_DELE_FAILED");
                    break;
                case MyFtpconfig.MSG_CMD_RENAME_OK:
                    toast("MSG_CMD_RENAME_OK");
                    ftpManager.executeLISTRequest(mFileList);
                    break;
                case MyFtpconfig.MSG_CMD_RENAME_FAILED:
                    toast("MSG_CMD_RENAME_FAILED");
                    break;
            }
        }
    };


}
