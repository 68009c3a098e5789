/*
 * Accepts each RTSP connection on its own daemon thread and answers its requests in order, keeping
 * one session id and one interleaved channel per connection. The clip is split into per-picture
 * NAL unit lists once, in the constructor. Each successful PLAY starts a thread that turns those
 * lists into RTP packets on the same socket. That thread and the RTSP replies lock the same output
 * stream, so packets and replies are never interleaved mid-write.
 */
package com.zc.obbevex.wk.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the 320 camera's RTSP server (rtsp://192.168.1.235/, port 554): a loopback RTSP
 * server that streams the H.264 clip rtsp_clip.h264 (96x72, 10 frames at 10 fps, made by ffmpeg
 * from a test pattern) once per PLAY, as RTP (RFC 6184: single NAL units, STAP-A for the SPS and
 * PPS, FU-A above 1400 bytes) interleaved in the RTSP connection. The stream is at the path "/",
 * its track at "/track1"; other paths get 404.
 */
public class RtspStandInServer implements Runnable {

    private static final int MAX_PAYLOAD = 1400;
    private static final int FRAME_RATE = 10;

    private final ServerSocket serverSocket;
    private final List<List<byte[]>> frames = new ArrayList<>();
    private byte[] sps;
    private byte[] pps;

    public RtspStandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        splitClip(readAll(RtspStandInServer.class.getResourceAsStream("rtsp_clip.h264")));
        Thread thread = new Thread(this, "RtspStandInServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread session = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "RtspStandInSession");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        stream.close();
        return bytes.toByteArray();
    }

    /**
     * Splits the Annex-B clip at its start codes; a frame ends before a NAL unit that is not a
     * slice, or is the first slice of a picture (first_mb_in_slice 0), once it holds a slice.
     */
    private void splitClip(byte[] clip) {
        List<byte[]> frame = new ArrayList<>();
        boolean hasSlice = false;
        int start = -1;
        for (int i = 0; i <= clip.length; i++) {
            boolean isStartCode = i + 3 <= clip.length && clip[i] == 0 && clip[i + 1] == 0 && clip[i + 2] == 1;
            if (!isStartCode && i < clip.length) {
                continue;
            }
            if (start >= 0) {
                int end = i;
                while (isStartCode && end > start && clip[end - 1] == 0) {
                    end--;
                }
                byte[] nal = new byte[end - start];
                System.arraycopy(clip, start, nal, 0, nal.length);
                int type = nal[0] & 0x1f;
                boolean isSlice = type == 1 || type == 5;
                if (hasSlice && (!isSlice || (nal[1] & 0x80) != 0)) {
                    frames.add(frame);
                    frame = new ArrayList<>();
                    hasSlice = false;
                }
                hasSlice |= isSlice;
                frame.add(nal);
                if (type == 7) {
                    sps = nal;
                } else if (type == 8) {
                    pps = nal;
                }
            }
            start = i + 3;
            i += 2;
        }
        frames.add(frame);
    }

