/*
 * Callback that takes a command type code and a command string to send.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack;

public interface SendCode {
    void send_Cmera_Code(int codeType, String sendCode);
}
