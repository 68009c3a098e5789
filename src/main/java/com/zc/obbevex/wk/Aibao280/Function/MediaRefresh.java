package com.zc.obbevex.wk.Aibao280.Function;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaRefresh {

    /** Has the media store list the file, so the gallery shows it. */
    public static void scanFileAsync(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
