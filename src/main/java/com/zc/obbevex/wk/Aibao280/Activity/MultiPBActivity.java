/*
 * Lists the camera's files by name and opens the one tapped. onResume rebuilds the list from two
 * FileOperation queries: photoList holds the photos, and fileList holds the same photos followed
 * by the videos, so a row below photoList's size is a photo at the same index in both lists. A
 * photo tap hands photoList to GlobalInfo and opens the viewer at that index. A video tap runs
 * openVideo, which downloads on a background thread behind a loading dialog, then sets the shared
 * playback client and opens the player back on the main thread.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The camera's files, opened by the flight screen's playback button: its photos, then its videos.
 * A photo opens in PbPhotoActivity at its place among the photos; a video is downloaded into the
 * media folder and played in PbLocalVideoActivity through the camera's session.
 */
@ContentView(R.layout.activity_multi_pb)
public class MultiPBActivity extends BaseActivity {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.multi_pb_list)
    private ListView multi_pb_list;

    /**
     * Shared FileOperation instance, used for both the file queries and the video download.
     */
    private FileOperation fileOperation = FileOperation.getInstance();
    /**
     * Photos only; replaced on each onResume and handed to PbPhotoActivity through GlobalInfo.
     */
    private List<ICatchFile> photoList = new ArrayList<ICatchFile>();
    /**
     * Every row of the list in order, photos then videos, so a row position indexes it directly.
     */
    private List<ICatchFile> fileList = new ArrayList<ICatchFile>();

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        multi_pb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Photos come first in fileList, so a lower position is a photo; e.g. with 3
                // photos and 2 videos, rows 0 to 2 open the viewer and rows 3 and 4 are videos.
                if (position < photoList.size()) {
                    // PbPhotoActivity pages through the camera's photos and reads them from here
                    GlobalInfo.getInstance().setFileList(photoList);
                    Intent intent = new Intent(MultiPBActivity.this, PbPhotoActivity.class);
                    // The row position doubles as the index within photoList because the photos
                    // lead the list.
                    intent.putExtra("curIdx", position);
                    startActivity(intent);
                } else {
                    openVideo(fileList.get(position));
                }
            }
        });
        ExitApp.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalInfo.getInstance().setCurrentApp(this);
        // read again on every return, a photo may have been deleted
        photoList = fileOperation.getFileList(ICatchFileType.ICH_TYPE_IMAGE);
        // A copy rather than the same list, so adding the videos leaves photoList, which the
        // viewer pages through, with photos only.
        fileList = new ArrayList<ICatchFile>(photoList);
        fileList.addAll(fileOperation.getFileList(ICatchFileType.ICH_TYPE_VIDEO));
        List<String> names = new ArrayList<String>();
        for (ICatchFile file : fileList) {
            names.add(file.getFileName());
        }
        // Names are added in fileList order, which keeps each row position equal to its fileList
        // index for the click handler.
        multi_pb_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    private void openVideo(final ICatchFile file) {
        // The local path depends only on the file name, so a video downloaded once maps to the
        // same file next time.
        final String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Obbevex/" + file.getFileName();
        showLoadingDialog(getString(R.string.dialog_downloading_single));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread along with the download, so the main thread stays free
                // while the dialog shows.
                new File(path).getParentFile().mkdirs();
                // A file already present skips the download and plays at once; otherwise saved is
                // downloadFile's result.
                final boolean saved = new File(path).exists() || fileOperation.downloadFile(file, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed first, whether the download succeeded or not.
                        dismissLoadingDialog();
                        if (!saved) {
                            Toast.makeText(MultiPBActivity.this, R.string.lo_down_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If the session is invalid, the stack trace is printed and the player
                        // still opens, with localVideoPlaybackClint keeping whatever it held
                        // before.
                        try {
                            // the player shows the frames of this client
                            GlobalInfo.localVideoPlaybackClint = GlobalInfo.getInstance().getCurrentCamera()
                                    .getSDKsession().getSDKSession().getVideoPlaybackClient();
                        } catch (IchInvalidSessionException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(MultiPBActivity.this, PbLocalVideoActivity.class);
                        // The player finds the local file under the curfilePath key.
                        intent.putExtra("curfilePath", path);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
