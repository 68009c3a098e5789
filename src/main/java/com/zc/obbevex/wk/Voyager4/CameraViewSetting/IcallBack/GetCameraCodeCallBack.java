/*
 * Callback that receives a camera-setting entity together with an ip-and-port string.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack;

import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;

public interface GetCameraCodeCallBack {
    void setCameraSettingCode(EntityImpl entity,String ipAndPort);
}
