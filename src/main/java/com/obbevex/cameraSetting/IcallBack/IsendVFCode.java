package com.obbevex.cameraSetting.IcallBack;

public interface IsendVFCode {

    /**
     * 发送摇杆码到机器上
     * @param eqProgress  电量值
     * @param controllerStatusCode 摇杆码
     */
    void sendVFCode320(int eqProgress, String controllerStatusCode);
}
