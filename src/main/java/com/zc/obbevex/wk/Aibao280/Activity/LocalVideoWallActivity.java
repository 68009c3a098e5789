/*
 * Lists the videos found under /DCIM/Obbevex/ in a grid and opens a tapped one in an external
 * video player. On create it builds the grid adapter from FileTools.getLocalVideoUrls, sized by
 * the screen width, then opens an iCatch SDK session to the camera address and, if that succeeds,
 * hands its playback, video playback and control clients to the shared helper singletons. The
 * session lives in GlobalInfo.localPlaySDKSession and is destroyed in onDestroy, after the
 * adapter's pending tasks are cancelled. A configuration change rebuilds the adapter for the new
 * width.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.icatch.wificam.customer.ICatchWificamConfig;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.exception.IchInvalidPasswdException;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.exception.IchPtpInitFailedException;
import com.zc.obbevex.wk.Aibao280.Adpter.LocalVideoAdapter;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.SDKAPI.VideoPlayback;
import com.zc.obbevex.wk.Aibao280.Tool.FileTools;
import com.zc.obbevex.wk.R;

import java.io.File;

public class LocalVideoWallActivity extends Activity {

    GridView gridviewVideo;
    LocalVideoAdapter mVedioGridViewAdapter;
    private TextView totalNumTextVideo;
    /**
     * Screen width in pixels, passed to the adapter and recomputed on each configuration change.
     */
    private int width;
    private ImageView vedioImageView;
    String[] viewFileList;
    File viewFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        gridviewVideo = (GridView) findViewById(R.id.gridviewVideo);
        totalNumTextVideo = (TextView) findViewById(R.id.totalNumTextVideo);
        init();
        initClint();
        gridviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The file path comes from the tag on imageView3 inside the tapped cell, so the
                // adapter must set that tag to a path; the video is opened with ACTION_VIEW as
                // video/mp4.
                vedioImageView = (ImageView) arg1.findViewById(R.id.imageView3);
                String url = (String) vedioImageView.getTag();
                viewFile= new File(url);
                Uri uri = Uri.fromFile(viewFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // Rescans the folder and replaces the adapter so the grid uses the new width; unlike init,
        // an adapter is set even for a null or empty list, and the count then reads 0.
        viewFileList = FileTools.getLocalVideoUrls("/DCIM/Obbevex/");
        mVedioGridViewAdapter = null;
        mVedioGridViewAdapter = new LocalVideoAdapter(LocalVideoWallActivity.this,
                viewFileList, gridviewVideo, width);
        gridviewVideo.setAdapter(mVedioGridViewAdapter);
        mVedioGridViewAdapter.notifyDataSetInvalidated();
        totalNumTextVideo.setText((viewFileList != null ? viewFileList.length : 0)+" files");
        gridviewVideo.invalidate();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when init found no videos and no configuration change followed,
        // hence the check.
        if(mVedioGridViewAdapter !=null){
            mVedioGridViewAdapter.cancelAllTasks();
        }


        try {
            // Destroys the session that initClint created; initClint always assigns a new session
            // object, so this runs even if prepareSession failed.
            GlobalInfo.localPlaySDKSession.destroySession();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
    }

    private void init(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        viewFileList = FileTools.getLocalVideoUrls("/DCIM/Obbevex/");
        // With no videos, no adapter is set and the count shows 0 files.
        if(viewFileList !=null && viewFileList.length>0){
            mVedioGridViewAdapter = new LocalVideoAdapter(LocalVideoWallActivity.this,
                    viewFileList, gridviewVideo, width);
            gridviewVideo.setAdapter(mVedioGridViewAdapter);
            totalNumTextVideo.setText(viewFileList.length+" files");
        }else{
            totalNumTextVideo.setText("0 files");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one in GlobalInfo each time it returns to the
        // foreground.
        GlobalInfo.getInstance().setCurrentApp(this);
    }

    private void initClint() {

        // PTP/IP is disabled before the session is created and prepared.
        ICatchWificamConfig.getInstance().disablePTPIP();
        GlobalInfo.localPlaySDKSession = new ICatchWificamSession();
        boolean sessionRet = false;
        try {
            // Connects to SDKSession.cameraIp with anonymous credentials; either caught exception
            // leaves sessionRet false, so none of the clients or helpers below are set up.
            sessionRet = GlobalInfo.localPlaySDKSession.prepareSession(
                    SDKSession.cameraIp, "anonymous", "anonymous@icatchtek.com");
        } catch (IchInvalidPasswdException e1) {
            e1.printStackTrace();
        } catch (IchPtpInitFailedException e1) {
            e1.printStackTrace();
        }
        if (sessionRet) {
            try {
                GlobalInfo.localVideoPlaybackClint = GlobalInfo.localPlaySDKSession
                        .getVideoPlaybackClient();
                GlobalInfo.localPlaybackClint = GlobalInfo.localPlaySDKSession
                        .getPlaybackClient();
                GlobalInfo.localControlClint = GlobalInfo.localPlaySDKSession
                        .getControlClient();
            } catch (IchInvalidSessionException e) {
                e.printStackTrace();
            }

            // If fetching a client threw, these still run, using whatever client values GlobalInfo
            // held before.
            VideoPlayback.getInstance().initVideoPlayback(
                    GlobalInfo.localVideoPlaybackClint);
            CameraAction.getInstance().initCameraAction(
                    GlobalInfo.localControlClint);
            FileOperation.getInstance().initFileOperation(
                    GlobalInfo.localPlaybackClint);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity and returns true to consume the key; all other keys use
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
