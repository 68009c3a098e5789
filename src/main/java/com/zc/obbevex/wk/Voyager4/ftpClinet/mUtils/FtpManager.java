/*
 * Holds a single shared FTPClient, a CmdFactory and a fixed pool of 30 threads, all created when
 * the first caller asks for the instance. Each request method builds a command from the factory
 * with that client and the current handler, then runs it on the pool, so commands share one
 * connection and may run at the same time. Upload and download commands skip the pool and are
 * started through their own execute call. The handler and current directory are read when a
 * request is built, so set them before issuing requests.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils;

import android.os.Handler;

import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdDownLoad;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdDownLoadWioutProgress;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdUpload;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.UploadFinishedCallBack;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FtpManager {

	private Handler mHandler;
	/**
	 * The same object is given to every LIST command this manager creates.
	 */
	private Object mLock = new Object();
	/**
	 * Starts empty, and executeLISTRequest reads it at call time, so changing it later does not
	 * affect a LIST that was already submitted.
	 */
	private String currentDir;
	private CmdFactory mCmdFactory;
	private FTPClient mFTPClient;
	/**
	 * When all 30 threads are busy, further submitted commands wait in the pool's queue.
	 */
	private ExecutorService mThreadPool;// 公用的mThreadPool
	private Thread mDameonThread = null;
	private static FtpManager ftpManager;// 懒汉式单例模式

	private FtpManager() {
		this.currentDir = "";
		mCmdFactory = new CmdFactory();
		mFTPClient = new FTPClient();
		mThreadPool = Executors.newFixedThreadPool(30);
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static FtpManager getFtpManagerInceTance() {
		if (ftpManager == null) {
			ftpManager = new FtpManager();
		}
		return ftpManager;
	}

	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public CmdFactory getmCmdFactory() {
		return mCmdFactory;
	}

	public FTPClient getmFTPClient() {
		return mFTPClient;
	}

	public ExecutorService getmThreadPool() {
		return mThreadPool;
	}

	/**
	 * This class only stores and returns this thread and never starts it.
	 */
	public Thread getmDameonThread() {
		return mDameonThread;
	}

	public void setmDameonThread(Thread mDameonThread) {
		this.mDameonThread = mDameonThread;
	}

	public void executeConnectRequest() {
		mThreadPool.execute(mCmdFactory.createCmdConnect(mFTPClient, mHandler));
	}

	private void executeDisConnectRequest() {
		mThreadPool.execute(mCmdFactory.createCmdDisConnect(mFTPClient));
	}

	private void executePWDRequest() {
		mThreadPool.execute(mCmdFactory.createCmdPWD(mFTPClient));
	}

	/**
	 * mFileList 中存放FTPFile
	 */
	public void executeLISTRequest(List<FTPFile> mFileList) {
		mThreadPool.execute(mCmdFactory.createCmdLIST(mFTPClient, mHandler,
				mFileList, currentDir, mLock));
	}

	private void executeCWDRequest(String path) {
		mThreadPool.execute(mCmdFactory.createCmdCWD(mFTPClient, mHandler, path));
	}

	public void executeDELERequest(String path, boolean isDirectory) {
		mThreadPool.execute(mCmdFactory.createCmdDEL(mFTPClient, mHandler,
				path, isDirectory));
	}

	private void executeREANMERequest(FTPFile ftpFile, String newName) {
		mThreadPool.execute(mCmdFactory.createCmdRENAME(mFTPClient, mHandler,
				ftpFile, newName));
	}

	/**
	 * 上传文件的路径
	 */
	public void executeUploadFileequest(String realFilePath,
										UploadFinishedCallBack uploadFinishedCallBack) {
		// The path is wrapped in a one-element array to serve as the command's execute argument.
		new CmdUpload(mFTPClient, uploadFinishedCallBack)
				.execute(new String[] { realFilePath });
	}

	/**
	 *文件信息、下载到的位置以及回调函数
	 */
	public void executeDownLoadFile(String baseDir,
									List<FTPFile> ftpFileList, DowloadFinishedCallBack dowloadFinishedCallBack) {
		new CmdDownLoad(mFTPClient, baseDir, ftpFileList,
                dowloadFinishedCallBack).execute();
	}

	public void CmdDownLoadWioutProgress(String baseDir,
										 FTPFile ftpFile, DowloadFinishedCallBack dowloadFinishedCallBack) {
		new CmdDownLoadWioutProgress(mFTPClient, baseDir, ftpFile,
                dowloadFinishedCallBack).execute();
	}

}
