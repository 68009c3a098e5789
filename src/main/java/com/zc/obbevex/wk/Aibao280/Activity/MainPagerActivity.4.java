package com.zc.obbevex.wk.Aibao280.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.bravatix.vflibrary.serial.VFSerial;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.zc.obbevex.wk.Aibao280.Adpter.CameraSlotAdapter;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.PreviewH264;
import com.zc.obbevex.wk.Aibao280.Function.CameraSlotSQLite;
import com.zc.obbevex.wk.Aibao280.Function.SystemCheckTools;
import com.zc.obbevex.wk.Aibao280.Function.UserMacPermition;
import com.zc.obbevex.wk.Aibao280.Global.App.CameraSlot;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.PreviewStream;
import com.zc.obbevex.wk.Aibao280.Tool.ConvertTools;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGdInfo;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Main page combining the camera preview and settings, an AMap mini map fed by a location client,
 * and two serial links. The map view's lifecycle calls must be forwarded from this activity's own
 * callbacks.
 */
@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener ,LocationSource,
        AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack{

    // All camera settings UI layout declare
    @ViewInject(R.id.tv_photo_one)
    private TextView tv_photo_one;
    @ViewInject(R.id.tv_photo_two)
    private TextView tv_photo_two;
    @ViewInject(R.id.tv_photo_third)
    private TextView tv_photo_third;
    @ViewInject(R.id.tv_photo_four)
    private TextView tv_photo_four;
    @ViewInject(R.id.tv_video_4k)
    private TextView tv_video_4k;
    @ViewInject(R.id.tv_video_2_7k)
    private TextView tv_video_2_7k;

    // camera interface variable
    private List<CameraSlot> camSlotList;
    private CameraSlotAdapter myListViewAdapter;
    private CameraAction cameraAction = null;

    private PreviewStream previewStream;
    private ICatchWificamPreview cameraPreviewStreamClint;
    private ICatchCustomerStreamParam param;
    @ViewInject(R.id.preview_h264)
    private PreviewH264 previewH264;
    private Timer recordingTimer;
    private Timer videoCaptureTimer;
    int curIdx = 0;
    private GlobalInfo globalInfo;

    private AlertDialog dialog;
    private Handler mainTimerHandler;
    @ViewInject(R.id.recording_time)
    private TextView recordingTime;
    @ViewInject(R.id.doCapture)
    private ImageButton captureBtn;
    @ViewInject(R.id.stillToggle)
    private ImageButton stillToggle;
    @ViewInject(R.id.videoToggle)
    private ImageButton videoToggle;

    private CameraProperties cameraProperties = null;

    private int curMode;
    private MainHandler mainHandler;
    private WifiSSReceiver wifiSSReceiver;
    private boolean sdCardFullWarning;
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    private AMap map;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private ProgressDialog progressDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state and needs it forwarded here.
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 定位AMapLocationClient
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * 定位AMapLocationClientOption
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位OnLocationChangedListener
     */
    private OnLocationChangedListener mListener = null;

    /**
     * 第一次获取定位信息
     */
    private boolean isFirstLoc = true;

    /**
     * onLocationChanged
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A nonzero error code is only logged. isFirstLoc stays true, so the next good fix
            // still centres the map.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();// 获取纬度
                aMapLocation.getLongitude();// 获取经度
                aMapLocation.getAccuracy();// 获取精度信息
                aMapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果
                aMapLocation.getCountry();// 国家信息
                aMapLocation.getProvince();// 省信息
                aMapLocation.getCity();// 城市信息
                aMapLocation.getDistrict();// 城区信息
                aMapLocation.getStreet();// 街道信息
                aMapLocation.getStreetNum();// 街道门牌号信息
                // Only the first successful fix zooms to the maximum level, centres the map, shows
                // the blue dot and stores the position. Later fixes are ignored here.
                if (isFirstLoc) {
                    map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    // mListener is set by activate. A first fix arriving before activation would
                    // dereference null.
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    isFirstLoc = false;
                    phoneLocationGdInfo.setLatitude(aMapLocation.getLatitude());
                    phoneLocationGdInfo.setLongitude(aMapLocation.getLongitude());
                }
            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept so the first fix can be forwarded to the map.
        mListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Cleared when the map stops the location layer.
        mListener = null;
    }

    private void location() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // Continuous high-accuracy fixes every 2000 ms, with an address and with mock locations
        // refused. Results arrive in onLocationChanged.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void sendOkMsg(int what) {
        // The message is handled on mainHandler's thread.
        mainHandler.obtainMessage(what).sendToTarget();
    }

    private void sendTimerMsg(int what, int arg1) {
        // arg1 carries the value, and arg2 is always 0.
        mainTimerHandler.obtainMessage(what, arg1, 0).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event listener registered under 19.
        SDKEvent.delStaticEventListener(19);
        CameraSlotSQLite.getInstance().closeDB();
        mapView.onDestroy();
        // Location updates are removed only when a location permission is held and the manager
        // exists.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null) {
                // 注销位置监听
                locationManager.removeUpdates(locationListener);
            }
        }


    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


@Override
protected void onStart()
{
        super.onStart();
    initCamSlotList();

    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The adapter is built with the screen height in pixels and appStartHandler.
    myListViewAdapter = new CameraSlotAdapter(MainPagerActivity.this,
            camSlotList, dm.heightPixels, appStartHandler);
    // The current camera SSID and slot name are cleared on every start.
    CameraSlotSQLite.getInstance().setCurrentCamSsid(null);
    CameraSlotSQLite.getInstance().setCurrentSlotName(null);
    }


@Override
protected void onRestart()
{
        super.onRestart();
    // Restarting the preview after the activity was stopped.
    showPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalInfo.getInstance().setCurrentApp(this);
        UserMacPermition.initUserMacPermition();
        // Click guards are reset each time the page becomes active.
        intentLock = false;
        allowClickButtoms = true;
        lastCilckTime = 0L;
        mapView.onResume();
        // Listeners are resumed before connecting. Each link tries to connect with 3000 only if it
        // is not already connected, which undoes the disconnect done in onStop.
        airSerial.ResumeListener();
        groundSerial.ResumeListener();
        if (!this.groundSerial.IsConnected())this.groundSerial.TryConnect(3000);
        if (!this.airSerial.IsConnected())this.airSerial.TryConnect(3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the app has gone to the background, the whole app exits.
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }

        if (null != wifiSSReceiver) {
        }

        if (videoCaptureTimer != null) {
            videoCaptureTimer.cancel();
        }
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }
        // Both links are dropped on stop and reconnected in onResume.
        this.airSerial.Disconnect();
        this.groundSerial.Disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with ResumeListener in onResume.
        this.airSerial.PauseListener();
        this.groundSerial.PauseListener();
    }


    /************************ start the camera/preview ************************/
    private Tristate changeCameraModeNormal(ICatchPreviewMode previewMode)
    {
        ICatchMJPGStreamParam param = new ICatchMJPGStreamParam();
        Tristate ret = Tristate.FALSE;

        // On FALSE only a toast is shown and supportStreaming is left as it was. ABNORMAL hides
        // the H264 view and marks streaming unsupported. Any other result marks it supported.
        ret = previewStream.startMediaStream(cameraPreviewStreamClint, param, previewMode);
        if (ret == Tristate.FALSE) {
            SToast(getString(R.string.text_stream_launch_failed));
        } else if (ret == Tristate.ABNORMAL) {
            previewH264.setVisibility(View.GONE);
            supportStreaming = false;
        } else {
            supportStreaming = true;
        }
        return ret;
    }

    private Tristate changeCameraMode(ICatchPreviewMode previewMode) {
        ICatchCustomerStreamParam param;
        ICatchMJPGStreamParam mjpgParam;
        Tristate ret = Tristate.FALSE;
        // Fixed request string. As a worked example it asks for 1280 x 720 at 4000000 bit/s (4
        // Mbit/s) and 120 fps. It has no "MJPG", so the customer-stream branch on port 554 is the
        // one taken. Editing this string is what selects the branch.
        String command = "H264?W=1280&H=720&BR=4000000&FPS=120&";
        if (null == command) {
            ret = changeCameraModeNormal(previewMode);
        } else {
           //这里判断一下是否的UDT的分辨率 如果是MJPG
            if(command.contains("MJPG"))
            {
                // Width, height and bitrate are parsed from the command; the final 50 is passed as
                // given.
                mjpgParam = new ICatchMJPGStreamParam(getResolutionWidth(command),
                        getResolutionHeigth(command),
                        getResolutionBitrate(command), 50);
                ret = previewStream.startMediaStream(cameraPreviewStreamClint, mjpgParam, previewMode);
                // The three results are handled as in changeCameraModeNormal. On FALSE,
                // supportStreaming keeps its previous value.
                if (ret == Tristate.FALSE) {
                    SToast(getString(R.string.text_stream_launch_failed));
                } else if (ret == Tristate.ABNORMAL) {
                    supportStreaming = false;
                    previewH264.setVisibility(View.GONE);
                } else {
                    supportStreaming = true;
                }
            }
            else
            {
                //如果是其他分辨率 使用UDT
                String setMoodCommand = "H264?W=1280&H=720&BR=4000000&FPS=120&";
                param = new ICatchCustomerStreamParam(554, setMoodCommand);
                ret = previewStream.startMediaStream(cameraPreviewStreamClint, param, previewMode);
                if (ret == Tristate.FALSE) {
                    SToast(getString(R.string.stream_set_error));
                } else if (ret == Tristate.ABNORMAL) {
                    supportStreaming = false;
                    previewH264.setVisibility(View.GONE);
                } else {
                    supportStreaming = true;
                }
            }
        }
        return ret;
    }

    private boolean stopMediaStream() {
        return previewStream.stopMediaStream(cameraPreviewStreamClint);
    }

    /************************ checking sd card status ************************/

    public boolean forbidePhotoCapture() {
        // True when no image slots remain, including a zero or negative count.
        return cameraProperties.getRemainImageNum() < 1;
    }

    public void sdCardIsFullAlert() {
        // The flag keeps the full-card dialog from appearing more than once. Later calls do
        // nothing until it is cleared.
        if (!sdCardFullWarning) {
            // 如果还没出现过弹出框 这里用了一个标志位 防止弹出框重复显示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.dialog_recording_card_full_canceled));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // 按钮:OK
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

            // Closes any dialog still held in the field before replacing it.
            if (dialog != null)
                dialog.dismiss();
            dialog = builder.create();
            // Not cancelable, so only OK closes it.
            dialog.setCancelable(false);
            dialog.show();
            sdCardFullWarning = true;

        }
    }

    public void sdCardIsNotReadyAlert(String errorInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorInfo);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // 按钮:OK
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Local dialog, not the field, so it is not dismissed by sdCardIsFullAlert and several can
        // be open at once.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /************************************start the camera action***************************************/

    /** set the camera or video configparam on camera action layout */
    private void initUiInterface() {
        // Mode 3 shows the video toggle and mode 1 the still toggle. Any other mode leaves the
        // buttons unchanged.
        if (curMode == 3) {
            stillToggle.setVisibility(View.INVISIBLE);
            videoToggle.setVisibility(View.VISIBLE);
            captureBtn.setImageResource(R.mipmap.btn_shexiang_1);
        } else if (curMode == 1) {
            captureBtn.setImageResource(R.mipmap.btn_xiangji_1);
            stillToggle.setVisibility(View.VISIBLE);
            videoToggle.setVisibility(View.INVISIBLE);
        }
    }

    private boolean startMoiveRecording() {
        return cameraAction.startMovieRecord();
    }

    private boolean stopMoiveRecording() {
        return cameraAction.stopVideoCapture();
    }

    private void startMovieRecordingTimer(int startTime) {
        // Starts only when function 55293 is supported, startTime is not negative, and curMode is
        // 4. Otherwise the call does nothing and no timer runs.
        if (CameraProperties.getInstance().hasFuction(55293)
                && (startTime >= 0) && (curMode == 4)) {
            // Cancels any earlier timer so that only one counter is ticking at a time.
            if (recordingTimer != null) {
                recordingTimer.cancel();
            }
            lapseTime = startTime;
            recordingTime.setText(ConvertTools.secondsToHours(lapseTime));
            recordingTime.setVisibility(View.VISIBLE);
            // Daemon timer, so it does not keep the process alive.
            recordingTimer = new Timer(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread. The count is sent to mainHandler as message 4 with
                    // the seconds in arg1, so the text is updated on the UI thread.
                    lapseTime++;
                    mainHandler.obtainMessage(4,
                            lapseTime, 0).sendToTarget();
                }
            };
            // No initial delay, so the first tick fires at once. For example, startTime 10 is
            // shown, then 11 follows immediately, then one more each second.
            recordingTimer.schedule(timerTask, 0, 1000);
        }
    }

    private int lapseTime = 0;

    /** start preview */
    private int currentCodec = 134;
    private void startPreview() {

        // Codec 134 hides the H264 view, and 41 shows and starts it. Any other codec leaves the
        // view as it is. The codec is recorded afterwards so stopPreview knows what to stop.
        if (134 == previewStream.getCodec(cameraPreviewStreamClint))
        {
            if(previewH264!=null)
                previewH264.setVisibility(View.INVISIBLE);
        }
        else if(41 == previewStream.getCodec(cameraPreviewStreamClint))
        {
            previewH264.setVisibility(View.VISIBLE);
            previewH264.start(globalInfo.getCurrentCamera());
        }

        currentCodec = previewStream.getCodec(cameraPreviewStreamClint);
    }

    private Boolean supportStreaming = true;

    /**
     * Stop preview according to current codec type
     */
    private boolean stopPreview() {
        boolean retValue = false;
        // Only the 41 path has a player to stop, so any other recorded codec returns false.
        // currentCodec starts at 134, so calling this before startPreview returns false.
        if (currentCodec != 134 && currentCodec == 41) {
            retValue = previewH264.stop();
        }
        return retValue;
    }

    /************************************show the imageSize option
     * Dialog***************************************/
    private void showImageSizeOptionDialog() {
        final MyCamera currCamera = globalInfo.getCurrentCamera();
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        if (null != imageSizeUIString) {
            int length = imageSizeUIString.length;
            String CurrentUiStringInSetting = currCamera.getImageSize().getCurrentUiStringInSetting();
            // curIdx is set to the position of the current setting. If nothing matches, it keeps
            // its earlier value, which the video dialog also writes.
            for (int ii=0; ii<length; ii++) {
                if (imageSizeUIString[ii].equals(CurrentUiStringInSetting))
                {
                    curIdx = ii;
                    break;
                }
            }
            // The four views map to positions 0 to 3. Each click sets the size, posts 8199 and
            // highlights only the clicked view.
            tv_photo_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currCamera.getImageSize().setValueByPosition(0);
                    mainHandler.obtainMessage(8199).sendToTarget();
                    tv_photo_one.setBackgroundResource(R.drawable.camera_set_kuang);
                    tv_photo_two.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_third.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_four.setBackgroundResource(R.drawable.camera_set);
                }
            });
            tv_photo_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currCamera.getImageSize().setValueByPosition(1);
                    mainHandler.obtainMessage(8199).sendToTarget();
                    tv_photo_one.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_two.setBackgroundResource(R.drawable.camera_set_kuang);
                    tv_photo_third.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_four.setBackgroundResource(R.drawable.camera_set);
                }
            });
            tv_photo_third.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currCamera.getImageSize().setValueByPosition(2);
                    mainHandler.obtainMessage(8199).sendToTarget();
                    tv_photo_one.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_two.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_third.setBackgroundResource(R.drawable.camera_set_kuang);
                    tv_photo_four.setBackgroundResource(R.drawable.camera_set);
                }
            });
            tv_photo_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currCamera.getImageSize().setValueByPosition(3);
                    mainHandler.obtainMessage(8199).sendToTarget();
                    tv_photo_one.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_two.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_third.setBackgroundResource(R.drawable.camera_set);
                    tv_photo_four.setBackgroundResource(R.drawable.camera_set_kuang);
                }
            });
        } else {
            // With no size list, no listeners are bound and only 8199 is posted.
            mainHandler.obtainMessage(8199).sendToTarget();
        }
    }


    private void showVideoSizeOptionDialog()
    {
        final MyCamera currCamera = globalInfo.getCurrentCamera();
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();

        if(null != videoSizeUIString)
        {
            int length = videoSizeUIString.length;
            String CurrentUiStringInSetting = currCamera.getVideoSize().getCurrentUiStringInSetting();
            for(int i=0 ; i<length ; i++)
            {
                if(videoSizeUIString[i].equals(CurrentUiStringInSetting))
                {
                    curIdx = i;
                    break;
                }
            }
            tv_video_4k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 4K view uses entry 1 and the 2.7K view entry 2, so the value list needs
                    // at least three entries or get throws.
                    String value = videoSizeValueString.get(1);
                    // Before to change the resolution, close the preview.
                    stopPreview();
                    // The preview is stopped first. When the flow value is 1, the media stream is
                    // stopped as well before the size is set.
                    if(cameraProperties.getVideoSizeFlow() == 1)
                    {
                        stopMediaStream();
                    }
                    boolean ret = cameraProperties.setVideoSize(value);
                    if (!ret)
                    {
                        // On failure, a non-cancelable spinner shows the failure text.
                        progressDialog = new ProgressDialog(MainPagerActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getResources().getString(R.string.text_operation_failed));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    // 8200 is posted and the highlight moves whether or not the size was set, so
                    // the handler must cope with either outcome.
                    mainHandler.obtainMessage(8200).sendToTarget();
                    tv_video_4k.setBackgroundResource(R.drawable.camera_set_kuang);
                    tv_video_2_7k.setBackgroundResource(R.drawable.camera_set);
                }
            });
            tv_video_2_7k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the 4K view, using entry 2.
                    String value = videoSizeValueString.get(2);
                    // Before to change the resolution, close the preview.
                    stopPreview();
                    if(cameraProperties.getVideoSizeFlow() == 1)
                    {
                        stopMediaStream();
                    }
                    boolean ret = cameraProperties.setVideoSize(value);
                    if (!ret)
                    {
                        progressDialog = new ProgressDialog(MainPagerActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getResources().getString(R.string.text_operation_failed));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    mainHandler.obtainMessage(8200).sendToTarget();
                    tv_video_4k.setBackgroundResource(R.drawable.camera_set);
                    tv_video_2_7k.setBackgroundResource(R.drawable.camera_set_kuang);
                }
            });
        }
    }

    private boolean allowClickButtoms = true;

    private long lastCilckTime = 0L;

    protected boolean intentLock = false;

    private VFSerial airSerial = null;
    private VFSerial groundSerial = null;
    private final Handler appStartHandler;

    PhoneLocationGdInfo phoneLocationGdInfo=new PhoneLocationGdInfo();



}
