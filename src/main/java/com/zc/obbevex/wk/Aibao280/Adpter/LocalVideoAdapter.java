/*
 * Shows video paths in a grid of square cells and fills each cell's image from one background
 * thread, which makes one thumbnail at a time and posts each result to the main thread. Cells are
 * recycled, so each image's tag records the path it should show, and a finished frame is applied
 * only while that tag still matches. cancelAllTasks shuts the worker and drops pending posts,
 * after which getView queues no more work.
 */
package com.zc.obbevex.wk.Aibao280.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zc.obbevex.wk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The phone's videos in a grid of square cells filling the given width (three across unless the
 * grid sets its columns); each cell's imageView3 carries the video's path as its tag and shows a
 * frame of it, made off the main thread.
 */
public class LocalVideoAdapter extends BaseAdapter {

    private final Context context;
    private final String[] paths;
    private final int cellSize;
    /**
     * A single thread, so thumbnails are made in request order; each getView call, including every
     * scroll redraw, queues one task.
     */
    private final ExecutorService thumbnails = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocalVideoAdapter(Context context, String[] paths, GridView gridView, int width) {
        this.context = context;
        // A null array becomes empty, so the grid shows no cells instead of failing in getCount.
        this.paths = paths == null ? new String[0] : paths;
        // getNumColumns can be zero or less, e.g. before layout or with auto-fit, hence the
        // fallback of 3; e.g. width 1080 over 3 columns gives 360-pixel cells.
        this.cellSize = width / (gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 3);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false);
            // The size is set only when a cell is first inflated; recycled cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }
        final ImageView image = (ImageView) convertView.findViewById(R.id.imageView3);
        final String path = paths[position];
        image.setTag(path);
        // Clears the previous video's frame from a recycled cell until the new one arrives.
        image.setImageBitmap(null);
        // After cancelAllTasks the executor is shut down and execute would throw
        // RejectedExecutionException, so nothing is queued then.
        if (!thumbnails.isShutdown()) {
            thumbnails.execute(new Runnable() {
                @Override
                public void run() {
                    // createVideoThumbnail returns null when no frame can be read, and that cell
                    // stays blank.
                    final Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // the cell may show another video by now
                            if (frame != null && path.equals(image.getTag())) {
                                image.setImageBitmap(frame);
                            }
                        }
                    });
                }
            });
        }
        return convertView;
    }

    /** Stops making frames; the screen is closing. */
    public void cancelAllTasks() {
        thumbnails.shutdownNow();
        // The null token removes every pending frame post, so none reaches a cell after the screen
        // closes.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
