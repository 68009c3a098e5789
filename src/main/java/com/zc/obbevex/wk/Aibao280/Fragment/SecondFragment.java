/*
 * Lists the photo files of one folder and opens the video wall or a photo viewer on a tap.
 * listPhotos() builds two lists in step: photos holds each File and the adapter's names hold its
 * display name at the same index. Because of this, a tapped row's position can be used directly as
 * an index into photos. init() builds the list first, and onHiddenChanged rebuilds it.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Activity.LocalPhotoActivity;
import com.zc.obbevex.wk.Aibao280.Activity.LocalVideoWallActivity;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragment;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab 2 of MainActivity, the media library: the videos' wall, and the photos of /DCIM/Obbevex/,
 * each opening in LocalPhotoActivity. The list is read again each time the tab is shown.
 */
@ContentView(R.layout.fragment_second)
public class SecondFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_videos)
    private TextView tv_videos;
    @ViewInject(R.id.photo_list)
    private ListView photo_list;
    /**
     * Kept in the same order as the adapter's rows, so row N always maps to photos.get(N).
     */
    private final List<File> photos = new ArrayList<>();

    @Override
    protected void init() {
        // The fragment is the click listener of one view only, which is why onClick ignores its
        // View argument.
        tv_videos.setOnClickListener(this);
        photo_list.setOnItemClickListener(this);
        listPhotos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible; hiding the tab leaves the list as it was.
        if (!hidden) {
            listPhotos();
        }
    }

    private void listPhotos() {
        // Cleared first so removed files and earlier entries don't stay behind and shift the
        // row-to-file indexes.
        photos.clear();
        List<String> names = new ArrayList<>();
        // listFiles() returns null when the folder is missing or unreadable; the adapter is then
        // set with an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), "/DCIM/Obbevex/").listFiles();
        if (files != null) {
            // Files compare by path name, so rows come in name order.
            Arrays.sort(files);
            for (File file : files) {
                // Lower-cased only for the extension test, so "IMG.JPG" matches while the shown
                // name keeps its case.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    photos.add(file);
                    names.add(file.getName());
                }
            }
        }
        // A new adapter replaces the old rows on every call.
        photo_list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(mContext, LocalVideoWallActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, LocalPhotoActivity.class);
        intent.putExtra("curfilePath", photos.get(position).getAbsolutePath());
        startActivity(intent);
    }
}
