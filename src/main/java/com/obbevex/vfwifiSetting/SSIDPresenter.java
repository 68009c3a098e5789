/*
 * Sends a new ground-side SSID over a Netty client when the user taps the apply button, showing a
 * loading dialog and a toast for the outcome. A click checks the input, and updateGoundSSID builds
 * a 7-byte frame kept in lastByts, then sends it from a worker thread, or connects first. Status
 * callbacks and the send-completion listener run off the UI thread and report back only by posting
 * codes to ssidResultHandle. The connect path depends on lastByts being set before the connect is
 * started.
 */
package com.obbevex.vfwifiSetting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbevex.base.utils.IOSDialogUtils;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.myNetty5.mNettyInterface.NettyListener;
import com.obbevex.myNetty5.nettySSID.NettyClientSSID;
import com.zc.obbevex.wk.R;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/**
 * WiFi SSID配置
 */
public class SSIDPresenter {
    private Activity activity;
    private EditText ssidEdit;
    private TextView ssid_application;
    Dialog iosLoadingDialog;
    private int ssidPort;
    private String ssidIp = "";
    /**
     * Last frame built. Kept so the status-3 callback can send it once the connection completes.
     */
    private byte[] lastByts;

    public SSIDPresenter(Activity context) {
        activity = context;
        initSubView();
    }

    private void initSubView() {
        ssidEdit = (EditText) activity.findViewById(R.id.ssidEdit);
        ssid_application = (TextView) activity.findViewById(R.id.ssid_application);
        ssid_application.setOnClickListener(monClickListener);
    }

    private void updateGoundSSID() {
        showIosLoading();
        String ssidStr = ssidEdit.getText().toString().trim();
        // The click handler has already checked that this is exactly 6 bytes in the default
        // charset, so the copy loop writes only indices 1 to 6.
        byte[] tempBytes = ssidStr.getBytes();
        // 首字节为命令标识，后跟6字节SSID
        byte[] ssidBytes = new byte[7];
        ssidBytes[0] = 0x01;
        for (int i = 0; i < tempBytes.length; i++) {
            ssidBytes[i + 1] = tempBytes[i];
        }
        // Host and port can be overridden through JVM system properties. Otherwise the defaults
        // shown are used.
        ssidIp = System.getProperty("obbevex.ground.ssid.ip", "192.168.1.2");
        ssidPort = Integer.getInteger("obbevex.ground.ssid.port", 9388);
        lastByts = ssidBytes;
        // The Netty connect or send runs on a new thread, not the UI thread. Its result comes back
        // through nettyListener and channelFutureListener.
        Thread thread = new Thread(new SendBytesRunable());
        thread.setName("SendBytesRunableSSID_" + System.currentTimeMillis());
        thread.start();
    }

    private NettyListener nettyListener = new NettyListener() {
        @Override
        public void onMessageResponse(ByteBuf byteBuf) {
            byte[] receiveMsg = byteBuf.array();
        }

        @Override
        public void onServiceStatusConnectChanged(int statusCode) {
            // Status 3 sends the stored frame. Statuses 4 and 5 both end in the same failure
            // toast, through handler codes 3 and 1.
            switch (statusCode) {
                case 3:
                    if (lastByts != null) {
                        NettyClientSSID.getInstance().sendMsgToServer(lastByts, channelFutureListener);
                    }
                    break;
                case 4:
                    Message msg3 = new Message();
                    msg3.what = 3;
                    ssidResultHandle.sendMessage(msg3);
                    break;
                case 5:
                    Message msg1 = new Message();
                    msg1.what = 1;
                    ssidResultHandle.sendMessage(msg1);
                    break;
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the presenter. Network callbacks post here so the toasts and dialog changes run on
     * that thread.
     */
    private Handler ssidResultHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://配置失败
                    MyToastTools.toastError(activity, activity.getString(R.string.alignment_Str137));
                    disMissIosLoading();
                    break;
                case 2://配置成功
                    disMissIosLoading();
                    MyToastTools.toastSuccess(activity, activity.getString(R.string.alignment_Str138));
                    break;
                case 3:
                    disMissIosLoading();
                    MyToastTools.toastError(activity, activity.getString(R.string.alignment_Str137));
                    break;
            }
        }
    };
    private ChannelFutureListener channelFutureListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture channelFuture) throws Exception {
            boolean result = channelFuture.isSuccess();
            MyLogUtils.mLog_iNormal("SSIDPresenter result= " + result);
            // Only success is posted. A failed write shows no toast, and the loading dialog then
            // closes through the 8000 ms timer.
            if (result) {
                Message msg = new Message();
                msg.what = 2;//配置成功
                ssidResultHandle.sendMessage(msg);
            }
        }
    };
    class SendBytesRunable implements Runnable {
        @Override
        public void run() {
            try {
                // The listener is set again before every attempt, so the connect path's status
                // callbacks reach this presenter.
                NettyClientSSID.getInstance().setListener(nettyListener);
                boolean isConnected = NettyClientSSID.getInstance().isConnect();
                if (isConnected) {
                    NettyClientSSID.getInstance().sendMsgToServer(lastByts, channelFutureListener);
                } else {
                    NettyClientSSID.getInstance().connect(ssidIp, ssidPort);//连接服务器
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener monClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ssid_application:
                    String ssidNew = ssidEdit.getText().toString().trim();
                    // SSID必须为6位
                    if (ssidNew == null || ssidNew.length() != 6 || ssidNew.getBytes().length != 6) {
                        MyToastTools.toastWarning(activity, activity.getString(R.string.alignment_Str136));
                    } else {
                        updateGoundSSID();
                    }
                    break;
            }
        }
    };

    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(activity);
        }
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        // Each call schedules its own dismissal after 8000 ms, so the dialog closes even if no
        // result ever arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                disMissIosLoading();
            }
        }, 8000);
    }

    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }
}
