/*
 * Callback contract that hands an implementer an EntityImpl packet together with an accompanying
 * string.
 */
package com.obbevex.cameraSetting.IcallBack;

import com.obbevex.nettyAndroidClient.common.protocol.bmodel.EntityImpl;

public interface GetCameraCodeCallBack {

    void setCameraSettingCode(EntityImpl packetInfo,String entity);
}
