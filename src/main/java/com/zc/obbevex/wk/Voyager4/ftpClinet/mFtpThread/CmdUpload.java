package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.AsyncTask;

import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.UploadFinishedCallBack;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;

/**
 * Design: 上传文件到服务器的当前目录
 */

public class CmdUpload extends AsyncTask<String, Integer, Boolean> {
    private FTPClient mFTPClient;
    private UploadFinishedCallBack uploadFinishedCallBack;
    private String resultMsg;

    public CmdUpload(FTPClient mFTPClient, UploadFinishedCallBack uploadFinishedCallBack) {
        this.mFTPClient = mFTPClient;
        this.uploadFinishedCallBack = uploadFinishedCallBack;
    }

    /**
     * params[0] is the local file path; the file keeps its name on the server.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        try {
            File localFile = new File(params[0]);
            mFTPClient.upload(localFile);
            resultMsg = localFile.getName();
        } catch (Exception e) {
            e.printStackTrace();
            resultMsg = String.valueOf(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Calls back on success and failure alike: the remote name, or what went wrong.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        LogUtils.i("cmd_upload", "上传" + (result ? "成功 " : "失败 ") + resultMsg);
        uploadFinishedCallBack.onUploadFinishedResult(result, resultMsg);
    }
}
