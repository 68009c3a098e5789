package com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel;

import android.os.Handler;

/**
 * One camera command frame, or one reply frame, with the Handler that gets its reply.
 */
public interface IEntity {

    byte[] getDataByte();

    Handler getHandler();
}
