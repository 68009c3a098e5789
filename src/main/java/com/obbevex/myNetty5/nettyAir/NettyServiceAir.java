/*
 * Exists for as long as the aircraft link should be up, bridging one reconnecting NettyClient to
 * EventBus in both directions. Send events arrive from EventBus posters, and the client's received
 * data and status changes are posted back from Netty's event loop thread.
 */
package com.obbevex.myNetty5.nettyAir;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.myNetty5.NettyClient;
import com.obbevex.myNetty5.mNettyInterface.NettyListener;
import com.obbevex.myNetty5.myBean.MsgAirResponse320;
import com.obbevex.myNetty5.myBean.MsgAirSend320;
import com.obbevex.myNetty5.myBean.MsgAirSendOnce320;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.netty.buffer.ByteBuf;

/**
 * 与飞机的 TCP 连接 (MySockeConfig.socketIpAir:socketPortAir): 发送 MsgAirSend320 / MsgAirSendOnce320 的数据,
 * 以 MsgAirResponse320 发布连接状态 (3/4/5) 和收到的数据 (6); 断开后自动重连
 */
public class NettyServiceAir extends Service implements NettyListener {
    private NettyClient nettyClient;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        nettyClient = new NettyClient(true);
        nettyClient.setListener(this);
        nettyClient.connect(MySockeConfig.socketIpAir, MySockeConfig.socketPortAir);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Never bound; the service is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistered first so no send event reaches a client that is shutting down; disconnect
        // ends the reconnect loop and its thread.
        nettyClient.disconnect();
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(MsgAirSend320 event) {
        // While the link is down the bytes are dropped, not queued, because sendMsgToServer's
        // false return is ignored.
        nettyClient.sendMsgToServer(event.msgBytes, null);
    }

    @Subscribe
    public void onMessageEvent(MsgAirSendOnce320 event) {
        nettyClient.sendMsgToServer(event.msgBytes, null);
    }

    @Override
    public void onMessageResponse(ByteBuf byteBuf) {
        // array() is exactly the received bytes, because NettyClient hands over a wrapped heap
        // buffer.
        EventBus.getDefault().post(new MsgAirResponse320(6, byteBuf.array()));
    }

    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        EventBus.getDefault().post(new MsgAirResponse320(statusCode, null));
    }
}
