/*
 * Runs a looper thread that takes raw byte arrays through its handler and hands each non-null one
 * to the connector's byte callback, with an empty flag and command 1025. run must be executing on
 * its own thread before sendParseByte can deliver anything.
 */
package com.obbevex.nettyAndroidClient.common.clientconnect.msgmgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.nettyAndroidClient.common.clientconnect.impl.IClientConnect;

/**
 * 解析byte线程，收到的数据在同步块中处理
 */
public class ParseByteThread implements Runnable{

	/**
	 * Volatile, so the handler created inside run on the worker thread is visible to threads
	 * calling sendParseByte.
	 */
	private volatile Handler fileParseHandler = null;
	
	private IClientConnect connect;
	
	public ParseByteThread(IClientConnect connect) {
		this.connect = connect;
	}

	public Handler getFileParseHandler() {
		return fileParseHandler;
	}
	
	public void sendParseByte(byte[] msg){
		// Until run has created the handler, the bytes are silently dropped.
		if(fileParseHandler != null){
			Message msgData = Message.obtain();
			msgData.obj = msg;
			fileParseHandler.sendMessage(msgData);
		}
	}

	public void setFileParseHandler(Handler fileParseHandler) {
		this.fileParseHandler = fileParseHandler;
	}
	
	public void closeThread(){
		
	}

	@Override
	public void run() {
		Looper.prepare();
		fileParseHandler = new Handler(){
			@Override
			public void handleMessage(Message data) {
				synchronized (data) {
					byte[] msg = (byte[])data.obj;
					if(msg!=null){
						Log.i("mbk", "-------------------------tester-正在解析返回数据"+"--------------------------"+MyStringUtils.byte2HexStr(msg));
						connect.callBack(msg,"",1025);
					}
					
				}
			}
		};
		// Blocks here, keeping the thread alive to process queued messages.
		Looper.loop();
	}
}
