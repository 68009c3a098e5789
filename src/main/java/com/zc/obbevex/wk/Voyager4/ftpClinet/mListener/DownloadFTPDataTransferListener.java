/*
 * Logs one ftp4j download: started logs the expected size, each transferred call adds its byte
 * count to a running total and logs the percentage, and completed, aborted and failed log that
 * total.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mListener;

import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Logs the progress of one download of fileSize bytes.
 */
public class DownloadFTPDataTransferListener implements FTPDataTransferListener {
    private long fileSize;
    private long transferredSize;

    public DownloadFTPDataTransferListener(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void started() {
        LogUtils.i("ftp_download", "下载开始 " + fileSize);
    }

    @Override
    public void transferred(int length) {
        transferredSize += length;
        // Skipped when the size is zero or negative, which would divide by zero; e.g. 512 of 2048
        // bytes logs 25%.
        if (fileSize > 0) {
            LogUtils.d("ftp_download", "下载 " + transferredSize * 100 / fileSize + "%");
        }
    }

    @Override
    public void completed() {
        LogUtils.i("ftp_download", "下载完成 " + transferredSize);
    }

    @Override
    public void aborted() {
        LogUtils.i("ftp_download", "下载中止 " + transferredSize);
    }

    @Override
    public void failed() {
        LogUtils.i("ftp_download", "下载失败 " + transferredSize);
    }
}
