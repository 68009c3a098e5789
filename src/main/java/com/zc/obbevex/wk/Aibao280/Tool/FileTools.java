/*
 * File helpers on the phone's own storage. One sums sizes, walking folders recursively. The other
 * lists the video files in a folder of external storage as sorted absolute paths.
 */
package com.zc.obbevex.wk.Aibao280.Tool;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileTools {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mov", ".avi"};

    /** Bytes in the file, or in all files under the folder. */
    public static long getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, and such a folder then counts as zero
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Paths of the videos in the folder of external storage, by name; null without the folder. */
    public static String[] getLocalVideoUrls(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            // Names are lowercased first, so ".MP4" matches too. Each name is tested against every
            // extension, and folders are skipped.
            String name = file.getName().toLowerCase(Locale.US);
            for (String extension : VIDEO_EXTENSIONS) {
                if (file.isFile() && name.endsWith(extension)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths.toArray(new String[0]);
    }
}
