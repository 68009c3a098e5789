package com.zc.obbevex.wk.standin;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (not the devices' firmware): the TCP side of the 320 model's aircraft and ground unit,
 * shared by {@link Aircraft320Standin} and {@link Ground320Standin}. A loopback server that reads the
 * app's frames {@code DD DF type len data[len] sum} (sum = byte sum of all bytes before it) and lets
 * the device answer with frames {@code DD DD type len data[len] sum}. Bytes between frames (the
 * screen's keep-alive 0x00) go to {@link #onIdleByte}.
 */
public abstract class Frame320Server implements Closeable {
    private ServerSocket serverSocket;
    private final List<Closeable> sockets = new CopyOnWriteArrayList<>();
    private final List<Thread> acceptors = new CopyOnWriteArrayList<>();
    private final Map<Integer, Long> lastAnswers = new ConcurrentHashMap<>();
    /** Set by close(); a client accepted after it is closed at once. */
    private boolean closed;

    /** Called at the end of the device's constructor, once its state is set up. */
    protected void listenForFrames(int port) throws IOException {
        serverSocket = listen(port, this::readFrames);
    }

    /** The port it listens on (127.0.0.1). */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** A frame from the app; sumOk tells whether its checksum is right. */
    protected abstract void onFrame(int type, byte[] data, boolean sumOk, OutputStream out) throws IOException;

    protected void onIdleByte(int b, OutputStream out) throws IOException {
    }

    /** Binds 127.0.0.1:port (0 for any free port) and hands each client to its own thread. */
    protected ServerSocket listen(int port, ClientHandler handler) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        sockets.add(server);
        acceptors.add(startThread("accept " + server.getLocalPort(), () -> {
            try {
                while (true) {
                    final Socket socket = server.accept();
                    socket.setTcpNoDelay(true);
                    synchronized (sockets) {
                        if (closed) {
                            closeQuietly(socket);
                            return;
                        }
                        sockets.add(socket);
                    }
                    startThread("client " + server.getLocalPort(), () -> {
                        try {
                            handler.serve(socket);
                        } catch (IOException closed) {
                            // the app went away
                        } finally {
                            sockets.remove(socket);
                            closeQuietly(socket);
                        }
                    });
                }
            } catch (IOException closed) {
                // server closed
            }
        }));
        return server;
    }

    private void readFrames(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        OutputStream out = socket.getOutputStream();
        int last = -1;
        int b;
        while ((b = in.read()) >= 0) {
            if (last == 0xDD && b == 0xDF) {
                int type = in.readUnsignedByte();
                int len = in.readUnsignedByte();
                byte[] rest = new byte[len + 1];
                in.readFully(rest);
                byte sum = (byte) (0xDD + 0xDF + type + len);
                for (int i = 0; i < len; i++) {
                    sum += rest[i];
                }
                byte[] data = new byte[len];
                System.arraycopy(rest, 0, data, 0, len);
                onFrame(type, data, sum == rest[len], out);
                last = -1;
            } else {
                if (b != 0xDD) {
                    onIdleByte(b, out);
                }
                last = b;
            }
        }
    }

    /** Writes DD DD type len data sum. */
    protected static void send(OutputStream out, int type, byte[] data) throws IOException {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xDD;
        frame[1] = (byte) 0xDD;
        frame[2] = (byte) type;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum;
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    /** True at most once per periodMs for a key, so a stream of requests gets answers at a device's pace. */
    protected boolean due(int key, long periodMs) {
        long now = System.currentTimeMillis();
        Long last = lastAnswers.get(key);
        if (last != null && now - last < periodMs) {
            return false;
        }
        lastAnswers.put(key, now);
        return true;
    }

    /** Closes the servers and the clients; the ports are free again when it returns. */
    @Override
    public void close() {
        synchronized (sockets) {
            closed = true;
            for (Closeable socket : sockets) {
                closeQuietly(socket);
            }
        }
        // a server's port stays taken until the accept under way on it has returned
        for (Thread acceptor : acceptors) {
            try {
                acceptor.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    protected static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static Thread startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, "Frame320Server " + name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    protected interface ClientHandler {
        void serve(Socket socket) throws IOException;
    }
}
