/*
 * Converts a raw H.264 file into an MP4 file with the mp4parser library. The H.264 file is read as
 * a single video track, placed in a Movie, built into an MP4 container and written to the target
 * path. The result is true only when every step succeeds. Any exception is logged and gives false,
 * and both the output channel and the data source are closed in the finally block.
 */
package com.obbevex.base.utils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class H264ToMp4Utils {
    public static boolean h264ToMp4Parse(String h264Path,String mp4Path) {
        MyLogUtils.mLog_iNormal("h264ToMp4Parse 转码  h264Path="+h264Path+"\r\n"+mp4Path);
        boolean result=false;
        FileDataSourceImpl dataSource = null;
        FileChannel fc = null;
        try {
            dataSource = new FileDataSourceImpl(h264Path);
            H264TrackImpl h264Track = new H264TrackImpl(dataSource);
            Movie movie = new Movie();
            movie.addTrack(h264Track);
            Container mp4file = new DefaultMp4Builder().build(movie);
            // The FileOutputStream creates or truncates the file at mp4Path; a partial file may
            // remain if writing fails.
            fc = new FileOutputStream(new File(mp4Path)).getChannel();
            mp4file.writeContainer(fc);
            fc.close();
            result=true;

        } catch (Exception e) {
            result=false;
            MyLogUtils.mLog_iNormal("h264ToMp4Parse 转码异常，耗时="+e.getMessage());
        } finally {
            // The channel is closed here as well as after writing, so that it is also closed on
            // the exception path.
            closeQuietly(fc);
            closeQuietly(dataSource);
        }
        return result;
    }

    /**
     * Skips null because either resource may not have been created before an exception; close
     * errors are swallowed so cleanup cannot hide the result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
