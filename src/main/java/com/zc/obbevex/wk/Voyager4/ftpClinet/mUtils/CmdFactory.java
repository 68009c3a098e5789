package com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils;

import android.os.Handler;

import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdCWD;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdConnect;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdDELE;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdDisConnect;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdLIST;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdPWD;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.CmdRENAME;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.util.List;

/**
 * 创建交给Executor执行的FTP命令
 */
public class CmdFactory {

	/**
	 * Holds no state, so one instance can build any number of commands.
	 */
	public CmdFactory() {
	};

	/**
	 * 创建Cmd连接对象
	 * 
	 * @param mFTPClient
	 * @param mHandler
	 * @return
	 */
	public FtpCmd createCmdConnect(FTPClient mFTPClient, Handler mHandler) {
		// Each command acts on the FTPClient it is given; FtpManager always passes its single
		// client, so all its commands share one connection.
		return new CmdConnect(mFTPClient, mHandler);
	}

	/**
	 * 创建Cmd断开连接的对象
	 * 
	 * @param mFTPClient
	 * @return
	 */
	public FtpCmd createCmdDisConnect(FTPClient mFTPClient) {
		return new CmdDisConnect(mFTPClient);
	}

	/**
	 * 创建FTP服务器PWD对象
	 * 
	 * @param mFTPClient
	 * @return
	 */
	public FtpCmd createCmdPWD(FTPClient mFTPClient) {
		return new CmdPWD(mFTPClient);
	}

	/**
	 * 创建FTP服务器LIST对象
	 * 
	 * @param mFTPClient
	 * @param mHandler
	 * @param mFileList
	 * @param currentDir
	 * @param mLock
	 * @return
	 */
	public FtpCmd createCmdLIST(FTPClient mFTPClient, Handler mHandler,
			List<FTPFile> mFileList, String currentDir, Object mLock) {
		// FtpManager always passes its single mLock here, so every LIST command built through it
		// gets the same lock object.
		return new CmdLIST(mFTPClient, mHandler, mFileList, currentDir, mLock);
	}

	/**
	 * 创建FTP服务器CWD对象
	 * 
	 * @param mFTPClient
	 * @param mHandler
	 * @param filePath
	 * @return
	 */
	public FtpCmd createCmdCWD(FTPClient mFTPClient, Handler mHandler,
			String filePath) {
		return new CmdCWD(mFTPClient, mHandler, filePath);
	}

	/**
	 * 创建FTP服务器DELE对象
	 * 
	 * @param mFTPClient
	 * @param mHandler
	 * @param filePath
	 * @param mIsDirectory
	 * @return
	 */
	public FtpCmd createCmdDEL(FTPClient mFTPClient, Handler mHandler,
			String filePath, boolean mIsDirectory) {
		return new CmdDELE(mFTPClient, mHandler, filePath, mIsDirectory);
	}

	/**
	 * 创建FTP服务器RENAME对象
	 * 
	 * @param mFTPClient
	 * @param mHandler
	 * @param file
	 * @param newName
	 * @return
	 */
	public FtpCmd createCmdRENAME(FTPClient mFTPClient, Handler mHandler,
			FTPFile file, String newName) {
		return new CmdRENAME(mFTPClient, mHandler, file, newName);
	}

}
