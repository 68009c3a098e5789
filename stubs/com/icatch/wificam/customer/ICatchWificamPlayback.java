/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the session's client for the
 * files on the camera's card: list, quick view, download (which can be cancelled) and delete.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.zc.obbevex.wk.standin.Camera280Media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ICatchWificamPlayback {

    private final ICatchWificamSession session;
    private volatile boolean downloading;
    private volatile boolean cancelled;

    ICatchWificamPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    public List<ICatchFile> listFiles(ICatchFileType type) throws IchInvalidSessionException {
        return session.camera().files(type);
    }

    /** The photo itself, or the first frame of a video; null when the file is gone. */
    public ICatchFrameBuffer getQuickview(ICatchFile file) throws IchInvalidSessionException {
        File path = session.camera().fileOf(file);
        if (path == null) {
            return null;
        }
        byte[] data;
        if (file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO) {
            Camera280Media.AviClip clip = Camera280Media.AviClip.read(path);
            if (clip == null || clip.frames.isEmpty()) {
                return null;
            }
            data = clip.frames.get(0);
        } else {
            data = new byte[(int) path.length()];
            try (InputStream in = new FileInputStream(path)) {
                int at = 0;
                for (int n; at < data.length && (n = in.read(data, at, data.length - at)) > 0; ) {
                    at += n;
                }
            } catch (IOException e) {
                return null;
            }
        }
        ICatchFrameBuffer buffer = new ICatchFrameBuffer(data.length);
        buffer.setFrame(data, data.length, 0);
        return buffer;
    }

    /** Copies the file to the path; a cancelled or failed copy leaves nothing there. */
    public boolean downloadFile(ICatchFile file, String path) throws IchInvalidSessionException {
        File source = session.camera().fileOf(file);
        if (source == null) {
            return false;
        }
        File target = new File(path);
        cancelled = false;
        downloading = true;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] chunk = new byte[64 * 1024];
            for (int n; (n = in.read(chunk)) > 0; ) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            return false;
        } finally {
            downloading = false;
        }
        return true;
    }

    /** True when a download was running and is now stopped. */
    public boolean cancelFileDownload() {
        if (!downloading) {
            return false;
        }
        cancelled = true;
        return true;
    }

    public boolean deleteFile(ICatchFile file) throws IchInvalidSessionException {
        File path = session.camera().fileOf(file);
        return path != null && path.delete();
    }
}
