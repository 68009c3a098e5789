/*
 * Callback that receives a boolean upload outcome and a URL string.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mListener;

public interface UploadFinishedCallBack {

	/**
	 * 上传完成时被调用，提供上传结果
	 */
	void onUploadFinishedResult(boolean b, String url);
}
