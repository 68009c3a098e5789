package com.zc.obbevex.wk.Aibao280.Tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures no larger than needed for the screen.
 */
public class BitmapDecode {

    private Bitmap bitmap;

    /** Null when the bytes are not a picture. */
    public Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(data, offset, length, options);
        return bitmap;
    }

    /** Frees the last picture decoded. */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
