/*
 * Carries the result of an RTSP step as a success flag, a message text and a state string, each
 * written through a setter; until set, the flag reads false and both strings read null.
 */
package com.obbevex.base.bean;

public class RtspMessageEvent {

    private boolean isSuccess;
    private String msgStr;
    private String msgState;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }
}
