package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyStringUtils;
import com.zc.obbevex.wk.Aibao280.BaseItems.CameraSelectedInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.SeekBar;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.maps.SupportMapFragment;
import com.icatch.wificam.customer.ICatchWificamConfig;
import com.icatch.wificam.customer.type.ICatchMode;
import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.IcallBack.feetAndMetric.UnitsChangeCallBackManager;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.PreviewH264;
import com.zc.obbevex.wk.Aibao280.Function.CameraSlotSQLite;
import com.zc.obbevex.wk.Aibao280.Function.WifiCheck;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGoogleInfo;
import java.util.concurrent.Executors;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.LinearLayout;
import com.amap.api.maps.model.Polyline;
import com.google.android.gms.maps.model.Polygon;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyViewHelper;
import com.zc.obbevex.wk.AllPublic.VFData.DroneAirWay;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.zc.obbevex.wk.Aibao280.Adpter.CameraSlotAdapter;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.Function.SystemCheckTools;
import com.zc.obbevex.wk.Aibao280.Function.UserMacPermition;
import com.zc.obbevex.wk.Aibao280.Global.App.CameraSlot;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.PreviewStream;
import com.zc.obbevex.wk.Aibao280.Tool.ConvertTools;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGdInfo;
import java.util.TimerTask;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;
import com.zc.obbevex.wk.Aibao280.Function.CameraCaptureThread;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraState;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.AllPublic.VFData.DRWayLineCmd;
import com.zc.obbevex.wk.AllPublic.VFData.DroneFly;
import com.zc.obbevex.wk.AllPublic.VFData.DroneGps;
import com.zc.obbevex.wk.AllPublic.VFData.DroneInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.AMapUtils;
import com.google.android.gms.maps.model.PolygonOptions;
import android.content.BroadcastReceiver;
import android.os.Environment;
import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFile;
import com.zc.obbevex.wk.Aibao280.Tool.FileTools;
import com.zc.obbevex.wk.AllPublic.VFData.DroneParser;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import java.io.File;
import java.io.IOException;

/**
 * A single screen object with several roles: it handles clicks for every button, acts as the AMap
 * LocationSource and location listener, takes the Google map ready callback and receives unit-mode
 * changes. Fields marked ViewInject are filled by xUtils from activity_main_pager.
 */
