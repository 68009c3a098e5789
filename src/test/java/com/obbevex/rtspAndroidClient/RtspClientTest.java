/*
 * Plays an H.264 clip from a local RTSP server through RtspClient into a recording MediaCodec
 * decoder, then checks the reported command states, the failure messages and an MP4 made from a
 * local recording. @Before starts the server on a free port, writes its URL and port into the
 * static MyRTSPConfig, and registers a video/avc decoder whose process step stores each input
 * buffer in decoderInput; @After closes the server and removes the codec. Callbacks and decoder
 * input arrive on client threads, so the lists are CopyOnWriteArrayList and the tests poll them
 * with waitUntil rather than expecting results when start or shutdown returns.
 */
package com.obbevex.rtspAndroidClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.obbevex.H264Save.H264FileSotrPresenter;
import com.obbevex.IcallBack.IH264StoreFinishCallBack;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.utils.MyFileUtils;
import com.zc.obbevex.wk.standin.RtspStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RtspClientTest {

    private RtspStandInServer server;
    /**
     * Holds "command status" strings in callback order, for example "PLAY 200 OK", so a whole
     * exchange compares as one list.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();
    /**
     * Gets each failure reason; the refusal test reads it by index, the first entry from the
     * refused client and the second from the unknown stream.
     */
    private final List<String> failures = new CopyOnWriteArrayList<>();
    private final List<byte[]> decoderInput = new CopyOnWriteArrayList<>();

    private final RtspClient.RtspEventHandler eventHandler = new RtspClient.RtspEventHandler() {
        @Override
        public void rtspNetConnectFailed(RtspClient rtsp, String strFailedReason) {
            failures.add(strFailedReason);
        }

        @Override
        public void rtspCmdStateCallBack(RtspClient rtsp, String cmd, String strState) {
            states.add(cmd + " " + strState);
        }
    };

    @Before
    public void startStandInCamera() throws Exception {
        server = new RtspStandInServer(0);
        // The trailing slash lets a stream path be appended, as the refusal test does with
        // "nosuch".
        MyRTSPConfig.RTSP_IP = "rtsp://127.0.0.1:" + server.getPort() + "/";
        MyRTSPConfig.RTSP_PORT = server.getPort();
        // Robolectric's MediaCodec copies input to output; this one also keeps what it was given
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Copies the remaining bytes, which consumes the input buffer; putting the
                        // same bytes into out keeps the decoder's output identical to its input.
                        byte[] frame = new byte[in.remaining()];
                        in.get(frame);
                        decoderInput.add(frame);
                        out.put(frame);
                    }
                }));
    }

    @After
    public void stopStandInCamera() throws Exception {
        server.close();
        // Removing the codec keeps this recording decoder from being registered again on top of
        // itself in the next test.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void playsTheStandInStreamIntoTheDecoderAndReportsEachCommandState() throws Exception {
        RtspClient client = new RtspClient(eventHandler, MyRTSPConfig.RTSP_IP, MyRTSPConfig.RTSP_PORT);
        client.setSurfaceView(new SurfaceView(RuntimeEnvironment.getApplication()));
        client.start();
        // Ten inputs is the whole clip: the recording test finds the same ten coded slices in it.
        waitUntil(() -> decoderInput.size() == 10);

        assertTrue(client.isStarted());
        assertEquals(Arrays.asList("OPTIONS 200 OK", "DESCRIBE 200 OK", "SETUP 200 OK", "PLAY 200 OK"), states);
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        for (byte[] frame : decoderInput) {
            decoded.write(frame);
        }
        // Both sides go through annexB, so a frame written with a 4-byte start code still matches
        // the clip's 3-byte form; apart from that, the concatenated decoder input must equal the
        // clip byte for byte.
        assertEquals(annexB(clip()), annexB(decoded.toByteArray()));

        client.shutdown();
        // TEARDOWN is reported asynchronously after shutdown, as the fifth state after the four of
        // start-up.
        waitUntil(() -> states.size() == 5);
        assertEquals("TEARDOWN 200 OK", states.get(4));
        assertFalse(client.isStarted());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void localRecordingSavesTheStreamAsAnMp4WithTheClipsFrames() throws Exception {
        final List<String> finished = new CopyOnWriteArrayList<>();
        H264FileSotrPresenter presenter = new H264FileSotrPresenter(new IH264StoreFinishCallBack() {
            @Override
            public void onStoreAndParseFinished(boolean isFinished, String msg) {
                finished.add(msg);
            }
        });
        String h264Path = MyFileUtils.getVedioDir() + "rtsp-test.h264";
        // Deleting any earlier file makes the MP4 checked below come from this run.
        new File(h264Path).delete();
        // The order matters: the presenter starts before recording is switched on, recording stops
        // before the presenter stops, and the finished callback is awaited before the MP4 beside
        // the .h264 file is read.
        presenter.startStoreH264();
        RtspClient client = new RtspClient(eventHandler, MyRTSPConfig.RTSP_IP, MyRTSPConfig.RTSP_PORT);
        client.start();
        client.saveH264ToLocal(true, h264Path);
        waitUntil(() -> decoderInput.size() == 10);
        client.saveH264ToLocal(false, h264Path);
        presenter.stopStoreH264();
        waitUntil(() -> !finished.isEmpty());
        client.shutdown();

        Track track = MovieCreator.build(h264Path.replace(".h264", ".mp4")).getTracks().get(0);
        assertEquals("vide", track.getHandler());
        assertEquals(96.0, track.getTrackMetaData().getWidth(), 0);
        List<String> slices = new ArrayList<>();
        // After normalising, a split on the 3-byte start code yields the NAL units; the low five
        // bits of a unit's first byte are its nal_unit_type, and only types 1 and 5, the coded
        // slices, are kept. For example, a header byte of 0x65 gives 0x65 & 0x1f = 5.
        for (String nal : annexB(clip()).split("\0\0\1")) {
            if (!nal.isEmpty() && ((nal.charAt(0) & 0x1f) == 1 || (nal.charAt(0) & 0x1f) == 5)) {
                slices.add(nal);
            }
        }
        assertEquals(10, track.getSamples().size());
        for (int i = 0; i < 10; i++) {
            ByteBuffer sample = track.getSamples().get(i).asByteBuffer();
            // Each MP4 sample starts with a 4-byte length, read big-endian by getInt as a
            // ByteBuffer reads by default; the NAL bytes that follow are compared with the clip's
            // slice as ISO-8859-1 strings.
            byte[] nal = new byte[sample.getInt()];
            sample.get(nal);
            assertEquals(slices.get(i), new String(nal, StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void aServerThatRefusesGivesTheFailureCallback() throws Exception {
        // The socket is closed at once, so nothing listens on the port and the connect is refused;
        // the backlog value plays no part.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = closed.getLocalPort();
        closed.close();
        RtspClient refused = new RtspClient(eventHandler, "rtsp://127.0.0.1:" + closedPort + "/", closedPort);
        refused.start();
        waitUntil(() -> failures.size() == 1);
        assertFalse(refused.isStarted());
        // The reason itself is passed as the assertion message so a mismatch shows the text that
        // came back.
        assertTrue(failures.get(0), failures.get(0).contains("refused"));

        // The same server with an unknown path: OPTIONS succeeds, DESCRIBE gets 404, and the
        // failure is reported as "command status". The shared states list holds only OPTIONS
        // because the refused client reported no state.
        RtspClient unknownStream = new RtspClient(eventHandler, MyRTSPConfig.RTSP_IP + "nosuch", MyRTSPConfig.RTSP_PORT);
        unknownStream.start();
        waitUntil(() -> failures.size() == 2);
        assertEquals("DESCRIBE 404 Not Found", failures.get(1));
        assertEquals(Arrays.asList("OPTIONS 200 OK"), states);
        assertFalse(unknownStream.isStarted());
    }

    private static byte[] clip() throws Exception {
        // The resource is resolved relative to the server class's package and read one byte at a
        // time until read returns -1.
        InputStream in = RtspStandInServer.class.getResourceAsStream("rtsp_clip.h264");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        return bytes.toByteArray();
    }

    /** The stream with every start code in its 3-byte form. */
    private static String annexB(byte[] stream) {
        // ISO-8859-1 maps each byte to exactly one char and back, so the string replace works on
        // raw bytes: 00 00 00 01 becomes 00 00 01.
        return new String(stream, StandardCharsets.ISO_8859_1).replace("\0\0\0\1", "\0\0\1");
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Checks the condition, fails once 10 s have passed, and sleeps 20 ms between checks; it
        // never idles the main looper, so the condition must be met by other threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
