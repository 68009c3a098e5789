/*
 * Runs the whole session on one thread that start creates: it connects, walks the handshake with
 * sendCommand, then keeps reading the shared TCP stream until an RTSP response arrives.
 * readMessage splits that stream into interleaved RTP packets and RTSP responses. onRtpPacket
 * gathers NAL units in frameNals, and onFrame turns the units of each timestamp into one Annex B
 * frame. The SPS and PPS come from the SDP or the stream, and the decoder starts only once both
 * are known. shutdown runs on another thread and shares the socket, the session and the
 * synchronized writeRequest with the RTSP thread.
 */
package com.obbevex.rtspAndroidClient;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Base64;
import android.view.SurfaceView;

import com.obbevex.IcallBack.h264FileSave.H264FileSaveCallBackManager;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.utils.MyLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RTSP client of the camera's live video: OPTIONS, DESCRIBE, SETUP (RTP interleaved in the RTSP
 * TCP connection), PLAY, and TEARDOWN on shutdown. The H.264 RTP payload (single NAL units, STAP-A,
 * FU-A) is put back together into frames, which are decoded by MediaCodec onto the SurfaceView and,
 * while local recording is on, handed to H264FileSaveCallBackManager from the next key frame on.
 */
public class RtspClient implements Runnable {

    /**
     * Both callbacks run on the RTSP thread; rtspCmdStateCallBack gets each method with its
     * status, and rtspNetConnectFailed fires only while the client is still started.
     */
    public interface RtspEventHandler {
        void rtspNetConnectFailed(RtspClient rtsp, String strFailedReason);

        void rtspCmdStateCallBack(RtspClient rtsp, String cmd, String strState);
    }

    /**
     * Annex B start code put before every NAL unit, in the decoder's input, its csd buffers and
     * the saved frames.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private final RtspEventHandler eventHandler;
    private final String url;
    private final int port;
    private SurfaceView surfaceView;
    private volatile boolean isStarted;
    private Thread rtspThread;

    private volatile Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int cseq;
    /**
     * The response that ends the read loop after PLAY is reported under this name, which by then
     * is TEARDOWN.
     */
    private volatile String lastMethod;
    /**
     * Null until SETUP answers; from then on every request carries it.
     */
    private volatile String session;

    private MediaCodec decoder;
    private boolean isDecoderStarted;
    private byte[] sps;
    private byte[] pps;
    /**
     * Holds one FU-A unit while its fragments arrive; empty means no start fragment was seen, and
     * further fragments are skipped until the next one.
     */
    private final ByteArrayOutputStream fuNal = new ByteArrayOutputStream();
    /**
     * NAL units that share frameTimestamp; emptied by each onFrame.
     */
    private final List<byte[]> frameNals = new ArrayList<>();
    private long frameTimestamp;

    private volatile boolean isSaveH264ToLocal;
    private volatile boolean isFirstSaveFrame;
    private volatile String h264FilePath;

    public RtspClient(RtspEventHandler eventHandler, String url, int port) {
        this.eventHandler = eventHandler;
        this.url = url;
        this.port = port;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void start() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        rtspThread = new Thread(this, "RtspClient");
        rtspThread.start();
    }

