/*
 * Keeps one Netty TCP connection to host:port and reports it to a single NettyListener. connect
 * stores the address and starts an attempt on a one-thread event loop. The attempt's result, a
 * later drop and each received chunk are all reported from that loop thread. A failed attempt or a
 * drop goes through scheduleReconnect, which retries on the same loop. isConnect and channel are
 * volatile because sendMsgToServer reads them on the caller's thread while the loop thread writes
 * them.
 */
package com.obbevex.myNetty5;

import com.obbevex.myNetty5.mNettyInterface.NettyListener;

import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * Netty TCP 客户端: 连接状态与收到的字节交给 NettyListener (3 已连接, 4 断开, 5 连接失败).
 * reconnect 为 true 时, 连接失败或断开后每隔 RECONNECT_DELAY_MS 重连, 直到 disconnect().
 */
public class NettyClient {
    /**
     * With the 5 s connect timeout, an unreachable host is tried again about every 7 s (5000 +
     * 2000 ms).
     */
    private static final int RECONNECT_DELAY_MS = 2000;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final boolean reconnect;
    private EventLoopGroup group;
    /**
     * Set only by a successful attempt and cleared by a drop or by disconnect; readers copy it
     * into a local once so a concurrent clear can't land between check and use.
     */
    private volatile Channel channel;
    private volatile NettyListener listener;
    private volatile boolean isConnect = false;
    /**
     * Checked again inside doConnect, so an attempt that was already scheduled when disconnect ran
     * does nothing.
     */
    private volatile boolean isClosed = false;
    private String host;
    private int port;

    public NettyClient(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public synchronized void connect(String ip, int port) {
        this.host = ip;
        this.port = port;
        // Clears an earlier disconnect, so the same client can be connected again.
        isClosed = false;
        if (group == null) {
            // One daemon thread serves connecting, reading and the reconnect timer; a new group is
            // made only after disconnect has dropped the old one.
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("NettyClient", true));
        }
        doConnect();
    }

    private synchronized void doConnect() {
        if (isClosed) {
            return;
        }
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new ReceiveHandler());
                    }
                });
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();
                    isConnect = true;
                    // Sent only after channel and isConnect are set, so a listener may send from
                    // inside the callback.
                    statusChanged(3);
                } else {
                    statusChanged(5);
                    scheduleReconnect();
                }
            }
        });
    }

    private synchronized void scheduleReconnect() {
        // No retry when reconnect is off, after disconnect, or while the group shuts down, since a
        // shutting-down group would reject the task.
        if (reconnect && !isClosed && group != null && !group.isShuttingDown()) {
            group.schedule(new Runnable() {
                @Override
                public void run() {
                    doConnect();
                }
            }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void statusChanged(int statusCode) {
        NettyListener l = listener;
        if (l != null) {
            l.onServiceStatusConnectChanged(statusCode);
        }
    }

    /**
     * @return false 未连接, 没有发送
     */
    public boolean sendMsgToServer(byte[] data, ChannelFutureListener channelFutureListener) {
        Channel ch = channel;
        if (!isConnect || ch == null || data == null) {
            return false;
        }
        // copiedBuffer copies data, so the caller may reuse its array; true only means the write
        // was queued, and its outcome reaches channelFutureListener.
        ChannelFuture future = ch.writeAndFlush(Unpooled.copiedBuffer(data));
        if (channelFutureListener != null) {
            future.addListener(channelFutureListener);
        }
        return true;
    }

    /**
     * 关闭连接, 不再重连, 释放线程
     */
    public synchronized void disconnect() {
        // Set before closing, so scheduleReconnect does nothing from here on.
        isClosed = true;
        isConnect = false;
        if (channel != null) {
            channel.close();
            // Cleared before the close completes, so channelInactive sees a different channel and
            // reports no status 4.
            channel = null;
        }
        if (group != null) {
            // No quiet period and at most 1 s for pending tasks before the loop thread ends.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
        }
    }

    private class ReceiveHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            // Copied out because SimpleChannelInboundHandler releases msg when this method
            // returns; the listener gets a heap buffer holding exactly these bytes.
            byte[] bytes = new byte[msg.readableBytes()];
            msg.readBytes(bytes);
            NettyListener l = listener;
            if (l != null) {
                l.onMessageResponse(Unpooled.wrappedBuffer(bytes));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Only the current channel counts, so a channel already closed by disconnect is
            // ignored.
            if (ctx.channel() == channel) {
                isConnect = false;
                channel = null;
                statusChanged(4);
                scheduleReconnect();
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Closing leads to channelInactive, so an error is reported as a drop (4) and, when
            // enabled, followed by a reconnect.
            ctx.close();
        }
    }
}
