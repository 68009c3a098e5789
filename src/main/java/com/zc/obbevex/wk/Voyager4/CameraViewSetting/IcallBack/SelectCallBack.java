/*
 * Callback for a tapped item that passes a message and the item's index.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack;

public interface SelectCallBack {
    void SetSelectedCallBack(String msg,int itemIndex);
}