    private void serve(Socket socket) {
        String session = null;
        int channel = 0;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            final OutputStream out = socket.getOutputStream();
            while (true) {
                Map<String, String> request = readRequest(in);
                if (request == null) {
                    break;
                }
                String method = request.get("method");
                String path = URI.create(request.get("url")).getPath();
                String status = "200 OK";
                StringBuilder headers = new StringBuilder();
                String body = "";
                if (method.equals("OPTIONS")) {
                    headers.append("Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n");
                } else if (method.equals("DESCRIBE") && (path.isEmpty() || path.equals("/"))) {
                    String base = request.get("url").endsWith("/") ? request.get("url") : request.get("url") + "/";
                    headers.append("Content-Base: ").append(base).append("\r\nContent-Type: application/sdp\r\n");
                    body = sdp();
                } else if (method.equals("SETUP") && path.equals("/track1")) {
                    String transport = request.containsKey("transport") ? request.get("transport") : "";
                    int interleaved = transport.indexOf("interleaved=");
                    // Only RTP carried inside the RTSP connection is offered; a SETUP that asks
                    // for UDP transport is refused with 461 instead of being served.
                    if (!transport.contains("RTP/AVP/TCP") || interleaved < 0) {
                        status = "461 Unsupported Transport";
                    } else {
                        channel = Integer.parseInt(transport.substring(interleaved + 12).split("[-;]")[0]);
                        // The timeout of 60 seconds is only advertised; nothing here ever expires
                        // a session, so a client that never sends keep-alives keeps its session.
                        session = Long.toHexString(System.nanoTime());
                        headers.append("Transport: RTP/AVP/TCP;unicast;interleaved=").append(channel).append('-')
                                .append(channel + 1).append("\r\nSession: ").append(session).append(";timeout=60\r\n");
                    }
                } else if (method.equals("PLAY") || method.equals("TEARDOWN")) {
                    if (session == null || !session.equals(request.get("session"))) {
                        status = "454 Session Not Found";
                    } else {
                        headers.append("Session: ").append(session).append("\r\n");
                    }
                } else if (method.equals("DESCRIBE") || method.equals("SETUP")) {
                    status = "404 Not Found";
                } else {
                    // Any other method gets 501 here, including GET_PARAMETER, which RTSP clients
                    // often send as a keep-alive.
                    status = "501 Not Implemented";
                }
                byte[] bodyBytes = body.getBytes("UTF-8");
                String response = "RTSP/1.0 " + status + "\r\nCSeq: " + request.get("cseq") + "\r\n" + headers
                        + (bodyBytes.length > 0 ? "Content-Length: " + bodyBytes.length + "\r\n" : "") + "\r\n";
                synchronized (out) {
                    out.write(response.getBytes("UTF-8"));
                    out.write(bodyBytes);
                    out.flush();
                }
                // PLAY ignores any Range header and always streams the whole clip from its first
                // frame, once, then stops; no RTCP is ever sent on channel + 1.
                if (status.startsWith("200") && method.equals("PLAY")) {
                    final int rtpChannel = channel;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendClip(out, rtpChannel);
                        }
                    }, "RtspStandInRtp").start();
                } else if (status.startsWith("200") && method.equals("TEARDOWN")) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static Map<String, String> readRequest(DataInputStream in) throws IOException {
        String line = readLine(in);
        if (line == null) {
            return null;
        }
        Map<String, String> request = new HashMap<>();
        String[] parts = line.split(" ");
        request.put("method", parts[0]);
        request.put("url", parts[1]);
        for (line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            request.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return request;
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private String sdp() {
        String profileLevelId = String.format("%02x%02x%02x", sps[1] & 0xff, sps[2] & 0xff, sps[3] & 0xff);
        return "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=RTSP stand-in\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\n"
                + "a=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1;profile-level-id=" + profileLevelId
                + ";sprop-parameter-sets=" + Base64.getEncoder().encodeToString(sps) + ","
                + Base64.getEncoder().encodeToString(pps) + "\r\na=control:track1\r\n";
    }

    private void sendClip(OutputStream out, int channel) {
        // Sequence numbers and timestamps start at 0 for every PLAY, and the SSRC below is a fixed
        // constant, whereas RTP senders normally pick random starting values and a random SSRC.
        int sequence = 0;
        try {
            for (int f = 0; f < frames.size(); f++) {
                long timestamp = f * 90000L / FRAME_RATE;
                List<byte[]> payloads = new ArrayList<>();
                List<byte[]> parameterSets = new ArrayList<>();
                for (byte[] nal : frames.get(f)) {
                    int type = nal[0] & 0x1f;
                    if (type == 7 || type == 8) {
                        parameterSets.add(nal);
                        continue;
                    }
                    if (!parameterSets.isEmpty()) {
                        payloads.add(stapA(parameterSets));
                        parameterSets.clear();
                    }
                    if (nal.length <= MAX_PAYLOAD) {
                        payloads.add(nal);
                    } else {
                        for (int i = 1; i < nal.length; i += MAX_PAYLOAD - 2) {
                            int size = Math.min(MAX_PAYLOAD - 2, nal.length - i);
                            byte[] fu = new byte[size + 2];
                            fu[0] = (byte) ((nal[0] & 0xe0) | 28);
                            fu[1] = (byte) (type | (i == 1 ? 0x80 : 0) | (i + size == nal.length ? 0x40 : 0));
                            System.arraycopy(nal, i, fu, 2, size);
                            payloads.add(fu);
                        }
                    }
                }
                for (int p = 0; p < payloads.size(); p++) {
                    byte[] payload = payloads.get(p);
                    byte[] packet = new byte[4 + 12 + payload.length];
                    packet[0] = '$';
                    packet[1] = (byte) channel;
                    packet[2] = (byte) ((packet.length - 4) >> 8);
                    packet[3] = (byte) (packet.length - 4);
                    packet[4] = (byte) 0x80;
                    packet[5] = (byte) (96 | (p == payloads.size() - 1 ? 0x80 : 0));
                    packet[6] = (byte) (sequence >> 8);
                    packet[7] = (byte) sequence++;
                    for (int i = 0; i < 4; i++) {
                        packet[8 + i] = (byte) (timestamp >> (24 - 8 * i));
                        packet[12 + i] = (byte) (0x5354414e >> (24 - 8 * i));
                    }
                    System.arraycopy(payload, 0, packet, 16, payload.length);
                    synchronized (out) {
                        out.write(packet);
                        out.flush();
                    }
                }
                Thread.sleep(1000 / FRAME_RATE);
            }
        } catch (IOException | InterruptedException e) {
            // the session ended
        }
    }

    private static byte[] stapA(List<byte[]> nals) {
        ByteArrayOutputStream stap = new ByteArrayOutputStream();
        stap.write(24 | (nals.get(0)[0] & 0x60));
        for (byte[] nal : nals) {
            stap.write(nal.length >> 8);
            stap.write(nal.length);
            stap.write(nal, 0, nal.length);
        }
        return stap.toByteArray();
    }
}
