package com.zc.obbevex.wk.Aibao280.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polygon;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyViewHelper;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.PreviewH264;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DroneAirWay;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener,LocationSource, AMapLocationListener,OnMapReadyCallback,IUnitsModeChangeCallBack {
    /*-------------------------------------巡航页面 start-----------------------------------------------*/

    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;//巡航相关按钮
    @ViewInject(R.id.tv_rao)
    private TextView tv_rao;
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;
    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;
    @ViewInject(R.id.tv_start)
    private TextView tv_start;
    @ViewInject(R.id.tv_quit)
    private TextView tv_quit;
    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;//清除
    @ViewInject(R.id.tv_add)
    private TextView tv_add;//添加路径
    @ViewInject(R.id.linear_fly_height)
    private LinearLayout linear_fly_height;
    @ViewInject(R.id.tv_r_state)
    private TextView tv_r_state;//显示飞行状态
    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;//  地图方向
    /**
     * The fields from here to operation are the values set just before each sendDronePack() call.
     * Every send in this class assigns total_quantity first, and the other fields only when a
     * waypoint is sent.
     */
    private int flight_latitude;//航线纬度
    private int flight_longitude;//航点经度
    private short total_quantity; // 总航点个数
    private short serial_number;// 当前航点编号
    private short height;// 巡航高度
    private byte operation;
    private Marker add_marker;
    private Polyline add_polyline;
    private Marker singleMarker;
    private Polyline singlepolyline;
    private com.google.android.gms.maps.model.Marker single_google_Marker;
    private Polygon polygon;
    /**
     * Single-point target. The AMap pair is used under a "zh" locale and the *_google pair under
     * "en"/"de". Start copies one of the pairs into flight_latitude/flight_longitude.
     */
    int single_lat;
    int single_lon;
    int single_lat_google;
    int single_lon_google;
    /**
     * Multi-point waypoints. match_lat/match_lon is sent as serial 0, and match_latN/match_lonN is
     * sent as serial N, for N from 1 to 9.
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
    private DroneAirWay airway = new DroneAirWay();
    int bt_witch = 0;// 0 绕圈, 1 单点, 2 多点
    int count;// 多点航点个数
    /*-------------------------------------巡航页面 end-----------------------------------------------*/
    /*-------------------------------------相机页面 start-----------------------------------------------*/

    @ViewInject(R.id.imagebtn_camera_set)
    private ImageButton imagebtn_camera_set;
    @ViewInject(R.id.relative_camera_set)
    private RelativeLayout relative_camera_set;
    @ViewInject(R.id.videoToggle)
    private ImageButton videoToggle;
    @ViewInject(R.id.stillToggle)
    private ImageButton stillToggle;
    @ViewInject(R.id.linear_currency)
    private LinearLayout linear_currency;
    @ViewInject(R.id.linear_other)
    private LinearLayout linear_other;
    @ViewInject(R.id.pb)
    private TextView pbBtn;
    @ViewInject(R.id.preview_h264)
    private PreviewH264 previewH264;
    @ViewInject(R.id.topBar)
    private RelativeLayout topBar;
    @ViewInject(R.id.doCapture)
    private ImageButton captureBtn;
    @ViewInject(R.id.tv_camera_currency)
    private TextView tv_camera_currency;
    @ViewInject(R.id.tv_camera_other)
    private TextView tv_camera_other;
    /*-------------------------------------相机页面 end-----------------------------------------------*/

    @ViewInject(R.id.tv_2dmap)
    private TextView tv_2dmap;
    @ViewInject(R.id.tv_map)
    private TextView tv_map;
    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;//  地图切换布局
    @ViewInject(R.id.camera_image_close)
    private ImageButton camera_image_close;
    @ViewInject(R.id.camera_image_open)
    private ImageButton camera_image_open;
    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;  //高德的地图窗口
    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;// 放地图的view
    private AMap map;
    private GoogleMap google_mMap;
    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;// 地图模式切换
    @ViewInject(R.id.image_back)
    private ImageButton image_back;
    @ViewInject(R.id.image_set)
    private ImageButton image_set;
    @ViewInject(R.id.image_top)
    private ImageButton image_top;
    @ViewInject(R.id.image_land)
    private ImageButton image_land;
    @ViewInject(R.id.image_bottom)
    private ImageButton image_bottom;
    /**
     * One toggle shared by the camera-settings panel, start/pause and the map-direction button.
     * Each of those reads whatever value the last of them left, so a press on one changes what the
     * next press on another does.
     */
    int flag = 0;
    /**
     * True while the layer-switch panel (line_map_switch) is shown. Only the image_btn_map case
     * flips it.
     */
    boolean visibility_Flag = false;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*-------------------------------------相机触发事件 start-----------------------------------------------*/
            case R.id.imagebtn_camera_set://相机设置
                // Show/hide toggle of the camera settings panel driven by the shared flag. If
                // another control left flag at 1, the first tap hides an already hidden panel.
                if (flag == 0) {
                    relative_camera_set.setVisibility(View.VISIBLE);
                    flag = 1;
                } else {
                    relative_camera_set.setVisibility(View.INVISIBLE);
                    flag = 0;
                }
                break;
            case R.id.doCapture://摄像，拍照
                doCap();
                break;
            // stillToggle switches to video. The capture icon becomes the video one, and only
            // videoToggle stays visible so the next tap switches back.
            case R.id.stillToggle://切换到摄像
                videoToggle();
                relative_camera_set.setVisibility(View.INVISIBLE);
                stillToggle.setVisibility(View.INVISIBLE);
                videoToggle.setVisibility(View.VISIBLE);
                captureBtn.setImageResource(com.zc.obbevex.wk.R.mipmap.btn_shexiang_1);

                break;
            // The reverse of the case above: back to stills, with the photo icon and only
            // stillToggle visible.
            case R.id.videoToggle://切换到拍照
                stillToggle();
                relative_camera_set.setVisibility(View.INVISIBLE);
                captureBtn.setImageResource(com.zc.obbevex.wk.R.mipmap.btn_xiangji_1);
                stillToggle.setVisibility(View.VISIBLE);
                videoToggle.setVisibility(View.INVISIBLE);
                break;
            // Tab switch. Exactly one of linear_currency and linear_other is visible, and
            // translapage gets the tab index (0 or 1).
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
            // Flip buttons swap visibility. Only switching to the "open" state shows the success
            // toast.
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
                // Clean works only under a "zh" locale. It sends a zero total first. It then
                // clears the AMap, and resets count, only when both add_marker and add_polyline
                // are non-null.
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
                bt_witch = 0;
                tv_rao.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                tv_dan.setVisibility(View.INVISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_add://添加路径按钮
                // Add path depends on the mode picked earlier. Mode 1 uses AMap or Google by
                // language. Mode 2 adds only under "zh", and circle mode (0) adds nothing.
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
            // Picking a mode hides the three mode buttons and shows start/quit. Single and multi
            // point also show add and the height panel, and only multi point shows clean.
            case R.id.tv_dan:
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
                // Circle mode only toggles the label, the icon and operation (0x40 when running,
                // 0x0 when paused). Nothing is sent from this branch.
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
                        // Only "zh", "en" and "de" act. For any other language the press changes
                        // nothing, and flag keeps its value.
                        if (getResources().getConfiguration().locale.getLanguage().equals("zh")){
                            if (flag == 0) {
                                tv_start.setText(getString(R.string.lo_pause));
                                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up7, null, null);
                                // Start of a single point: one waypoint, serial 0, total 1, taken
                                // from the AMap coordinates.
                                serial_number = 0;
                                total_quantity = 1;
                                height = 3000;
                                flight_latitude = single_lat;
                                flight_longitude = single_lon;
                                sendDronePack();
                                flag = 1;
                            } else {
                                tv_start.setText(getString(R.string.lo_start));
                                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up7, null, null);
                                // A zero total_quantity goes with every pause, quit and clean in
                                // this class. Only that field is reset; the earlier coordinates
                                // and serial stay in the fields.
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
                                height = 3000;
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
                            if (flag == 0) {
                                tv_start.setText(getString(R.string.lo_pause));
                                Drawable nav_up4 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_zanting_1);
                                nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                                tv_start.setCompoundDrawables(null, nav_up4, null, null);
                                serial_number = 0;
                                // count is narrowed to short and sent as the waypoint total. The
                                // same value is repeated for each waypoint sent in this press.
                                total_quantity = (short) count;
                                // The cruise height is fixed at 3000 in all three start paths. The
                                // linear_fly_height panel shown for these modes is not read here.
                                height = 3000;
                                flight_latitude = match_lat;
                                flight_longitude = match_lon;
                                sendDronePack();
                                LogUtils.i("多点", "fun=" + airway.fun);
                                LogUtils.i("多点", "data=" + airway.data);
                                LogUtils.i("点击地图", count + "");
                                // After waypoint 0 is sent, airway is read as it stands. fun 0x2
                                // with data k (0 to 8) sends waypoint k+1, so data 0x3 sends
                                // serial 4 from match_lat4/match_lon4. At most one further
                                // waypoint goes out per press. Any other data value with fun 0x2
                                // sends nothing more.
                                if (airway.fun == 0x2 && airway.data == 0x0) {
                                    serial_number = 1;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat1;
                                    flight_longitude = match_lon1;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x1) {
                                    serial_number = 2;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat2;
                                    flight_longitude = match_lon2;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x2) {
                                    serial_number = 3;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat3;
                                    flight_longitude = match_lon3;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x3) {
                                    serial_number = 4;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat4;
                                    flight_longitude = match_lon4;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x4) {
                                    serial_number = 5;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat5;
                                    flight_longitude = match_lon5;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x5) {
                                    serial_number = 6;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat6;
                                    flight_longitude = match_lon6;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x6) {
                                    serial_number = 7;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat7;
                                    flight_longitude = match_lon7;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x7) {
                                    serial_number = 8;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat8;
                                    flight_longitude = match_lon8;
                                    sendDronePack();
                                } else if (airway.fun == 0x2 && airway.data == 0x8) {
                                    serial_number = 9;
                                    total_quantity = (short) count;
                                    height = 3000;
                                    flight_latitude = match_lat9;
                                    flight_longitude = match_lon9;
                                    sendDronePack();
                                } else if(airway.fun==0xff){
                                    SToast("不允许执行航点");
                                }
                                // Set on every branch of the chain, so the next press takes the
                                // pause path and sends a zero total_quantity.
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
                // Quit sends the zero total before touching the map. Markers and overlays are
                // removed only in pairs, when both members of a pair are non-null. bt_witch and
                // flag keep their values, and the mode buttons are shown again below.
                total_quantity = 0;
                sendDronePack();
                Drawable nav_up5 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_kaishi_1);
                nav_up5.setBounds(0, 0, nav_up5.getMinimumWidth(), nav_up5.getMinimumHeight());
                tv_start.setCompoundDrawables(null, nav_up5, null, null);
                Drawable nav_up7 = getResources().getDrawable(com.zc.obbevex.wk.R.mipmap.btn_map_dingdian_plus_1);
                nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                tv_add.setCompoundDrawables(null, nav_up7, null, null);
                if(singleMarker!=null && singlepolyline!=null){
                    singleMarker.remove();
                    singlepolyline.remove();
                }
                if(single_google_Marker!=null && polygon!=null){
                    single_google_Marker.remove();
                    polygon.remove();
                }
                // map.clear() removes everything on the AMap, not just the added marker and line.
                // count goes back to 0 so the next multi-point route starts fresh.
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
                // tv_quit is hidden a second time here; the earlier call already did this.
                tv_quit.setVisibility(View.INVISIBLE);
                tv_add.setVisibility(View.INVISIBLE);
                linear_fly_height.setVisibility(View.INVISIBLE);
                tv_clean.setVisibility(View.INVISIBLE);

                break;
            case R.id.image_btn_direction:
                // Unlike the other map branches, any non-"zh" language goes to google_mMap here,
                // not only "en" or "de".
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    //地图方向
                    if (flag == 0) {
                        // flag 0 means rotation is about to be locked, and the icon
                        // btn_fangxiang_1 marks that locked state.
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
                // Shows or hides the layer panel, with visibility_Flag recording which.
                if (visibility_Flag) {
                    line_map_switch.setVisibility(View.INVISIBLE);
                    visibility_Flag = false;
                } else {
                    line_map_switch.setVisibility(View.VISIBLE);
                    visibility_Flag = true;
                }
                break;
            case R.id.tv_2dmap://2d地图模式
                // translapager is given 0 here and 1 for satellite, and the map type is set only
                // for "zh", "en" or "de".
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
                // A tap on the small video puts the preview back to full screen. The map becomes a
                // 90dp square at the bottom left, 10dp from the left and 28dp from the bottom, and
                // the cruise and map-mode controls are hidden.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // A 0dp margin. The map-click listener below is installed only when this comes
                // back as 0.
                int marginValue = MyDeviceInforHelper.getPixByDp(mContext,0);//设置地图边距
                layoutParams.leftMargin = marginValue;
                layoutParams.bottomMargin = marginValue;
                MyLogUtils.mLog_iNormal("返回视屏模式，放大surfaceview##   " + marginValue);
                previewH264.setLayoutParams(layoutParams);
                MyViewHelper.moveViewToBack(previewH264);


                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext,90), MyDeviceInforHelper.getPixByDp(mContext,90));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                lp.leftMargin=MyDeviceInforHelper.getPixByDp(mContext,10);
                lp.bottomMargin=MyDeviceInforHelper.getPixByDp(mContext,28);
                // The top bar is shown while the cruise panels are hidden, so only the camera
                // controls stay usable in this layout.
                linear_fly_height.setVisibility(View.INVISIBLE);
                liner_right.setVisibility(View.INVISIBLE);
                line_map_mode.setVisibility(View.INVISIBLE);//  地图模式切换布局
                tv_r_state.setVisibility(View.INVISIBLE);
                topBar.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    mapView.setLayoutParams(lp);
                    if (marginValue == 0) {//设置地图点击事件
                        if (map != null) {
                            // The listener is set each time this case runs and replaces any
                            // earlier one. A tap on the small AMap calls changeToShowVedioMode().
                            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    changeToShowVedioMode();
                                }
                            });
                        }
                    }
                }else if(getResources().getConfiguration().locale.getLanguage().equals("en")||getResources().getConfiguration().locale.getLanguage().equals("de")){
                    // The same shrink is applied to the Google map container. Its click listener
                    // calls scalGoogleMapToFull() instead.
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
                // Exits through the ExitApp singleton rather than finish(), so it is not limited
                // to this activity.
                ExitApp.getInstance().exit();
                break;
            case R.id.image_set://  设置
                // Every navigation button hides the camera settings panel before starting its
                // activity. The panel's flag is not reset, though.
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
                // The return-home button changes its background before the dialog activity opens,
                // and nothing in this class restores it.
                image_bottom.setBackgroundResource(R.mipmap.btn_fanhang);
                relative_camera_set.setVisibility(View.INVISIBLE);
                Intent intentb = new Intent(this,ReturnHomeActivity.class);
                startActivity(intentb);
                break;
        }

    }

}
