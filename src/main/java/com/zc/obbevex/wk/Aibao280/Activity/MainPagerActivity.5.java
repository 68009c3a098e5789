package com.zc.obbevex.wk.Aibao280.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.bravatix.vflibrary.serial.VFSerial;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.base.utils.MyLogUtils;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.Function.CameraCaptureThread;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraState;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.SDKAPI.PreviewStream;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DRWayLineCmd;
import com.zc.obbevex.wk.AllPublic.VFData.DroneAirWay;
import com.zc.obbevex.wk.AllPublic.VFData.DroneFly;
import com.zc.obbevex.wk.AllPublic.VFData.DroneGps;
import com.zc.obbevex.wk.AllPublic.VFData.DroneInfo;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements
        View.OnClickListener, LocationSource, AMapLocationListener,OnMapReadyCallback,IUnitsModeChangeCallBack {

    private CameraAction cameraAction;
    private ICatchWificamPreview cameraPreviewStreamClint;
    private CameraProperties cameraProperties;
    private CameraState cameraState;
    public MyCamera currentCamera;
    private ExecutorService executor;
    private FileOperation fileOperation;
    private Future<Object> future;
    private MainHandler mainHandler;
    private MediaPlayer modeSwitchBeep;
    private MediaPlayer videoCaptureStartBeep;
    private PreviewStream previewStream;
    private boolean sdCardFullWarning;
    private SDKEvent sdkEvent;
    private int whichPage;
    private int whichPager;
    private TextView[] textViews = new TextView[2];
    private Drawable[] drawables_unselect = new Drawable[2];
    private Drawable[] drawables_select = new Drawable[2];
    private TextView[] textView = new TextView[2];
    private Drawable[] drawable_unselect = new Drawable[2];
    private Drawable[] drawable_select = new Drawable[2];
    private int curMode; // 模式: 1:照片模式(停止) 2:照片模式(正在拍照) 3:录像模式(停止) 4:录像模式(正在录像)
    private boolean videoCaptureTimerLamp = false;   //录像时时间闪烁
    private Timer recordingTimer; //录像用时计时器
    @ViewInject(R.id.recording_time)
    private TextView recordingTime;  //播放用时的时间

    @ViewInject(R.id.doCapture)
    private ImageButton captureBtn; // capture button
    @ViewInject(R.id.pb)
    private TextView pbBtn; // Playback/Download button
    @ViewInject(R.id.videoToggle)
    private ImageButton videoToggle; // video switch button
    @ViewInject(R.id.stillToggle)
    private ImageButton stillToggle;  // still switch button

    @ViewInject(R.id.unit_tv_h)
    private TextView unit_tv_h; //当前高度的单位
    @ViewInject(R.id.unit_tv_d)
    private TextView unit_tv_d; //距离的单位
    @ViewInject(R.id.unit_hs)
    private TextView unit_hs; //当前水平速度的单位
    @ViewInject(R.id.unit_tv_vs)
    private TextView unit_tv_vs; //当前垂直速度单位

    protected boolean intentLock = false;
    private Timer videoCaptureTimer;
    private Toast toastRecording = null;
    private Toast toastCapturing = null;
    private long lastCilckTime = 0;
    private boolean allowClickButtoms = true;
    private Boolean captureDelayMode = false;

    @ViewInject(R.id.relative_camera_set)
    private RelativeLayout relative_camera_set; //照相机设置



    private VFSerial airSerial = null; //飞机串口通讯
    private DroneInfo info = new DroneInfo(); //飞机信息

    private DroneFly flyDate = new DroneFly();   //飞行信息
    private DroneGps gps = new DroneGps();      //GPS信息
    private DroneAirWay airway = new DroneAirWay();//航线信息

    private boolean dcDataStart = false;   //航线发送信息标识，
    private byte gps_fix;       //返回来的得到最小航线点的值
    private short serial_number; //序号
    private short total_quantity; //航点总数
    private int flight_longitude; //目的经度
    private int flight_latitude; //目的纬度
    private short height;//航高
    private Handler drone_Handler;
    private final Handler appStartHandler;


    class DroneTask implements Runnable {

        @Override
        public void run() {

        }
    }

    private void initClint() {
        // Caches the SDK singletons. The preview client is read after GlobalInfo.initClint() has
        // run.
        cameraProperties = CameraProperties.getInstance();
        cameraAction = CameraAction.getInstance();
        cameraState = CameraState.getInstance();
        GlobalInfo.getInstance().initClint();
        previewStream = PreviewStream.getInstance();
        fileOperation = FileOperation.getInstance();
        cameraPreviewStreamClint = GlobalInfo.currentpreviewStreamClint;
    }


    /*
     * 获取视频分辨率的宽度
     */
    private int getResolutionWidth(String resolution) {
        int pos=0;
        String temp=resolution;
        // Turns "MJPG?W=1280&H=720&BR=4000000" into "1280 720 4000000", and index 0 is the width.
        // A non-numeric field throws NumberFormatException; too few fields throw
        // ArrayIndexOutOfBoundsException.
        temp=temp.replace("MJPG?W=", "").replace("&H=", " ")
                .replace("&BR=", " ").replace("&", " ");
        pos=Integer.parseInt(temp.split(" ")[0]);
        return pos;
    }

    /*
     * 获取视频分辨率的高度
     */
    private int getResolutionHeigth(String resolution) {
        int pos=0;
        String temp=resolution;
        temp=temp.replace("MJPG?W=", "").replace("&H=", " ")
                .replace("&BR=", " ").replace("&", " ");
        // Same parsing as getResolutionWidth. Index 1 is the height, which is 720 for the example
        // there.
        pos=Integer.parseInt(temp.split(" ")[1]);
        return pos;
    }

    /*
     * 获取视频分辨率的比特率
     */
    private int getResolutionBitrate(String resolution) {
        int pos=0;
        String temp=resolution;
        temp=temp.replace("MJPG?W=", "").replace("&H=", " ")
                .replace("&BR=", " ").replace("&", " ");
        // Index 2 is the bit rate, which is 4000000 for "MJPG?W=1280&H=720&BR=4000000".
        pos=Integer.parseInt(temp.split(" ")[2]);
        return pos;
    }

    // 页面切换
    public void translapage(int which) {
        // Selecting the page already shown does nothing. Otherwise the new tab gets the selected
        // background and the old tab the unselected one.
        if (which >= 0 && which <= 2 && which != whichPage) {
            textViews[which].setBackground(drawables_select[which]);
            textViews[whichPage].setBackground(drawables_unselect[whichPage]);
            whichPage = which;
        }
    }

    // 页面切换
    public void  translapager(int which) {
        // Works like translapage, but swaps the top compound drawable instead of the background.
        if (which >= 0 && which <= 2 && which != whichPager) {
            textView[which].setCompoundDrawablesWithIntrinsicBounds(null,drawable_select[which], null,null);
            textView[whichPager].setCompoundDrawablesWithIntrinsicBounds(null,drawable_unselect[whichPager], null,null);
            whichPager = which;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10005 switches pages. Result 10001 selects page 0, 10002 selects page 1,
        // and anything else keeps the current page.
        if (requestCode == 10005) {
            if (resultCode == 10001) {
                translapage(0);
            }
            if (resultCode == 10002) {
                translapage(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 开启航点传输数据
     */
    private void startDroneTimer() {
        // The flag is set before the thread starts so the task sees true from its first run.
        dcDataStart = true;
        Thread thread = new Thread(new DroneTask());
        thread.start();
    }


    /**
     * 停止航点传输数据
     */
    private void stopDroneTimer() {
        // This only clears the flag. The thread is not kept, so stopping relies on the task
        // reading dcDataStart.
        dcDataStart = false;

    }
    /**
     * 发送航点数据
     */
    private void sendDronePack() {
        DRWayLineCmd frs = new DRWayLineCmd();
        frs.serial_number = serial_number;
        frs.total_quantity = total_quantity;
        frs.height = height;
        frs.latitude = flight_latitude;
        frs.longitude = flight_longitude;
        byte[] snedWayLine = frs.pack();
        // airSerial starts as null and must be assigned before this is called.
        airSerial.SendBytes(snedWayLine);
        LogUtils.i("sendAirData", "航点飞行"
                + VFSerial.HexStringFromBytes(snedWayLine));
    }
    /**
     * 处理无人机数据
     */
    public void processDroneData(DronePacket packet) {
        short x_fly_data = 0; //垂直速度
        short h_fly_data = 0; //当前高度
        // Each packet type becomes handler messages keyed by what. Type 0 sends 1 (state) and 5
        // (voltage); type 1 sends 9, 7, 8, 10 and 6; type 2 sends 13, 12, 11 and 14; type 5 sends
        // 21. Other types are ignored. Messages for one packet are sent in the order listed.
        switch (packet.msgType) {
            case 0:
                info.setData(packet.bytes);
                short states = info.drone_state;
                Message msg_states = drone_Handler.obtainMessage(
                        1, Short.valueOf(states));
                drone_Handler.sendMessage(msg_states);

                // Voltage is carried in hundredths, so 1185 becomes "11.85". It is sent as a
                // String, not a number.
                String battery_voltage = String.valueOf(info.battery_voltage / 100.0);
                Message msg_b_v = drone_Handler.obtainMessage(5, battery_voltage);
                drone_Handler.sendMessage(msg_b_v);
                break;

            case 1:// 飞行数据

                flyDate.setData(packet.bytes);

                int value_d_l = flyDate.Longitude_position;
                int value_d_d = flyDate.Dimension_position;
                //当前位置与起始位置的距离
                short distance = (short) Math.sqrt(value_d_l * value_d_l + value_d_d * value_d_d);
                Message msg_d = drone_Handler.obtainMessage(9, Short.valueOf(distance));
                drone_Handler.sendMessage(msg_d);

                //垂直速度
                x_fly_data = flyDate.vertical_velocity;
                Message msg_x = drone_Handler.obtainMessage(7, Short.valueOf(x_fly_data));
                drone_Handler.sendMessage(msg_x);

                //当前高度
                h_fly_data = flyDate.fly_height;
                Message msg_h = drone_Handler.obtainMessage(8, Short.valueOf(h_fly_data));
                drone_Handler.sendMessage(msg_h);


                //合成速度
                int value_x = flyDate.Horizontal_velocity_x;
                int value_y = flyDate.Horizontal_velocity_y;
                // Horizontal speed is combined the same way, so x = 3 and y = 4 give 5. The same
                // short cast and int overflow limits apply.
                short speed = (short) Math.sqrt(value_x * value_x + value_y * value_y);
                Message msg_s = drone_Handler.obtainMessage(10, Short.valueOf(speed));
                drone_Handler.sendMessage(msg_s);

                // 偏航角速度
                float yaw = flyDate.yaw / 10;
                Message msg_y = drone_Handler.obtainMessage(6, Float.valueOf(yaw));
                drone_Handler.sendMessage(msg_y);
                break;

            case 2: // gps数据

                gps.setData(packet.bytes);
                int air_longitude = gps.air_longitude;
                int air_dimension = gps.air_dimension;

                // Longitude and latitude travel as arg1 and arg2, not as an object.
                Message msg_l_d = drone_Handler.obtainMessage(13, air_longitude,
                        air_dimension);
                drone_Handler.sendMessage(msg_l_d);
                //GPS状态
                short gps_fix = gps.gps_fix;
                Message msg_f = drone_Handler.obtainMessage(12, Short.valueOf(gps_fix));
                drone_Handler.sendMessage(msg_f);
                //卫星数量
                int gpsnumber = gps.number_of_satellites;
                Message msg_n = drone_Handler.obtainMessage(11, Integer.valueOf(gpsnumber));
                drone_Handler.sendMessage(msg_n);
                //定位精度
                short horizontal_positioning_accuracy = gps.horizontal_positioning_accuracy;
                Message msg_h_p_a = drone_Handler.obtainMessage(14, Short.valueOf(horizontal_positioning_accuracy));
                drone_Handler.sendMessage(msg_h_p_a);
                break;

            case 5:

                airway.setData(packet.bytes);
                LogUtils.i("vlaue", "fun=" + (int) airway.fun);
                LogUtils.i("vlaue", "data=" + (int) airway.data);
                // fun and data go out as arg1 and arg2.
                Message msg_way = drone_Handler.obtainMessage(21, airway.fun, airway.data);
                drone_Handler.sendMessage(msg_way);
                Log.d("==", "==");
                break;

            default:
                break;
        }

    }

    private boolean isFeet;
    @Override
    public void onUnitsModeChange(int type, int value, String msgStr) {
        MyLogUtils.mLog_iNormal("-------计量单位改变了： "+type+"  "+value+"  "+msgStr);
        // Only the unit labels and isFeet change; shown values are not converted here. Types other
        // than 1 and 2 leave both untouched.
        switch (type){
            case 1://英尺
                unit_tv_h.setText("ft");
                unit_tv_d.setText("ft");
                unit_hs.setText("ft/s");
                unit_tv_vs.setText("ft/s");
                isFeet=true;
                break;
            case 2://米
                unit_tv_h.setText("m");
                unit_tv_d.setText("m");
                unit_hs.setText("m/s");
                unit_tv_vs.setText("m/s");
                isFeet=false;
                break;
        }
    }

    private void doCap() {
        relative_camera_set.setVisibility(View.INVISIBLE);
        if (allowClickButtoms) {

            // The flag stays cleared for the whole handler so a second tap cannot start a second
            // capture or recording. Every return path below sets it back to true.
            allowClickButtoms = false;
            // Debounce: a tap within 1000 ms of the last accepted tap is dropped and only
            // re-enables the buttons. lastCilckTime moves only when a tap is accepted.
            if (System.currentTimeMillis() - lastCilckTime < 1000) {
                allowClickButtoms = true;
            } else {
                lastCilckTime = System.currentTimeMillis();
                if (curMode == 1) {
                    System.currentTimeMillis();
                    if (!cameraProperties.isSDCardExist()) {
                        sdCardIsNotReadyAlert(getString(R.string.dialog_card_removed));
                        allowClickButtoms = true;
                        return;
                    }
                    if (forbidePhotoCapture()) {
                        sdCardFullWarning = false;
                        sdCardIsFullAlert();
                        allowClickButtoms = true;
                        return;
                    }
                    captureBtn
                            .setImageResource(R.mipmap.btn_xiangji_1);
                    // Mode moves to 2 (capturing) before the capture starts. Nothing in this
                    // method moves it back to 1.
                    curMode = 2;
                    System.currentTimeMillis();
                    if (captureDelayMode){
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                if (!stopPreview() || !previewStream.stopMediaStream(GlobalInfo.getInstance().getCurrentCamera().getpreviewStreamClient())) {

                                }

                            }
                        };
                        Timer timer = new Timer(true);
                        int delayTime = cameraProperties
                                .getCurrentCaptureDelay();
                        // With a delay of 1000 ms or more, preview and stream stop 500 ms before
                        // the shot; a 3000 ms delay, for example, stops them at 2500 ms. Shorter
                        // delays stop them at once.
                        if(delayTime >= 1000) {
                            timer.schedule(task, delayTime - 500);
                        } else{
                            stopPreview();
                            System.currentTimeMillis();
                            previewStream.stopMediaStream(GlobalInfo
                                    .getInstance().getCurrentCamera()
                                    .getpreviewStreamClient());
                        }
                        // The delayed capture itself runs on the executor and reports through
                        // mainHandler; this method only schedules it.
                        future = executor.submit(new CameraCaptureThread(this,mainHandler), null);
                    }else{
                        stopPreview();
                        System.currentTimeMillis();
                        previewStream.stopMediaStream(GlobalInfo
                                .getInstance().getCurrentCamera()
                                .getpreviewStreamClient());

                        CameraAction.getInstance().capturePhoto();
                    }
                } else if (curMode == 3) {

                    if (!cameraProperties.isSDCardExist()) {
                        sdCardIsNotReadyAlert(getString(R.string.dialog_card_removed));
                        allowClickButtoms = true;
                        return;
                    }
                    if (cameraProperties.getRecordingRemainTime() <= 0) {
                        sdCardFullWarning = false;
                        sdCardIsFullAlert();
                        allowClickButtoms = true;
                        return;
                    }
                    // curMode is set to 4 before recording starts and put back to 3 if the start
                    // fails, so a failed start does not leave the screen in recording mode.
                    curMode = 4;
                    videoCaptureStartBeep.start();
                    if (!startMoiveRecording()) {
                        curMode = 3;
                        allowClickButtoms = true;
                        return;
                    }
                    // Blinks the recording time. It fires at once and then every 1000 ms,
                    // alternating sendTimerMsg(2, 1) and sendTimerMsg(2, 0).
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (videoCaptureTimerLamp) {
                                videoCaptureTimerLamp = false;
                                sendTimerMsg(2, 1);
                            } else {
                                videoCaptureTimerLamp = true;
                                sendTimerMsg(2, 0);
                            }
                        }
                    };
                    // Cancels any earlier blink timer so only one runs at a time.
                    if (videoCaptureTimer != null) {
                        videoCaptureTimer.cancel();
                    }
                    videoCaptureTimer = new Timer(true);
                    videoCaptureTimer.schedule(task, 0, 1000);

                } else if (curMode == 4) {
                    // The same beep marks both the start and the stop of a recording.
                    videoCaptureStartBeep.start();
                    // If stopping fails, curMode stays 4 and both timers keep running.
                    if (!stopMoiveRecording()) {
                        allowClickButtoms = true;
                        return;
                    }
                    if (videoCaptureTimer != null) {
                        videoCaptureTimer.cancel();
                    }
                    if (recordingTimer != null) {
                        recordingTimer.cancel();
                    }
                    recordingTime.setVisibility(View.INVISIBLE);
                    captureBtn
                            .setImageResource(R.mipmap.btn_shexiang_1);

                    curMode = 3;
                }
                allowClickButtoms = true;
            }
        }
    }

    private void videoToggle() {
        if (allowClickButtoms) {
            allowClickButtoms = false;
            Tristate ret = Tristate.FALSE;
            if (curMode == 1) {
                if (!stopPreview()) {
                    return;
                }
                stopMediaStream();

                // FALSE aborts the switch and leaves curMode unchanged. NORMAL restarts the
                // preview. Any other result still switches the mode but leaves the preview
                // stopped.
                ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

                if (ret == Tristate.FALSE) {
                    return;
                } else {
                    curMode = 3;
                }
                if (ret == Tristate.NORMAL) {
                    startPreview();
                }
                GlobalInfo.getInstance().getCurrentCamera().resetVideoSize();
                initUiInterface();
                modeSwitchBeep.start();
            } else if (curMode == 2) {
                if (toastCapturing == null) {
                    toastCapturing = Toast.makeText(MainPagerActivity.this,
                            R.string.stream_error_capturing,
                            Toast.LENGTH_SHORT);
                } else {
                    toastCapturing.setText(R.string.stream_error_capturing);
                    toastCapturing.setDuration(Toast.LENGTH_SHORT);
                }
                toastCapturing.show();
            }
            allowClickButtoms = true;
        }
    }

    private void stillToggle() {

        if (allowClickButtoms) {
            allowClickButtoms = false;

            Tristate ret = Tristate.FALSE;

            if (curMode == 3) {

                if (!stopPreview()) {
                    return;
                }
                stopMediaStream();
                // Tristate is handled as in videoToggle. FALSE keeps mode 3, NORMAL restarts the
                // preview, and other results switch to mode 1 without a preview.
                ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                if (ret == Tristate.FALSE) {
                    return;
                } else {
                    curMode = 1;
                }

                if (ret == Tristate.NORMAL) {
                    startPreview();
                }
                initUiInterface();
                modeSwitchBeep.start();
            }
            // This check runs after the mode-3 branch. A switch just made sets curMode to 1, so
            // this cannot fire in the same call.
            if (curMode == 4) {
                if (toastRecording == null) {
                    toastRecording = Toast.makeText(MainPagerActivity.this,
                            R.string.stream_error_recording,
                            Toast.LENGTH_SHORT);
                } else {
                    toastRecording.setText(R.string.stream_error_recording);
                    toastRecording.setDuration(Toast.LENGTH_SHORT);
                }
                toastRecording.show();
            }
            allowClickButtoms = true;
        }
    }

    private void pbBtn() {
        relative_camera_set.setVisibility(View.INVISIBLE);
        if (allowClickButtoms) {
            allowClickButtoms = false;
            // intentLock keeps a second tap from opening the playback screen twice.
            if (!intentLock) {
                if (curMode == 1 || curMode == 3) {
                    if (!stopPreview()) {
                        allowClickButtoms = true;
                        return;
                    }
                    if (!stopMediaStream()) {

                    } else {
                        // Listeners are removed before leaving so this activity does not handle
                        // these camera events while the playback screen is open.
                        sdkEvent.delEventListener(17);
                        sdkEvent.delEventListener(36);
                        sdkEvent.delEventListener(35);
                        sdkEvent.delEventListener(82);
                        sdkEvent.delEventListener(34);
                        sdkEvent.delEventListener(1);
                        sdkEvent.delEventListener(33);
                        sdkEvent.delEventListener(74);
                        sdkEvent.delEventListener(81);
                        sdkEvent.delCustomizeEventListener(20481);
                        sdkEvent.delEventListener(99);

                        Intent intent = new Intent();
                        intent.setClass(MainPagerActivity.this,
                                MultiPBActivity.class);
                        startActivity(intent);
                        intentLock = true;
                    }
                    // buttons stay locked here
                    return;
                } else if (curMode == 4) {
                    if (toastRecording == null) {
                        toastRecording = Toast.makeText(MainPagerActivity.this,
                                R.string.stream_error_recording,
                                Toast.LENGTH_SHORT);
                    } else {
                        toastRecording.setText(R.string.stream_error_recording);
                        toastRecording.setDuration(Toast.LENGTH_SHORT);
                    }
                    toastRecording.show();
                } else if (curMode == 2) {
                    if (toastCapturing == null) {
                        toastCapturing = Toast.makeText(MainPagerActivity.this,
                                R.string.stream_error_capturing,
                                Toast.LENGTH_SHORT);
                    } else {
                        toastCapturing.setText(R.string.stream_error_capturing);
                        toastCapturing.setDuration(Toast.LENGTH_SHORT);
                    }
                    toastCapturing.show();
                }
                allowClickButtoms = true;
            }
        }

    }

    private void redirectToMain() {

        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // Stores the SSID of the current Wi-Fi connection before showing the preview.
        GlobalInfo.getInstance().setSsid(wifiInfo.getSSID());

        showPreview();

    }

    private void initAPP(String ssid) {
        currentCamera = new MyCamera();
        // Session setup comes first, then a connection check. A failure at either step posts
        // message 1 to appStartHandler; success posts message 0 after the camera is initialised.
        if (!currentCamera.getSDKsession().prepareSession()) {
            appStartHandler.obtainMessage(1).sendToTarget(); // 网络有异常(wifi未连接或或其他)
        } else {
            if (currentCamera.getSDKsession().checkWifiConnection()) { // 可以连上
                // The camera is registered and made current before initCamera runs.
                GlobalInfo.getInstance().addCamera(currentCamera);
                GlobalInfo.getInstance().setCurrentCamera(currentCamera);
                currentCamera.initCamera();

                // When the camera reports capability 20497, this sets the camera clock to the
                // phone's local time, formatted as "yyyyMMddTHHmmss.0".
                if (CameraProperties.getInstance().hasFuction(20497)) {
                    //更新摄像头的时间
                    long time = System.currentTimeMillis();
                    Date date = new Date(time);
                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                    String temp = myFmt.format(date).replaceAll(" ", "T");
                    temp = temp + ".0";
                    //设置摄像头的时间为我们的系统时间
                    CameraProperties.getInstance().setCameraDate(temp);
                }
                currentCamera.setMyMode(1);
                appStartHandler.obtainMessage(0).sendToTarget();

            } else {

                appStartHandler.obtainMessage(1).sendToTarget();
            }
        }
    }

    private void initAPPByIp(String ip) {

        currentCamera = new MyCamera();
        // Same start-up sequence as initAPP, but the session is prepared against the given ip.
        if (!currentCamera.getSDKsession().prepareSession(ip)) {
            appStartHandler.obtainMessage(1).sendToTarget(); // 网络有异常(wifi未连接或或其他)
        } else {
            if (currentCamera.getSDKsession().checkWifiConnection()) { // 可以连上
                GlobalInfo.getInstance().addCamera(currentCamera);
                GlobalInfo.getInstance().setCurrentCamera(currentCamera);
                currentCamera.initCamera();

                if (CameraProperties.getInstance().hasFuction(20497)) {
                    //更新摄像头的时间
                    long time = System.currentTimeMillis();
                    Date date = new Date(time);
                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                    String temp = myFmt.format(date).replaceAll(" ", "T");
                    temp = temp + ".0";
                    //设置摄像头的时间为我们的系统时间
                    CameraProperties.getInstance().setCameraDate(temp);
                }
                currentCamera.setMyMode(1);
                appStartHandler.obtainMessage(0).sendToTarget();
            } else {
                appStartHandler.obtainMessage(1).sendToTarget();
            }
        }
    }

}