    /**
     * Sends TEARDOWN and closes the connection on a thread of its own, so it may be called from the
     * main thread.
     */
    public void shutdown() {
        if (!isStarted) {
            return;
        }
        // Cleared before closing, so the exception that the closed socket raises in run is not
        // reported as a failure.
        isStarted = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (session != null) {
                        writeRequest("TEARDOWN", url, null);
                    }
                    // Gives run up to 2 s to read the TEARDOWN answer and return; closeSocket then
                    // ends any read still blocked.
                    rtspThread.join(2000);
                } catch (Exception e) {
                    MyLogUtils.mLog_iNormal("rtsp TEARDOWN " + e);
                }
                closeSocket();
            }
        }).start();
    }

    /**
     * While on, every frame from the next key frame on goes to H264FileSaveCallBackManager with
     * h264FilePath as its message; the first one starts with the SPS and PPS.
     */
    public void saveH264ToLocal(boolean isSave, String h264FilePath) {
        this.h264FilePath = h264FilePath;
        // isFirstSaveFrame is set only on the change from off to on, so calling again with true
        // doesn't restart the wait for a key frame.
        if (isSave && !isSaveH264ToLocal) {
            isFirstSaveFrame = true;
        }
        isSaveH264ToLocal = isSave;
    }

    @Override
    public void run() {
        try {
            socket = new Socket();
            // Only the host is taken from the URL; the port is always the constructor's.
            socket.connect(new InetSocketAddress(URI.create(url).getHost(), port), 5000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            sendCommand("OPTIONS", url, null);
            Map<String, String> describe = sendCommand("DESCRIBE", url, "Accept: application/sdp");
            // Header names are lower-case from readMessage, so content-base is found whatever case
            // the server used.
            String baseUrl = describe.containsKey("content-base") ? describe.get("content-base") : url;
            String trackUrl = parseSdp(describe.get(""), baseUrl);
            // shutdown may have run during the handshake; checking here stops before SETUP and
            // PLAY.
            if (!isStarted) {
                return;
            }
            Map<String, String> setup = sendCommand("SETUP", trackUrl, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1");
            // Keeps the id before any parameters, e.g. "1234;timeout=60" gives "1234"; a response
            // without Session ends run through the catch.
            session = setup.get("session").split(";")[0].trim();
            if (!isStarted) {
                return;
            }
            sendCommand("PLAY", baseUrl, "Range: npt=0.000-");
            // readMessage returns null for each RTP packet, so this loop handles video until an
            // RTSP response arrives.
            while (true) {
                Map<String, String> response = readMessage();
                if (response != null) {
                    // after PLAY, only the TEARDOWN of shutdown() is answered
                    eventHandler.rtspCmdStateCallBack(this, lastMethod, response.get("status"));
                    return;
                }
            }
        } catch (Exception e) {
            if (isStarted) {
                isStarted = false;
                eventHandler.rtspNetConnectFailed(this, e.getMessage());
            }
        } finally {
            // The decoder is used and released only on this thread.
            closeSocket();
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
        }
    }

    private Map<String, String> sendCommand(String method, String requestUrl, String header) throws IOException {
        writeRequest(method, requestUrl, header);
        Map<String, String> response;
        // Interleaved packets that arrive before the answer are handled and skipped.
        do {
            response = readMessage();
        } while (response == null);
        String status = response.get("status");
        // Any other status fails the handshake, e.g. "404 Not Found" throws "DESCRIBE 404 Not
        // Found", which run reports as a connect failure.
        if (!status.startsWith("200")) {
            throw new IOException(method + " " + status);
        }
        eventHandler.rtspCmdStateCallBack(this, method, status);
        return response;
    }

    private synchronized void writeRequest(String method, String requestUrl, String header) throws IOException {
        lastMethod = method;
        StringBuilder request = new StringBuilder(method).append(' ').append(requestUrl).append(" RTSP/1.0\r\n");
        // Pre-increment makes the first request CSeq 1, and each later one counts up by one.
        request.append("CSeq: ").append(++cseq).append("\r\n");
        if (header != null) {
            request.append(header).append("\r\n");
        }
        if (session != null) {
            request.append("Session: ").append(session).append("\r\n");
        }
        // The empty line after the headers ends the request.
        out.write(request.append("\r\n").toString().getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Reads one message from the connection: an interleaved packet ('$', channel, length), whose
     * RTP on channel 0 is handled and null returned, or an RTSP response, returned as its headers
     * with lower-case names, "status" for the status code and reason and "" for the body.
     */
    private Map<String, String> readMessage() throws IOException {
        int first = in.read();
        if (first < 0) {
            throw new EOFException("connection closed by the server");
        }
        if (first == '$') {
            // channel is one byte and the length two big-endian bytes, so a packet is at most
            // 65535 bytes; channel 1 (RTCP) is read and dropped.
            int channel = in.readUnsignedByte();
            byte[] packet = new byte[in.readUnsignedShort()];
            in.readFully(packet);
            if (channel == 0) {
                onRtpPacket(packet);
            }
            return null;
        }
        Map<String, String> response = new HashMap<>();
        // The first byte was consumed by the '$' test, so it is put back at the front of the
        // status line.
        String statusLine = (char) first + readLine();
        // "RTSP/1.0 200 OK" becomes "200 OK".
        response.put("status", statusLine.substring(statusLine.indexOf(' ') + 1));
        // Headers run until the empty line that ends them.
        for (String line = readLine(); !line.isEmpty(); line = readLine()) {
            int colon = line.indexOf(':');
            response.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        // Without content-length the body is empty.
        byte[] body = new byte[response.containsKey("content-length") ? Integer.parseInt(response.get("content-length")) : 0];
        in.readFully(body);
        response.put("", new String(body, "UTF-8"));
        return response;
    }

    private String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads byte by byte so no bytes of a following RTP packet are consumed; '\r' is dropped,
        // so both line ends work.
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException("connection closed by the server");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /**
     * Takes the SPS and PPS from sprop-parameter-sets and returns the URL of the video track.
     */
    private String parseSdp(String sdp, String baseUrl) {
        String control = null;
        boolean isVideo = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                // isVideo follows the current media section, so control and fmtp lines of other
                // media, or from before any m= line, are ignored.
                isVideo = line.startsWith("m=video");
            } else if (isVideo && line.startsWith("a=control:")) {
                control = line.substring("a=control:".length()).trim();
            } else if (isVideo && line.startsWith("a=fmtp:") && line.contains("sprop-parameter-sets=")) {
                // "sprop-parameter-sets=A,B;..." gives "A,B"; each Base64 part is decoded and kept
                // as SPS or PPS by its type.
                String sets = line.substring(line.indexOf("sprop-parameter-sets=") + "sprop-parameter-sets=".length()).split(";")[0];
                for (String set : sets.split(",")) {
                    keepParameterSet(Base64.decode(set.trim(), Base64.DEFAULT));
                }
            }
        }
        if (control == null || control.equals("*")) {
            return baseUrl;
        }
        if (control.startsWith("rtsp://")) {
            return control;
        }
        return baseUrl.endsWith("/") ? baseUrl + control : baseUrl + "/" + control;
    }

    private void onRtpPacket(byte[] packet) throws IOException {
        // 12 fixed header bytes plus 4 per CSRC counted in the low 4 bits; 0x80 gives offset 12,
        // 0x82 gives 20.
        int offset = 12 + 4 * (packet[0] & 0x0f);
        if ((packet[0] & 0x10) != 0) {
            // The extension's own 4-byte header holds in bytes 2-3 its length in 32-bit words,
            // e.g. length 1 adds 8 bytes.
            offset += 4 + 4 * (((packet[offset + 2] & 0xff) << 8) | (packet[offset + 3] & 0xff));
        }
        // With padding set, the last byte counts the padding bytes, which are cut off the payload.
        int end = (packet[0] & 0x20) != 0 ? packet.length - (packet[packet.length - 1] & 0xff) : packet.length;
        boolean isMarker = (packet[1] & 0x80) != 0;
        // Read as unsigned so timestamps past 2^31 stay positive.
        long timestamp = ByteBuffer.wrap(packet, 4, 4).getInt() & 0xffffffffL;
        // A new timestamp also closes the frame before it, even when that frame's marker packet
        // was lost.
        if (!frameNals.isEmpty() && timestamp != frameTimestamp) {
            onFrame();
        }
        frameTimestamp = timestamp;
        int type = packet[offset] & 0x1f;
        if (type == 24) {
            // STAP-A: 16-bit size before each NAL unit
            for (int i = offset + 1; i + 2 < end; ) {
                int size = ((packet[i] & 0xff) << 8) | (packet[i + 1] & 0xff);
                onNal(copy(packet, i + 2, i + 2 + size));
                i += 2 + size;
            }
        } else if (type == 28) {
            // FU-A: the NAL header is the indicator's F and NRI bits with the FU header's type
            int fuHeader = packet[offset + 1] & 0xff;
            if ((fuHeader & 0x80) != 0) {
                fuNal.reset();
                // Indicator 0x7C with FU header 0x85 rebuilds NAL header 0x60 | 0x05 = 0x65.
                fuNal.write((packet[offset] & 0xe0) | (fuHeader & 0x1f));
            }
            if (fuNal.size() > 0) {
                fuNal.write(packet, offset + 2, end - offset - 2);
                // The end bit completes the unit, which is then handed on and cleared.
                if ((fuHeader & 0x40) != 0) {
                    onNal(fuNal.toByteArray());
                    fuNal.reset();
                }
            }
        } else {
            // Any other type is one whole NAL unit from offset to end.
            onNal(copy(packet, offset, end));
        }
        if (isMarker) {
            onFrame();
        }
    }

    private static byte[] copy(byte[] bytes, int from, int to) {
        byte[] part = new byte[to - from];
        System.arraycopy(bytes, from, part, 0, part.length);
        return part;
    }

    private void onNal(byte[] nal) {
        // SPS and PPS seen in the stream replace the ones from the SDP before the decoder starts
        // or the first frame is saved.
        keepParameterSet(nal);
        frameNals.add(nal);
    }

    private void keepParameterSet(byte[] nal) {
        if ((nal[0] & 0x1f) == 7) {
            sps = nal;
        } else if ((nal[0] & 0x1f) == 8) {
            pps = nal;
        }
    }

    /**
     * Ends the frame of the NAL units gathered under one RTP timestamp.
     */
    private void onFrame() throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        boolean isKeyFrame = false;
        boolean hasSps = false;
        for (byte[] nal : frameNals) {
            // Type 5 (IDR) marks a key frame and 7 an SPS, which decide what saving starts with.
            isKeyFrame |= (nal[0] & 0x1f) == 5;
            hasSps |= (nal[0] & 0x1f) == 7;
            frame.write(START_CODE);
            frame.write(nal);
        }
        frameNals.clear();
        // Before the first saved frame, only a key frame may start the file; after it, every frame
        // is saved.
        if (isSaveH264ToLocal && (isKeyFrame || !isFirstSaveFrame)) {
            byte[] saved = frame.toByteArray();
            if (isFirstSaveFrame && !hasSps) {
                saved = withParameterSets(saved);
            }
            // true is passed only with the first saved frame.
            H264FileSaveCallBackManager.getInstance().onH264FrameDataComeByUser(isFirstSaveFrame, saved, h264FilePath);
            isFirstSaveFrame = false;
        }
        // Started once both parameter sets are known; frames before that are not decoded.
        if (!isDecoderStarted && sps != null && pps != null) {
            isDecoderStarted = true;
            startDecoder();
        }
        if (decoder != null) {
            // 90 kHz clock to microseconds: 180000 gives 2000000 µs; the largest 32-bit timestamp
            // times 10^6 still fits in a long.
            decode(frame.toByteArray(), frameTimestamp * 1000000 / 90000);
        }
    }

    private byte[] withParameterSets(byte[] frame) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(START_CODE);
        bytes.write(sps);
        bytes.write(START_CODE);
        bytes.write(pps);
        bytes.write(frame);
        return bytes.toByteArray();
    }

    private void startDecoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                MyRTSPConfig.getVedioWidth(), MyRTSPConfig.getVedioHeight());
        format.setByteBuffer("csd-0", ByteBuffer.wrap(concat(START_CODE, sps)));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(concat(START_CODE, pps)));
        try {
            // If no decoder can be made it stays null and isDecoderStarted stays true, so decoding
            // is skipped for the rest of the session.
            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            MyLogUtils.mLog_iNormal("rtsp no H.264 decoder: " + e);
            return;
        }
        // Without a SurfaceView the decoder is set up with no output surface.
        decoder.configure(format, surfaceView != null ? surfaceView.getHolder().getSurface() : null, null, 0);
        decoder.start();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private void decode(byte[] frame, long presentationTimeUs) {
        // Waits up to 10 ms for an input buffer; with none free, this frame is not decoded.
        int inputIndex = decoder.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer input = decoder.getInputBuffers()[inputIndex];
            input.clear();
            input.put(frame);
            decoder.queueInputBuffer(inputIndex, 0, frame.length, presentationTimeUs, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Drains every ready output without waiting; other negative codes, such as a format
        // change, just loop to the next call.
        for (int outputIndex = decoder.dequeueOutputBuffer(info, 0); outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER;
             outputIndex = decoder.dequeueOutputBuffer(info, 0)) {
            if (outputIndex >= 0) {
                // true renders the frame to the surface while releasing it.
                decoder.releaseOutputBuffer(outputIndex, true);
            }
        }
    }

    private void closeSocket() {
        try {
            // Called by both the shutdown thread and run's finally; null when run has not created
            // the socket yet.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            MyLogUtils.mLog_iNormal("rtsp close " + e);
        }
    }
}
