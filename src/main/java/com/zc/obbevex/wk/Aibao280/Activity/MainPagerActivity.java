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
import com.zc.obbevex.wk.AllPublic.Utils.CoordinateUtil;
import com.zc.obbevex.wk.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Main flight screen. It shows telemetry, camera controls and the drone's position. Chinese
 * locales draw on the AMap map, and English or German locales draw on the Google map. Other
 * languages get no marker at all. The three Handlers are created in field initializers, so their
 * messages run on the thread that built the activity, and they may touch views directly.
 */
@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack {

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
    int arg2;
    @ViewInject(R.id.relative_camera_set)
    private RelativeLayout relative_camera_set;
    @ViewInject(R.id.relative_remote_mode)
    private RelativeLayout relative_remote_mode;

    //高德地图定位
    private Marker marker;//显示Marker的类
    private AMap map;


    private byte gps_fix;
    private LatLng latLng_drone;//无人机位置

    private com.google.android.gms.maps.model.LatLng GlatLng;

    private GoogleMap google_mMap;//Google定位
    private com.google.android.gms.maps.model.Marker google_marker_drone;
    /**
     * Holds one camera from a scan result. The constructor does not set password, so it stays null
     * unless it is assigned later.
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

    protected ScanCameraListener scanCameraListener;
    private LinkedList<SelectedCameraInfo> searchCameraInfoList;

    private final long SPLASH_LENGTH = 2000L;

    Handler remoteModeHandler = new Handler();

    /**
     * Stays null until a Wi-Fi scan result is stored. Case 3 of appStartHandler reads its SSID.
     */
    private ScanResult cfgConvertWifi = null;

    /**
     * -1 matches no remote-control mode, so the first 10019 message always counts as a change.
     */
    private int currentRcMode = -1;

    /**
     * Handles camera mode (10015), flight mode (10017) and remote-control mode (10019) messages.
     * msg.obj is unboxed with a cast, so senders must box a Short there. A null obj or another
     * boxed type throws.
     */
    private Handler remote_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10015:
                    // -1 means no change, and any value other than 0 or 1 is also ignored. 0
                    // switches the UI to video and 1 switches it to still. The buttons are updated
                    // before the toggle and capture calls run.
                    short change = (Short) msg.obj;
                    if (change != -1) {
                        if (change == 0) {

                            relative_camera_set.setVisibility(View.INVISIBLE);
                            stillToggle.setVisibility(View.INVISIBLE);
                            videoToggle.setVisibility(View.VISIBLE);
                            captureBtn.setImageResource(R.mipmap.btn_shexiang_1);


                            videoToggle();
                            doCap();
                        } else if (change == 1) {

                            relative_camera_set.setVisibility(View.INVISIBLE);
                            captureBtn.setImageResource(R.mipmap.btn_xiangji_1);
                            stillToggle.setVisibility(View.VISIBLE);
                            videoToggle.setVisibility(View.INVISIBLE);

                            stillToggle();
                            doCap();
                        }
                    }
                    break;
                case 10017:
                    // arg1 carries the flight mode, arg2 carries the take-off/land state, and obj
                    // carries the circle flag. An unknown mode value leaves the previous text and
                    // icon in place.
                    short param_mode = (short) msg.arg1;
                    short param_takeoffland = (short) msg.arg2;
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
                        // These checks come after the mode branch, so a land, take-off or circle
                        // state overrides the mode text. Circle is checked last, so it wins over
                        // land or take-off.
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
                case 10019:
                    short nextMode = (Short) msg.obj;

                    // currentRcMode starts at -1, so the first report always shows the popup.
                    // Later the popup only appears when the mode actually changes, and it hides
                    // again after 1000 ms.
                    if (currentRcMode != nextMode) {
                        relative_remote_mode.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relative_remote_mode.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    }

                    currentRcMode = nextMode;


                    // Values outside 1 to 4 still update currentRcMode but leave the label text
                    // unchanged.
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
     * Formats every telemetry value to one decimal place.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    // flight data and drone position on the map
    private Handler drone_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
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
                case 9:
                    short distance = (Short) msg.obj;
                    float dis = (float) distance / 100;
                    String d = df.format(dis);
                    d = MyStringUtils.partDou2Point(d);
                    if (isFeet) {
                        d = MyStringUtils.partDou2Point(df.format(MyStringUtils.metricToFeet(dis)));
                    }
                    tv_d.setText(d);
                    break;
                case 6:
                    // The same language test as case 13 picks the marker to rotate. The yaw is
                    // negated before it is applied to the marker.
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
                case 5:
                    // The voltage arrives as text and is shown with a "V" suffix. parseDouble
                    // throws NumberFormatException if the text is not a number. Below 6.8 no
                    // branch matches, and the battery icon keeps its last image.
                    String math = (String) msg.obj;
                    tv_math.setText("" + math + "V");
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
                case 1:
                    short isFly = (Short) msg.obj;

                    switch (isFly) {
                        // Only 0x00, 0x02 and 0x04 change the UI. 0x01 and 0x03 are accepted and
                        // ignored.
                        case 0x00:
                            //停止飞行
                            image_top.setVisibility(View.VISIBLE);
                            image_land.setVisibility(View.INVISIBLE);
                            break;
                        case 0x01:
                            break;
                        case 0x02:
                            // The base is reset to now, so the timer counts from take-off. Times
                            // is computed right after setBase, so it is 0 and the format becomes
                            // "00:%s".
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
                            // Stops the timer and resets its base, so the next start begins from
                            // zero.
                            drone_timer.stop();
                            drone_timer.setBase(SystemClock.elapsedRealtime());
                            break;
                    }
                    break;
                case 11:
                    // Unlike the other cases, this obj must be a boxed Integer, not a Short.
                    int number = (Integer) msg.obj;
                    tv_gps.setText("" + number + "");
                    break;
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
                case 13:
                    // arg1 and arg2 hold raw drone coordinates. Non-positive values end
                    // handleMessage without drawing, so positions with a negative latitude or
                    // longitude are never shown.
                    int air_longitude = msg.arg1;
                    int air_dimension = msg.arg2;

                    //如果是中文，使用地图定位
                    if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                        //获得无人机的位置
                        if (air_longitude <= 0 || air_dimension <= 0) {
                            return;
                        }

                        double a = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);
                        double b = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                        latLng_drone = new LatLng(a, b);
                        // The AMap path converts WGS coordinates to GCJ before placing the marker.
                        // The Google path further down uses the converted values without this
                        // transform.
                        latLng_drone = CoordinateUtil.transformFromWGSToGCJ(latLng_drone);

                        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
                        aMapLocation.setLatitude(latLng_drone.latitude);
                        aMapLocation.setLongitude(latLng_drone.longitude);

                        // The old marker is removed before a new one is added, so at most one
                        // drone marker exists on the map.
                        if (marker != null) {
                            marker.remove();
                        }

                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng_drone);
                        markerOption.draggable(true);//设置Marker可拖动
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_map_feixingqi)));
                        markerOption.anchor(0.5f, 0.5f);
                        // map must already be set here, or addMarker throws NullPointerException.
                        marker = map.addMarker(markerOption);
                    } else if (getResources().getConfiguration().locale.getLanguage().equals("en") || getResources().getConfiguration().locale.getLanguage().equals("de")) {
                        //获得无人机的位置
                        if (air_longitude <= 0 || air_dimension <= 0) {
                            return;
                        }

                        double a = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);
                        double b = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                        GlatLng = new com.google.android.gms.maps.model.LatLng(a, b);

                        if (google_marker_drone != null) {
                            google_marker_drone.remove();
                        }
                        //绘制点到地图中
                        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                        markerOptions.position(GlatLng);
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_feixingqi)); // 自定义一个图片
                        markerOptions.anchor(0.5f, 0.5f);//设置标点的偏移
                        markerOptions.draggable(true);
                        // google_mMap must already be set here, or addMarker throws
                        // NullPointerException.
                        google_marker_drone = google_mMap.addMarker(markerOptions);
                    }
                    break;

                case 14://信号
                    short horizontal_positioning_accuracy = (Short) msg.obj;
                    // The raw accuracy is scaled by 10 before it is compared with the thresholds.
                    // For example, a raw 12 becomes 120, which selects ico_xinhaoge_3. Larger
                    // values give a lower-numbered icon. Values of 0 or below end handleMessage
                    // with the icon unchanged.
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
                default:
                    break;
            }

        }
    };

    private ProgressDialog progressDialog;
    /**
     * Starts in metric. When it is true, heights, speeds and distance are converted with
     * metricToFeet before formatting.
     */
    private boolean isFeet = false;
    /**
     * Handles connection, scan and camera-selection results from the SDK.
     */
    private final Handler appStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    redirectToMain();
                    tv_device.setText(getString(R.string.lo_deviceconnected));
                    image_fly_signal_hd.setImageResource(R.mipmap.ico_xinhaoge_5);
                    tv_drone_status.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_drone_status.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    // cfgConvertWifi starts as null, so it must be set before a message with what
                    // 3 is sent.
                    initAPP(cfgConvertWifi.SSID);
                    break;
                case 5:
                    tv_drone_status.setVisibility(View.VISIBLE);
                    break;
                case 8210:

                    // When a camera is found, the progress and option dialogs close and the search
                    // timer is cancelled. A cancelled Timer cannot be scheduled again, so a new
                    // search needs a new Timer.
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
                    // Every result is appended without any duplicate check, so the same camera can
                    // appear in the list more than once. searchCameraInfoList must be non-null by
                    // this point.
                    searchCameraInfoList.addLast(new SelectedCameraInfo(temp.cameraName, temp.cameraIp, temp.cameraMode, temp.uid));
                    showsearchCameraInfoListSingleDialog();
                    break;
                case 8229:
                    // Scanning stops and the listener is removed before connecting by IP, so no
                    // further scan results arrive during the connection.
                    SDKSession.stopDeviceScan();
                    if (scanCameraListener != null) {
                        SDKEvent.delScanEventListener(scanCameraListener);
                    }
                    // Here obj is a SelectedCameraInfo, not the CameraSelectedInfo used in case
                    // 8210.
                    SelectedCameraInfo temp1 = (SelectedCameraInfo) msg.obj;
                    initAPPByIp(temp1.cameraIp);
                    break;
                case 8231:
                    // Handles the no-camera-found result. It stops scanning, closes both dialogs,
                    // then shows the warning.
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

    private AlertDialog optionDialog;

    /**
     * This timer is cancelled as soon as the first camera is found.
     */
    private Timer searchTimer;

    int count = 0;
    final List<LatLng> latLngs = new ArrayList<>();
    final TextOptions textOptions = new TextOptions().fontColor(-16777216).backgroundColor(0).fontSize(30).align(4, 8).zIndex(1.0F)
            .typeface(Typeface.DEFAULT_BOLD);
}
