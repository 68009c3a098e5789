/*
 * Callback through which a download reports a file name and an integer.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mListener;

public interface DowloadFinishedCallBack {

	void sedDownLooadResult(String downLoadName, int number);
}
