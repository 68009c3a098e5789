package com.obbevex.base.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.obbevex.VF320.FlightRouteSend320;
import com.obbevex.VF320.RCStatusCmd0x5b320;
import com.obbevex.VF320.RCStatusCmd320;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.obbevex.myNetty5.myBean.MsgAirSend320;
import com.obbevex.myNetty5.myBean.MsgAirSendOnce320;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineDownloadedAdapter;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflinePagerAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public  class VitusWifi320Activity extends BaseFragmentActivity implements
        View.OnClickListener,
        LocationSource,//定位接口，通过实现其完成高德地图定位
        AMapLocationListener,
        OnMapReadyCallback,
        ViewPager.OnPageChangeListener,
        OfflineMapManager.OfflineMapDownloadListener {

    private  byte thro_dual_rate; private  byte thro_exp;
    private  byte aile_dual_rate; private  byte aile_exp;
    private  byte elev_dual_rate; private  byte elev_exp;
    private  byte rudd_dual_rate; private  byte rudd_exp;
    private  byte gimbal_speed; private  byte gimbal_exp;
    private  byte gimbalMode_pitch;private  byte gimbalMode_yaw;
    private  byte gps_fix;private  byte satellites;
    private  byte operation; private  byte record;
    private  byte stickmode_send;
    private RCStatusCmd0x5b320 rcStatusCmd0x5b320;
    /**
     * This is packed into 4 bytes of the ground frame sent every third call. set_id goes into 1
     * byte.
     */
    public int id_code;
    public byte set_id;
    private  short height;
    private  byte set_gimbal_angle;

    //Google地图
    private com.google.android.gms.maps.GoogleMap google_mMap ;

    @ViewInject(R.id.gd_layout)
    private RelativeLayout gd_layout;//高德地图模块
    @ViewInject(R.id.gg_layout)
    private RelativeLayout gg_layout;//谷歌地图模块

    //地图
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    private  AMap map;

    //横滚调整
    @ViewInject(R.id.seekBar_roll)
    private SeekBar seekBar_roll;
    /**
     * These are set by the roll bar and sent together with set_gimbal_angle through
     * sendBackAndDown.
     */
    private  byte rollEnable;
    private  byte roll_adjust;

    //切换按钮
    @ViewInject(R.id.linear_tittle)
    private ImageButton[] imageButtons = new ImageButton[5];
    @ViewInject(R.id.tv_currency)
    private ImageButton tv_currency;
    @ViewInject(R.id.tv_fly)
    private ImageButton tv_fly;
    @ViewInject(R.id.tv_control)
    private ImageButton tv_control;
    @ViewInject(R.id.tv_table)
    private ImageButton tv_table;
    @ViewInject(R.id.tv_battery)
    private ImageButton tv_battery;
    @ViewInject(R.id.tv_english)
    private ImageButton tv_english;
    @ViewInject(R.id.tv_china)
    private ImageButton tv_china;

    private  Drawable [] drawables_unselect = new Drawable[5] ;
    private  Drawable [] drawables_select = new Drawable[5] ;

    //切换展示
    @ViewInject(R.id.currency)
    private View currency;
    @ViewInject(R.id.table)
    private View table;
    @ViewInject(R.id.control)
    private View control;
    @ViewInject(R.id.battery)
    private View battery;

    private List<View> viewListWhole = new ArrayList<View>();

    //电池界面切换
    @ViewInject(R.id.seekBar_lower)
    private SeekBar seekBar_lower;
    @ViewInject(R.id.seekBar_low)
    private SeekBar seekBar_low;
    //默认参数
    private int danger_min = 2;
    /**
     * Danger starts in the range 2 to 20 and warning in the range 6 to 30. warning_min and
     * danger_max move at runtime through the reset methods.
     */
    private int danger_max = 20;
    private int warning_min = 6 ;
    private int waring_max =30 ;
    int currentWaringValue = 25;//默认初始化
    int currentDangerValue = 2;//默认初始化

    @ViewInject(R.id.description)
    private TextView description;
    @ViewInject(R.id.description_one)
    private TextView description_one;

    //电池界面切换
    @ViewInject(R.id.battery_seekbar_warn)
    private NumberProgressBar battery_seekbar_warn;
    @ViewInject(R.id.battery_seekbar_danger)
    private NumberProgressBar battery_seekbar_danger;
    @ViewInject(R.id.battery_seekbar_setting)
    private SeekBar battery_seekbar_setting;



    private OfflineMapManager amapManager = null;// 离线地图下载控制器
    private List<OfflineMapProvince> provinceList = new ArrayList<>();// 所有的省信息的list
    private PagerAdapter mPageAdapter;
    private ExpandableListView mAllOfflineMapList;
    private ListView mDownLoadedList;
    private OfflineDownloadedAdapter mDownloadedAdapter;

    private int whichPage;

    /*以下是飞行路线对象*/
    FlyPointInfoGD[] flyPointsList = new FlyPointInfoGD[11];

    /**
     * Both route arrays have 11 slots. Only indexes 1 to 10 are read when sending.
     */
    FlyPointInfoGoogle[] flyPointsListGoogle = new FlyPointInfoGoogle[11];

    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps;
    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;
    @ViewInject(R.id.sk_height_m)
    private SeekBar sk_height_m;
    @ViewInject(R.id.flysetlay)
    private View flysetlay;
    @ViewInject(R.id.content_viewpage)
    private ViewPager mContentViewPage;

    /*******************************切换下载飞行路线******************************/

    private void sendFlightRouteCode(int i, int totalCount) {
        // Slot 0 of the route arrays is never sent from here; serial numbers run from 1 to 10. For
        // example, i=9 sends slot 10, and i=10 gives 11, which is at least the length of 11, so
        // the success toast is shown and nothing is sent.
        int countCode = i +1;
        if (countCode>=flyPointsList.length){
            MyToastTools.toastSuccess(mContext , mContext.getString(R.string.alignment_Str118));
        return;
        }
        byte[] sendBytes;
        int isUserOutofChina = MyApplication.isUserOutofChina;
        FlightRouteSend320 frs = new FlightRouteSend320();
        frs.serial_number = countCode;
        frs.total_quantity = totalCount;
        frs.height = height;
        // A value of 1 reads the AMap point array, and any other value reads the Google one. The
        // matching array must hold a point at countCode, or the latitude read fails.
        if (isUserOutofChina==1) {//高德地图
            frs.latitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsList[countCode].currentlatLng.latitude);
            frs.longitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsList[countCode].currentlatLng.longitude);
        }else {
            frs.latitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsListGoogle[countCode].currentlatLng.latitude);
            frs.longitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsListGoogle[countCode].currentlatLng.longitude);
        }
        sendBytes = frs.getLastCode();
        MyLogUtils.mLog_iNormal("发送航点飞行信息= " + MyStringUtils.byte2HexStr(sendBytes) + "   i= " + countCode);
        postBytesToAirCycle(sendBytes);
    }
    /*******************************发送系列信息******************************/
    //轮流发送地面端数据信息
    private int gourndTypeTurn = 0;
    /**
     * Each call sends exactly one of three ground frames in rotation. The counter is bumped before
     * the modulo, so the first call sends frame 1, then 2, then 0, then repeats: 1, 2, 0, 1…
     */
    private void getBytesOfSendToGround() {
        byte[] sendBytes;
        gourndTypeTurn++;
        int reslut = gourndTypeTurn%3;
        switch (reslut){
            case 0:
                // A fresh frame is built each time from the current rate, exp, gimbal, GPS and
                // mode fields, so whatever values those fields hold now are what gets sent.
                RCStatusCmd320 cmd =  new RCStatusCmd320();
                cmd.elev_dual_rate = elev_dual_rate;
                cmd.elev_exp = elev_exp;
                cmd.aile_dual_rate = aile_dual_rate;
                cmd.aile_exp = aile_exp;
                cmd.thro_dual_rate = thro_dual_rate;
                cmd.thro_exp = thro_exp;
                cmd.rudd_dual_rate = rudd_dual_rate;
                cmd.rudd_exp = rudd_exp;

                cmd.gimbal_speed = gimbal_speed;
                cmd.gimbal_exp = gimbal_exp;
                cmd.gimbalMode_pitch = gimbalMode_pitch;
                cmd.gimbalMode_yaw = gimbalMode_yaw;

                cmd.gps_fix = gps_fix;
                cmd.satellites = satellites;
                cmd.stickmode = stickmode_send;

                cmd.operation = operation;
                cmd.record = record;

                sendBytes = cmd.pack();
                postBytesGround(sendBytes);

                break;
            // Cases 1 and 2 both need rcStatusCmd0x5b320 to be non-null. They reuse the same
            // object, so fields set in one case are still present when the other case sends it.
            case 1:
                // Roll is forced to a two-byte zero before every send of this frame.
                rcStatusCmd0x5b320.roll = MyStringUtils.shortTobytes2_height_low((short) 0);
                MyStringUtils.bytes2ToShort(rcStatusCmd0x5b320.pitch);
                MyStringUtils.bytes2ToShort(rcStatusCmd0x5b320.roll);
                postBytesGround(rcStatusCmd0x5b320.getLastCode());
                break;
            case 2:
                rcStatusCmd0x5b320.idSet = MyStringUtils.byte1ToByteArray(set_id);
                // id_code goes out as 4 bytes and set_id as a single byte.
                byte[] id_codeBytes = new byte[4];
                MyStringUtils.intTo4ByteArrayHex(id_code , id_codeBytes);
                rcStatusCmd0x5b320.idCode = id_codeBytes;
                postBytesGround(rcStatusCmd0x5b320.getLastCode());
                break;
        }
    }

    //循环发送控制板子的指令
    private void postBytesToAirCycle(byte[] byts) {
        // This sleeps 10 ms on the calling thread before every post, which spaces out successive
        // frames. If the sleep is interrupted, the exception is printed and this frame is not
        // posted.
        try {
            Thread.sleep(10);
            EventBus.getDefault().post(new MsgAirSend320(0, byts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //发送一次指令
    private void postBytesToAirOnce(byte[] byts) {
        // This posts immediately, with no delay.
        EventBus.getDefault().post(new MsgAirSendOnce320(0, byts));
    }

    //循环发送控制板子的指令--------地面端
    private void postBytesGround( byte[] byts) {
        try {
            Thread.sleep(10);
            EventBus.getDefault().post(new MsgGroundSend320(0,byts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听滑动条数据
    private SeekBar.OnSeekBarChangeListener myOnSeekBarChangeListener;
    private AMap.OnMapClickListener myGdOnMapClickListener;
    private GoogleMap.OnMapClickListener myGoogleMapClickListener;

    //初始化地图
    private void initMapOfGdAndGoogleMap(Bundle savedInstanceState) {
        image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_0);
        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
        int isUserOutofChina = MyApplication.isUserOutofChina;
        MyLogUtils.mLog_iNormal("isUserOutofChina===" + isUserOutofChina);
        // Only 1 shows the AMap layout and only 0 shows the Google layout. Any other value leaves
        // both layouts as they were, and neither map is set up.
        if (isUserOutofChina == 1) {
            gd_layout.setVisibility(View.VISIBLE);
            gg_layout.setVisibility(View.GONE);

            // The map view's onCreate has to run with the saved state before getMap is used.
            mapView.onCreate(savedInstanceState);
            // The map is set up only once. A later call with map already set skips all the camera,
            // location-style and locating steps.
            if (map == null) {
                map = mapView.getMap();
                map.setMapType(AMap.MAP_TYPE_SATELLITE);//地图改变为卫星地图
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));//移动显示的界面，最大缩放比
                //我的位置显示图标
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ico_map_yaokongqi));// 设置小蓝点的图标
                map.setMyLocationStyle(myLocationStyle);

                // Fully transparent stroke and fill hide the accuracy circle around the location
                // icon.
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

                map.setLocationSource(this);// 设置定位监听
                map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
                map.setMyLocationType(1);
                map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                map.getUiSettings().setZoomControlsEnabled(false);

                //判断GPS是否打开
                openGPSSettings(true);
                //获取地图当前位置
                location();
            }
        } else if (isUserOutofChina == 0) {
            gd_layout.setVisibility(View.GONE);
            gg_layout.setVisibility(View.VISIBLE);

            //异步获取谷歌地图
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.google_fragment_map);
            // getMapAsync returns before the map is ready. The Google click listener below is
            // therefore attached only if google_mMap was already set by an earlier call.
            mapFragment.getMapAsync(this);
        }

        //设置地图点击监听
        if (map != null) {//高德地图
            map.setOnMapClickListener(myGdOnMapClickListener);
        }

        if (google_mMap != null) {//谷歌地图
            google_mMap.setOnMapClickListener(myGoogleMapClickListener);
        }

        sk_height_m.setOnSeekBarChangeListener(myOnSeekBarChangeListener);
    }


    //初始化切换选择
    private void initRightTopSettingLay() {
        // The arrays of index 0 to 4 must stay in the same tab order: imageButtons, both drawable
        // arrays and viewListWhole. whichPage indexes all of them.
        whichPage = 0;
        imageButtons[0] = tv_currency;//选择按钮
        imageButtons[1] = tv_fly;
        imageButtons[2] = tv_control;
        imageButtons[3] = tv_table;
        imageButtons[4] = tv_battery;

        drawables_unselect[0] = getResources().getDrawable(R.mipmap.ico_set_tongyong_0);
        drawables_unselect[1] = getResources().getDrawable(R.mipmap.ico_set_feiji_0);
        drawables_unselect[2] = getResources().getDrawable(R.mipmap.ico_set_yaogan_0);
        drawables_unselect[3] = getResources().getDrawable(R.mipmap.ico_set_yuntai_0);
        drawables_unselect[4] = getResources().getDrawable(R.mipmap.ico_set_dianchi_0);

        drawables_select[0] = getResources().getDrawable(R.mipmap.ico_set_tongyong_1);
        drawables_select[1] = getResources().getDrawable(R.mipmap.ico_set_feiji_1);
        drawables_select[2] = getResources().getDrawable(R.mipmap.ico_set_yaogan_1);
        drawables_select[3] = getResources().getDrawable(R.mipmap.ico_set_yuntai_1);
        drawables_select[4] = getResources().getDrawable(R.mipmap.ico_set_dianchi_1);

        //切换界面
        viewListWhole.add(currency);//通用界面
        viewListWhole.add(flysetlay);//飞行界面
        viewListWhole.add(control);//遥控界面
        viewListWhole.add(table);//云台界面
        viewListWhole.add(battery);//电池界面

        tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_0);
        tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_1);

        //初始化电池滑动条
        seekBar_lower.setProgress(currentDangerValue);
        seekBar_lower.setMax(danger_max);
        description.setText(currentDangerValue + "%");
        seekBar_lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's maximum is never lowered after setup. The narrower danger_max is
                // enforced only by this clamp. setProgress here re-enters this callback with the
                // clamped value, and the reads below then use getProgress. For example, dragging
                // to 1 gives 2.
                if (progress <= danger_min) {
                    seekBar.setProgress(danger_min);
                }
                if (progress >= danger_max) {
                    seekBar.setProgress(danger_max);
                }
                currentDangerValue = seekBar.getProgress();
                description.setText(seekBar.getProgress() + "%");
                // Raising danger pushes the warning floor up, so that warning stays at least 2
                // above danger.
                resetWaringValueByDangerValue(currentDangerValue);
                battery_seekbar_danger.setProgress(currentDangerValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The warning is sent only when the finger lifts, not on every step.
                sendLowBatterayWarning();
            }
        });

        // The warning starts at 25, inside its range of 6 to 30.
        seekBar_low.setProgress(currentWaringValue);
        seekBar_low.setMax(waring_max);
        description_one.setText(currentWaringValue + "%");
        seekBar_low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The warning floor moves with danger; see resetWaringValueByDangerValue.
                if (progress <= warning_min) {
                    seekBar.setProgress(warning_min);
                }
                if (progress >= waring_max) {
                    seekBar.setProgress(waring_max);
                }
                currentWaringValue = seekBar.getProgress();
                description_one.setText(seekBar.getProgress() + "%");
                resetDangerValueByWaringValue(currentWaringValue);
                battery_seekbar_warn.setProgress(currentWaringValue);
                // This bar and battery_seekbar_setting mirror each other. Setting one triggers the
                // other's listener, which writes back the same value, and an unchanged progress
                // does not notify again.
                battery_seekbar_setting.setProgress(currentWaringValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendLowBatterayWarning();
            }
        });

        //电池进度条
        battery_seekbar_warn.setProgress(currentWaringValue);
        battery_seekbar_danger.setProgress(currentDangerValue);
        battery_seekbar_setting.setProgress(currentWaringValue);
        // This bar is an alternate control for the same warning value as seekBar_low.
        battery_seekbar_setting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= warning_min) {
                    seekBar.setProgress(warning_min);
                }
                if (progress >= waring_max) {
                    seekBar.setProgress(waring_max);
                }
                currentWaringValue = seekBar.getProgress();
                resetDangerValueByWaringValue(currentWaringValue);
                description_one.setText(seekBar.getProgress() + "%");
                battery_seekbar_warn.setProgress(currentWaringValue);
                seekBar_low.setProgress(currentWaringValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendLowBatterayWarning();
            }
        });

        //监听横滚调整
        seekBar_roll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 120 maps to a roll of 0, 0 maps to -120 and 240 maps to 120. The
                // result is cast to a signed byte.
                byte roll_data = (byte) (progress - 120);
                set_gimbal_angle = (byte) 0;
                rollEnable = (byte) 0x01;
                roll_adjust = roll_data;
                // Unlike the battery bars, this sends on every change, not only when the drag
                // stops.
                sendBackAndDown();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This must run after the views are injected, because it builds the offline map pager.
        offline_map();
    }


    //判断设定警告值和危险值大小
    private void resetWaringValueByDangerValue(int currentDanger) {
        // The warning floor is danger plus 2, but never below 6. For example, danger 10 gives a
        // floor of 12, and danger 2 gives 6. The current warning value itself is not moved.
        if (currentDanger <= 20) {
            warning_min = currentDanger + 2;
            warning_min = warning_min > 6 ? warning_min : 6;
        }
    }
    private void resetDangerValueByWaringValue(int currentWaring) {
        // The danger ceiling is warning minus 2, capped at 20. For example, warning 15 gives 13,
        // and warning 25 gives 20.
        if (currentWaring <= 22) {
            danger_max = currentWaring - 2;
        } else {
            danger_max = 20;
        }
    }

    // 初始化已下载列表
    public  void initDownloadedList() {
        // The list is inflated with no parent, so its layout parameters are set here explicitly.
        mDownLoadedList = (ListView) LayoutInflater.from(mContext).inflate(R.layout.offline_downloaded_list, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mDownLoadedList.setLayoutParams(params);
        mDownloadedAdapter = new OfflineDownloadedAdapter(mContext, amapManager);
        mDownLoadedList.setAdapter(mDownloadedAdapter);
    }


    private void offline_map() {
        // Both lists must exist before the pager adapter is created, because the adapter receives
        // them directly.
        initAllCityList();
        initDownloadedList();
        mPageAdapter = new OfflinePagerAdapter(mContentViewPage, mAllOfflineMapList, mDownLoadedList);
        mContentViewPage.setAdapter(mPageAdapter);
        mContentViewPage.setCurrentItem(0);
        mContentViewPage.setOnPageChangeListener(this);
    }

    //存储省名称数组 变成list
    private void initProvinceListAndCityMap() {
        // amapManager must already be assigned here.
        List<OfflineMapProvince> lists= amapManager.getOfflineMapProvinceList();
        // Indexes 0, 1 and 2 are reserved for the three grouped entries and are filled at the end.
        provinceList.add(null);
        provinceList.add(null);
        provinceList.add(null);

        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        ArrayList<OfflineMapCity> gangaoList = new ArrayList<>();
        ArrayList<OfflineMapCity> gaiyaotuList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            OfflineMapProvince province = lists.get(i);
            // Provinces with more than one city are kept as they are. Single-city entries are
            // regrouped instead: Hong Kong and Macau into one group, the national overview into
            // another, and all others into a third.
            if (province.getCityList().size() != 1) {
                provinceList.add(i + 3, province);
            } else {
                String name = province.getProvinceName();
                if (name.contains("香港")) {
                    gangaoList.addAll(province.getCityList());
                } else if (name.contains("澳门")) {
                    gangaoList.addAll(province.getCityList());
                } else if (name.contains("全国概要图")) {
                    gaiyaotuList.addAll(province.getCityList());
                } else {
                    cityList.addAll(province.getCityList());
                }
            }
        }

        OfflineMapProvince gaiyaotu = new OfflineMapProvince();
        gaiyaotu.setProvinceName("概要图");
        gaiyaotu.setCityList(gaiyaotuList);
        // The reserved slots are filled in this order: overview, then the other single-city
        // entries, then Hong Kong and Macau.
        provinceList.set(0, gaiyaotu);

        OfflineMapProvince zhixiashi = new OfflineMapProvince();
        zhixiashi.setProvinceName("直辖市");
        zhixiashi.setCityList(cityList);
        provinceList.set(1, zhixiashi);

        OfflineMapProvince gaogao = new OfflineMapProvince();
        gaogao.setProvinceName("港澳");
        gaogao.setCityList(gangaoList);
        provinceList.set(2, gaogao);

    }
}
