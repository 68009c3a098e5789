/*
 * Callback contract for a client connection: send entities or raw bytes, and receive parsed
 * replies, errors, connect, close, failure and resend notifications.
 */
package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.impl;

import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.IEntity;

public interface CtConnect {

    void sendEntity(IEntity entity);

    void sendByte(byte[] data);

    void callBack(IEntity entity, String errMsg);

    void callBack(byte[] data, String errMsg, int result);

    void connectFail(String failmsg);

    void isClearMsg();

    void sendMsgFail(String sendMsgFailS, byte[] send);

    void isClose();

    void isConnect(String okStr);

    void sendAgain();
}
