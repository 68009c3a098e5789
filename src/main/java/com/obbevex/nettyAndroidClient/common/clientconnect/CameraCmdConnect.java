package com.obbevex.nettyAndroidClient.common.clientconnect;

import android.os.Handler;
import android.util.Log;

import com.obbevex.base.myConfig.MySockeConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The camera command link that both copies of the client share (ClientConnectFactory of the 320,
 * CtConnectFactory of the V4). One TCP connection to the camera at
 * MySockeConfig.socketIp:socketPort, opened on the first send, and again after it failed or the
 * address changed. Requests are written in order. The replies are split into frames
 * (DD DF FB len1 ..., 4 + len1 bytes, then the copy's end bytes); each goes through the copy's
 * ParseByteThread to callBack(byte[],String,int), and on to the Handler of the oldest waiting
 * request of its message type: what 1025 with the reply entity, 1026 with a text when the
 * connection or the write fails, 1027 with a text when no reply comes in time.
 */
public abstract class CameraCmdConnect {

    public static final int REPLY = 1025;
    public static final int SEND_FAIL = 1026;
    public static final int NO_REPLY = 1027;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int REPLY_TIMEOUT_MS = 3000;
    private static final String TAG = "CameraCmdConnect";

    /**
     * Bytes after the counted length that end each reply frame: 1 (0xCC) on the 320, 0 on the V4.
     */
    private final int endBytes;
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return daemon(r, "camera commands");
        }
    });
    private final List<Waiting> waiting = new ArrayList<>();
    private Socket socket;
    private String address;

    protected CameraCmdConnect(int endBytes) {
        this.endBytes = endBytes;
    }

    /**
     * Hands one reply frame to the copy's ParseByteThread.
     */
    protected abstract void parse(byte[] frame);

    /**
     * Passes the copy's reply entity of a frame back to the Handler that asked.
     */
    protected abstract void reply(byte[] frame, Handler handler);

    /**
     * Sends data to the camera; its reply, or the failure, goes to handler (nowhere when null).
     */
    protected void send(final byte[] data, final Handler handler) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(data, handler);
            }
        });
    }

    protected static void post(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    protected static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private void write(byte[] data, Handler handler) {
        Socket s;
        try {
            s = connect();
        } catch (IOException e) {
            connectFail(e.toString());
            post(handler, SEND_FAIL, "Camera not connected: " + e.getMessage());
            return;
        }
        final Waiting w = handler == null ? null : new Waiting(data[6], data[7], handler);
        if (w != null) {
            synchronized (waiting) {
                waiting.add(w);
                w.timeout = sender.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (forget(w)) {
                            post(w.handler, NO_REPLY, "The camera did not answer");
                        }
                    }
                }, REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
        }
        try {
            s.getOutputStream().write(data);
        } catch (IOException e) {
            forget(w);
            close(s);
            sendMsgFail(e.toString(), data);
            post(handler, SEND_FAIL, "Camera command not sent: " + e.getMessage());
        }
    }

    private synchronized Socket connect() throws IOException {
        String to = MySockeConfig.socketIp + ":" + MySockeConfig.socketPort;
        if (socket != null && to.equals(address)) {
            return socket;
        }
        if (socket != null) {
            close(socket);
        }
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(MySockeConfig.socketIp, MySockeConfig.socketPort), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
        address = to;
        daemon(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "camera replies").start();
        isConnect(to);
        return s;
    }

    private synchronized void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
        if (socket == s) {
            socket = null;
            isClose();
        }
    }

    private void read(Socket s) {
        byte[] stream = new byte[0];
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                byte[] joined = Arrays.copyOf(stream, stream.length + n);
                System.arraycopy(buffer, 0, joined, stream.length, n);
                stream = splitFrames(joined);
            }
        } catch (IOException e) {
            Log.i(TAG, "camera link ended: " + e);
        }
        close(s);
    }

    /**
     * Hands each whole frame in stream to parse, and returns what is left for the next read.
     */
    private byte[] splitFrames(byte[] stream) {
        int from = 0;
        while (true) {
            int head = indexOfHead(stream, from);
            if (head < 0) {
                return Arrays.copyOfRange(stream, Math.max(from, stream.length - 2), stream.length);
            }
            if (stream.length < head + 4 || stream.length < head + 4 + (stream[head + 3] & 0xFF) + endBytes) {
                return Arrays.copyOfRange(stream, head, stream.length);
            }
            int end = head + 4 + (stream[head + 3] & 0xFF) + endBytes;
            parse(Arrays.copyOfRange(stream, head, end));
            from = end;
        }
    }

    private static int indexOfHead(byte[] stream, int from) {
        for (int i = from; i + 2 < stream.length; i++) {
            if (stream[i] == (byte) 0xDD && stream[i + 1] == (byte) 0xDF && stream[i + 2] == (byte) 0xFB) {
                return i;
            }
        }
        return -1;
    }

    private boolean forget(Waiting w) {
        synchronized (waiting) {
            return waiting.remove(w);
        }
    }

    /**
     * ParseByteThread calls this with each reply frame, on its own thread.
     */
    public void callBack(byte[] msg, String flag, int comman) {
        Waiting asked = null;
        synchronized (waiting) {
            for (Iterator<Waiting> i = waiting.iterator(); i.hasNext(); ) {
                Waiting w = i.next();
                if (w.type0 == msg[6] && w.type1 == msg[7]) {
                    asked = w;
                    i.remove();
                    break;
                }
            }
        }
        if (asked == null) {
            Log.w(TAG, "no request waits for the reply " + Arrays.toString(msg));
            return;
        }
        asked.timeout.cancel(false);
        reply(msg, asked.handler);
    }

    public void sendByte(byte[] sendDate) {
        send(sendDate, null);
    }

    public void isConnect(String msg) {
        Log.i(TAG, "connected to the camera at " + msg);
    }

    public void isClose() {
        Log.i(TAG, "camera connection closed");
    }

    public void connectFail(String msg) {
        Log.w(TAG, "camera connection failed: " + msg);
    }

    public void sendMsgFail(String errMsg, byte[] sendDate) {
        Log.w(TAG, "camera command not sent: " + errMsg + " " + Arrays.toString(sendDate));
    }

    /**
     * Forgets the requests that wait for a reply; they get neither a reply nor 1027.
     */
    public void isClearMsg() {
        synchronized (waiting) {
            for (Waiting w : waiting) {
                w.timeout.cancel(false);
            }
            waiting.clear();
        }
    }

    /**
     * Nothing is kept to send again: each send connects again by itself when it has to.
     */
    public void sendAgain() {
    }

    private static class Waiting {
        final byte type0;
        final byte type1;
        final Handler handler;
        ScheduledFuture<?> timeout;

        Waiting(byte type0, byte type1, Handler handler) {
            this.type0 = type0;
            this.type1 = type1;
            this.handler = handler;
        }
    }
}
