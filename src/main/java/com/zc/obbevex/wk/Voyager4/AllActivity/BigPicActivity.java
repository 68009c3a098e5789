/*
 * Shows one picture full screen, fetching it over FTP when no local copy exists. init reads the
 * file name from the intent; each time the window gains focus, loadBigPic either hands the local
 * file to Glide or shows a progress dialog and starts a download. If the shared FtpManager is not
 * connected, a connect request goes out and the download starts later from mHandler once the
 * connect result arrives on the main thread. The download callback closes the dialog, records
 * whether the file arrived and displays it; any touch on the image closes the screen.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbevex.base.utils.MyFileUtils;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 大图显示Activity
 */
@ContentView(R.layout.bigpicshow_lay)
public class BigPicActivity extends BaseActivity {


	 /**
	  * Target list that executeLISTRequest fills after directory, delete or rename results arrive.
	  */
	 private List<FTPFile> mFileList=new ArrayList<>();
    private   String currentDir = "image";
    @ViewInject(R.id.bigpic_img)
    private ImageView bigpic_img;
    private FtpManager ftpManager;
    /**
     * Returned from the image's touch listener; false until a download finishes, so touches before
     * that are not consumed.
     */
    private boolean isCanTouchable = false;
    private boolean isBigPicDownloadFailed = false;//大图下载失败后为true，不再因焦点变化重新加载
    private String ftpSmallfileName;
    private String ftpBiglfileName;
    private AlertDialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initConfig();
        ftpSmallfileName = getIntent().getStringExtra("ftpfileName");
        LogUtils.i("ftpfileName", "" + ftpSmallfileName);
        // The same name serves for the preview and the full image, both looked up in the
        // big-picture directory.
        ftpBiglfileName = ftpSmallfileName;

    }

    /**
     * 窗口焦点变化时加载大图
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs each time focus is gained (not lost, as when the loading dialog shows), until a
        // download has failed. Posting with no delay runs it after this callback returns.
        if (!hasFocus || isBigPicDownloadFailed) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBigPic(ftpBiglfileName);
            }
        }, 0);

    }

    private void initView() {
        bigpic_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the screen, whatever isCanTouchable holds.
                finish();
                return isCanTouchable;
            }
        });

        dialog =  new SpotsDialog(this);

    }

    private void initConfig() {
        ftpManager = FtpManager.getFtpManagerInceTance();
        // Routes the manager's connect, list, directory, delete and rename results to mHandler
        // below.
        ftpManager.setmHandler(mHandler);

    }

    private void loadBigPic(String ftpBiglfileName) {

        // A file already in the big-picture directory skips FTP entirely.
        String localPath = MyFileUtils.getFtpBigpicDir() + ftpBiglfileName;
        File localBigFile = new File(localPath);
        if (localBigFile.exists()) {
            Glide.with(this).load(localPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(bigpic_img);
        } else {
            //本地文件不存在,下载大图
            dialog.setTitle("加载大图");
            dialog.show();
            //先加载小图
            String localPath_small = MyFileUtils.getFtpBigpicDir() + ftpSmallfileName;
            bigpic_img.setImageBitmap(BitmapFactory.decodeFile(localPath_small));

            //下载大图
            boolean isConnected = ftpManager.getmFTPClient().isConnected();
            if (isConnected) {
                goToDown(ftpBiglfileName);
            } else {
                ftpManager.executeConnectRequest();
                ftpManager.setCurrentDir(currentDir);
            }

        }
    }
	
    
    
    /**
     * 大图下载完成回调
     */
    DowloadFinishedCallBack dowloadFinishedCallBack = new DowloadFinishedCallBack() {
        @Override
        public void sedDownLooadResult(String msg, int index) {

            LogUtils.i("zc", "-------大图下载完成" + "  msg=" + msg);

            isCanTouchable = true;
            // Dismissing the dialog hands focus back to the window, which triggers
            // onWindowFocusChanged and another loadBigPic; with the file now present that loads it
            // locally, and with it absent the flag set next stops a repeat download.
            dialog.dismiss();

            // msg is taken as the file name and joined to the local directory, so a missing file
            // after the callback marks the download as failed.
            String localPath = MyFileUtils.getFtpBigpicDir() + msg;
            isBigPicDownloadFailed = !new File(localPath).exists();
            // The screen may have closed by now, and Glide refuses a destroyed activity.
            if (!isDestroyed()) {
                Glide.with(BigPicActivity.this).load(localPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(bigpic_img);
            }


        }

    };

    
    
    
    private void  goToDown(String ftpBiglfileName){
        // Only the name is set on the FTPFile; the manager downloads it into the local big-picture
        // directory and reports through dowloadFinishedCallBack without progress updates.
        FTPFile ftpFile = new FTPFile();
        ftpFile.setName(ftpBiglfileName);
        String baseDir = MyFileUtils.getFtpBigpicDir();
        ftpManager.CmdDownLoadWioutProgress(baseDir, ftpFile, dowloadFinishedCallBack);

    }


    /**
     * 用户消息线程接受
     */
    private Handler mHandler = new Handler() {
        // Created on the main thread during construction, so the FTP manager's messages are
        // handled there and may touch views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FTP.MSG_CMD_CONNECT_OK: {
                    //FTP服务器连接成功
                    LogUtils.i("zc","FTP服务器连接成功");
                    //建立守护进程的FTP,从而维持FTP的长连接-----------------------
                    if (ftpManager.getmDameonThread() == null) {
                        // The keep-alive thread is created only while the shared manager has none;
                        // later connects reuse it. setDaemon must be called before start, or
                        // Thread throws IllegalThreadStateException.
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient()))); //通过mFTPClient也就是FTPClient建立连接
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();//启动ftp守护线程

                    }
                    //---------------------------------------------------------
                    goToDown(ftpBiglfileName);
                }
                break;

                case FTP.MSG_CMD_CONNECT_FAILED: {
                    LogUtils.i("zc","FTP服务器连接失败，正在重新连接");
                    SToast("FTP服务器连接失败，正在重新连接");
                    // A failed connect immediately requests another, so retries continue until one
                    // succeeds.
                    ftpManager.executeConnectRequest();
                }
                break;

                case FTP.MSG_CMD_LIST_OK: {
                    SToast("MSG_CMD_LIST_OK");
                }
                break;

                case FTP.MSG_CMD_LIST_FAILED: {
                    SToast("MSG_CMD_LIST_FAILED");
                }
                break;

                case FTP.MSG_CMD_CWD_OK: {
                    SToast("MSG_CMD_CWD_OK");


                    //刷新一下列表
                    ftpManager.executeLISTRequest(mFileList);
                }
                break;

                case FTP.MSG_CMD_CWD_FAILED: {
                    SToast("MSG_CMD_CWD_FAILED");
                }
                break;

                case FTP.MSG_CMD_DELE_OK: {
                    SToast("MSG_CMD_DELE_OK");
                    //刷新一下列表
                    ftpManager.executeLISTRequest(mFileList);
                }
                break;

                case FTP.MSG_CMD_DELE_FAILED: {
                    SToast("MSG_CMD_DELE_FAILED");
                }
                break;

                case FTP.MSG_CMD_RENAME_OK: {
                    SToast("MSG_CMD_RENAME_OK");
                    //刷新一下列表
                    ftpManager.executeLISTRequest(mFileList);
                }
                break;

                case FTP.MSG_CMD_RENAME_FAILED: {
                    SToast("MSG_CMD_RENAME_FAILED");
                }
                break;

                default:
                    break;
            }
        }
    };

}
