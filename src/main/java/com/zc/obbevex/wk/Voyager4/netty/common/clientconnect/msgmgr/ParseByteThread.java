/*
 * Runs a looper thread that takes byte arrays through its Handler and passes each non-null one to
 * the connection's byte callback, with an empty error message and result 0x401. Callers must start
 * the Runnable on its own thread, because sendParseByte drops data until run has created the
 * Handler.
 */
package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.msgmgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obbevex.base.utils.MyStringUtils;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.impl.CtConnect;

public class ParseByteThread implements Runnable {


    /**
     * Volatile so that threads calling sendParseByte see the Handler created on the looper thread.
     */
    private volatile Handler fileParseHandler;
    private CtConnect connect;


    public ParseByteThread(CtConnect connect) {
        this.fileParseHandler = null;
        this.connect = connect;
    }

    public Handler getFileParseHandler() {
        return fileParseHandler;
    }

    public void sendParseByte(byte[] msg) {
        if (fileParseHandler != null) {
            Message data = Message.obtain();
            data.obj = msg;
            fileParseHandler.sendMessage(data);
        }
    }

    public void setFileParseHandler(Handler fileParseHandler) {
        this.fileParseHandler = fileParseHandler;
    }

    public void closeThread() {
    }


    public void run() {
        // Prepare binds a looper to this thread so the no-argument Handler below attaches to it;
        // loop then blocks, dispatching messages.
        Looper.prepare();
        fileParseHandler = new Handler() {
            public void handleMessage(Message data) {
                synchronized (data) {
                    byte[] msg = (byte[]) data.obj;
                    if (msg != null) {
                        LogUtils.i("mbk", "-------------------------zc-正在解析返回数据--------------------------" + MyStringUtils.byte2HexStr(msg));
                        connect.callBack(msg, "", 0x401);
                    }
                }
            }
        };
        Looper.loop();
    }


}
