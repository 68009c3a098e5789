/*
 * Starts and stops live preview on whichever preview client the caller passes in, so it keeps no
 * client of its own; MyCamera holds that client. The two start overloads take either an MJPG or a
 * customer stream parameter, and both map the outcome to the three-state result in the same way.
 * stopMediaStream and getCodec also accept a null client and then report false or -1.
 */
package com.zc.obbevex.wk.Aibao280.SDKAPI;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;

/**
 * Starts and stops a preview client's stream.
 */
public class PreviewStream {

    private static final String TAG = "PreviewStream";
    private static final PreviewStream instance = new PreviewStream();

    public static PreviewStream getInstance() {
        return instance;
    }

    /** FALSE without a session or preview client, ABNORMAL when the camera does not stream in that form. */
    public Tristate startMediaStream(ICatchWificamPreview previewStreamControl,
                                     ICatchMJPGStreamParam param, ICatchPreviewMode previewMode) {
        if (previewStreamControl == null) {
            return Tristate.FALSE;
        }
        try {
            // The client's boolean picks NORMAL or ABNORMAL. Only a null client and a lost session
            // give FALSE, so callers can tell a refused start from no connection.
            return previewStreamControl.start(param, previewMode) ? Tristate.NORMAL : Tristate.ABNORMAL;
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "startMediaStream: no session");
            return Tristate.FALSE;
        }
    }

    public Tristate startMediaStream(ICatchWificamPreview previewStreamControl,
                                     ICatchCustomerStreamParam param, ICatchPreviewMode previewMode) {
        if (previewStreamControl == null) {
            return Tristate.FALSE;
        }
        try {
            return previewStreamControl.start(param, previewMode) ? Tristate.NORMAL : Tristate.ABNORMAL;
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "startMediaStream: no session");
            return Tristate.FALSE;
        }
    }

    public boolean stopMediaStream(ICatchWificamPreview previewStreamControl) {
        // Short-circuits on a null client, returning false without calling anything.
        return previewStreamControl != null && previewStreamControl.stop();
    }

    /** 134 Motion JPEG, 41 H.264; -1 before a stream was started. */
    public int getCodec(ICatchWificamPreview previewStreamControl) {
        ICatchVideoFormat format = previewStreamControl == null ? null : previewStreamControl.getVideoFormat();
        return format == null ? -1 : format.getCodec();
    }
}
