/*
 * Callback that receives one delete flag per listed file, plus a label string.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack;

import java.util.List;

public interface IDeleteFtpFileCallBack {
    void needDelete(List<Boolean> delteFilt, String fileName);
}
