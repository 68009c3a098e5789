package com.obbevex.flyControlSys;

import android.content.Context;

import com.zc.obbevex.wk.R;

import java.util.ArrayList;

/**
 * The flight controller's error bits (air packet 12, five bytes) as texts, one per bit in order,
 * lowest bit of the first byte first. Byte 0 holds the known errors: 1 battery at the danger
 * level, 2 at the warning level, 4 gyroscope, 8 compass, 16 accelerometer not calibrated,
 * 32 fence reached. A known bit that is clear reads "normal" and an unused bit "reserved";
 * Mywifi320Tools drops both, leaving the errors.
 */
public class FCSErrorCode {
    private static final int[] ERROR_TEXTS_BYTE0 = {R.string.alignment_Str90, R.string.alignment_Str91,
            R.string.alignment_Str92, R.string.alignment_Str93, R.string.alignment_Str94, R.string.alignment_Str95};

    private final Context mContext;
    private byte[] errorCode = new byte[0];

    public FCSErrorCode(Context context) {
        mContext = context;
    }

    public void setBytesErrorCode(byte[] bytes) {
        errorCode = bytes;
    }

    public ArrayList<String> getErrorInfo() {
        ArrayList<String> infos = new ArrayList<>();
        for (int i = 0; i < errorCode.length; i++) {
            for (int bit = 0; bit < 8; bit++) {
                boolean set = (errorCode[i] >> bit & 1) == 1;
                if (i == 0 && bit < ERROR_TEXTS_BYTE0.length) {
                    infos.add(mContext.getString(set ? ERROR_TEXTS_BYTE0[bit] : R.string.alignment_Str89));
                } else {
                    infos.add(mContext.getString(R.string.alignment_Str109));
                }
            }
        }
        return infos;
    }
}