@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack {

    /**
     * Rebuilt by drone_Handler case 13 from each valid drone position on the AMap branch, with
     * only the converted latitude and longitude set. The parameter of onLocationChanged has the
     * same name and hides this field inside that method.
     */
    private AMapLocation aMapLocation;
    @ViewInject(R.id.image_land)
    private ImageButton image_land;
    @ViewInject(R.id.doCapture)
    private ImageButton captureBtn;
    @ViewInject(R.id.image_top)
    private ImageButton image_top;
    @ViewInject(R.id.image_fly_ico)
    private ImageView image_fly_ico;
    @ViewInject(R.id.image_gps_fix)
    private ImageView image_gps_fix;
    @ViewInject(R.id.drone_timer)
    private Chronometer drone_timer;
    @ViewInject(R.id.tv_mode_click)
    private TextView tv_mode_click;
    //地图正在飞的gps信号
    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps;

    @ViewInject(R.id.tv_fly_mode)
    private TextView tv_fly_mode;
    @ViewInject(R.id.image_fly_signal_hd)
    private ImageView image_fly_signal_hd;
    @ViewInject(R.id.tv_drone_status)
    private TextView tv_drone_status;
    @ViewInject(R.id.tv_device)
    private TextView tv_device;
    @ViewInject(R.id.tv_math)
    private TextView tv_math;
    @ViewInject(R.id.battery_status)
    private ImageView battery_status;
    @ViewInject(R.id.tv_vs)
    private TextView tv_vs;
    @ViewInject(R.id.tv_hs)
    private TextView tv_hs;
    @ViewInject(R.id.tv_h)
    private TextView tv_h;
    @ViewInject(R.id.tv_d)
    private TextView tv_d;
    @ViewInject(R.id.tv_gps)
    private TextView tv_gps;
    @ViewInject(R.id.tv_gps_state)
    private TextView tv_gps_state;
    @ViewInject(R.id.videoToggle)
    private ImageButton videoToggle;
    @ViewInject(R.id.stillToggle)
    private ImageButton stillToggle;
    /**
     * Chooses which stored camera slot init connects to: 0 is slot1, 1 is slot2, 2 is slot3, and
     * any other value skips connectProgress. As an int field it starts at 0.
     */
    int arg2;
    @ViewInject(R.id.relative_camera_set)
    private RelativeLayout relative_camera_set;
    /**
     * 遥控模式提示
     */
    @ViewInject(R.id.relative_remote_mode)
    private RelativeLayout relative_remote_mode;

    //高德地图定位
    private Marker marker;//显示Marker的类
    /**
     * The AMap instance from mapView. init sets it only on the zh branch, so it stays null for
     * other languages, and the null checks around its click listeners depend on that.
     */
    private AMap map;


    /**
     * Copied unchanged into every RCStatusCmd that RemoteTask sends to the ground board.
     */
    private byte gps_fix;
    /**
     * Last drone position in GCJ-02, set by drone_Handler case 13 on the AMap branch and null
     * until the first packet with positive coordinates. single_add_way starts its line here once
     * it is set, and match_add_way uses it as the route start when the drone marker exists.
     */
    private LatLng latLng_drone;

    /**
     * Drone position for the Google map, in the converted coordinates without the GCJ-02 shift;
     * single_add_way_google uses it as the far end of its line.
     */
    private com.google.android.gms.maps.model.LatLng GlatLng;
    /**
     * Set in onMapReady, so it stays null until the Google map has finished loading
     * asynchronously.
     */
    private GoogleMap google_mMap;
    /**
     * The drone marker on the Google map. Case 13 removes and re-adds it on each packet, and case
     * 6 rotates whichever marker is current.
     */
    private com.google.android.gms.maps.model.Marker google_marker_drone;
    /**
     * One camera found by the device scan, filled from a CameraSelectedInfo in appStartHandler
     * case 8210; the constructor leaves password null.
     */
    private class SelectedCameraInfo {
        public SelectedCameraInfo(String cameraName, String cameraIp, int cameraMode, String uid) {
            this.cameraName = cameraName;
            this.cameraIp = cameraIp;
            this.cameraMode = cameraMode;
            this.uid = uid;
        }

        public String cameraName;
        public String password;
        public String cameraIp;
        public String uid;
        public int cameraMode;
    }

    /**
     * Listener for scan events. Cases 8229 and 8231 unregister it after they stop the scan, and
     * the null check there covers a scan that never set it.
     */
    protected ScanCameraListener scanCameraListener;
    /**
     * Cameras reported by the scan, in arrival order. The chooser dialog looks up the tapped
     * position in this same list.
     */
    private LinkedList<SelectedCameraInfo> searchCameraInfoList;

    private final long SPLASH_LENGTH = 2000L;

    /**
     * Used once in init to hide the remote-mode hint two seconds after start.
     */
    Handler remoteModeHandler = new Handler();

    private ScanResult cfgConvertWifi = null;

    /**
     * Last wheel state shown. -1 lies outside the 1 to 4 range the labels use, so the first status
     * packet always differs and shows the hint.
     */
    private int currentRcMode = -1;

    /**
     * Main-thread handler for ground-board data posted by processPacket: what 10015 carries the
     * camera button, 10017 the channel values and 10019 the wheel state. It is created in a field
     * initializer, so it binds to the looper of the thread that constructs the activity.
     */
    private Handler remote_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Camera button from the remote: 0 means video, 1 means photo, and -1 or any other
                // value does nothing. Every 0x5B status packet posts this message, so the
                // one-second guard in doCap is what spaces out repeated captures while the button
                // reads 0 or 1.
                case 10015:
                    short change = (Short) msg.obj;
                    if (change != -1) {
                        if (change == 0) {

                            // The panel is hidden and the button icons change before the mode
                            // call, so the buttons change even when the camera refuses the switch.
                            relative_camera_set.setVisibility(View.INVISIBLE);
                            stillToggle.setVisibility(View.INVISIBLE);
                            videoToggle.setVisibility(View.VISIBLE);
                            captureBtn.setImageResource(R.mipmap.btn_shexiang_1);


                            // videoToggle acts only in mode 1, switching to video so that the
                            // doCap after it starts recording at once. In mode 3 it does nothing
                            // and doCap starts a recording; in mode 4 doCap stops the running one.
                            videoToggle();
                            doCap();
                        } else if (change == 1) {

                            relative_camera_set.setVisibility(View.INVISIBLE);
                            captureBtn.setImageResource(R.mipmap.btn_xiangji_1);
                            stillToggle.setVisibility(View.VISIBLE);
                            videoToggle.setVisibility(View.INVISIBLE);

                            // stillToggle moves mode 3 to mode 1 and only shows a toast in mode 4.
                            // doCap then takes a photo in mode 1, or stops the recording if mode 4
                            // was still active.
                            stillToggle();
                            doCap();
                        }
                    }
                    break;
                // Channel pulse values from a 0x55 packet: arg1 is the flight mode switch, arg2
                // the take-off/land switch and obj the circle switch. Only the exact values 1100,
                // 1500, 1700 and 1900 change the label; any other value keeps the previous text.
                case 10017:
                    short param_mode = (short) msg.arg1;
                    short param_takeoffland = (short) msg.arg2;
                    // obj is a boxed Short because processPacket passes the short circle value to
                    // obtainMessage; a different boxed type would make this cast throw.
                    short param_circle = (Short) msg.obj;
                    if (param_mode == 1100) {
                        tv_fly_mode.setText(getString(R.string.lo_manualmode));
                        image_fly_ico.setImageResource(R.mipmap.ico_m);
                    } else if (param_mode == 1500) {
                        tv_fly_mode.setText(getString(R.string.lo_gpsmode));
                        image_fly_ico.setImageResource(R.mipmap.ico_gps);
                    } else if (param_mode == 1700) {
                        tv_fly_mode.setText(getString(R.string.lo_motionmode));
                        image_fly_ico.setImageResource(R.mipmap.ico_s);
                    } else if (param_mode == 1900) {
                        tv_fly_mode.setText(getString(R.string.lo_home));
                        image_fly_ico.setImageResource(R.mipmap.ico_fanhang);
                    }
                    // the circle flag is only shown while take-off/land is not 1100
                    if (param_takeoffland != 1100) {
                        // The checks run in order, so a later match overwrites an earlier one.
                        // Example: mode 1500, take-off/land 1700 and circle 1900 set the GPS
                        // label, then the land label, and end with the circle-fly label.
                        if (param_takeoffland == 1700) {
                            tv_fly_mode.setText(getString(R.string.lo_land));
                            image_fly_ico.setImageResource(R.mipmap.ico_yijiang);
                        } else if (param_takeoffland == 1900) {
                            tv_fly_mode.setText(getString(R.string.lo_takeoff));
                            image_fly_ico.setImageResource(R.mipmap.ico_yifei);
                        }
                        if (param_circle == 1900) {
                            tv_fly_mode.setText(getString(R.string.lo_circlefly));
                            image_fly_ico.setImageResource(R.mipmap.ico_raoquan);
                        }
                    }
                    break;
                // Wheel state from each 0x5B packet; the hint appears only when the value changes.
                case 10019:
                    short nextMode = (Short) msg.obj;

                    if (currentRcMode != nextMode) {
                        relative_remote_mode.setVisibility(View.VISIBLE);
                        // Each change schedules its own hide one second later on a new main-looper
                        // Handler. Quick changes therefore leave several hides pending, and the
                        // first one to run hides the hint.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relative_remote_mode.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    }

                    // Stored before the labels are set, so the next packet compares against this
                    // value even when it falls outside 1 to 4.
                    currentRcMode = nextMode;


                    // 4, 3, 2 and 1 map to the manual, GPS, motion and circle-fly labels; any
                    // other state leaves the label as it was.
                    if (currentRcMode == 4) {
                        tv_mode_click.setText(getString(R.string.lo_manualmode));

                    } else if (currentRcMode == 3) {
                        tv_mode_click.setText(getString(R.string.lo_gpsmode));

                    } else if (currentRcMode == 2) {
                        tv_mode_click.setText(getString(R.string.lo_motionmode));

                    } else if (currentRcMode == 1) {
                        tv_mode_click.setText(getString(R.string.lo_circlefly));

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One-decimal format shared by the telemetry cases and used only inside drone_Handler on the
     * main thread. Example: 12.34 formats as 12.3.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    // flight data and drone position on the map
    private Handler drone_Handler = new Handler() {
        // Main-thread handler for air-board telemetry posted by processDroneData. Each what
        // expects a specific boxed type in obj: Short for 1, 7, 8, 10, 12 and 14, Integer for 9
        // and 11, Float for 6 and String for 5. Cases 13 and 21 use arg1 and arg2 instead.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Height arrives in hundredths of a metre. Dividing by 100 gives metres, so 1234
                // becomes 12.34 and shows as 12.3. In feet mode the metre value is converted first
                // and then formatted, so rounding happens once, after the conversion.
                case 8:
                    short flydata = (Short) msg.obj;
                    float fly_height = (float) flydata / 100;
                    String h = df.format(fly_height);
                    h = MyStringUtils.partDou2Point(h);
                    if (isFeet) {
                        h = MyStringUtils.partDou2Point(df.format(MyStringUtils.metricToFeet(fly_height)));
                    }
                    tv_h.setText(h);
                    break;
                // Horizontal speed, scaled like the height: 250 becomes 2.5.
                case 10:
                    short speedData = (Short) msg.obj;
                    float h_s = (float) speedData / 100;
                    String hs = df.format(h_s);
                    hs = MyStringUtils.partDou2Point(hs);
                    if (isFeet) {
                        hs = MyStringUtils.partDou2Point(df.format(MyStringUtils.metricToFeet(h_s)));
                    }
                    tv_hs.setText(hs);
                    break;
                // Vertical speed in hundredths. It can be negative: -150 shows as -1.5.
                case 7:
                    short vsData = (Short) msg.obj;
                    float v_s = (float) vsData / 100;
                    String vs = df.format(v_s);
                    vs = MyStringUtils.partDou2Point(vs);
                    if (isFeet) {
                        vs = MyStringUtils.partDou2Point(df.format(MyStringUtils.metricToFeet(v_s)));
                    }
                    tv_vs.setText(vs);
                    break;
                // Distance is boxed as Integer because the root-sum-square in processDroneData can
                // go past the short range; 50000 becomes 500.0.
                case 9:
                    int distance = (Integer) msg.obj;
                    float dis = (float) distance / 100;
                    String d = df.format(dis);
                    d = MyStringUtils.partDou2Point(d);
                    if (isFeet) {
                        d = MyStringUtils.partDou2Point(df.format(MyStringUtils.metricToFeet(dis)));
                    }
                    tv_d.setText(d);
                    break;
                // Yaw in degrees, already divided by 10 in processDroneData; the marker is turned
                // by its negative. The language test picks the same map that case 13 draws on, and
                // for other languages the value is ignored.
                case 6:
                    float yaw = (Float) msg.obj;
                    if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                        if (marker != null && marker != null) {
                            marker.setRotateAngle(-yaw);
                        }
                    } else if (getResources().getConfiguration().locale.getLanguage().equals("en") || getResources().getConfiguration().locale.getLanguage().equals("de")) {
                        if (google_marker_drone != null && google_marker_drone != null) {
                            google_marker_drone.setRotation(-yaw);
                        }
                    }
                    break;
                // Battery voltage as text such as 8.05. The thresholds are checked from the top:
                // 8.2 and above is full, then 7.8, 7.4 and 6.8. Example: 7.9 selects
                // ico_dianchi_l. Below 6.8 the previous icon stays.
                case 5:
                    String math = (String) msg.obj;
                    tv_math.setText("" + math + "V");
                    // math comes from String.valueOf on a double in processDroneData, so
                    // parseDouble reads it back without a format error.
                    double DataStautas = Double.parseDouble(math);
                    if (DataStautas >= 8.2) {
                        battery_status.setImageResource(R.mipmap.ico_dianchi_max);
                    } else if (DataStautas >= 7.8) {
                        battery_status.setImageResource(R.mipmap.ico_dianchi_l);
                    } else if (DataStautas >= 7.4) {
                        battery_status.setImageResource(R.mipmap.ico_dianchi_m);
                    } else if (DataStautas >= 6.8) {
                        battery_status.setImageResource(R.mipmap.ico_dianchi_s);
                    }
                    break;
                // Drone state byte: 0 shows the take-off button, 2 starts the flight timer and
                // shows land, 4 stops the timer, and 1, 3 or any other value changes nothing.
                case 1:
                    short isFly = (Short) msg.obj;

                    switch (isFly) {
                        case 0x00:
                            //停止飞行
                            image_top.setVisibility(View.VISIBLE);
                            image_land.setVisibility(View.INVISIBLE);
                            break;
                        case 0x01:
                            break;
                        case 0x02:
                            // The base is set to now just before Times is computed, so the elapsed
                            // time is under a second, Times is 0 and the format becomes 00:%s.
                            drone_timer.setBase(SystemClock.elapsedRealtime());
                            int Times = (int) ((SystemClock.elapsedRealtime() - drone_timer.getBase()) / 1000 / 60);
                            drone_timer.setFormat("0" + String.valueOf(Times) + ":%s");
                            drone_timer.start();
                            //开始飞行
                            image_land.setVisibility(View.VISIBLE);
                            image_top.setVisibility(View.INVISIBLE);
                            break;
                        case 0x03:
                            break;
                        case 0x04:
                            // The timer stops first, then the base resets so the display shows
                            // zero again.
                            drone_timer.stop();
                            drone_timer.setBase(SystemClock.elapsedRealtime());
                            break;
                    }
                    break;
                case 11:
                    // Like case 9, this obj must be a boxed Integer, not a Short.
                    int number = (Integer) msg.obj;
                    tv_gps.setText("" + number + "");
                    break;
                // Fix state 0 or 1 selects the icon and text; other values leave both unchanged.
                case 12://gps信号
                    short gps_tate = (Short) msg.obj;
                    if (gps_tate == 0) {
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin0);
                        tv_gps_state.setText(getString(R.string.lo_gps_not));

                    } else if (gps_tate == 1) {
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin1);
                        tv_gps_state.setText(getString(R.string.lo_gps_has));
                    }
                    break;
                // arg1 is longitude and arg2 latitude in the drone's integer format; because they
                // travel as ints in arg1 and arg2, no boxing is needed. A zero or negative value
                // returns before any drawing, so no marker is placed for it.
                case 13:
                    int air_longitude = msg.arg1;
                    int air_dimension = msg.arg2;

                    //如果是中文，使用地图定位
                    if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                        //获得无人机的位置
                        if (air_longitude <= 0 || air_dimension <= 0) {
                            return;
                        }

                        // MyCoordinateTools converts both values to degrees. The new LatLng takes
                        // latitude first, so b, which comes from arg2, goes first.
                        double a = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);
                        double b = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                        latLng_drone = new LatLng(b, a);
                        // AMap draws in GCJ-02 coordinates, so the WGS-84 position is shifted
                        // before it is stored and placed. latLng_drone therefore keeps the shifted
                        // value that the route drawing uses later.
                        latLng_drone = MyCoordinateTools.transformFromWGSToGCJ(latLng_drone);

                        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
                        aMapLocation.setLatitude(latLng_drone.latitude);
                        aMapLocation.setLongitude(latLng_drone.longitude);

                        // The old marker is removed and a new one added on each packet, so the map
                        // always holds exactly one drone marker; the next case 6 message applies
                        // the rotation again.
                        if (marker != null) {
                            marker.remove();
                        }

                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng_drone);
                        markerOption.draggable(true);//设置Marker可拖动
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_map_feixingqi)));
                        markerOption.anchor(0.5f, 0.5f);
                        marker = map.addMarker(markerOption);
                    } else if (getResources().getConfiguration().locale.getLanguage().equals("en") || getResources().getConfiguration().locale.getLanguage().equals("de")) {
                        //获得无人机的位置
                        if (air_longitude <= 0 || air_dimension <= 0) {
                            return;
                        }

                        double a = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);
                        double b = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                        // The Google map takes the converted coordinates with no GCJ-02 shift.
                        GlatLng = new com.google.android.gms.maps.model.LatLng(b, a);

                        // Same remove-and-add step as the AMap branch, which keeps one drone
                        // marker on the Google map.
                        if (google_marker_drone != null) {
                            google_marker_drone.remove();
                        }
                        //绘制点到地图中
                        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                        markerOptions.position(GlatLng);
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_feixingqi)); // 自定义一个图片
                        markerOptions.anchor(0.5f, 0.5f);//设置标点的偏移
                        markerOptions.draggable(true);
                        google_marker_drone = google_mMap.addMarker(markerOptions);
                    }
                    break;

                // The accuracy is multiplied by 10 and grouped into bars: above 200 is zero bars,
                // then the limits are 170, 140, 110 and 80, and anything from 1 to 80 is full.
                // Example: 12 becomes 120, which is above 110, so ico_xinhaoge_3 shows. A value of
                // 0 or less returns and keeps the previous icon.
                case 14://信号
                    short horizontal_positioning_accuracy = (Short) msg.obj;
                    short accuracy = (short) (horizontal_positioning_accuracy * 10);
                    Log.d("accuracy", new StringBuilder().append("").append(accuracy).toString());
                    if (accuracy <= 0) {
                        return;
                    } else if (accuracy > 200) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
                    } else if (accuracy > 170) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_1);
                    } else if (accuracy > 140) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_2);
                    } else if (accuracy > 110) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_3);
                    } else if (accuracy > 80) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_4);
                    } else if (accuracy > 0) {
                        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_5);
                    }
                    break;
                case 21:
                    // The air board's air-way report: while a multi-point route runs (started,
                    // not paused), it sends the next waypoint.
                    if (bt_witch == 2 && flag == 1) {
                        sendNextWaypoint(msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Spinner shown when a video size change fails; appStartHandler case 8210 and MainHandler case
     * 8209 dismiss it if it exists.
     */
    private ProgressDialog progressDialog;
    /**
     * True while imperial units are selected. onUnitsModeChange sets it and drone_Handler cases 7
     * to 10 read it, so the numbers switch on the next telemetry message.
     */
    private boolean isFeet = false;
    /**
     * Main-thread handler for connection and scan results, posted from connectCam, initAPP,
     * initAPPByIp and the scan listener, and also passed to the slot adapter. what 0 means
     * connected, 1 and 5 mean not connected, 8210 brings a scanned camera, 8229 a chosen camera
     * and 8231 an empty scan.
     */
    private final Handler appStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // redirectToMain starts the preview here on the main thread, even though
                    // connectCam may have set up the session on a worker thread.
                    redirectToMain();
                    tv_device.setText(getString(R.string.lo_deviceconnected));
                    image_fly_signal_hd.setImageResource(R.mipmap.ico_xinhaoge_5);
                    tv_drone_status.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_drone_status.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    initAPP(cfgConvertWifi.SSID);
                    break;
                case 5:
                    tv_drone_status.setVisibility(View.VISIBLE);
                    break;
                // A scan reply ends the search: any spinner, open chooser and search timer are
                // closed, and the camera is appended to the list. optionDialog is dismissed first
                // so that showOptionDialogSingle builds a fresh chooser containing the new entry.
                case 8210:

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (optionDialog != null) {
                        optionDialog.dismiss();
                    }
                    if (searchTimer != null) {
                        searchTimer.cancel();
                    }
                    CameraSelectedInfo temp = (CameraSelectedInfo) msg.obj;
                    searchCameraInfoList.addLast(new SelectedCameraInfo(temp.cameraName, temp.cameraIp, temp.cameraMode, temp.uid));
                    showsearchCameraInfoListSingleDialog();
                    break;
                // The user picked a camera in the chooser. The scan and its listener stop before
                // initAPPByIp opens a session at that IP, which here runs on the main thread.
                case 8229:
                    SDKSession.stopDeviceScan();
                    if (scanCameraListener != null) {
                        SDKEvent.delScanEventListener(scanCameraListener);
                    }
                    SelectedCameraInfo temp1 = (SelectedCameraInfo) msg.obj;
                    initAPPByIp(temp1.cameraIp);
                    break;
                // No camera answered: the scan stops, the dialogs close and a warning is shown.
                case 8231:
                    SDKSession.stopDeviceScan();
                    if (scanCameraListener != null) {
                        SDKEvent.delScanEventListener(scanCameraListener);
                    }

                    if (optionDialog != null) {
                        optionDialog.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showWarningDilaog(getResources().getString(R.string.alert_no_camera_found));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The camera chooser. showOptionDialogSingle builds a new one only when none is showing.
     */
    private AlertDialog optionDialog;

    /**
     * Search timeout timer, cancelled when a scan reply arrives.
     */
    private Timer searchTimer;

    /**
     * Number of multi-point waypoints placed, from 0 to 10. match_add_way advances it on each tap,
     * tv_start sends it as total_quantity and sendNextWaypoint stops when the next index reaches
     * it. tv_clean and tv_quit reset it to 0 only when a waypoint marker and line exist.
     */
    int count = 0;
    /**
     * Points of the multi-point route line: the start point (drone or phone) followed by each
     * waypoint in GCJ-02. match_add_way clears it each time add mode is switched on.
     */
    final List<LatLng> latLngs = new ArrayList<>();
    /**
     * Style for the cumulative distance labels. The same object is reused, with its text and
     * position overwritten before each addText.
     */
    final TextOptions textOptions = new TextOptions().fontColor(-16777216).backgroundColor(0).fontSize(30).align(4, 8).zIndex(1.0F)
            .typeface(Typeface.DEFAULT_BOLD);

    //其他ui控件
    @ViewInject(R.id.tv_camera_currency)
    private TextView tv_camera_currency;
    @ViewInject(R.id.tv_camera_other)
    private TextView tv_camera_other;
    @ViewInject(R.id.image_back)
    private ImageButton image_back;

    @ViewInject(R.id.image_set)
    private ImageButton image_set;
    @ViewInject(R.id.image_bottom)
    private ImageButton image_bottom;
    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;
    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;
    @ViewInject(R.id.tv_map)
    private TextView tv_map;
    @ViewInject(R.id.tv_2dmap)
    private TextView tv_2dmap;

    /**
     * Camera-settings tab headers and their two background sets; index 0 is the common tab and 1
     * the other tab, and whichPage holds the selected index for translapage.
     */
    private TextView[] textViews = new TextView[2];
    private Drawable[] drawables_unselect =  new Drawable[2];
    private Drawable[] drawables_select =  new Drawable[2];

    /**
     * Map-type buttons: index 0 is 2D and 1 is satellite, and whichPager holds the selected one
     * for translapager.
     */
    private TextView[] textView = new TextView[2];
    private Drawable[] drawable_unselect =  new Drawable[2];
    private Drawable[] drawable_select =  new Drawable[2];
    private int whichPage;
    private int whichPager;

    //空中板串口
    private AirListner airListner = null;
    /**
     * Serial link to the air board, which delivers telemetry and receives the waypoint commands
     * written by sendDronePack.
     */
    private VFSerial airSerial = null;

    //遥控板串口
    private GroundListner groundListener = null;
    /**
     * Serial link to the ground board. ReqTask and RemoteTask write to it, and GroundListner
     * parses what comes back.
     */
    private VFSerial groundSerial = null;
    /**
     * Played when recording starts or stops.
     */
    private MediaPlayer videoCaptureStartBeep;
    /**
     * Played when the camera reports a capture start in MainHandler case 4101.
     */
    private MediaPlayer stillCaptureStartBeep;
    private MediaPlayer modeSwitchBeep;//转换录像拍摄模式提示音
    /**
     * Timer whose task blinks the record button once a second. It is replaced on each recording
     * start and cancelled on stop and in onStop.
     */
    private Timer videoCaptureTimer;
    @ViewInject(R.id.preview_h264)
    private PreviewH264 previewH264;

    /**
     * Twenty zero bytes that init feeds once through the ground parser.
     */
    private byte[] receiveRemoteData = new byte[20];
    /**
     * received[1] becomes true on the first 0x5B status packet and gates RemoteTask. All three
     * entries are cleared in init and on ground disconnect.
     */
    private boolean[] received = new boolean[3];
    /**
     * Loop condition for ReqTask; startTimer sets it and stopTimer clears it.
     */
    private boolean bReqStart = false;

    //飞控数据
    private byte elev_exp;
    /**
     * Stick and gimbal rate settings copied from each RCStatus packet and echoed back unchanged by
     * RemoteTask.
     */
    private byte aile_dual_rate;
    private byte aile_exp;
    private byte stickmode_save;
    private byte stickmode_send;
    /**
     * Cruise operation byte echoed by RemoteTask. In circle mode, tv_start sets it to 0x40 to
     * start and back to 0 to pause.
     */
    private byte operation;
    /**
     * Cruise height in hundredths of a metre: slider progress plus 30 gives metres, then times
     * 100. Example: progress 20 gives 50 m and a height of 5000.
     */
    private short height;  //设定高度

    //小地图所需
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;

    //地图类型
    @ViewInject(R.id.gd_layout)
    private RelativeLayout gd_layout;
    @ViewInject(R.id.gg_layout)
    private RelativeLayout gg_layout;

    //国外小地图高德以外的区域
    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;
    /**
     * Phone position from Android location updates; the Google single-point line starts here when
     * no drone marker exists.
     */
    PhoneLocationGoogleInfo googleInfo = new PhoneLocationGoogleInfo();
    /**
     * Best provider chosen in getLocation. It is null when none matches, and then no updates are
     * requested.
     */
    private String provider;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Phone marker on the Google map, replaced on each location update.
     */
    private com.google.android.gms.maps.model.Marker google_marker;

    @ViewInject(R.id.tv_start)
    private TextView tv_start;
    @ViewInject(R.id.tv_quit)
    private TextView tv_quit;  //返回 退出页面
    @ViewInject(R.id.pb)
    private TextView pbBtn;  //回放
    @ViewInject(R.id.sk_height_m)
    private SeekBar sk_height_m;
    @ViewInject(R.id.tv_height_m)
    private TextView tv_height_m;
    @ViewInject(R.id.camera_image_close)
    private ImageButton camera_image_close;
    @ViewInject(R.id.camera_image_open)
    private ImageButton camera_image_open;
    @ViewInject(R.id.imagebtn_camera_set)
    private ImageButton imagebtn_camera_set;

    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;
    @ViewInject(R.id.tv_rao)
    private TextView tv_rao;
    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;
    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;

    /**
     * Handler for camera SDK events and internal camera messages, created at the end of init. The
     * size buttons, the recording counter and the zoom timer post to it.
     */
    private MainHandler mainHandler;
    /**
     * Created in initStatus; onDestroy releases its Wi-Fi policy only when it exists.
     */
    private WifiCheck wifiTool;


    /**
     * Builds the whole screen in this order: it hides the remote-mode hint after 2 s, connects the
     * slot's camera, creates both serial links and the request loop, sends every button to
     * onClick, sets up the map for the current language, binds the SDK singletons, the height
     * slider and unit changes. The serial links are only opened later, in onResume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        remoteModeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                relative_remote_mode.setVisibility(View.GONE);
            }
        },2000);

        //连接
        CameraSlotSQLite.getInstance().creatTable(this);
        // The slot table must exist before connectProgress queries it.
        if(arg2==0) {
            connectProgress("slot1");
        }else if(arg2==1) {
            connectProgress("slot2");
        }else if(arg2==2) {
            connectProgress("slot3");
        }

        // Registers this activity as current in GlobalInfo; initStatus and onResume register it
        // again.
        GlobalInfo.getInstance().setCurrentApp(this);
        /**
         * 初始化串口
         */
        groundListener = new GroundListner();
        // Each link gets its own listener object; onResume tries to connect it with a 3-second
        // limit.
        groundSerial = new VFSerial(VFSerial.GroundBoard,groundListener);

        airListner = new AirListner();
        airSerial = new VFSerial(VFSerial.AirBoard,airListner);
        // ReqTask starts here and writes to the ground link until stopTimer clears its flag.
        startTimer();
        // The zero buffer goes through the ground parser byte by byte, exactly as a real read
        // would, before any real data arrives.
        groundListener.onVFSerialDidReceive(receiveRemoteData);
        // Cleared so that RemoteTask sends nothing until a real status packet sets received[1].
        received[0] = false;
        received[1] = false;
        received[2] = false;
        stickmode_send = 0;
        /**
         * 初始化设备
         */
        videoCaptureTimer = new Timer(false);
        // No cruise operation until tv_start sets one.
        operation = 0;

        /**
         * 页面。
        */
        whichPage = 0;
        // Tab 0 starts selected, which matches whichPage 0.
        textViews[0] = tv_camera_currency;
        textViews[1] = tv_camera_other;
        drawables_unselect[0] = getResources().getDrawable(R.mipmap.btn_xjsz_biaoqian2_1);
        drawables_unselect[1] = getResources().getDrawable(R.mipmap.btn_xjsz_biaoqian0_1);
        drawables_select[0] = getResources().getDrawable(R.mipmap.btn_xjsz_biaoqian2_2);
        drawables_select[1] = getResources().getDrawable(R.mipmap.btn_xjsz_biaoqian0_2);
        //点击事件
        tv_camera_currency.setOnClickListener(this);
        tv_camera_other.setOnClickListener(this);
        image_back.setOnClickListener(this);
        image_set.setOnClickListener(this);
        image_top.setOnClickListener(this);
        image_bottom.setOnClickListener(this);
        imagebtn_camera_set.setOnClickListener(this);
        camera_image_open.setOnClickListener(this);
        camera_image_close.setOnClickListener(this);
        image_btn_direction.setOnClickListener(this);
        image_btn_map.setOnClickListener(this);

        tv_map.setOnClickListener(this);
        tv_2dmap.setOnClickListener(this);
        tv_rao.setOnClickListener(this);
        tv_dan.setOnClickListener(this);
        tv_hang.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        pbBtn.setOnClickListener(this);
        captureBtn.setOnClickListener(this);
        stillToggle.setOnClickListener(this);
        videoToggle.setOnClickListener(this);
        previewH264.setOnClickListener(this);
        image_land.setOnClickListener(this);
        tv_clean.setOnClickListener(this);

        //3.初始化默认参数
        image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_0);
        // The drone GPS bar icon starts at zero bars until case 14 reports an accuracy.
        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
        image_land.setVisibility(View.INVISIBLE);

        // The sounds are created once here and reused by doCap, the mode switches and MainHandler
        // case 4101.
        videoCaptureStartBeep = MediaPlayer.create(this,R.raw.camera_timer);
        stillCaptureStartBeep = MediaPlayer.create(this,R.raw.captureburst);
        modeSwitchBeep = MediaPlayer.create(this,R.raw.focusbeep);

        //是否切换成国外界面
        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            // The language picks the map: zh shows the AMap layout, en or de the Google layout,
            // and any other language sets up neither.
            gd_layout.setVisibility(View.VISIBLE);
            gg_layout.setVisibility(View.GONE);
            // TextureMapView needs the activity lifecycle passed on to it; this onCreate pairs
            // with the onResume, onSaveInstanceState and onDestroy calls below.
            mapView.onCreate(savedInstanceState);
            //2.初始化地图
            if (map == null) {
                // Built only once, while map is still null.
                map = mapView.getMap();
                //图层
                map.setMapType(map.MAP_TYPE_SATELLITE); //设置卫星地图
                //缩放级别
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                UiSettings settings = map.getUiSettings();
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_yaokongqi)); // 设置定位图标
                map.setMyLocationStyle(myLocationStyle);
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
                // Setting this activity as location source makes AMap call activate, which stores
                // mListener; onLocationChanged then passes the first fix to it.
                map.setLocationSource(this);// 设置自己定位监听
                settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
                // 设置定位类型 LOCATION_TYPE_LOCATE ,LOCATION_TYPE_MAP_FOLLOW ,LOCATION_TYPE_MAP_ROTATE
                map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
                settings.setZoomControlsEnabled(false);//隐藏缩放按钮
                // Starts the AMapLocationClient with a 2-second interval; its results arrive in
                // onLocationChanged.
                location();  //定位
            }
        } else if (getResources().getConfiguration().locale.getLanguage().equals("en") || getResources().getConfiguration().locale.getLanguage().equals("de")) {
            gd_layout.setVisibility(View.GONE);
            gg_layout.setVisibility(View.VISIBLE);
            // The Google map loads asynchronously, and onMapReady stores it, so google_mMap stays
            // null until then.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_fragment_map);
            mapFragment.getMapAsync(this);
        }
        // A tap on the small AMap enlarges it. single_add_way, match_add_way and the preview_h264
        // case later replace this listener.
        if (map != null) {
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    changeToShowMapMode();   //地图
                }
            });
        }
        // A tap on the view itself also enlarges the map.
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToShowMapMode();    //地图
            }
        });
        //3.切换图层
        whichPager = 0;
        // whichPager 0 marks the 2D button as current for translapager.
        textView[0] = tv_2dmap;
        textView[1] = tv_map;
        drawable_unselect[0] = getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d);
        drawable_unselect[1] = getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps);
        drawable_select[0] = getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d2);
        drawable_select[1] = getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps2);
        //飞控命令
        initClint();
        //滑动高度
        sk_height_m.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress plus 30 gives metres, so progress 0 means 30 m and a height of 3000.
                // The value only reaches the drone with the next sendDronePack.
                short height_m = (short) (progress+30);
                tv_height_m.setText(height_m+"");
                height = (short) (height_m*100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the slider only confirms with a toast; no command is sent.
                SToast(getString(R.string.lo_set_height));
            }
        });

        /*************************相机***************************/

        //2.注册消息事件
        mainHandler = new MainHandler();

        /**
         * 英制和公制切换
         */
        UnitsChangeCallBackManager.getInstance().setiUnitsModeChangeCallBack(this);

    }

    /**
     * Called once the Google map has loaded: it stores the map, reports the GPS state, starts
     * phone location updates and sets the click, UI and camera options.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        google_mMap = googleMap;
        openGPSSettings();    //是否开启gps
        getLocation(); //获取位置
        //地图点击事件
        google_fragment_map.setOnClickListener(new View.OnClickListener() {
            // A tap on the fragment view and a tap on the map both switch the Google map to full
            // size.
            @Override
            public void onClick(View v) {
                scalGoogleMapToFull();
            }
        });
        //地图点击事件
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                scalGoogleMapToFull();//地图点击事件
            }
        });

        // Toolbar and compass are hidden; satellite view and maximum zoom match the AMap setup in
        // init.
        com.google.android.gms.maps.UiSettings mGoogleUiSettings = googleMap.getUiSettings();
        mGoogleUiSettings.setMapToolbarEnabled(false);
        mGoogleUiSettings.setCompassEnabled(false);
        google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.moveCamera( com.google.android.gms.maps.CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()) );

    }




    //*************************************************************************************************
    //手机自带地图相关
    //检查GPS是否打开
    private void openGPSSettings() {
        // Only reports by toast whether the GPS provider is on; it does not open the settings.
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            SToast(getString(R.string.phone_gps_open));
            return;
        }
        SToast(getString(R.string.phone_gps_no));
    }

    //获取location对象
    private void getLocation() {
        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The criteria ask for fine accuracy, low power, no altitude or bearing, and allow cost.
        // getBestProvider with true looks only at enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        provider = locationManager.getBestProvider(criteria, true);
        // A disabled provider is passed on as null, so updateToNewLocation shows the no-address
        // toast.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateToNewLocation(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                updateToNewLocation(null);
            }
        };

        if (locationManager == null) {
            SToast(getString(R.string.lo_turn_gps));
            return;
        }

        // No provider fits the criteria, so no updates are requested.
        if (provider == null) {
            SToast(getString(R.string.lo_location_fail));
            return;
        }
        // Requests updates every 5 seconds with no distance limit from the chosen provider, then
        // also from GPS when a location permission is granted. If the chosen provider is GPS, the
        // second request uses the same listener and replaces the first.
        locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
        }
    }

    //显示地图上去
    private void updateToNewLocation(Location location) {
        // Null comes from onProviderDisabled and leads to the toast branch.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Kept for single_add_way_google as the line start when no drone marker exists.
            googleInfo.setLatitude(latitude);
            googleInfo.setLongitude(longitude);
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
            // Removed before the new marker is added, so only one phone marker shows.
            if (google_marker != null) {
                google_marker.remove();
            }
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_yaokongqi));
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(true);
            google_marker = google_mMap.addMarker(markerOptions);
            // Each update recentres the Google map on the phone at zoom 16.
            google_mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(latitude, longitude), 16));

        } else {
            SToast(getString(R.string.lo_no_dress));
        }
    }

    //*************************************************************************************************
    /**
     * 开启一个定时发送数据线程
     */
    private void startTimer() {
        // Each call starts a new ReqTask thread; the flag is set first so the loop runs.
        bReqStart = true;
        new Thread(new ReqTask()).start();
    }

    /**
     * 关闭一个定时发送数据线程
     */
    private void stopTimer() {
        // The loop sees the cleared flag after its current one-second sleep and then exits.
        bReqStart = false;
    }


    /**
     * Called from GroundListner for each completed packet. It does no view work itself: values go
     * to remote_Handler, and status values also go into the fields that RemoteTask echoes.
     */
    private void processPacket(DronePacket packet) {
        switch (packet.msgType) {
            case 0x55:
                // 通道数据
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
                Log.d("remote", "通道数据"+msg.circle);
                short circle = msg.circle;
                short take_off_land = msg.takeoff_land;
                short mode = msg.mode;
                // obtainMessage(what, arg1, arg2, obj): mode and take-off/land go as ints, and
                // circle is boxed as a Short, which case 10017 casts back.
                Message msg_top_status = remote_Handler.obtainMessage(10017, mode,take_off_land,circle);
                remote_Handler.sendMessage(msg_top_status);
                break;
            case 0x5B:
                RCStatus msg1 = new RCStatus();
                msg1.setBytes(packet.bytes);

                // The rates are stored for RemoteTask before received[1] is set below, so the
                // first echo already carries them.
                elev_dual_rate = msg1.elev_dual_rate;
                elev_exp = msg1.elev_exp;
                aile_dual_rate = msg1.aile_dual_rate;
                aile_exp = msg1.aile_exp;
                thro_dual_rate = msg1.thro_dual_rate;
                thro_exp = msg1.thro_exp;
                rudd_dual_rate = msg1.rudd_dual_rate;
                rudd_exp = msg1.rudd_exp;
                gimbal_exp = msg1.gimbal_exp;
                gimbal_speed = msg1.gimbal_speed;
                gimbalMode_pitch = msg1.gimbalMode_pitch;
                gimbalMode_yaw = msg1.gimbalMode_yaw;
                stickmode_save = msg1.stickMode;

                LogUtils.i("zc","wheelState"+msg1.wheelState);
                // The wheel state and the button are both narrowed to short so remote_Handler can
                // unbox them as Short.
                short wheelState = (short) msg1.wheelState;
                Message msg_ws = remote_Handler.obtainMessage(10019, wheelState);
                remote_Handler.sendMessage(msg_ws);

                short take_photo_video = (short) msg1.button;
                Message message = remote_Handler.obtainMessage(10015, take_photo_video);
                remote_Handler.sendMessage(message);


                // Set last, after the rate fields, which opens RemoteTask's send gate.
                received[1] = true;
                break;

        }
    }

    /**
     * 开启一个定时保持摇杆数据
     */
    private void startRemoteTimer() {
        // Called from GroundListner.onVFSerialDidConnect; the flag is set before the thread starts
        // so the loop runs.
        rcDataStart = true;
        new Thread(new RemoteTask()).start();
    }

    /**
     * 关闭一个定时保持摇杆数据
     */
    private void stopRemoteTimer() {
        // Called on ground disconnect; the loop exits on its next pass.
        rcDataStart = false;
    }




    //**********************************************************************************************************
    /**
     * 相机
     */

    private void initStatus(){
        // Runs inside showPreview once a camera is connected; reset so the full-card alert can
        // show again.
        sdCardFullWarning = false;

        ExitApp.getInstance().addActivity(this);

        // A single-thread executor runs delayed captures one after another.
        executor = Executors.newSingleThreadExecutor();
        mainTimerHandler = new MyTimerHandler();
        globalInfo = GlobalInfo.getInstance();
        globalInfo.setCurrentApp(this);

        //4.默认的相机模式
        if(!cameraProperties.cameraModeSupport(ICatchMode.ICH_MODE_VIDEO)){//不支持录像
            // Mode 1 (still) when the camera has no video mode, otherwise mode 3 (video).
            curMode = 1;
        }else{//支持录像
            curMode = 3;
        }

        //3.缩放
        lastZoomRate = cameraProperties.getCurrentZoomRatio();
        // Without timelapse support, the still button is pinned to the parent's right edge with a
        // 5-pixel margin.
        if(!cameraProperties.cameraModeSupport(ICatchMode.ICH_MODE_TIMELAPSE)){
            RelativeLayout.LayoutParams stillToggleLayoutParams = (RelativeLayout.LayoutParams) stillToggle.getLayoutParams();
            stillToggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            stillToggleLayoutParams.rightMargin = 5;
            stillToggle.setLayoutParams(stillToggleLayoutParams);
        }
        //5.更新界面
        initUiInterface();

        //6.注册消息
        sdkEvent = new SDKEvent(mainHandler);

        //7.wifi状态
        wifiTool = new WifiCheck();
        // The Wi-Fi checks start only once a camera session exists.
        wifiTool.openConnectCheck();  //监测wifi是否连接
        wifiTool.checkWifiPolicy();  //wifi 2.4和5.0的策略

        //9.延时拍摄
        if(cameraProperties.hasFuction(55280)){
            // captureDelayMode turns on only when the camera has feature code 55280 and accepts
            // the delay setting.
            if(cameraProperties.setCaptureDelayMode(1))  //开启延时拍摄
            captureDelayMode = true;
        }
        //10.预览缓存
        cacheTime = cameraProperties.getPreviewCacheTime();
        // The preview cache is never below 200: a camera value of 150 becomes 200, while 500 is
        // kept.
        if (cacheTime < 200) {
            cacheTime = 200;
        }
        ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTime, 200);

        //11.初始化参数
        showImageSizeOptionDialog();
        // Binds the photo-size and video-size buttons; both read globalInfo's current camera,
        // which is set during connection.
        showVideoSizeOptionDialog();
    }

    //*********************************************串口***************************************************************************************/
    //空中板数据监听
    private class  AirListner implements VFSerialListener{

        /**
         * Air-board listener. Only onVFSerialDidReceive acts; the connect, failure, disconnect and
         * send events are ignored.
         */
        @Override
        public void onVFSerialDidConnect() {

        }

        @Override
        public void onVFSerialDidConnectFailed() {

        }

        @Override
        public void onVFSerialDidReceive(byte[] bytes) {
            // Logs each read as hex before parsing.
            LogUtils.i("TAG","接收+++："+VFSerial.HexStringFromBytes(bytes));
            for ( int i = 0; i < bytes.length; i++ )
            {
                // The shared parser takes one byte at a time and returns a packet only when one is
                // complete, so a packet split across two reads still arrives.
                DronePacket packet = parser.parseByte(bytes[i]);
                if (packet != null)
                {
                    processDroneData(packet);
                }
            }
        }

        @Override
        public void onVFSerialDidDisconnect() {

        }

        @Override
        public void onVFSerialDidSend(byte[] bytes) {

        }
    }
    /*-------------------------------------巡航页面 start-----------------------------------------------*/

    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;//巡航相关按钮
    /**
     * Height slider row, shown in single-point and multi-point modes.
     */
    @ViewInject(R.id.linear_fly_height)
    private LinearLayout linear_fly_height;
    /**
     * Cruise state text, shown while circle cruise runs.
     */
    @ViewInject(R.id.tv_r_state)
    private TextView tv_r_state;//显示飞行状态
    /**
     * Target of the next sendDronePack, in the drone's integer coordinate format produced by
     * convertGpsLocationFloatToFlyLocation.
     */
    private int flight_latitude;//航线纬度
    private int flight_longitude;//航点经度
    /**
     * Route length sent with every waypoint. 0 is what the single and multi-point pause, quit and
     * clear paths send.
     */
    private short total_quantity; // 总航点个数
    /**
     * Index of the waypoint being sent, 0 for the first.
     */
    private short serial_number;// 当前航点编号
    /**
     * Last marker placed by match_add_way. When it and add_polyline are both non-null, multi-point
     * overlays exist that can be cleared.
     */
    private Marker add_marker;
    /**
     * Last route line drawn by match_add_way.
     */
    private Polyline add_polyline;
    //=============高德地图"单点"飞行 ==============
    private Marker singleMarker;
    /**
     * Line from the start point to the single target on the AMap, replaced together with
     * singleMarker.
     */
    private Polyline singlepolyline;
    /**
     * Single target marker on the Google map.
     */
    private com.google.android.gms.maps.model.Marker single_google_Marker;
    /**
     * Two-point Google polygon that draws the single-point route as a line.
     */
    private Polygon polygon;
    /**
     * Single target in drone format for the AMap branch, from the WGS-84 value after the GCJ-02
     * reversal.
     */
    int single_lat;
    int single_lon;
    /**
     * Single target in drone format for the Google branch, taken straight from the tap.
     */
    int single_lat_google;
    int single_lon_google;
    /**
     * match_lat and match_lon hold waypoint 0, and match_latN and match_lonN hold waypoint N, up
     * to 9, in drone format; sendNextWaypoint reads them by index.
     */
    int match_lat;
    int match_lat1;
    int match_lat2;
    int match_lat3;
    int match_lat4;
    int match_lat5;
    int match_lat6;
    int match_lat7;
    int match_lat8;
    int match_lat9;
    int match_lon;
    int match_lon1;
    int match_lon2;
    int match_lon3;
    int match_lon4;
    int match_lon5;
    int match_lon6;
    int match_lon7;
    int match_lon8;
    int match_lon9;
    /**
     * Last air-way report. tv_start reads its fun and data to send the next waypoint right after
     * the first.
     */
    private DroneAirWay airway = new DroneAirWay();
    int bt_witch = 0;// 0 绕圈, 1 单点, 2 多点

    /*-------------------------------------巡航页面 end-----------------------------------------------*/
    /*-------------------------------------相机页面 start-----------------------------------------------*/
    @ViewInject(R.id.linear_currency)
    private LinearLayout linear_currency;
    @ViewInject(R.id.linear_other)
    private LinearLayout linear_other;
    @ViewInject(R.id.topBar)
    private RelativeLayout topBar;

    /*-------------------------------------相机页面 end-----------------------------------------------*/
    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;//  地图切换布局
    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;// 地图模式切换
    // Add point parameters
    int flag = 0;
    /**
     * Whether the map-layer panel is open.
     */
    boolean visibility_Flag = false;
    /**
     * Handles every clickable view by id. Several branches share flag and choose between the AMap
     * and the Google map by the language.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*-------------------------------------相机触发事件 start-----------------------------------------------*/
            case R.id.imagebtn_camera_set://相机设置
                // Toggles the camera settings panel using the shared flag.
                if (flag == 0) {
                    relative_camera_set.setVisibility(View.VISIBLE);
                    flag = 1;
                } else {
                    relative_camera_set.setVisibility(View.INVISIBLE);
                    flag = 0;
                }
                break;
            case R.id.doCapture://摄像，拍照
                // Same action as the remote's camera button, but without the mode switch.
                doCap();
                break;
            // stillToggle is the button shown in photo mode, and pressing it switches to video.
            // The buttons change even if videoToggle refuses.
            case R.id.stillToggle://切换到摄像
                videoToggle();
                relative_camera_set.setVisibility(View.INVISIBLE);
                stillToggle.setVisibility(View.INVISIBLE);
                videoToggle.setVisibility(View.VISIBLE);
                captureBtn.setImageResource(com.zc.obbevex.wk.R.mipmap.btn_shexiang_1);

                break;
            // The reverse: the video-mode button switches to photo.
            case R.id.videoToggle://切换到拍照
                stillToggle();
                relative_camera_set.setVisibility(View.INVISIBLE);
                captureBtn.setImageResource(com.zc.obbevex.wk.R.mipmap.btn_xiangji_1);
                stillToggle.setVisibility(View.VISIBLE);
                videoToggle.setVisibility(View.INVISIBLE);
                break;
            // The tabs switch both the panel and the header backgrounds.
            case R.id.tv_camera_currency:// tab选择 切换页面
                linear_currency.setVisibility(View.VISIBLE);
                linear_other.setVisibility(View.INVISIBLE);
                translapage(0);
                break;
            case R.id.tv_camera_other:
                translapage(1);
                linear_currency.setVisibility(View.INVISIBLE);
                linear_other.setVisibility(View.VISIBLE);
                break;
            // The flip buttons only swap visibility and show a toast; no camera call is made.
            case R.id.camera_image_close://上下翻转  按钮点击事件
                camera_image_close.setVisibility(View.INVISIBLE);
                camera_image_open.setVisibility(View.VISIBLE);
                SToast(getString(R.string.lo_settingsuccess));
                break;
            case R.id.camera_image_open:
                camera_image_close.setVisibility(View.VISIBLE);
                camera_image_open.setVisibility(View.INVISIBLE);
                break;
            case R.id.pb://回放
                pbBtn();
                break;
            /*-------------------------------------相机触发事件 end-----------------------------------------------*/

            /*-------------------------------------巡航触发事件 start-----------------------------------------------*/
            case R.id.tv_clean:
                // Clear works only on the AMap branch. It sends a zero-length route, and map.clear
                // removes every overlay, including the drone marker and the distance labels. count
                // goes back to 0 only when a multi-point marker and line exist.
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    total_quantity = 0;
                    sendDronePack();
                    if (add_marker != null && add_polyline != null) {
                        map.clear();
                        count = 0;
                    }
                }
                break;
            case R.id.tv_rao:
                // Circle cruise needs no points, so only start and quit are shown.
                bt_witch = 0;
                tv_rao.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                tv_dan.setVisibility(View.INVISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_add://添加路径按钮
                // Single mode adds a point on either map; multi-point adding exists only for the
                // AMap.
                if (bt_witch == 1) {
                    if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                        single_add_way();//单点添加路径
                    }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                        single_add_way_google();
                    }
                } else {
                    if (bt_witch == 2) {
                        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                            match_add_way();//多点添加路径
                        }
                    }
                }

                break;
            case R.id.tv_dan:
                // Single-point mode shows the add button and the height row.
                bt_witch = 1;
                tv_dan.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                tv_rao.setVisibility(View.INVISIBLE);
                tv_add.setVisibility(View.VISIBLE);
                linear_fly_height.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_start://开始or暂停
                // Circle cruise sends no packet here. It sets operation, which RemoteTask echoes
                // to the ground board about every 100 ms: 0x40 to start and 0 to pause.
                if (bt_witch == 0) {//转圈巡航
                    LogUtils.i("绕圈", "0");
                    tv_r_state.setVisibility(View.VISIBLE);
                    if (flag == 0) {
                        tv_start.setText(getString(R.string.lo_pause));
                        Drawable nav_up4 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                        nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                        tv_start.setCompoundDrawables(null, nav_up4, null, null);
                        operation = (byte) 0x40;
                        flag = 1;
                    } else {
                        tv_start.setText(getString(R.string.lo_start));
                        Drawable nav_up4 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                        nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                        tv_start.setCompoundDrawables(null, nav_up4, null, null);
                        operation = 0x0;
                        flag = 0;
                    }
                } else {
                    if (bt_witch == 1) {//单点巡航
                        LogUtils.i("单点", "1");
                        // Both single-point branches send one waypoint, serial 0 of total 1, at
                        // the slider height, and the next press sends total 0. They differ only in
                        // where the target comes from.
                        if (getResources().getConfiguration().locale.getLanguage().equals("zh")){
                            if (flag == 0) {
                                tv_start.setText(getString(R.string.lo_pause));
                                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up7, null, null);
                                serial_number = 0;
                                total_quantity = 1;
                                // Height is read again from the slider: progress 10 gives 40 m, so
                                // 4000.
                                height = (short) ((sk_height_m.getProgress() + 30) * 100);
                                flight_latitude = single_lat;
                                flight_longitude = single_lon;
                                sendDronePack();
                                flag = 1;
                            } else {
                                tv_start.setText(getString(R.string.lo_start));
                                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up7, null, null);
                                total_quantity = 0;
                                sendDronePack();
                                flag = 0;
                            }
                        }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                            if (flag == 0) {
                                tv_start.setText(getString(R.string.lo_pause));
                                Drawable nav_up8 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                                nav_up8.setBounds(0, 0, nav_up8.getMinimumWidth(), nav_up8.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up8, null, null);
                                serial_number = 0;
                                total_quantity = 1;
                                height = (short) ((sk_height_m.getProgress() + 30) * 100);
                                flight_latitude = single_lat_google;
                                flight_longitude = single_lon_google;
                                sendDronePack();
                                flag = 1;
                            } else {
                                tv_start.setText(getString(R.string.lo_start));
                                Drawable nav_up8 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                                nav_up8.setBounds(0, 0, nav_up8.getMinimumWidth(), nav_up8.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up8, null, null);
                                total_quantity = 0;
                                sendDronePack();
                                flag = 0;
                            }
                        }
                    } else {//多点巡航
                        if (bt_witch == 2) {
                            // Starts the route: waypoint 0 goes out with total count, then
                            // sendNextWaypoint runs with the last air-way report. If that report
                            // already says fun 2 with data k, waypoint k+1 is sent at once.
                            if (flag == 0) {
                                tv_start.setText(getString(R.string.lo_pause));
                                Drawable nav_up4 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                                nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up4, null, null);
                                serial_number = 0;
                                // With no points placed, count is 0, which sends the same total as
                                // a stop.
                                total_quantity = (short) count;
                                // The cruise height is read from the sk_height_m slider in all
                                // three start paths, 3000 at its lowest position.
                                height = (short) ((sk_height_m.getProgress() + 30) * 100);
                                flight_latitude = match_lat;
                                flight_longitude = match_lon;
                                sendDronePack();
                                LogUtils.i("多点", "fun=" + airway.fun);
                                LogUtils.i("多点", "data=" + airway.data);
                                LogUtils.i("点击地图", count + "");
                                sendNextWaypoint(airway.fun, airway.data);
                                flag = 1;
                            } else {
                                tv_start.setText(getString(R.string.lo_start));
                                Drawable nav_up5 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                                nav_up5.setBounds(0, 0, nav_up5.getMinimumWidth(), nav_up5.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up5, null, null);
                                total_quantity = 0;
                                sendDronePack();
                                flag = 0;
                            }
                        }
                    }
                }

                break;
            case R.id.tv_hang:
                // Multi-point mode also shows the clear button.
                bt_witch = 2;
                tv_hang.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                tv_dan.setVisibility(View.INVISIBLE);
                tv_add.setVisibility(View.VISIBLE);
                tv_rao.setVisibility(View.INVISIBLE);
                tv_clean.setVisibility(View.VISIBLE);
                linear_fly_height.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_quit://退出巡航
                // Quitting sends a zero-length route first, then removes the overlays and brings
                // back the mode buttons.
                total_quantity = 0;
                sendDronePack();
                Drawable nav_up5 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                nav_up5.setBounds(0, 0, nav_up5.getMinimumWidth(), nav_up5.getMinimumHeight());
                tv_start.setCompoundDrawables(null, nav_up5, null, null);
                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_dingdian_plus_1);
                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                tv_add.setCompoundDrawables(null, nav_up7, null, null);
                // The single-point overlays are removed only when both exist.
                if(singleMarker!=null && singlepolyline!=null){
                    singleMarker.remove();
                    singlepolyline.remove();
                }
                if(single_google_Marker!=null && polygon!=null){
                    single_google_Marker.remove();
                    polygon.remove();
                }
                // map.clear removes every AMap overlay, the drone marker included.
                if (add_marker != null && add_polyline != null) {
                    map.clear();
                    count = 0;
                }
                tv_rao.setVisibility(View.VISIBLE);
                tv_dan.setVisibility(View.VISIBLE);
                tv_hang.setVisibility(View.VISIBLE);
                tv_start.setVisibility(View.INVISIBLE);
                tv_quit.setVisibility(View.INVISIBLE);
                tv_r_state.setVisibility(View.INVISIBLE);
                tv_start.setText(getString(R.string.lo_start));
                tv_quit.setVisibility(View.INVISIBLE);
                tv_add.setVisibility(View.INVISIBLE);
                linear_fly_height.setVisibility(View.INVISIBLE);
                tv_clean.setVisibility(View.INVISIBLE);

                break;
            case R.id.image_btn_direction:
                // The lock turns rotation gestures off. The else branch uses the Google map for
                // every language other than zh.
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    //地图方向
                    if (flag == 0) {
                        map.getUiSettings().setRotateGesturesEnabled(false);
                        image_btn_direction.setBackgroundResource(com.zc.obbevex.wk.R.mipmap.btn_fangxiang_1);
                        flag = 1;
                    } else {
                        map.getUiSettings().setRotateGesturesEnabled(true);
                        image_btn_direction.setBackgroundResource(com.zc.obbevex.wk.R.mipmap.btn_fangxiang_0);
                        flag = 0;
                    }
                }else{
                    //地图方向
                    if (flag == 0) {
                        google_mMap.getUiSettings().setRotateGesturesEnabled(false);
                        image_btn_direction.setBackgroundResource(com.zc.obbevex.wk.R.mipmap.btn_fangxiang_1);
                        flag = 1;
                    } else {
                        google_mMap.getUiSettings().setRotateGesturesEnabled(true);
                        image_btn_direction.setBackgroundResource(com.zc.obbevex.wk.R.mipmap.btn_fangxiang_0);
                        flag = 0;
                    }
                }

                break;
            /*-------------------------------------巡航触发事件 end-----------------------------------------------*/

            /*-------------------------------------地图切换事件 Start-----------------------------------------------*/

            case R.id.image_btn_map://  选择图层
                // Shows or hides the layer panel.
                if (visibility_Flag) {
                    line_map_switch.setVisibility(View.INVISIBLE);
                    visibility_Flag = false;
                } else {
                    line_map_switch.setVisibility(View.VISIBLE);
                    visibility_Flag = true;
                }
                break;
            case R.id.tv_2dmap://2d地图模式
                // The button state changes before the map type, on whichever map the language
                // uses.
                translapager(0);
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    map.setMapType(AMap.MAP_TYPE_NORMAL);
                }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                    google_mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }

                break;
            case R.id.tv_map://卫星地图模式
                translapager(1);
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    map.setMapType(AMap.MAP_TYPE_SATELLITE);
                }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                    google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                break;

            /*-------------------------------------地图切换事件 end-----------------------------------------------*/
            /*-------------------------------------地图全屏事件 Start-----------------------------------------------*/
            case R.id.preview_h264://  全屏显示图像
                // The video goes full screen behind everything, and the map shrinks to a 90 dp
                // thumbnail at the bottom left, 10 dp and 28 dp from the edges. Cruise controls
                // hide and the top bar shows; changeToShowMapMode and scalGoogleMapToFull reverse
                // this.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                int marginValue = MyDeviceInforHelper.getPixByDp(mContext,0);//设置地图边距
                layoutParams.leftMargin = marginValue;
                layoutParams.bottomMargin = marginValue;
                MyLogUtils.mLog_iNormal("返回视屏模式，放大surfaceview##   " + marginValue);
                previewH264.setLayoutParams(layoutParams);
                // Moving the preview to the back keeps the other controls drawn over it.
                MyViewHelper.moveViewToBack(previewH264);


                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext,90), MyDeviceInforHelper.getPixByDp(mContext,90));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                lp.leftMargin=MyDeviceInforHelper.getPixByDp(mContext,10);
                lp.bottomMargin=MyDeviceInforHelper.getPixByDp(mContext,28);
                linear_fly_height.setVisibility(View.INVISIBLE);
                liner_right.setVisibility(View.INVISIBLE);
                line_map_mode.setVisibility(View.INVISIBLE);//  地图模式切换布局
                tv_r_state.setVisibility(View.INVISIBLE);
                topBar.setVisibility(View.VISIBLE);
                // The thumbnail layout goes to the map that the language chose.
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    mapView.setLayoutParams(lp);
                    // The click listener is set again so a tap on the thumbnail enlarges the map.
                    if (marginValue == 0) {//设置地图点击事件
                        if (map != null) {
                            // The listener is set each time this case runs and replaces any
                            // earlier one. A tap on the small AMap calls changeToShowMapMode().
                            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    changeToShowMapMode();
                                }
                            });
                        }
                    }
                }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                    // Google version of the thumbnail layout.
                    google_fragment_map.setLayoutParams(lp);
                    if (marginValue == 0) {//设置地图点击事件
                        if (google_mMap != null) {
                            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                                    scalGoogleMapToFull();
                                }
                            });
                        }
                    }
                }
                break;
            /*-------------------------------------地图全屏事件 end-----------------------------------------------*/
            case R.id.image_back://退出
                // Exits the whole app through ExitApp.
                ExitApp.getInstance().exit();
                break;
            // Settings, take-off, land and return-home each close the camera panel and then open
            // their own screen.
            case R.id.image_set://  设置
                relative_camera_set.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(this,SetDialogActivity.class);
                startActivity(intent);
                break;
            case R.id.image_top://  起飞
                relative_camera_set.setVisibility(View.INVISIBLE);
                Intent intentt = new Intent(this,TakeOffActivity.class);
                startActivity(intentt);
                break;
            case R.id.image_land://  降落
                relative_camera_set.setVisibility(View.INVISIBLE);
                Intent intent1 = new Intent(this,LandActivity.class);
                startActivity(intent1);
                break;
            case R.id.image_bottom://  返航
                // The return-home button changes its background before the screen opens.
                image_bottom.setBackgroundResource(R.mipmap.btn_fanhang);
                relative_camera_set.setVisibility(View.INVISIBLE);
                Intent intentb = new Intent(this,ReturnHomeActivity.class);
                startActivity(intentb);
                break;
        }

    }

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
    /**
     * Adapter over camSlotList, rebuilt in onStart.
     */
    private CameraSlotAdapter myListViewAdapter;

    /**
     * SDK singletons fetched in initClint.
     */
    private CameraAction cameraAction;

    private PreviewStream previewStream;
    /**
     * Preview client taken from GlobalInfo in initClint; start and stop calls on previewStream
     * pass it in.
     */
    private ICatchWificamPreview cameraPreviewStreamClint;
    private ICatchCustomerStreamParam param;
    /**
     * Seconds counter timer from startMovieRecordingTimer, cancelled when recording stops.
     */
    private Timer recordingTimer;
    /**
     * Index of the current size, found during the size setup; both the photo and the video lookups
     * write to it.
     */
    int curIdx = 0;
    private GlobalInfo globalInfo;

    /**
     * The full-card alert; each new one replaces it.
     */
    private AlertDialog dialog;
    /**
     * MyTimerHandler created in initStatus, which receives the blink messages.
     */
    private Handler mainTimerHandler;
    @ViewInject(R.id.recording_time)
    private TextView recordingTime;
    private CameraProperties cameraProperties;

    /**
     * Camera state: 1 still idle, 2 photo in progress, 3 video idle, 4 recording.
     */
    private int curMode;
    /**
     * Created on ground-board connect and registered in showPreview for RSSI changes.
     */
    private WifiSSReceiver wifiSSReceiver;
    /**
     * Whether the full-card alert has shown since the last reset.
     */
    private boolean sdCardFullWarning;

    /**
     * Passes state saving on to the map view, as its lifecycle requires.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // An error code of 0 means a valid fix; other codes are only logged. The getter calls on
        // the next lines throw their values away.
        if (aMapLocation != null) {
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
                // Only the first fix moves the camera, feeds the blue dot through mListener and
                // records the phone position; later fixes are ignored here.
                if (isFirstLoc) {
                    map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    isFirstLoc = false;
                    // phoneLocationGdInfo becomes the route start when no drone position is known.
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
        // AMap calls this after setLocationSource, and the stored listener is what shows the
        // location dot.
        mListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // AMap calls this when it stops location; fixes after that have no listener.
        mListener = null;
    }

    /**
     * Continuous high-accuracy location every 2000 ms, with address lookup and active Wi-Fi
     * scanning, and mock locations refused; results go to onLocationChanged.
     */
    private void location() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Posts an empty message to mainHandler; zoomTimerTask uses it with what 3.
     */
    private void sendOkMsg(int what) {
        mainHandler.obtainMessage(what).sendToTarget();
    }

    /**
     * Posts to mainTimerHandler with arg1; the blink task uses it with what 2.
     */
    private void sendTimerMsg(int what, int arg1) {
        mainTimerHandler.obtainMessage(what, arg1, 0).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: SDK listener 19, location client, slot database, Wi-Fi policy, map view,
        // then Android location updates.
        SDKEvent.delStaticEventListener(19);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        CameraSlotSQLite.getInstance().closeDB();
        if (wifiTool != null) {
            wifiTool.releaseWifiPolicy();
        }
        mapView.onDestroy();
        // removeUpdates runs only with a location permission, and only after getLocation has
        // created the manager.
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


/**
 * Each start rebuilds the slot list from the database against the current SSID, creates a fresh
 * adapter, and clears the current SSID and slot name.
 */
@Override
protected void onStart()
{
        super.onStart();
    initCamSlotList();

    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    myListViewAdapter = new CameraSlotAdapter(MainPagerActivity.this,
            camSlotList, dm.heightPixels, appStartHandler);
    CameraSlotSQLite.getInstance().setCurrentCamSsid(null);
    CameraSlotSQLite.getInstance().setCurrentSlotName(null);
    }


@Override
protected void onRestart()
{
        super.onRestart();
    // Coming back to the activity restarts the preview, for example after playback, which stopped
    // it before launching.
    showPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click guards are reset here because a playback launch returns without releasing
        // them.
        GlobalInfo.getInstance().setCurrentApp(this);
        UserMacPermition.initUserMacPermition();
        intentLock = false;
        allowClickButtoms = true;
        lastCilckTime = 0L;
        mapView.onResume();
        // The listeners resume first; then each link that is not connected tries for up to 3000
        // ms.
        airSerial.ResumeListener();
        groundSerial.ResumeListener();
        if (!this.groundSerial.IsConnected())this.groundSerial.TryConnect(3000);
        if (!this.airSerial.IsConnected())this.airSerial.TryConnect(3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the app went to the background it exits; the same check runs again below.
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }

        if (null != wifiSSReceiver) {
        }

        // The blink timer stops with the screen; the recording itself is not stopped here.
        if (videoCaptureTimer != null) {
            videoCaptureTimer.cancel();
        }
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }
        // Both serial links close on stop and reopen in onResume.
        this.airSerial.Disconnect();
        this.groundSerial.Disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listeners pause with the screen and resume in onResume.
        this.airSerial.PauseListener();
        this.groundSerial.PauseListener();
    }


    /************************ start the camera/preview ************************/
    private Tristate changeCameraModeNormal(ICatchPreviewMode previewMode)
    {
        // Starts the stream with default MJPG parameters. FALSE shows a toast, ABNORMAL hides the
        // H.264 view and marks streaming unsupported, and any other result marks it supported.
        ICatchMJPGStreamParam param = new ICatchMJPGStreamParam();
        Tristate ret = Tristate.FALSE;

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

    /**
     * Starts the preview stream in the given mode and sets supportStreaming from the result, the
     * same way as changeCameraModeNormal. It returns the result so callers can stop on FALSE.
     */
    private Tristate changeCameraMode(ICatchPreviewMode previewMode) {
        ICatchCustomerStreamParam param;
        ICatchMJPGStreamParam mjpgParam;
        Tristate ret = Tristate.FALSE;
        // The command is fixed here and contains no MJPG token, so the else branch starts an
        // ICatchCustomerStreamParam built from 554 and the same command.
        String command = "H264?W=1280&H=720&BR=4000000&FPS=120&";
        if (null == command) {
            ret = changeCameraModeNormal(previewMode);
        } else {
           //这里判断一下是否的UDT的分辨率 如果是MJPG
            if(command.contains("MJPG"))
            {
                // For an MJPG command the numbers are parsed from it:
                // MJPG?W=1280&H=720&BR=4000000& gives width 1280, height 720 and bitrate 4000000.
                mjpgParam = new ICatchMJPGStreamParam(getResolutionWidth(command),
                        getResolutionHeigth(command),
                        getResolutionBitrate(command), 50);
                ret = previewStream.startMediaStream(cameraPreviewStreamClint, mjpgParam, previewMode);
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

    /**
     * Stops the stream for the current preview client and returns whether that worked.
     */
    private boolean stopMediaStream() {
        return previewStream.stopMediaStream(cameraPreviewStreamClint);
    }

    /************************ checking sd card status ************************/

    public boolean forbidePhotoCapture() {
        // Capture is refused when fewer than one image fits on the card.
        return cameraProperties.getRemainImageNum() < 1;
    }

    public void sdCardIsFullAlert() {
        // Shows only once until a caller clears sdCardFullWarning; doCap clears it first, so every
        // failed press alerts again.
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

            // An earlier alert is closed before the new one replaces it.
            if (dialog != null)
                dialog.dismiss();
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            sdCardFullWarning = true;

        }
    }

    public void sdCardIsNotReadyAlert(String errorInfo) {

        // Each call builds a new dialog that can be cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorInfo);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // 按钮:OK
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /************************************start the camera action***************************************/

    /** set the camera or video configparam on camera action layout */
    private void initUiInterface() {
        // Mode 3 shows the video button and icon, mode 1 the photo ones; modes 2 and 4 change
        // nothing.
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

    /**
     * Counts only when the camera has feature 55293, startTime is not negative and curMode is 4;
     * any running counter is replaced. The task runs at once and then every second, posting the
     * incremented value as what 4. Example: startTime 0 shows the formatted 0, then 1 right away
     * and 2 a second later.
     */
    private void startMovieRecordingTimer(int startTime) {
        if (CameraProperties.getInstance().hasFuction(55293)
                && (startTime >= 0) && (curMode == 4)) {
            if (recordingTimer != null) {
                recordingTimer.cancel();
            }
            lapseTime = startTime;
            recordingTime.setText(ConvertTools.secondsToHours(lapseTime));
            recordingTime.setVisibility(View.VISIBLE);
            recordingTimer = new Timer(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    lapseTime++;
                    mainHandler.obtainMessage(4,
                            lapseTime, 0).sendToTarget();
                }
            };
            recordingTimer.schedule(timerTask, 0, 1000);
        }
    }

    private int lapseTime = 0;

    /** start preview */
    private int currentCodec = 134;
    /**
     * Codec 134 hides the H.264 view; codec 41 shows it and starts decoding for the current
     * camera; other codecs change nothing. The codec is saved for stopPreview.
     */
    private void startPreview() {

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

    /**
     * Set by the stream start methods; MainHandler case 8199 restarts the preview only when it is
     * true.
     */
    private Boolean supportStreaming = true;

    /**
     * Stop preview according to current codec type
     */
    private boolean stopPreview() {
        boolean retValue = false;
        // Only an H.264 preview is stopped, so with codec 134 this returns false, and videoToggle,
        // stillToggle and pbBtn give up on that false.
        if (currentCodec != 134 && currentCodec == 41) {
            retValue = previewH264.stop();
        }
        return retValue;
    }

    /************************************show the imageSize option
     * Dialog***************************************/
    private void showImageSizeOptionDialog() {
        // Binds four photo-size buttons to list positions 0 to 3 and highlights the one pressed;
        // each press posts 8199, which restarts the preview. Without a size list it posts 8199 at
        // once.
        final MyCamera currCamera = globalInfo.getCurrentCamera();
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        if (null != imageSizeUIString) {
            int length = imageSizeUIString.length;
            String CurrentUiStringInSetting = currCamera.getImageSize().getCurrentUiStringInSetting();
            // Finds the index of the current size. The video-size lookup later writes to the same
            // curIdx.
            for (int ii=0; ii<length; ii++) {
                if (imageSizeUIString[ii].equals(CurrentUiStringInSetting))
                {
                    curIdx = ii;
                    break;
                }
            }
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
            mainHandler.obtainMessage(8199).sendToTarget();
        }
    }


    private void showVideoSizeOptionDialog()
    {
        final MyCamera currCamera = globalInfo.getCurrentCamera();
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        // The two buttons use value list entries 1 and 2.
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
            // Changing the size stops the preview, and also the stream when the size flow is 1. On
            // failure a spinner that cannot be cancelled shows the failure text. In both cases
            // 8200 then restarts the video stream.
            tv_video_4k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = videoSizeValueString.get(1);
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
                    tv_video_4k.setBackgroundResource(R.drawable.camera_set_kuang);
                    tv_video_2_7k.setBackgroundResource(R.drawable.camera_set);
                }
            });
            tv_video_2_7k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Guard against re-entry for capture, toggles and playback. Each path clears it on entry and
     * sets it back before returning.
     */
    private boolean allowClickButtoms = true;
    /**
     * Time of the last accepted capture press, used by doCap's one-second guard.
     */
    private long lastCilckTime = 0;

    /**
     * Set after playback is launched so a second press does nothing; onResume and showPreview
     * clear it.
     */
    protected boolean intentLock = false;
    //========================================================

    PhoneLocationGdInfo phoneLocationGdInfo = new PhoneLocationGdInfo();
    private CameraState cameraState;
    public MyCamera currentCamera;
    /**
     * Created in initStatus; runs CameraCaptureThread for delayed captures.
     */
    private ExecutorService executor;
    private FileOperation fileOperation;
    /**
     * Result handle of the last delayed capture.
     */
    private Future<Object> future;
    /**
     * Event registration bound to mainHandler; showPreview adds the listeners and pbBtn removes
     * them.
     */
    private SDKEvent sdkEvent;
    /**
     * Flips each second while recording to choose the arg of the blink message.
     */
    private boolean videoCaptureTimerLamp = false;   //录像时时间闪烁

    @ViewInject(R.id.unit_tv_h)
    private TextView unit_tv_h; //当前高度的单位
    @ViewInject(R.id.unit_tv_d)
    private TextView unit_tv_d; //距离的单位
    @ViewInject(R.id.unit_hs)
    private TextView unit_hs; //当前水平速度的单位
    @ViewInject(R.id.unit_tv_vs)
    private TextView unit_tv_vs; //当前垂直速度单位
    /**
     * Reused toasts, so repeated errors update one toast instead of stacking new ones.
     */
    private Toast toastRecording = null;
    private Toast toastCapturing = null;
    private Boolean captureDelayMode = false;
    /**
     * Parse targets reused for every air packet and touched only in processDroneData.
     */
    private DroneInfo info = new DroneInfo(); //飞机信息

    private DroneFly flyDate = new DroneFly();   //飞行信息
    private DroneGps gps = new DroneGps();      //GPS信息

    /**
     * Loop flag for DroneTask, set by startDroneTimer and cleared by stopDroneTimer.
     */
    private boolean dcDataStart = false;   //航线发送信息标识，


    class DroneTask implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * Fetches the camera SDK singletons and the preview client. init calls it early and
     * redirectToMain calls it again after connection, so the client is current.
     */
    private void initClint() {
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
        // Strips the prefix and turns the separators into spaces: MJPG?W=1280&H=720&BR=4000000&
        // becomes 1280 720 4000000, and field 0 is 1280.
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
        // Field 1 of the same split, 720 in that example.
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
        // Field 2, the bitrate, 4000000 in that example.
        pos=Integer.parseInt(temp.split(" ")[2]);
        return pos;
    }

    // 页面切换
    public void translapage(int which) {
        // Does nothing for the page already shown; otherwise marks the new tab selected and the
        // old one unselected. Example: going from 0 to 1 gives tab 1 its selected background and
        // tab 0 its plain one.
        if (which >= 0 && which <= 2 && which != whichPage) {
            textViews[which].setBackground(drawables_select[which]);
            textViews[whichPage].setBackground(drawables_unselect[whichPage]);
            whichPage = which;
        }
    }

    // 页面切换
    public void  translapager(int which) {
        // Same for the map-type buttons, using the top compound drawable.
        if (which >= 0 && which <= 2 && which != whichPager) {
            textView[which].setCompoundDrawablesWithIntrinsicBounds(null,drawable_select[which], null,null);
            textView[whichPager].setCompoundDrawablesWithIntrinsicBounds(null,drawable_unselect[whichPager], null,null);
            whichPager = which;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 10001 from request 10005 selects tab 0, and 10002 selects tab 1.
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
        // The flag is set, then a DroneTask thread starts.
        dcDataStart = true;
        Thread thread = new Thread(new DroneTask());
        thread.start();
    }


    /**
     * 停止航点传输数据
     */
    private void stopDroneTimer() {
        dcDataStart = false;

    }
    /**
     * The rule of a multi-point route, run on the air board's air-way report (fun, data) after
     * waypoint 0 is sent: fun 0x2 with data k (0 to 8) sends waypoint k+1 while k+1 is below
     * count, so data 0x3 sends serial 4 from match_lat4/match_lon4. fun 0xFF shows that waypoints
     * are not allowed.
     */
    private void sendNextWaypoint(int fun, int data) {
        // No waypoint past the end of the route: with count 3, data 1 sends serial 2, but data 2
        // returns because 3 is not below 3.
        if (fun == 0x2 && data + 1 >= count) {
            return;
        }
        if (fun == 0x2 && data == 0x0) {
            serial_number = 1;
            total_quantity = (short) count;
            // Each step reads the slider again, so moving it during a route changes the height of
            // the waypoints that follow.
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat1;
            flight_longitude = match_lon1;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x1) {
            serial_number = 2;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat2;
            flight_longitude = match_lon2;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x2) {
            serial_number = 3;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat3;
            flight_longitude = match_lon3;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x3) {
            serial_number = 4;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat4;
            flight_longitude = match_lon4;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x4) {
            serial_number = 5;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat5;
            flight_longitude = match_lon5;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x5) {
            serial_number = 6;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat6;
            flight_longitude = match_lon6;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x6) {
            serial_number = 7;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat7;
            flight_longitude = match_lon7;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x7) {
            serial_number = 8;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat8;
            flight_longitude = match_lon8;
            sendDronePack();
        } else if (fun == 0x2 && data == 0x8) {
            serial_number = 9;
            total_quantity = (short) count;
            height = (short) ((sk_height_m.getProgress() + 30) * 100);
            flight_latitude = match_lat9;
            flight_longitude = match_lon9;
            sendDronePack();
        } else if(fun==0xff){
            SToast("不允许执行航点");
        }
    }
    /**
     * 发送航点数据
     */
    private void sendDronePack() {
        // Packs the five route fields as they are now and writes them to the air board. Callers
        // must set the fields first; a pause or stop sets only total_quantity to 0 before calling.
        DRWayLineCmd frs = new DRWayLineCmd();
        frs.serial_number = serial_number;
        frs.total_quantity = total_quantity;
        frs.height = height;
        frs.latitude = flight_latitude;
        frs.longitude = flight_longitude;
        byte[] snedWayLine = frs.pack();
        airSerial.SendBytes(snedWayLine);
        LogUtils.i("sendAirData", "航点飞行"
                + VFSerial.HexStringFromBytes(snedWayLine));
    }
    /**
     * 处理无人机数据
     */
    public void processDroneData(DronePacket packet) {
        // Runs on the air-board callback. Each packet is parsed into a reused object and its
        // values are posted to drone_Handler, so views change only on the main thread. The boxed
        // type of each obj must match the cast in drone_Handler.
        short x_fly_data = 0; //垂直速度
        short h_fly_data = 0; //当前高度
        switch (packet.msgType) {
            // Type 0 is drone info: the state goes to case 1 and the voltage text to case 5.
            case 0:
                info.setData(packet.bytes);
                short states = info.drone_state;
                Message msg_states = drone_Handler.obtainMessage(
                        1, Short.valueOf(states));
                drone_Handler.sendMessage(msg_states);

                // Hundredths of a volt become volts: 805 gives 8.05.
                String battery_voltage = String.valueOf(info.battery_voltage / 100.0);
                Message msg_b_v = drone_Handler.obtainMessage(5, battery_voltage);
                drone_Handler.sendMessage(msg_b_v);
                break;

            case 1:// 飞行数据

                flyDate.setData(packet.bytes);

                // Offsets from the start point along each axis.
                int value_d_l = flyDate.Longitude_position;
                int value_d_d = flyDate.Dimension_position;
                //当前位置与起始位置的距离
                int distance = (int) Math.sqrt((double) value_d_l * value_d_l + (double) value_d_d * value_d_d);
                // Combined as a root-sum-square in doubles: offsets 3000 and 4000 give 5000, which
                // case 9 shows as 50.0.
                Message msg_d = drone_Handler.obtainMessage(9, Integer.valueOf(distance));
                drone_Handler.sendMessage(msg_d);

                //垂直速度
                x_fly_data = flyDate.vertical_velocity;
                // Vertical speed and height go as Short to cases 7 and 8.
                Message msg_x = drone_Handler.obtainMessage(7, Short.valueOf(x_fly_data));
                drone_Handler.sendMessage(msg_x);

                //当前高度
                h_fly_data = flyDate.fly_height;
                Message msg_h = drone_Handler.obtainMessage(8, Short.valueOf(h_fly_data));
                drone_Handler.sendMessage(msg_h);


                //合成速度
                int value_x = flyDate.Horizontal_velocity_x;
                int value_y = flyDate.Horizontal_velocity_y;
                // Horizontal speed is combined the same way, so x = 3 and y = 4 give 5. Unlike the
                // distance, it keeps the short cast and the int overflow limits.
                short speed = (short) Math.sqrt(value_x * value_x + value_y * value_y);
                Message msg_s = drone_Handler.obtainMessage(10, Short.valueOf(speed));
                drone_Handler.sendMessage(msg_s);

                // 偏航角速度
                float yaw = flyDate.yaw / 10;
                // Yaw is divided by 10 before display: 1800 gives 180.
                Message msg_y = drone_Handler.obtainMessage(6, Float.valueOf(yaw));
                drone_Handler.sendMessage(msg_y);
                break;

            case 2: // gps数据

                // Type 2 is GPS: position, fix, satellite count and accuracy each become one
                // message.
                gps.setData(packet.bytes);
                int air_longitude = gps.air_longitude;
                int air_dimension = gps.air_dimension;

                // The position goes in arg1 and arg2, longitude first.
                Message msg_l_d = drone_Handler.obtainMessage(13, air_longitude,
                        air_dimension);
                drone_Handler.sendMessage(msg_l_d);
                //GPS状态
                short gps_fix = gps.gps_fix;
                Message msg_f = drone_Handler.obtainMessage(12, Short.valueOf(gps_fix));
                drone_Handler.sendMessage(msg_f);
                //卫星数量
                int gpsnumber = gps.number_of_satellites;
                // The satellite count is boxed as Integer to match case 11.
                Message msg_n = drone_Handler.obtainMessage(11, Integer.valueOf(gpsnumber));
                drone_Handler.sendMessage(msg_n);
                //定位精度
                short horizontal_positioning_accuracy = gps.horizontal_positioning_accuracy;
                Message msg_h_p_a = drone_Handler.obtainMessage(14, Short.valueOf(horizontal_positioning_accuracy));
                drone_Handler.sendMessage(msg_h_p_a);
                break;

            case 5:

                // Type 5 is the air-way report. It goes through the handler so sendNextWaypoint
                // runs on the main thread, using the same state as the buttons.
                airway.setData(packet.bytes);
                LogUtils.i("vlaue", "fun=" + (int) airway.fun);
                LogUtils.i("vlaue", "data=" + (int) airway.data);
                Message msg_way = drone_Handler.obtainMessage(21, airway.fun, airway.data);
                drone_Handler.sendMessage(msg_way);
                Log.d("==", "==");
                break;

            default:
                break;
        }

    }
    @Override
    public void onUnitsModeChange(int type, int value, String msgStr) {
        MyLogUtils.mLog_iNormal("-------计量单位改变了： "+type+"  "+value+"  "+msgStr);
        // Type 1 is feet and 2 is metres; other types are ignored. The labels change at once and
        // the numbers on the next telemetry message.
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

    /**
     * Captures or records by mode: mode 1 takes a photo, mode 3 starts a recording, mode 4 stops
     * it, and mode 2 only passes through the guards.
     */
    private void doCap() {
        relative_camera_set.setVisibility(View.INVISIBLE);
        if (allowClickButtoms) {

            allowClickButtoms = false;
            // Presses within one second of the last accepted one are dropped: after one accepted
            // at 10000 ms, a press at 10500 ms is ignored and one at 11000 ms is taken.
            if (System.currentTimeMillis() - lastCilckTime < 1000) {
                allowClickButtoms = true;
            } else {
                lastCilckTime = System.currentTimeMillis();
                if (curMode == 1) {
                    System.currentTimeMillis();
                    // A photo needs a card and room for at least one image; each failure shows an
                    // alert and releases the guard.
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
                    // Mode 2 marks a photo in progress. The toggles and playback refuse while it
                    // lasts, and MainHandler case 4100 returns to mode 1.
                    curMode = 2;
                    System.currentTimeMillis();
                    // With capture delay, the preview stops 500 ms before the delay ends, for
                    // example at 2500 ms for a 3000 ms delay; under 1000 ms it stops at once. The
                    // capture then runs on the executor.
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
                        if(delayTime >= 1000) {
                            timer.schedule(task, delayTime - 500);
                        } else{
                            stopPreview();
                            System.currentTimeMillis();
                            previewStream.stopMediaStream(GlobalInfo
                                    .getInstance().getCurrentCamera()
                                    .getpreviewStreamClient());
                        }
                        future = executor.submit(new CameraCaptureThread(this,mainHandler), null);
                    }else{
                        // Without delay, the preview and stream stop before capturePhoto is called
                        // on this thread.
                        stopPreview();
                        System.currentTimeMillis();
                        previewStream.stopMediaStream(GlobalInfo
                                .getInstance().getCurrentCamera()
                                .getpreviewStreamClient());

                        CameraAction.getInstance().capturePhoto();
                    }
                } else if (curMode == 3) {

                    // Recording needs a card and a positive remaining time.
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
                    // Mode 4 is set before the start call so a failure can return to mode 3.
                    curMode = 4;
                    videoCaptureStartBeep.start();
                    if (!startMoiveRecording()) {
                        curMode = 3;
                        allowClickButtoms = true;
                        return;
                    }
                    // Every second the task switches arg1 between 1 and 0 for what 2;
                    // MyTimerHandler chooses the icon from curMode.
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
                    // Any earlier blink timer is cancelled so only one runs.
                    if (videoCaptureTimer != null) {
                        videoCaptureTimer.cancel();
                    }
                    videoCaptureTimer = new Timer(true);
                    videoCaptureTimer.schedule(task, 0, 1000);

                } else if (curMode == 4) {
                    videoCaptureStartBeep.start();
                    // A failed stop keeps mode 4 and leaves the timers running.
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
                // Released on every path that reaches this point.
                allowClickButtoms = true;
            }
        }
    }

    private void videoToggle() {
        if (allowClickButtoms) {
            allowClickButtoms = false;
            Tristate ret = Tristate.FALSE;
            // Switches still to video only from mode 1. In mode 2 it shows a toast, and in modes 3
            // and 4 it does nothing.
            if (curMode == 1) {
                if (!stopPreview()) {
                    allowClickButtoms = true;
                    return;
                }
                // The preview and stream stop before the stream restarts in video mode.
                stopMediaStream();

                ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

                if (ret == Tristate.FALSE) {
                    allowClickButtoms = true;
                    return;
                } else {
                    curMode = 3;
                }
                // A NORMAL result restarts the preview; ABNORMAL has already hidden the view.
                if (ret == Tristate.NORMAL) {
                    startPreview();
                }
                // The video size is reset on the camera object after switching to video.
                GlobalInfo.getInstance().getCurrentCamera().resetVideoSize();
                initUiInterface();
                modeSwitchBeep.start();
            } else if (curMode == 2) {
                // One toast object is reused for the capturing warning.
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

            // Video to still only from mode 3. The mode 4 check below is separate and runs
            // afterwards, but after a successful switch the mode is already 1.
            if (curMode == 3) {

                if (!stopPreview()) {
                    allowClickButtoms = true;
                    return;
                }
                stopMediaStream();
                ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                if (ret == Tristate.FALSE) {
                    allowClickButtoms = true;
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

    /**
     * Opens the playback screen only from an idle mode; while recording or capturing it shows a
     * toast instead.
     */
    private void pbBtn() {
        relative_camera_set.setVisibility(View.INVISIBLE);
        if (allowClickButtoms) {
            allowClickButtoms = false;
            if (!intentLock) {
                // The stream must stop before playback; if it does not stop, nothing opens.
                if (curMode == 1 || curMode == 3) {
                    if (!stopPreview()) {
                        allowClickButtoms = true;
                        return;
                    }
                    if (!stopMediaStream()) {

                    } else {
                        // The same event ids that showPreview adds are removed, so those events
                        // are not handled here while playback runs.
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
                        // intentLock blocks a second launch until onResume clears it.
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
        // The SSID is stored as the platform returns it, quotes included when present.
        GlobalInfo.getInstance().setSsid(wifiInfo.getSSID());
        // The handles are fetched again now that a camera exists, and then the preview starts.
        initClint();

        showPreview();

    }

    private void initAPP(String ssid) {
        currentCamera = new MyCamera();
        // Prepares the session, then checks Wi-Fi. Either failure posts what 1; success registers
        // the camera, syncs its clock when supported and posts what 0.
        if (!currentCamera.getSDKsession().prepareSession()) {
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
                    // The pattern gives eight date digits, a T, six time digits and then .0.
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
        // Same as initAPP, except that the session targets the given IP.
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


    /**
     * Lists the scanned cameras in a single-choice dialog; nothing shows when the list is empty.
     */
    private void showsearchCameraInfoListSingleDialog() {
        if (!searchCameraInfoList.isEmpty()) {
            CharSequence title = "Please select camera";
            CharSequence[] tempsearchCameraInfoList = new CharSequence[searchCameraInfoList.size()];
            for (int ii = 0; ii < tempsearchCameraInfoList.length; ii++) {
                // Each entry shows the name, a line break and the IP, then Station for mode 2, AP
                // for 1 or Ethernet for 3; other modes leave the entry null.
                if (searchCameraInfoList.get(ii).cameraMode == 2) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          Station";
                } else if (searchCameraInfoList.get(ii).cameraMode == 1) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          AP";
                } else if (searchCameraInfoList.get(ii).cameraMode == 3) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          Ethernet";
                }
            }

            /*===============连接摄像头===============*/
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped position indexes the same list, so the chosen camera is posted as
                    // what 8229.
                    appStartHandler.obtainMessage(8229, searchCameraInfoList.get(which)).sendToTarget();
                    optionDialog.dismiss();
                }
            };
            showOptionDialogSingle(title, tempsearchCameraInfoList, 0, listener, true);
        }
    }

    private void showOptionDialogSingle(CharSequence title, CharSequence[] selects, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
        // A new dialog is built only when none exists or the current one is not showing; calls
        // while it is showing are ignored.
        if ((optionDialog == null) || (!optionDialog.isShowing())) {
            optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(selects, checkedItem, listener).create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }

    private void showWarningDilaog(String msg) {
        // Warning that can be cancelled, with an info icon and an OK button.
        AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
        ad1.setTitle(msg);
        ad1.setIcon(android.R.drawable.ic_dialog_info);
        ad1.setCancelable(true);
        ad1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        ad1.show();
    }


    private void showDialog(String message) {
        // Like the warning, but it cannot be cancelled: only OK closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Decides how to connect for a slot. A registered slot with the same SSID connects on a worker
     * thread. A registered slot with a different SSID shows a dialog naming the slot's camera. An
     * empty slot shows a dialog if the SSID is already stored, otherwise it connects. No Wi-Fi
     * shows a dialog and posts what 5.
     */
    private void connectProgress(final String slotName) {
        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // getSSID wraps names in quotes, which are stripped here so the name can be compared with
        // the stored one.
        final String wifiSsid = wifiInfo.getSSID().replaceAll("\"", "");

        Cursor cursor = CameraSlotSQLite.getInstance().query(slotName);
        boolean isSlotRegister = false;
        String currentCamSsid = "";
        // Only the first row is read; cname is the camera SSID saved for the slot.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isSlotRegister = true;
            currentCamSsid = cursor.getString(cursor.getColumnIndex("cname"));
        }
        // With no connection the platform reports <unknown ssid>, which the contains test rejects.
        if (wifiSsid != null && !wifiSsid.isEmpty() && !wifiSsid.contains("unknown ssid")) {//如果连接上了wifi!!!!
            if (isSlotRegister) {
                if (wifiSsid.equals(currentCamSsid)) {//如果该设备是本slot连接过的!!!!
                    appStartHandler.obtainMessage(6).sendToTarget();
                    final String finalCurrentCamSsid = currentCamSsid;
                    // Session work runs off the main thread, and the results come back through
                    // appStartHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            connectCam(slotName, finalCurrentCamSsid);//连接摄像头
                        }
                    }).start();
                } else {//连接wifi不是本slot注册!!!!
                    showDialog(this.getString(R.string.lo_connect) + currentCamSsid);
                }
            } else {//如果是新注册设备第一次使用的俺们需要去数据库里面查询下
                // A new camera that is already stored in the database is refused.
                Cursor corsor = CameraSlotSQLite.getInstance().queryCamName(wifiSsid);
                if (corsor.getCount() > 0) {//如果在数据库里面有注册
                    showDialog("Camera " + wifiSsid + " has been registered");
                } else {//如果在数据库里面没有注册过!!
                    appStartHandler.obtainMessage(6).sendToTarget();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connectCam(slotName, wifiSsid);//连接摄像头
                        }
                    }).start();
                }
            }
        } else {//wifiSsid为空　或者无效!!!
            // currentCamSsid is the slot's stored name, or empty when the slot is free.
            showDialog(this.getString(R.string.lo_connect) + currentCamSsid);
            appStartHandler.obtainMessage(5).sendToTarget();
        }
    }


    private void connectCam(String slotName, String ssid) {
        currentCamera = new MyCamera();// 初始化将相机对象
        // Like initAPP, but on success it also records the SSID and slot name in CameraSlotSQLite
        // before posting what 0.
        if (!currentCamera.getSDKsession().prepareSession()) {
            appStartHandler.obtainMessage(1).sendToTarget();
        } else if (currentCamera.getSDKsession().checkWifiConnection()) {//==>返回TURE表示wifi能用!!!
            GlobalInfo.getInstance().addCamera(currentCamera);
            GlobalInfo.getInstance().setCurrentCamera(currentCamera);
            currentCamera.initCamera();//SDK初始化动作!!!
            // synchronize the phone's local time to the camera
            if (CameraProperties.getInstance().hasFuction(20497)) {
                long t = System.currentTimeMillis();
                Date date = new Date(t);
                SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                String temp = myFmt.format(date);
                temp = temp.replaceAll(" ", "T");
                temp = temp + ".0";
                CameraProperties.getInstance().setCameraDate(temp);
            }
            currentCamera.setMyMode(1);
            CameraSlotSQLite.getInstance().setCurrentCamSsid(ssid);
            CameraSlotSQLite.getInstance().setCurrentSlotName(slotName);
            appStartHandler.obtainMessage(0).sendToTarget();
        } else {
            appStartHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void initCamSlotList() {
        // The list is rebuilt from scratch on each start.
        if (camSlotList != null) {
            camSlotList.clear();
            camSlotList = null;
        }
        camSlotList = new ArrayList<CameraSlot>();
        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // Quotes are stripped so the stored names compare equal.
        String wifiSsid = wifiInfo.getSSID().replaceAll("\"", "");

        //slot1

        Cursor cursor = CameraSlotSQLite.getInstance().query("slot1");
        CameraSlot camSlotItem;
        // A row means the slot is occupied, and it may connect only when its stored name equals
        // the current SSID; without a row an empty slot is added. slot2 and slot3 below repeat
        // this.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot1", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot1", false, null, null, false);
            camSlotList.add(camSlotItem);
        }
        //slot2
        cursor = CameraSlotSQLite.getInstance().query("slot2");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot2", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot2", false, null, null, false);
            camSlotList.add(camSlotItem);
        }

        //slot3

        cursor = CameraSlotSQLite.getInstance().query("slot3");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot3", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot3", false, null, null, false);
            camSlotList.add(camSlotItem);
        }
    }


    /**
     * Starts the camera screen: it resets the guards, runs initStatus, starts the stream in the
     * mode initStatus chose, starts the preview on NORMAL, and registers the RSSI receiver and the
     * SDK event listeners.
     */
    private void showPreview() {
        sdCardFullWarning = false;
        lastCilckTime = 0;
        allowClickButtoms = true;
        intentLock = false;
        Tristate ret = Tristate.FALSE;
        initStatus();
        // A FALSE stream result returns before the receiver and listeners are registered.
        if (curMode == 3) {
            ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
        } else if (curMode == 1) {
            ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
        }
        if (ret == Tristate.NORMAL) {
            startPreview();/*==================开启摄像头=============*/
        }
        // RSSI changes update the Wi-Fi bar through WifiSSReceiver.
        IntentFilter wifiSSFilter = new IntentFilter(
                WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(wifiSSReceiver, wifiSSFilter);
        // These ids match the ones pbBtn removes; MainHandler handles what the events post.
        sdkEvent.addEventListener(17);
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(34);
        sdkEvent.addEventListener(33);
        sdkEvent.addEventListener(82);
        sdkEvent.addEventListener(35);
        sdkEvent.addEventListener(1);
        sdkEvent.addEventListener(74);
        sdkEvent.addEventListener(81);
        sdkEvent.addCustomizeEvent(20481);
        sdkEvent.addEventListener(99);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Home and back keys exit the app.
            case KeyEvent.KEYCODE_HOME:
            // Home and back fall through to the same exit, and returning true consumes the key;
            // other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                ExitApp.getInstance().exit();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Makes the AMap full screen and shrinks the video to a 90 dp thumbnail 10 dp from the left
     * and 28 dp from the bottom, then shows the cruise and map controls and hides the top bar.
     */
    private void changeToShowMapMode() {

        //地图
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int marginValue_1 = MyDeviceInforHelper.getPixByDp(mContext, 0);
        layoutParams.leftMargin = marginValue_1;
        layoutParams.bottomMargin = marginValue_1;
        mapView.setLayoutParams(layoutParams);

        //视频 移动到 左下脚
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 90), MyDeviceInforHelper.getPixByDp(mContext, 90));
        // -1 is RelativeLayout.TRUE, the value addRule expects for alignment rules.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        MyLogUtils.mLog_iNormal("返回地图模式 ,缩小surfaceview##:  ");
        lp.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
        lp.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 28);
        previewH264.setLayoutParams(lp);
        // Brought to the front so the thumbnail is drawn above the full map.
        previewH264.bringToFront();


        liner_right.setVisibility(View.VISIBLE);
        image_btn_direction.setVisibility(View.VISIBLE);
        image_btn_map.setVisibility(View.VISIBLE);
        line_map_switch.setVisibility(View.INVISIBLE);
        line_map_mode.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Same thumbnail layout as changeToShowMapMode but for the Google map view; line_map_mode
     * visibility is left unchanged here.
     */
    private void scalGoogleMapToFull() {
        MyLogUtils.mLog_iNormal("scalGoogleMapToFull###");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The Google map view fills its parent with no margins.
        google_fragment_map.setLayoutParams(layoutParams);
        //视频小窗口 移动到 左下脚
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 90), MyDeviceInforHelper.getPixByDp(mContext, 90));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        lp1.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
        lp1.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 28);
        previewH264.setLayoutParams(lp1);
        previewH264.bringToFront();


        liner_right.setVisibility(View.VISIBLE);
        image_btn_direction.setVisibility(View.VISIBLE);
        image_btn_map.setVisibility(View.VISIBLE);
        line_map_switch.setVisibility(View.INVISIBLE);
        topBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Toggles single-point add mode on the AMap using the shared flag. While it is on, each tap
     * replaces the target marker and the line from the start point to the tap, and stores the
     * target in drone format. Turning it off changes only the icon and the flag.
     */
    private void single_add_way() {//单点飞行
        if (flag == 0) {
            Drawable nav_up6 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up6, null, null);
            flag = 1;
            if (map != null) {
                map.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);
                        // The tap is in GCJ-02. The reversed WGS-84 value is what the drone
                        // receives, while the marker and line stay at the tap.
                        double[] doubles = MyCoordinateTools.gcj2WGSExactly(latLng1.latitude, latLng1.longitude);
                        // doubles holds latitude/longitude pairs
                        for (int i = 0; i * 2 + 1 < doubles.length; i++) {
                            double lat = doubles[i * 2];
                            double lon = doubles[i * 2 + 1];
                            //为了只有一个标记点
                            if (singleMarker != null && singlepolyline != null) {   //都不为空
                                // Removed first so one marker and one line remain.
                                singleMarker.remove();
                                singlepolyline.remove();
                            }
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng1);
                            markerOption.draggable(true);
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), R.mipmap.btn_dingdian_ico_3)));
                            markerOption.anchor(0.5f, 0.5f);
                            singleMarker = map.addMarker(markerOption);

                            List<LatLng> latLngs = new ArrayList<LatLng>();

                            // The line starts at the drone when its position is known, otherwise
                            // at the phone's first AMap fix.
                            if (latLng_drone == null) {
                                latLngs.add(new LatLng(phoneLocationGdInfo.getLatitude(), phoneLocationGdInfo.getLongitude()));
                            } else {
                                latLngs.add(latLng_drone);
                            }

                            LogUtils.i("飞机经纬度", "" + String.valueOf(latLng_drone));
                            latLngs.add(latLng1);

                            singlepolyline = map.addPolyline(new PolylineOptions().
                                    addAll(latLngs).width(8).color(Color.argb(255, 1, 1, 1)));
                            // Converted from the WGS-84 pair, not from the tap.
                            single_lat = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            single_lon = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            LogUtils.i("高德单点经纬", single_lat + "=" + single_lon);
                        }
                    }
                });
            }
        } else {
            Drawable nav_up6 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up6, null, null);
            flag = 0;
        }
    }
    /**
     * GCJ-02 positions of waypoints 1 to 10 in order; each segment distance is measured from the
     * one before.
     */
    LatLng A, B, C, D, E, F, G, H, I, J;
    private PolygonOptions rectOptions;

    /**
     * Segment lengths in metres between consecutive points, the first one measured from the start
     * point.
     */
    float tx_distance1, tx_distance2, tx_distance3, tx_distance4;
    float tx_distance5, tx_distance6, tx_distance7, tx_distance8;
    float tx_distance9, tx_distance10;
    /**
     * Running totals shown on the labels: tx_dcN is the sum of the first N segments.
     */
    float tx_dc2, tx_dc3, tx_dc4, tx_dc5;
    float tx_dc6, tx_dc7, tx_dc8, tx_dc9;
    float tx_dc10;


    // Map-click handlers that place waypoint markers, draw the route line and label the
    // distances, for the Google map and the AMap.
    /**
     * Google Map native way to add alternate points
     */
    private void single_add_way_google() {
        // Google version of single_add_way with the same flag toggle. Taps are used as they are,
        // with no datum conversion, and the line is a two-point polygon.
        if (flag == 0) {
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 1;
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    // The old marker and polygon are removed only when both exist.
                    if (single_google_Marker != null && polygon != null) {
                        single_google_Marker.remove();
                        polygon.remove();
                    }
                    com.google.android.gms.maps.model.LatLng l = new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                    com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions();
                    markerOption.position(new com.google.android.gms.maps.model.LatLng(l.latitude, l.longitude));
                    markerOption.draggable(true);
                    markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.btn_dingdian_ico_3)));
                    markerOption.anchor(0.5f, 0.5f);
                    single_google_Marker = google_mMap.addMarker(markerOption);

                    PolygonOptions rectOptions = new PolygonOptions();
                    // The polygon runs from the tap to the drone when its marker exists, otherwise
                    // to the phone; only the drone case sets width 8 and a black stroke.
                    if (google_marker_drone != null) {
                        rectOptions.add(l).add(GlatLng)
                                .strokeWidth(8)
                                .strokeColor(Color.BLACK);
                    } else {
                        rectOptions.add(l).add(new com.google.android.gms.maps.model.LatLng(
                                googleInfo.getLatitude(), googleInfo.getLongitude()));
                    }
                    polygon = google_mMap.addPolygon(rectOptions);
                    // Stored in drone format for the single-point start in tv_start.
                    single_lat_google = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(l.latitude);
                    single_lon_google = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(l.longitude);


                }
            });
        } else {

            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 0;
        }
    }


    /**
     * Add multiple waypoints
     */
    private void match_add_way() {
        // Toggles multi-point add mode on the AMap. Switching it on clears the route line points,
        // and each tap after that adds a waypoint.
        if (flag == 0) {
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 1;
            latLngs.clear();
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Taps are reversed to WGS-84 for the drone values and shifted back to GCJ-02
                    // for the points that are drawn.
                    double WsG[] = MyCoordinateTools.gcj2WGSExactly(latLng.latitude, latLng.longitude);
                    // The array holds lat/lon pairs
                    for (int i = 0; i * 2 + 1 < WsG.length; i++) {
                        double lat = WsG[i * 2];
                        double lon = WsG[i * 2 + 1];
                        // count is advanced before the range check; a tap past the tenth takes it
                        // back, so it stops at 10.
                        count++;
                        // The first point starts the line at the drone if its marker exists,
                        // otherwise at the phone, and its label is the distance from there.
                        if (count == 1) {
                            match_lat = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            // Convert back to GCJ-02 coordinates for display on the AMap
                            A = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));

                            // A non-null marker means drone_Handler has placed a drone marker, so
                            // latLng_drone is set.
                            if (marker != null) {
                                latLngs.add(latLng_drone);
                                tx_distance1 = AMapUtils.calculateLineDistance(latLng_drone, A);
                            } else {
                                latLngs.add(new LatLng(phoneLocationGdInfo.getLatitude(), phoneLocationGdInfo.getLongitude()));
                                tx_distance1 = AMapUtils.calculateLineDistance(new LatLng(phoneLocationGdInfo.getLatitude(),
                                        phoneLocationGdInfo.getLongitude()), A);
                            }
                            latLngs.add(A);
                            textOptions.text(tx_distance1 + "m");
                            textOptions.position(A);
                            map.addText(textOptions);
                        } else if (count == 2) {
                            match_lat1 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon1 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            B = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(B);
                            // Figure out the distance
                            tx_distance2 = AMapUtils.calculateLineDistance(A, B);
                            // The labels are cumulative: with a first segment of 120.5 m and a
                            // second of 80 m, B is labelled 200.5m.
                            tx_dc2 = tx_distance1 + tx_distance2;
                            textOptions.text(tx_dc2 + "m");
                            textOptions.position(B);
                            map.addText(textOptions);
                        } else if (count == 3) {
                            match_lat2 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon2 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            C = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(C);
                            // Figure out the distance
                            tx_distance3 = AMapUtils.calculateLineDistance(B, C);
                            tx_dc3 = tx_distance1 + tx_distance2 + tx_distance3;
                            textOptions.text(tx_dc3 + "m");
                            textOptions.position(C);
                            map.addText(textOptions);
                        } else if (count == 4) {
                            match_lat3 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon3 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            D = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(D);
                            // Figure out the distance
                            tx_distance4 = AMapUtils.calculateLineDistance(C, D);
                            tx_dc4 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4;
                            textOptions.text(tx_dc4 + "m");
                            textOptions.position(D);
                            map.addText(textOptions);
                        } else if (count == 5) {
                            match_lat4 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon4 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            E = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(E);
                            // Figure out the distance
                            tx_distance5 = AMapUtils.calculateLineDistance(D, E);
                            tx_dc5 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5;
                            textOptions.text(tx_dc5 + "m");
                            textOptions.position(E);
                            map.addText(textOptions);
                        } else if (count == 6) {
                            match_lat5 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon5 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            F = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(F);
                            // Figure out the distance
                            tx_distance6 = AMapUtils.calculateLineDistance(E, F);
                            tx_dc6 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6;
                            textOptions.text(tx_dc6 + "m");
                            textOptions.position(F);
                            map.addText(textOptions);
                        } else if (count == 7) {
                            match_lat6 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon6 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            G = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(G);
                            // Figure out the distance
                            tx_distance7 = AMapUtils.calculateLineDistance(F, G);
                            tx_dc7 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7;
                            textOptions.text(tx_dc7 + "m");
                            textOptions.position(G);
                            map.addText(textOptions);
                        } else if (count == 8) {
                            match_lat7 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon7 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            H = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(H);
                            // Figure out the distance
                            tx_distance8 = AMapUtils.calculateLineDistance(G, H);
                            tx_dc8 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7 + tx_distance8;
                            textOptions.text(tx_dc8 + "m");
                            textOptions.position(H);
                            map.addText(textOptions);
                        } else if (count == 9) {
                            match_lat8 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon8 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            I = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(I);
                            // Figure out the distance
                            tx_distance9 = AMapUtils.calculateLineDistance(H, I);
                            tx_dc9 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7 + tx_distance8 + tx_distance9;
                            textOptions.text(tx_dc9 + "m");
                            textOptions.position(I);
                            map.addText(textOptions);
                        } else if (count == 10) {
                            match_lat9 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon9 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            J = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(J);
                            // Figure out the distance
                            tx_distance10 = AMapUtils.calculateLineDistance(I, J);
                            tx_dc10 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 +
                                    tx_distance6 + tx_distance7 + tx_distance8 + tx_distance9 + tx_distance10;
                            textOptions.text(tx_dc10 + "m");
                            textOptions.position(J);
                            map.addText(textOptions);
                        } else if (count >= 11) {
                            count--;
                            SToast("最多添加10个点");
                            return;
                        }
                        // A marker goes at the tap in GCJ-02, and the line is added again with all
                        // the points so far.
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.mipmap.btn_dingdian_ico_3)));
                        markerOption.anchor(0.5f, 0.5f);
                        add_marker = map.addMarker(markerOption);
                        add_polyline = map.addPolyline(new PolylineOptions()
                                .addAll(latLngs)
                                .width(8)
                                .color(Color.argb(255, 1, 1, 1)));
                    }
                }
            });
        } else {
            // Switching off only restores the icon and the flag.
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 0;
        }
    }

	/**
	 * Delay in ms before zoomTimerTask fires after a zoom.
	 */
	private static  int zoomBarDisplayDuration = 5000;
	private int cacheTime;
	/**
	 * Zoom ratio from the camera, updated by MainHandler case 8209.
	 */
	private int lastZoomRate;
	private Timer zoomTimer;
	private Toast toastTimeLapse = null;
    /**
     * Air-board packet parser; it keeps partial packets between reads.
     */
    private DroneParser parser = new DroneParser();

	@ViewInject(R.id.image_fly_signal)
	private ImageView image_fly_signal;

    /**
     * Loop flag for RemoteTask.
     */
    private boolean rcDataStart = false;
    /**
     * Ground-board packet parser used by GroundListner.
     */
    private DroneRemote remote = new DroneRemote();

    private byte[] recvBuf = new byte[0];
    /**
     * Fixed 20-byte frame that ReqTask writes to the ground board every second, sent as is.
     */
    byte groundRequest[] = {(byte)0xAA, (byte)0x54, (byte)0x35, (byte)0x3B, (byte)0xc5, (byte)0x76, (byte)0x24, (byte)0x59, (byte)0xc2, (byte)0x56, (byte)0x6d, (byte)0x57, (byte)0xb3, (byte)0x66, (byte)0xcf, (byte)0x69, (byte)0x04, (byte)0xf3, (byte)0x96, (byte)0xb9};


    private byte elev_dual_rate;
    private byte thro_dual_rate;
    private byte thro_exp;
    private byte rudd_dual_rate;
    private byte rudd_exp;
    private byte gimbal_speed;
    private byte gimbal_exp;
    private byte gimbalMode_pitch;
    private byte gimbalMode_yaw;
    /**
     * Echoed in the status command, like gps_fix.
     */
    private byte satellites;
    private byte record;
	/**
	 * Scan listener: each reply whose first int value is not 1 becomes a CameraSelectedInfo of
	 * name, IP, mode and uid, posted as what 8210.
	 */
	public class ScanCameraListener implements ICatchWificamListener
	{
        @Override
	    public void eventNotify(ICatchEvent arg0)
        {
		if (arg0.getIntValue1() != 1){
        // The argument order maps string value 2 to the name, 1 to the IP and 3 to the uid.
        appStartHandler.obtainMessage(8210,
        new CameraSelectedInfo(                                        
        arg0.getStringValue2(),arg0.getStringValue1(),arg0.getIntValue1(),arg0.getStringValue3())).sendToTarget();                                      
		}

	   }
	}

    /**
     * Handles the camera SDK events registered in showPreview and the messages from the size
     * buttons, the recording counter and the zoom timer.
     */
    private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Tristate ret = Tristate.FALSE;

            switch (msg.what) 
            {
                // what 1 stops the stream and exits the app.
                case 1:
					stopMediaStream();
					ExitApp.getInstance().exit();
					break;
				
				case 4104:
					stopPreview();
					break;

				// auto-download a file reported by the camera
				case 4364:
               	  	// Auto-download needs the global switch, mounted storage and a folder below
               	  	// the size limit.
               	  	if(GlobalInfo.autoDownloadAllow){
                			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    			// no download once the folder has reached the size limit
                    			String directoryPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Obbevex/";

                				File fileCount = new File(directoryPath);
                        		// The folder size is divided by 1024 and compared with the limit
                        		// times 1024 times 1024.
                        		long fileSize = FileTools.getFileSize(fileCount) / 1024;

                    			if(fileSize >= GlobalInfo.autoDownloadSizeLimit * 1024.0F * 1024.0F){
                    			}else{
                    				// The event object is the camera file to fetch.
                    				final ICatchFile file = (ICatchFile)msg.obj;

                        			File directory = new File(directoryPath);

                    				if(!directory.exists()){
                    					directory.mkdirs();
                    				}

                    				// The file name must resolve inside the folder; a name such as
                    				// ../x.jpg resolves outside and is skipped.
                    				if(isInsideDirectory(directory, file.getFileName())){
                    				new Thread(){
                    					@Override
                    					public void run() {
                    						// The download runs on its own thread; on success it
                    						// posts 8213 with the local path.
                    						boolean result = fileOperation.downloadFile(file, directoryPath + file.getFileName());
                    						if (result) {
                                				mainHandler.obtainMessage(8213, directoryPath + file.getFileName()).sendToTarget();
                    						}
                    					};
                    				}.start();
                    				}
                    			}
                    		}
                    	}
                    	break;

				case 4:
					// Updates the recording time only while recording.
					if (curMode == 4) {
						recordingTime.setText(ConvertTools.secondsToHours(msg.arg1));
					}
					break;
		
				case 4099:
					// The camera ended the recording: the timers stop, the stop is sent, the icon
					// resets and the mode returns to 3.
					if (curMode == 4) {
						if (recordingTimer != null) {
							recordingTimer.cancel();
						}
						recordingTime.setVisibility(View.INVISIBLE);
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						cameraAction.stopVideoCapture();
						captureBtn.setImageResource(R.mipmap.btn_shexiang_1);
						curMode = 3;
					}
					break;

                case 4103:
					// The camera began recording from video idle: mode 4 and the blink timer
					// start, the same as for a local start.
					if (curMode == 3) {
						startMovieRecordingTimer(0);
						curMode = 4;
						// blink the record button while recording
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
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						videoCaptureTimer = new Timer(true);
						videoCaptureTimer.schedule(task, 0, 1000);
					}
					break;

				case 4107:
					// Starts the counter at 0, under the conditions startMovieRecordingTimer
					// checks.
					startMovieRecordingTimer(0);
					break;

				case 4101:
					// Capture start: a beep and one reused toast.
					stillCaptureStartBeep.start();
					if (toastTimeLapse == null) {
						toastTimeLapse = Toast.makeText(MainPagerActivity.this, R.string.capture_start, Toast.LENGTH_SHORT);
					} else {
						toastTimeLapse.setText(R.string.capture_start);
						toastTimeLapse.setDuration(Toast.LENGTH_SHORT);
					}
					toastTimeLapse.show();
					break;

				case 8199:
					// After a photo-size change the preview restarts when streaming is supported,
					// then a toast confirms the change.
					if (supportStreaming) {
                        startPreview();
                    }
                    SToast(getString(R.string.stream_set_complete));
					break;

				case 4100:
					// Capture finished: from mode 2 the still stream restarts, and only a result
					// other than FALSE returns to mode 1.
					if (curMode == 2) {
						ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
						if (ret != Tristate.FALSE) {
							if (ret == Tristate.NORMAL) {
								startPreview();
							}  
							captureBtn.setImageResource(R.mipmap.btn_xiangji_1); 
							curMode = 1;
						}
					}
					break;

				case 8200:
					// After a video-size change the cache floor of 200 is applied again and the
					// video stream restarts.
					cacheTime = cameraProperties.getPreviewCacheTime();
					if (cacheTime < 200) {
						cacheTime = 200;
					}
					ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTime, 200);
					ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
					if (ret != Tristate.FALSE) {
						if (ret == Tristate.NORMAL) {
							startPreview();
						}
						SToast(getString(R.string.stream_set_complete));
					}
					break;

                    // zoom done: hide the zoom bar after a delay
                    case 8209:
                        // Zoom finished: the spinner closes, the ratio is stored and zoomTimerTask
                        // is set again for 5000 ms later, replacing any pending one.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        lastZoomRate = msg.arg1;
                        if (zoomTimer != null) {
                            zoomTimer.cancel();
                        }
                        zoomTimer =  new Timer(true);
                        zoomTimer.schedule(new zoomTimerTask(), zoomBarDisplayDuration);
                        break;
					// SD card full
					case 4098:
						// Card full: in mode 1 the alert shows only when no image fits, in mode 3
						// it always shows, and in mode 4 a toast shows instead.
						if (curMode == 1) {
							if (forbidePhotoCapture()) {
								sdCardIsFullAlert();
							}
						} else if (curMode == 3) {
							sdCardIsFullAlert();
						} else if (curMode == 4) {
                            SToast(getString(R.string.dialog_card_full));
                        }
						break;

				default:
                    super.handleMessage(msg);
					break;
			}
        }

		/**
		 * Canonical paths resolve .. and links. The separator is appended so that a sibling such
		 * as /a/b2 does not match the base /a/b. Errors and null names count as outside.
		 */
		private boolean isInsideDirectory(File directory, String name) {
			if (name == null) {
				return false;
			}
			try {
				String base = directory.getCanonicalPath() + File.separator;
				return new File(directory, name).getCanonicalPath().startsWith(base);
			} catch (IOException e) {
				return false;
			}
		}
    }

	/**
	 * Fires once and posts what 3 to mainHandler.
	 */
	private class zoomTimerTask extends TimerTask {
		@Override
		public void run() {
			sendOkMsg(3);
		}
	}

	private class MyTimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Shows the recording icon while in mode 4 and the idle video icon otherwise; arg1
				// is not read.
				if (curMode == 4) {
					captureBtn.setImageResource(R.mipmap.btn_shexianging_1);
				} else {
					captureBtn.setImageResource(R.mipmap.btn_shexiang_1);
				}
				break;
			}
		}
	}

    /**
     * Maps the Wi-Fi RSSI to one of five bar icons, set when the receiver is created and on each
     * RSSI broadcast.
     */
    private class WifiSSReceiver extends BroadcastReceiver {
        private WifiManager wifi;

        public WifiSSReceiver() {
            wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            changeWifiStatusIcon();
        }

        /**
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            changeWifiStatusIcon();
        }

        private void changeWifiStatusIcon() {
            WifiInfo info = wifi.getConnectionInfo();
            if (info.getBSSID() != null) {
                // Ten levels in pairs, from levels 0-1 at one bar up to 8-9 at five bars; level 7
                // shows ico_xinhaoge_4. Without a BSSID nothing changes.
                int strength = WifiManager.calculateSignalLevel(info.getRssi(), 10);

                switch (strength) {
                    case 0:
                    case 1:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_1);
                        break;
                    case 2:
                    case 3:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_2);
                        break;
                    case 4:
                    case 5:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_3);
                        break;
                    case 6:
                    case 7:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_4);
                        break;
                    case 8:
                    case 9:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_5);
                        break;
                }
            }
        }
    }

    class RemoteTask implements Runnable {

        public void run() {
            // rcDataStart is checked only at the top of each pass, so a send may still happen up
            // to one period after it is cleared. Nothing goes out before the remote's first status
            // packet, so the echo never sends zero rates.
            while(rcDataStart) {
                try{
                    Thread.sleep(100);    
                    if (!received[1]) continue;
                    // A fresh command on each pass, built from the latest fields copied by
                    // processPacket.
                    RCStatusCmd rc = new RCStatusCmd();        

                    rc.elev_dual_rate = elev_dual_rate;
                    rc.elev_exp = elev_exp;
                    rc.aile_dual_rate = aile_dual_rate;
                    rc.aile_exp = aile_exp;
                    rc.thro_dual_rate = thro_dual_rate;
                    rc.thro_exp = thro_exp;
                    rc.rudd_dual_rate = rudd_dual_rate;
                    rc.rudd_exp = rudd_exp;
                    rc.gimbal_speed = gimbal_speed;
                    rc.gimbal_exp = gimbal_exp;
                    rc.gimbalMode_pitch = gimbalMode_pitch;
                    rc.gimbalMode_yaw = gimbalMode_yaw;
                    // gps_fix, satellites and record are sent as they are held in the fields.
                    rc.gps_fix = gps_fix;
                    rc.satellites = satellites;
                    rc.stickmode = stickmode_send;
                    rc.operation = operation;
                    rc.record = record;

                    // Written about every 100 ms while the loop runs.
                    byte[] sendBuf = rc.pack();
                    groundSerial.SendBytes(sendBuf);
                    LogUtils.i("zc_0x5", VFSerial.HexStringFromBytes(sendBuf));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    class ReqTask implements Runnable {

        public void run() {
            // Sends one request per second. Exceptions are logged and the loop keeps going until
            // bReqStart is false.
            while(bReqStart) {
                try{
                    Thread.sleep(1000);
                    groundSerial.SendBytes(groundRequest);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private class GroundListner implements VFSerialListener {
        @Override
        public void onVFSerialDidConnect() {


            // A connection starts the status echo and creates the Wi-Fi receiver that showPreview
            // registers.
            startRemoteTimer();
            wifiSSReceiver = new WifiSSReceiver();
        }

        @Override
        public void onVFSerialDidConnectFailed() {

        }

        @Override
        public void onVFSerialDidReceive(byte[] buff) 
        {
            // Each byte goes to the remote parser, and each completed packet goes to
            // processPacket.
            for(int i = 0; i < buff.length; i++) {
                DronePacket packet = remote.RemoteByte(buff[i]);
                if(packet != null) {
                    processPacket(packet);
                }
            }
        }

        @Override
        public void onVFSerialDidSend(byte[] buff) {

        }

        @Override
        public void onVFSerialDidDisconnect() 
        {
            // On disconnect the receive state is cleared and the echo stops; a new status packet
            // must set received[1] again.
            recvBuf = null;
            received[0] = false;
            received[1] = false;
            received[2] = false;
            stopRemoteTimer();
        }

    }
}
