/*
 * Click callback that receives the clicked view and its position.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mListener;

import android.view.View;

/**
 * RecyclerView item点击事件
 */
public interface MyItemClickListener {
	public void onItemClick(View view, int postion);
}
