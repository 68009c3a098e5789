package com.zc.obbevex.wk.Aibao280.Activity;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.icatch.wificam.customer.ICatchWificamConfig;
import com.icatch.wificam.customer.type.ICatchMode;
import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.IcallBack.feetAndMetric.UnitsChangeCallBackManager;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.PreviewH264;
import com.zc.obbevex.wk.Aibao280.Function.CameraSlotSQLite;
import com.zc.obbevex.wk.Aibao280.Function.WifiCheck;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGoogleInfo;
import java.util.Timer;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener ,
        LocationSource, AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack {

    //其他ui控件
    @ViewInject(R.id.tv_camera_currency)
    private TextView tv_camera_currency;
    @ViewInject(R.id.tv_camera_other)
    private TextView tv_camera_other;
    @ViewInject(R.id.image_back)
    private ImageButton image_back;
    @ViewInject(R.id.image_land)
    private ImageButton image_land;

    @ViewInject(R.id.image_set)
    private ImageButton image_set;
    @ViewInject(R.id.image_top)
    private ImageButton image_top;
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

    private TextView[] textViews = new TextView[2];
    private Drawable[] drawables_unselect =  new Drawable[2];
    private Drawable[] drawables_select =  new Drawable[2];

    private TextView[] textView = new TextView[2];
    private Drawable[] drawable_unselect =  new Drawable[2];
    private Drawable[] drawable_select =  new Drawable[2];
    private int whichPage;
    private int whichPager;
    int arg2;

    //空中板串口
    private AirListner airListner = null;
    private VFSerial airSerial = null;

    //遥控板串口
    private GroundListner groundListener = null;
    private VFSerial groundSerial = null;

    @ViewInject(R.id.doCapture)
    private ImageButton captureBtn;   //拍照
    @ViewInject(R.id.stillToggle)
    private ImageButton stillToggle;  //拍摄模式转换
    @ViewInject(R.id.videoToggle)
    private ImageButton videoToggle;  //录像
    private MediaPlayer videoCaptureStartBeep;
    private MediaPlayer stillCaptureStartBeep;
    private MediaPlayer modeSwitchBeep;//转换录像拍摄模式提示音
    private Timer videoCaptureTimer;
    @ViewInject(R.id.preview_h264)
    private PreviewH264 previewH264;

    private byte[] receiveRemoteData = new byte[20];
    private boolean[] received = new boolean[3];
    private boolean bReqStart = false;

    //飞控数据
    private byte elev_exp;
    private byte aile_dual_rate;
    private byte aile_exp;
    private byte stickmode_send;
    private byte operation;
    private short height;  //设定高度

    //小地图所需
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    private AMap map;

    //地图类型
    @ViewInject(R.id.gd_layout)
    private RelativeLayout gd_layout;
    @ViewInject(R.id.gg_layout)
    private RelativeLayout gg_layout;

    //国外小地图高德以外的区域
    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;
    private GoogleMap google_mMap;
    PhoneLocationGoogleInfo googleInfo = new PhoneLocationGoogleInfo();
    private String provider;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private com.google.android.gms.maps.model.Marker google_marker;

    /**
     * 遥控模式提示
     */
    @ViewInject(R.id.relative_remote_mode)
    private RelativeLayout relative_remote_mode;
    Handler remoteModeHandler ;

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

    //地图正在飞的gps信号
    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps; //是否有gps
    @ViewInject( R.id.tv_add )
    private TextView tv_add; //加
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;
    @ViewInject(R.id.tv_rao)
    private TextView tv_rao;
    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;
    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;

    private MainHandler mainHandler;


    @Override
    protected void init(Bundle savedInstanceState) {
        // The remote-mode hint is hidden 2000 ms after init runs.
        remoteModeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                relative_remote_mode.setVisibility(View.GONE);
            }
        },2000);

        //连接
        CameraSlotSQLite.getInstance().creatTable(this);
        // arg2 chooses the camera slot, with 0, 1 and 2 mapping to slot1, slot2 and slot3. Any
        // other value starts no connection.
        if(arg2==0) {
            connectProgress("slot1");
        }else if(arg2==1) {
            connectProgress("slot2");
        }else if(arg2==2) {
            connectProgress("slot3");
        }

        GlobalInfo.getInstance().setCurrentApp(this);
        /**
         * 初始化串口
         */
        groundListener = new GroundListner();
        // Both serial ports are created with their listeners before the send thread starts in
        // startTimer.
        groundSerial = new VFSerial(VFSerial.GroundBoard,groundListener);

        airListner = new AirListner();
        airSerial = new VFSerial(VFSerial.AirBoard,airListner);
        startTimer();
        groundListener.onVFSerialDidReceive(receiveRemoteData);
        // All three receive flags start cleared, so only a packet that arrives after this point
        // can set them.
        received[0] = false;
        received[1] = false;
        received[2] = false;
        stickmode_send = 0;
        /**
         * 初始化设备
         */
        videoCaptureTimer = new Timer(false);
        operation = 0;

        /**
         * 页面。
        */
        whichPage = 0;
        // Index 0 and 1 pair each tab with its unselected and selected drawable, and whichPage
        // indexes these arrays.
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
        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
        image_land.setVisibility(View.INVISIBLE);

        videoCaptureStartBeep = MediaPlayer.create(this,R.raw.camera_timer);
        stillCaptureStartBeep = MediaPlayer.create(this,R.raw.captureburst);
        modeSwitchBeep = MediaPlayer.create(this,R.raw.focusbeep);

        //是否切换成国外界面
        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            gd_layout.setVisibility(View.VISIBLE);
            gg_layout.setVisibility(View.GONE);
            mapView.onCreate(savedInstanceState);
            //2.初始化地图
            if (map == null) {
                map = mapView.getMap();
                //图层
                map.setMapType(map.MAP_TYPE_SATELLITE); //设置卫星地图
                //缩放级别
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                UiSettings settings = map.getUiSettings();
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_yaokongqi)); // 设置定位图标
                map.setMyLocationStyle(myLocationStyle);
                // An alpha of 0 makes the accuracy circle's border and fill invisible, leaving
                // only the icon.
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
                // The activity is its own location source, so AMap calls back into its
                // LocationSource methods to start and stop locating.
                map.setLocationSource(this);// 设置自己定位监听
                settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
                // 设置定位类型 LOCATION_TYPE_LOCATE ,LOCATION_TYPE_MAP_FOLLOW ,LOCATION_TYPE_MAP_ROTATE
                map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
                settings.setZoomControlsEnabled(false);//隐藏缩放按钮
                location();  //定位
            }
        } else if (getResources().getConfiguration().locale.getLanguage().equals("en") || getResources().getConfiguration().locale.getLanguage().equals("de")) {
            gd_layout.setVisibility(View.GONE);
            gg_layout.setVisibility(View.VISIBLE);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_fragment_map);
            mapFragment.getMapAsync(this);
        }
        // The click listener is attached only when the AMap branch above created map; under the
        // Google branch or any other language this is skipped.
        if (map != null) {
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    changeToShowVedioMode();   //地图
                }
            });
        }
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToShowVedioMode();    //地图
            }
        });
        //3.切换图层
        whichPager = 0;
        // Same pairing for the map-layer tabs: index 0 is the 2D tab and index 1 is the satellite
        // tab, indexed by whichPager.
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
                // The bar's progress is offset by 30 so its lowest position shows 30, and the
                // shown value is scaled by 100 before it is stored; progress 0 shows 30 and stores
                // 3000, progress 70 shows 100 and stores 10000. The product fits in a short only
                // while progress is at most 297.
                short height_m = (short) (progress+30);
                tv_height_m.setText(height_m+"");
                height = (short) (height_m*100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before getLocation, because location updates draw on google_mMap.
        google_mMap = googleMap;
        openGPSSettings();    //是否开启gps
        getLocation(); //获取位置
        //地图点击事件
        google_fragment_map.setOnClickListener(new View.OnClickListener() {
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

        com.google.android.gms.maps.UiSettings mGoogleUiSettings = googleMap.getUiSettings();
        // The map toolbar and compass are hidden on the small map.
        mGoogleUiSettings.setMapToolbarEnabled(false);
        mGoogleUiSettings.setCompassEnabled(false);
        google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // As with the AMap view, the Google map starts at its maximum zoom.
        googleMap.moveCamera( com.google.android.gms.maps.CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()) );

    }




    //*************************************************************************************************
    //手机自带地图相关
    //检查GPS是否打开
    private void openGPSSettings() {
        // This only reports the GPS state with a toast; it does not open settings or enable GPS.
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
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly set to true, getBestProvider returns null when no enabled provider
        // matches, which the provider check below handles.
        provider = locationManager.getBestProvider(criteria, true);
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
                // A disabled provider is reported as a null location, which ends in the "no
                // address" toast.
                updateToNewLocation(null);
            }
        };

        if (locationManager == null) {
            SToast(getString(R.string.lo_turn_gps));
            return;
        }

        if (provider == null) {
            SToast(getString(R.string.lo_location_fail));
            return;
        }
        // Updates come at most every 5000 ms, and the minimum distance of 0 means they are not
        // filtered by how far the phone moved.
        locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // This second request targets the GPS provider directly and runs only when fine or
            // coarse location permission is granted.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
        }
    }

    //显示地图上去
    private void updateToNewLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            googleInfo.setLatitude(latitude);
            googleInfo.setLatitude(longitude);
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
            // The old marker is removed first so only one phone marker stays on the map.
            if (google_marker != null) {
                google_marker.remove();
            }
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_yaokongqi));
            // Anchoring at 0.5, 0.5 centres the icon on the position instead of hanging it from
            // its bottom edge.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(true);
            google_marker = google_mMap.addMarker(markerOptions);
            // Each fix recentres the map at zoom 16, replacing the maximum zoom set in onMapReady.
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
        // The flag is set before the thread starts so the task sees it as true from its first run.
        // stopTimer only clears the flag and never interrupts the thread.
        bReqStart = true;
        new Thread(new ReqTask()).start();
    }

    /**
     * 关闭一个定时发送数据线程
     */
    private void stopTimer() {
        bReqStart = false;
    }


    private void processPacket(DronePacket packet) {
        // Only channel packets (0x55) and status packets (0x5B) are handled; other message types
        // are dropped without effect.
        switch (packet.msgType) {
            case 0x55:
                // 通道数据
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
                Log.d("remote", "通道数据"+msg.circle);
                short circle = msg.circle;
                short take_off_land = msg.takeoff_land;
                short mode = msg.mode;
                // mode and take_off_land travel as arg1 and arg2, and circle is boxed into obj;
                // the receiver of 10017 must unpack them in that order.
                Message msg_top_status = remote_Handler.obtainMessage(10017, mode,take_off_land,circle);
                remote_Handler.sendMessage(msg_top_status);
                break;
            case 0x5B:
                RCStatus msg1 = new RCStatus();
                msg1.setBytes(packet.bytes);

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
                short wheelState = (short) msg1.wheelState;
                // wheelState is narrowed to short and sent boxed as the message object under code
                // 10019.
                Message msg_ws = remote_Handler.obtainMessage(10019, wheelState);
                remote_Handler.sendMessage(msg_ws);

                short take_photo_video = (short) msg1.button;
                // The button state is sent the same way under code 10015.
                Message message = remote_Handler.obtainMessage(10015, take_photo_video);
                remote_Handler.sendMessage(message);


                // Only a status packet sets this flag; channel packets leave it untouched.
                received[1] = true;
                break;

        }
    }

    /**
     * 开启一个定时保持摇杆数据
     */
    private void startRemoteTimer() {
        // Same pattern as startTimer: stopRemoteTimer only clears rcDataStart.
        rcDataStart = true;
        new Thread(new RemoteTask()).start();
    }

    /**
     * 关闭一个定时保持摇杆数据
     */
    private void stopRemoteTimer() {
        rcDataStart = false;
    }




    //**********************************************************************************************************
    /**
     * 相机
     */

    private void initStatus(){
        sdCardFullWarning = false;

        ExitApp.getInstance().addActivity(this);

        executor = Executors.newSingleThreadExecutor();
        mainTimerHandler = new MyTimerHandler();
        globalInfo = GlobalInfo.getInstance();
        globalInfo.setCurrentApp(this);

        //4.默认的相机模式
        if(!cameraProperties.cameraModeSupport(ICatchMode.ICH_MODE_VIDEO)){//不支持录像
            // With no video mode support the default mode is 1; otherwise it is 3.
            curMode = 1;
        }else{//支持录像
            curMode = 3;
        }

        //3.缩放
        lastZoomRate = cameraProperties.getCurrentZoomRatio();
        // Without timelapse support, stillToggle is pinned to the parent's right edge with a 5 px
        // margin.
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
        wifiTool.openConnectCheck();  //监测wifi是否连接
        wifiTool.checkWifiPolicy();  //wifi 2.4和5.0的策略

        //9.延时拍摄
        if(cameraProperties.hasFuction(55280)){
            if(cameraProperties.setCaptureDelayMode(1))  //开启延时拍摄
            captureDelayMode = true;
        }
        //10.预览缓存
        cacheTime = cameraProperties.getPreviewCacheTime();
        // The preview cache time has a floor of 200: a reported 150 becomes 200, while 500 is kept
        // as it is.
        if (cacheTime < 200) {
            cacheTime = 200;
        }
        ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTime, 200);

        //11.初始化参数
        showImageSizeOptionDialog();
        showVideoSizeOptionDialog();
    }

    //*********************************************串口***************************************************************************************/
    //空中板数据监听
    private class  AirListner implements VFSerialListener{

        @Override
        public void onVFSerialDidConnect() {

        }

        @Override
        public void onVFSerialDidConnectFailed() {

        }

        @Override
        public void onVFSerialDidReceive(byte[] bytes) {
            LogUtils.i("TAG","接收+++："+VFSerial.HexStringFromBytes(bytes));
            for ( int i = 0; i < bytes.length; i++ )
            {
                // Bytes go to the parser one at a time, and every non-null result is a complete
                // packet that is handled at once, so one buffer can yield several packets or none.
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

}
