/*
 * Runs the aircraft's flight screen. A thread started by initTcpOfAirAndGround loops in
 * SendByteRunable and sends ground frames in a three-step rotation: the 0x5b pitch frame, the same
 * frame with the pairing id, then the full RC status frame with stick curves, GPS state and the
 * operation and record bytes. On every second pass it also sends a one-byte air frame. Incoming
 * batches are unpacked and routed to the UI, the route, calibration and firmware-update handlers.
 * The UI thread and the sender thread share plain fields such as operation, record, set_id,
 * id_code and rcStatusCmd0x5b320: clicks, popups and timers change them, and the next loop pass
 * sends whatever they hold. One-shot commands such as fence, return height, gimbal, battery
 * thresholds, calibration and firmware frames go out at once through postBytesToAirOnce, and route
 * points go out one at a time as msgType 5 packets ask for them.
 */
package com.obbevex.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.obbevex.H264Save.H264FileSotrPresenter;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.cameraSetting.cBean.CamareCodeClient;
import com.obbevex.cameraSetting.cBean.CameraViewInitBean;
import com.obbevex.customView.Bezier3ValueChangeView;
import com.obbevex.customView.ErrorInfoPopuWindow;
import com.obbevex.customView.ExitConfirPopuWindow;
import com.obbevex.customView.GestureView;
import com.obbevex.customView.InputKeyBoardWindow;
import com.obbevex.customView.LandPopuWindow320;
import com.obbevex.customView.ReturnHomePopuWindow;
import com.obbevex.customView.ShowAirLineConfirPopuWindow;
import com.obbevex.customView.TakeoffPopuWindow320;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.MyDbSavePresenter;
import com.obbevex.dbSave.flyLineRecord.SaveWayAdapter320;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
import com.obbevex.rtspAndroidClient.RtspClient;
import com.obbevex.update.fcUpdate.FcUpdatePresenter;
import com.obbevex.vfwifiSetting.SSIDPresenter;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineDownloadedAdapter;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineListAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.View.SpringProgressView;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.obbevex.IcallBack.IH264StoreFinishCallBack;
import com.obbevex.IcallBack.IMasterIUpdateCallBack;
import com.obbevex.IcallBack.IunlockCallBack;
import com.obbevex.VF320.DroneAirWay320;
import com.obbevex.VF320.DroneInfrared320;
import com.obbevex.VF320.FenceData320;
import com.obbevex.VF320.FenceDataReceive320;
import com.obbevex.VF320.FlyBackAndCircleReceive320;
import com.obbevex.VF320.FlyBackAndCircleSend320;
import com.obbevex.VF320.RCStatusCmd0x5b320;
import com.obbevex.base.bean.RtspMessageEvent;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.cameraSetting.IcallBack.IChangeSurfaceViewRatio;
import com.obbevex.cameraSetting.IcallBack.IsendVFCode;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.UploadFinishedCallBack;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.obbevex.update.FWVersionBean;
import com.obbevex.update.fcUpdate.MasterUpdateReceive320;
import com.zc.obbevex.wk.AllPublic.Utils.ToastUtil;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import com.obbevex.VF320.DronePacket320;
import com.obbevex.base.utils.AirUnPackTools;
import com.obbevex.base.utils.GroundUnPackTools;
import com.obbevex.myNetty5.myBean.MsgAirResponse320;
import com.obbevex.myNetty5.myBean.MsgGrondResponse320;
import com.obbevex.myNetty5.nettyAir.NettyServiceAir;
import com.obbevex.myNetty5.nettyGround.NettyServiceGround;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.google.android.gms.maps.SupportMapFragment;
import com.obbevex.VF320.FlightRouteSend320;
import com.obbevex.VF320.RCStatusCmd320;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.myNetty5.myBean.MsgAirSend320;
import com.obbevex.myNetty5.myBean.MsgAirSendOnce320;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflinePagerAdapter;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obbevex.base.bean.FcMessageEvent;
import com.obbevex.base.utils.ManimationTools;
import com.obbevex.base.utils.MyDeviceInforHelper;
import android.view.Gravity;
import android.view.ViewGroup;
import com.obbevex.base.adapter.ErrorInfoAdapter;
import com.obbevex.base.utils.MyViewHelper;
import com.obbevex.dbSave.MyDbTools;
import com.obbevex.dbSave.flyLineRecord.FlyLineRecordBean;
import com.obbevex.update.fcUpdate.FcUpdateConfig320;
import android.graphics.BitmapFactory;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.obbevex.VF320.AlignmentPackage;
import com.obbevex.VF320.GimBalCmdSendBean320;
import com.obbevex.VF320.VF320CodeClient;
import com.obbevex.customView.SSIDUpdateConfirPopuWindow;
import android.Manifest;
import android.content.res.Configuration;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.obbevex.VF320.AlignmentResponsePackage;
import com.obbevex.VF320.DroneFly320New;
import com.obbevex.VF320.DroneGps320;
import com.obbevex.VF320.DroneInfo320;
import com.obbevex.VF320.DroneSensor320;
import com.obbevex.VF320.DroneTime320;
import com.obbevex.base.utils.Mywifi320Tools;
import com.obbevex.flyControlSys.FCSErrorCode;
import com.zc.obbevex.wk.AllPublic.Utils.ChageTimes;
import java.text.DecimalFormat;
import android.view.KeyEvent;
import com.obbevex.VF320.BatteryDangerAndWarnP;
import com.obbevex.VF320.RCStatus320;
import com.obbevex.VF320.RCStatusCmd0x5a320;
import com.obbevex.base.utils.Voltage2EQUtils;
import com.obbevex.cameraSetting.cBean.mCodePackage.MasterVersionReceive320;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.widget.PopupWindow;
import com.amap.api.maps.CameraUpdate;
import com.obbevex.customView.IOSAlert1btnPopuWindow;
import com.obbevex.customView.SeekBarVerticalForunlock;
import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.AllPublic.Utils.MarginInterval;
import com.zc.obbevex.wk.AllPublic.View.ItemRemoveRecyclerView;

/**
 * Main flight screen: plays the RTSP video on a SurfaceView, shows the map, and sends and receives
 * data over the ground and air Netty services. Results from those services arrive as EventBus
 * events.
 *
 * Screen that plays the RTSP video, hosts a Google map and an AMap TextureMapView, and lists AMap
 * offline map provinces. isMapMode is true once a map fills the screen and the video has shrunk to
 * a 75 dp thumbnail.
 *
 * Main flight screen for the 320: live video, either an AMap or a Google map, and a settings panel
 * with tabs. All taps go through onClick, and MyApplication.isUserOutofChina picks the map backend
 * for each action, with 1 selecting AMap.
 *
 * One screen that combines the map, RTSP video and packet handling for the 320 aircraft.
 * Location-source, map-ready, page and offline-download callbacks all come back to this activity.
 *
 * 图传设置类，负责实时显示飞机的数据，设置飞机的相关参数等功能
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity
        implements View.OnClickListener, LocationSource, AMapLocationListener,
        OnMapReadyCallback, ViewPager.OnPageChangeListener,
        OfflineMapManager.OfflineMapDownloadListener {


    /**
     * Command byte carried in the full RC status frame. The takeoff slider sets 1, the land
     * confirm sets 2, return home sets 4 for one second, tv_start in mode 0 toggles 64 and 0, and
     * a photo holds 17 for 500 ms. Opening any of the three flight popups first resets it to 0.
     * Whatever value is left here is resent on every rotation until something writes it again.
     */
    private byte operation;

    /**
     * Starts at 0 before any id is entered.
     *
     * This is packed into 4 bytes of the ground frame sent every third call. set_id goes into 1
     * byte.
     *
     * Parsed from et_id_math when tv_application is tapped; set_id is set to 1 at the same moment.
     */
    public int id_code = 0;

    /**
     * Pairing action sent as one byte in the id frame of the ground rotation; tv_cleared sets 2.
     * Nothing shown here sets it back to 0, so the last chosen action keeps going out with every
     * id frame.
     */
    public byte set_id = 0;

    /**
     * AMap controller, assigned only in the isUserOutofChina == 1 branch of
     * initMapOfGdAndGoogleMap. With the Google backend it stays null, so each use sits behind a
     * check of that same flag or a null test.
     */
    private AMap map;

    //Google地图
    private GoogleMap google_mMap;

    /**
     * Fully qualified because the simple name Marker is taken by the Google Maps import. This
     * marker belongs to the AMap map, not to google_mMap.
     *
     * 高德地图上的飞机位置
     */
    private com.amap.api.maps.model.Marker marker;

    /**
     * Google marker for the phone's own position. updateToNewLocation removes it and adds a new
     * one on each location fix.
     */
    private Marker google_marker;

    /**
     * Google marker for the aircraft. updateFlyLocationMakerGoogle replaces it on each accepted
     * GPS packet, and the yaw from msgType 1 rotates it.
     */
    private Marker google_marker_fly;

    /**
     * AMap marker for the single-point target. Each new map click removes it and draws a fresh
     * one, and processStopToFly removes it.
     */
    private com.amap.api.maps.model.Marker singleMarker;

    /**
     * Google marker for the latest target. The single-point click handler replaces it on each
     * click, and addFlyPointMarkerGoogle reassigns it to the newest route marker, so only the last
     * marker can be removed through this field.
     */
    private Marker single_google_Marker;

    /**
     * AMap line from the start point to the single-point target. It is redrawn on every click in
     * single_add_way and removed by processStopToFly.
     */
    private Polyline singlepolyline;

    /**
     * Google overlay joining the start point and the single-point target. It is built from just
     * two points, so its outline is the segment between them.
     */
    private Polygon polygon;

    /**
     * System location service used only on the Google path, by getLocation. onDestroy removes
     * locationListener from it when a location permission is held.
     */
    private LocationManager locationManager;

    private LocationListener locationListener;

    /**
     * Best enabled provider that getLocation picks for a fine, low-power fix. It is null when no
     * provider qualifies, and then a failure toast is shown instead of a request for updates.
     */
    private String provider;

    /**
     * Latest start or clicked AMap position, wrapped as an AMapLocation. updateFlyLocationMakerGd
     * and the single-point click handler overwrite it.
     */
    private AMapLocation aMapLocation;

    /**
     * Preference store named firmWareSaveKey320. It holds the FWVersionBean under
     * FWVersionBean320Key. It is created in initFirmWareUpdate, so getFWVersionBean must not run
     * before that step of init.
     */
    SharePreferenceUtil sharePreferenceUtil;

    /**
     * Land confirm popup, built anew on each tap of image_land. Its unlock callback closes it and
     * sets operation to 2.
     */
    LandPopuWindow320 landPopuWindow320;

    /**
     * Confirm popup for turning the air line display off. It is created on first use and reused,
     * and its callback is showAirLineCallBack.
     */
    ShowAirLineConfirPopuWindow showAirLineConfirPopuWindow;

   //一键返航的 弹出框
    ReturnHomePopuWindow returnHomePopuWindow;

    /**
     * Takeoff popup with a vertical unlock slider, built anew on each tap of image_top. Its unlock
     * callback closes it and sets operation to 1.
     */
    TakeoffPopuWindow320 takeoffPopuWindow320;

    /**
     * Exit confirm popup, shown by the back key and by image_back. It is created once and reused.
     */
    ExitConfirPopuWindow exitConfirPopuWindow;

    /**
     * Numeric keypad shared by the four input fields. getInputKeyboardResult sets its data type
     * before each show, and myInputCallback gets that type back with the number.
     */
    InputKeyBoardWindow inputKeyBoardWindow;

    /**
     * Drives storing of the live H.264 stream for local recording. It starts on code 1007 and
     * stops on code 1008, but only when isRecodeVedioAtLocal is 0. onDestroy stops its thread and
     * clears its queue.
     */
    private H264FileSotrPresenter h264FileSotrPresenter;

    /**
     * Stores flyRecord and flyStateInfo. It starts when a status packet reports drone_state 0x00
     * and the store thread is not running, and it stops on 0x04 and in onDestroy.
     */
    private MyDbSavePresenter myDbSavePresenter;

    /**
     * Running snapshot of the aircraft state. Air packets and the RTSP status fill it field by
     * field, and it is passed to myDbSavePresenter on each status packet while a flight is being
     * recorded.
     */
    private FlyStateInfo flyStateInfo;

    /**
     * Record of the current flight. msgType 7 packets set its duration and msgType 2 packets set
     * its raw position.
     */
    private FlyRecord flyRecord;

    private CamareCodeClient camareCodeClient;

    /**
     * Camera settings panel logic. It reports remote-control codes through isendVFCode and ratio
     * changes through iChangeSurfaceViewRatio. readCameraAllInfo refreshes it at init and each
     * time the panel opens.
     */
    private CameraViewInitBean cameraViewInitBean;

    /**
     * FTP client singleton used for the camera firmware upload. It reports its results to mHandler
     * as messages 1, 2, 4 and 8.
     */
    private FtpManager ftpManager;

    /***************************** Rtsp *********************************/
    RtspClient mRtspClient;

    /**
     * Video surface. It fills the screen in video mode and shrinks to a thumbnail in map mode. Its
     * surface callback starts a new RTSP client each time the surface is created.
     */
    SurfaceView surfaceView;

    /**
     * Progress dialog driven by line_map_handler. Message 3 shows it if it exists, and message 2
     * dismisses it and then refreshes the offline list.
     */
    private ProgressDialog initDialog;

    private static final int SHOW_MSG = 1;
    /**
     * This activity, kept so that runnables and helpers can read strings and screen size from it.
     */
    private Activity mactivity;

    /**
     * Tab indexes. They match the order of imageButtons, drawables_select, drawables_unselect and
     * viewListWhole, so 0 is the general page and 4 the battery page.
     */
    public static final int CURRENCY = 0;
    public static final int FLY = 1;
    public static final int CONTROL = 2;
    public static final int TABLE = 3;
    public static final int BATTERY = 4;

    //切换展示
    @ViewInject(R.id.currency)
    private View currency;

    /**
     * Distance labels for the left, right and top obstacle overlays. processInfrareInfo fills them
     * through getFormedStr.
     */
    @ViewInject(R.id.leftDistance)
    private TextView leftDistance;

    @ViewInject(R.id.flysetlay)
    private View flysetlay;


    @ViewInject(R.id.rightDistance)
    private TextView rightDistance;

    @ViewInject(R.id.topDistance)
    private TextView topDistance;

    //飞行时间,总的
    @ViewInject(R.id.timeOfFlight)
    private TextView timeOfFlight;

    @ViewInject(R.id.flyalignment_xml)
    private LinearLayout flyalignment_xml;

    @ViewInject(R.id.alignmentBack)
    private TextView alignmentBack;

    @ViewInject(R.id.alignmentAlertMsg)
    private TextView alignmentAlertMsg;

    @ViewInject(R.id.control_hand)
    private RelativeLayout control_hand;

    @ViewInject(R.id.control_id)
    private LinearLayout control_id;

    @ViewInject(R.id.fragment_firmwareupdate)
    private LinearLayout fragment_firmwareupdate;

    @ViewInject(R.id.gotoFirmWare)
    private TextView gotoFirmWare;

    /**
     * GPS fix icon. msgType 2 packets change it only for fix values 0, 1 and 2.
     */
    @ViewInject(R.id.image_gps_fix)
    private ImageView image_gps_fix;//gps锁定标志

    @ViewInject(R.id.control_mode)
    private LinearLayout control_mode;

    /**
     * Pairing id text. The keypad (type 4) and the remote's 90 packet both write it, and
     * tv_application parses it into id_code.
     */
    @ViewInject(R.id.et_id_math)
    private TextView et_id_math; //接收的id 配码值

    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;

    @ViewInject(R.id.hand_back)
    private TextView hand_back;

    @ViewInject(R.id.id_back)
    private TextView id_back;

    @ViewInject(R.id.firmware_back)
    private TextView firmware_back;

    @ViewInject(R.id.height_back)
    private TextView height_back;

    @ViewInject(R.id.mode_back)
    private TextView mode_back;

    @ViewInject(R.id.sensor_back)
    private TextView sensor_back;

    @ViewInject(R.id.flyAlignmentBack)
    private TextView flyAlignmentBack;

    @ViewInject(R.id.ed_return_home_height)
    private TextView ed_return_home_height;

    @ViewInject(R.id.satellite_map320)
    private TextView satellite_map320;

    @ViewInject(R.id.map_back)
    private TextView map_back;

    /**
     * A short, so it holds -32768 to 32767. A larger height overflows silently when cast into it.
     *
     * Height in meters times 100, set from sk_height_m.
     */
    private short height;

    /**
     * Satellite count from the last GPS packet. It is sent back in the full RC status frame.
     */
    private byte satellites;

    /**
     * Fix state from the last GPS packet. It is sent back in the full RC status frame.
     */
    private byte gps_fix;

    /**
     * Gimbal roll trim sent by sendBackAndDown. It is seekBar_roll progress minus 120, so progress
     * 120 means 0 and progress 90 means -30.
     */
    private byte roll_adjust;

    /**
     * 1 when the roll trim in roll_adjust should be applied. The centre and down buttons set it to
     * 0, and any roll slider change sets it to 1.
     */
    private byte rollEnable;

    /**
     * Record command byte sent in the full RC status frame: 0x80 after code 1007 and 0x00 after
     * code 1008.
     */
    private byte record;

    /**
     * Gimbal pitch sent by sendBackAndDown: 0 from the centre button and -90 from the down button.
     * The roll slider leaves it as it is.
     */
    private float pitch;

    /**
     * Filtered remote-control voltage from the last 85 packet. It starts at 0, so the filtered
     * value climbs toward the real reading over several packets.
     */
    private double voltageIntOld;

    /**
     * Route height slider. Its progress plus 30 gives meters, so progress 0 means 30 m.
     */
    @ViewInject(R.id.sk_height_m)
    private SeekBar sk_height_m;

    @ViewInject(R.id.mainBoardVersionTxt)
    private TextView mainBoardVersionTxt;

    @ViewInject(R.id.mainBoardVersionTxtUpdate)
    private TextView mainBoardVersionTxtUpdate;

    @ViewInject(R.id.cameraVersionTxt)
    private TextView cameraVersionTxt;

    //新增更新 Gimbal Controller Camera Mainboard
    @ViewInject(R.id.cameraVersionTxtUpdate)
    private TextView cameraVersionTxtUpdate;

    @ViewInject(R.id.flyVersionTxt)
    private TextView flyVersionTxt;

    @ViewInject(R.id.flyVersionTxtUpdate)
    private TextView flyVersionTxtUpdate;

    @ViewInject(R.id.ytVersionTxt)
    private TextView ytVersionTxt;

    @ViewInject(R.id.ytVersionTxtUpdate)
    private TextView ytVersionTxtUpdate;

    @ViewInject(R.id.tv_height_m)
    private TextView tv_height_m;

    /**
     * AMap container, shown only when isUserOutofChina is 1. hideOtherViews slides it together
     * with gg_layout when the map is the small view.
     */
    @ViewInject(R.id.gd_layout)
    private RelativeLayout gd_layout;//高德地图模块

    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;

    @ViewInject(R.id.fly_sensor)
    private LinearLayout fly_sensor;

    @ViewInject(R.id.fly_height)
    private LinearLayout fly_height;

    /**
     * Google map container, shown only when isUserOutofChina is 0.
     */
    @ViewInject(R.id.gg_layout)
    private RelativeLayout gg_layout;//谷歌地图模块

    // 电量
    @ViewInject(R.id.image_yao)
    private ImageView image_yao;

    @ViewInject(R.id.tv_r_state)
    private TextView tv_r_state;

    @ViewInject(R.id.image_fly_signal_hd)
    private ImageView image_fly_signal_hd;

    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps;

    @ViewInject(R.id.tv_currency)
    private ImageButton tv_currency;

    @ViewInject(R.id.tv_battery)
    private ImageButton tv_battery;

    @ViewInject(R.id.tv_control)
    private ImageButton tv_control;

    @ViewInject(R.id.tv_table)
    private ImageButton tv_table;

    @ViewInject(R.id.tv_fly)
    private ImageButton tv_fly;

    @ViewInject(R.id.image_close_battery)
    private ImageButton image_close_battery;

    @ViewInject(R.id.image_open_battery)
    private ImageButton image_open_battery;

    //最大,中  小
    @ViewInject(R.id.battery_status)
    private ImageView battery_status;

    @ViewInject(R.id.tv_height)
    private TextView tv_height;

    //飞行模式与图标
    @ViewInject(R.id.tv_fly_mode)
    private TextView tv_fly_mode;//定点模式,GPS飞行模式

    @ViewInject(R.id.tv_id)
    private TextView tv_id;

    @ViewInject(R.id.tv_time_left)
    private TextView tv_time_left;

    @ViewInject(R.id.tv_control_mode)
    private TextView tv_control_mode;

    @ViewInject(R.id.tv_rao)
    private TextView tv_rao;

    @ViewInject(R.id.tv_control_hand)
    private TextView tv_control_hand;

    @ViewInject(R.id.imagebtn_save)
    private ImageButton imagebtn_save;

    @ViewInject(R.id.tv_quit)
    private TextView tv_quit;

    @ViewInject(R.id.tv_device)
    private TextView tv_device;

    @ViewInject(R.id.tv_start)
    private TextView tv_start;

    @ViewInject(R.id.tv_application)
    private TextView tv_application;

    @ViewInject(R.id.tv_calibrated)
    private TextView tv_calibrated;

    @ViewInject(R.id.tv_cleared)
    private TextView tv_cleared;

    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;

    @ViewInject(R.id.tv_gps_state)
    private TextView tv_gps_state;//gps定位状态

    @ViewInject(R.id.tv_table_bottom)
    private TextView tv_table_bottom;

    @ViewInject(R.id.tv_table_center)
    private TextView tv_table_center;

    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;

    @ViewInject(R.id.tv_2dmap)
    private TextView tv_2dmap;

    @ViewInject(R.id.tv_map)
    private TextView tv_map;

    @ViewInject(R.id.image_fly_ico)
    private ImageView image_fly_ico;

    @ViewInject(R.id.tv_gps)
    private TextView tv_gps;//gps数据

    @ViewInject(R.id.tv_accestat)
    private TextView tv_accestat;

    @ViewInject(R.id.tv_compassstat)
    private TextView tv_compassstat;

    @ViewInject(R.id.tv_sensor)
    private TextView tv_sensor;

    @ViewInject(R.id.image_set)
    private ImageButton image_set;

    @ViewInject(R.id.image_setback)
    private ImageButton image_setback;

    @ViewInject(R.id.tv_low_battery)
    private TextView tv_low_battery;//电池电压:XXV,这是成圈那里的

    @ViewInject(R.id.rcbaterayleft)
    private TextView rcbaterayleft;

    @ViewInject(R.id.image_top)
    private ImageButton image_top;

    @ViewInject(R.id.image_bottom)
    private ImageButton image_bottom;

    /**
     * 降落与起飞按钮
     */
    @ViewInject(R.id.image_land)
    private ImageButton image_land;

    /**
     * ①HS:水平速度H:飞行高度D:与返航点的航向距离 VS:垂直速度。
     */
    @ViewInject(R.id.tv_hs)
    private TextView tv_hs;

    @ViewInject(R.id.tv_vs)
    private TextView tv_vs;//速度

    @ViewInject(R.id.tv_h)
    private TextView tv_h;

    @ViewInject(R.id.tv_d)
    private TextView tv_d;

    @ViewInject(R.id.unit_hs)
    private TextView unit_hs;

    //OSD
    @ViewInject(R.id.unit_tv_vs)
    private TextView unit_tv_vs;

    @ViewInject(R.id.unit_tv_h)
    private TextView unit_tv_h;

    @ViewInject(R.id.unit_tv_d)
    private TextView unit_tv_d;


    @ViewInject(R.id.tv_add)
    private TextView tv_add;

    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;// 清空act


    @ViewInject(R.id.tv_battery_capicity)
    private TextView tv_battery_capicity;//3400mAh

    @ViewInject(R.id.tv_battery_now)
    private TextView tv_battery_now;//45%
    @ViewInject(R.id.error_info_txt)
    private TextView error_info_txt;
    private ImageView main_cameraSet;

    @ViewInject(R.id.main_rightlay)
    private View main_rightlay;

    // wifi 参数码包 上次存储值
    private byte aile_dual_rate, aile_exp, elev_dual_rate, elev_exp, rudd_dual_rate, rudd_exp, thro_dual_rate, thro_exp;
    private byte gimbal_speed, gimbal_exp, gimbalMode_yaw, gimbalMode_pitch, set_gimbal_angle;
    private byte stickmode_send, stickmode_save;


    //BSE
    @ViewInject(R.id.tv_aile)
    private TextView tv_aile;
    @ViewInject(R.id.tv_thro)
    private TextView tv_thro;
    //左下的扩展系数条
    @ViewInject(R.id.tv_elev)
    private TextView tv_elev;
    @ViewInject(R.id.tv_rudd)
    private TextView tv_rudd;
    @ViewInject(R.id.bse_aile)
    private Bezier3ValueChangeView bse_aile;
    @ViewInject(R.id.bse_thro)
    private Bezier3ValueChangeView
            bse_thro;
    @ViewInject(R.id.bse_elev)
    private Bezier3ValueChangeView bse_elev;
    @ViewInject(R.id.bse_rudd)
    private Bezier3ValueChangeView bse_rudd;

    @ViewInject(R.id.battery_seekbar_left)
    private NumberProgressBar battery_seekbar_left;
    //电池界面切换
    @ViewInject(R.id.battery_seekbar_warn)
    private NumberProgressBar battery_seekbar_warn;
    @ViewInject(R.id.battery_seekbar_danger)
    private NumberProgressBar battery_seekbar_danger;
    //电池预警值与危险值
    @ViewInject(R.id.battery_seekbar_setting)
    private SeekBar battery_seekbar_setting;


    /**
     * what values for line_map_handler: 0 refreshes the visible list, 2 dismisses initDialog, and
     * 3 shows it.
     */
    private static final int UPDATE_LIST = 0;
    private static final int SHOW_INIT_DIALOG = 3;
    private static final int DISMISS_INIT_DIALOG = 2;
    /**
     * Starts at 0 before any alignment type is chosen.
     *
     * Which sensor calibration the shared flyalignment_xml page runs: 1 gyroscope, 2
     * accelerometer, 3 compass, 4 level. It is set when a calibration page is opened, before its
     * button can call processFlyAligment.
     */
    private int currentFlyAligmentType;


    /**
     * Last size in pixels computed by setSurfaceViewRateChange from the screen height and the
     * chosen ratio.
     */
    private int vedioWidth, veidoHeight;

    /**
     * App Indexing client. It is built in onCreate, connected and started in onStart, and
     * disconnected in onStop.
     */
    private GoogleApiClient client;

    /**
     * Camera settings overlay. It is hidden at start and toggled by main_cameraSet, and
     * toDismissLayView hides it.
     */
    private View setting_view_all;


    //OfflineMap
    @ViewInject(R.id.currency_offline_map)
    private LinearLayout currency_offline_map;

    /**
     * Switch between the 2D and satellite map types. image_btn_map toggles it, and it is hidden
     * whenever map mode is entered.
     */
    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;

    @ViewInject(R.id.view_picFlow)
    private TextView view_picFlow;
    @ViewInject(R.id.view_picLock)
    private TextView view_picLock;

    /**
     * Follow and lock sub-buttons. They are shown in air mode state 2 and hidden in state 1 and
     * when smartFollow is chosen.
     */
    @ViewInject(R.id.flow_lock_lay)
    private View flow_lock_lay;

    @ViewInject(R.id.downloaded_list_text)
    private TextView mDownloadedText;

    @ViewInject(R.id.download_list_text)
    private TextView mDownloadText;

    /**
     * Two pages: 0 lists all offline map provinces and 1 the downloaded maps. offline_map wires
     * them up.
     */
    @ViewInject(R.id.content_viewpage)
    private ViewPager mContentViewPage;

    private PagerAdapter mPageAdapter;

    /**
     * Expandable list of provinces built by initAllCityList. It is page 0 of mContentViewPage.
     */
    private ExpandableListView mAllOfflineMapList;
    /**
     * Downloaded maps list, page 1 of mContentViewPage. Its adapter needs amapManager, so it is
     * built after initAllCityList.
     */
    private ListView mDownLoadedList;

    private OfflineDownloadedAdapter mDownloadedAdapter;
    private OfflineListAdapter adapter;

    /**
     * Index of the selected settings tab, 0 to 4. translapage compares it and updates it, so it
     * must always match the highlighted button.
     */
    private int whichPage;

    /**
     * Null until the list is created. Check it before adding error messages.
     *
     * Fed to the fault popup opened from error_info_txt, as it stands at the time of the tap.
     *
     * 飞控的错误信息
     */
    ArrayList<String> errorInfoList;
    /**
     * Fault popup, rebuilt on each tap of error_info_txt.
     */
    ErrorInfoPopuWindow errorInfoPopuWindow;

    //地图
    /*******************************map setting*********************************/
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;

    /**
     * Firmware update driver for the flight controller, gimbal and mainboard. It hands each frame
     * to iMasterIUpdateCallBack, and processMasterUpdateReseponse tells it which frame to send
     * next.
     */
    FcUpdatePresenter fcUpdatePresenter; //更新套件

    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;


    /**
     * Air mode button. It cycles airmodeState between closed and open, and it leaves a selected
     * sub mode.
     */
    @ViewInject(R.id.airmode_btn)
    private ImageButton airmode_btn;

    /**
     * Save and load route buttons, shown only in multi-point mode and hidden by stop and by the
     * video tap.
     */
    @ViewInject(R.id.rel_save_way_line)
    private RelativeLayout rel_save_way_line;

    /**
     * Adapter of the saved-route popup. The popup's delete callback removes rows through this
     * field.
     */
    private SaveWayAdapter320 saveWayAdapter;

    @ViewInject(R.id.tv_jp_hand)
    private TextView tv_jp_hand;
    @ViewInject(R.id.tv_jp_other_hand)
    private TextView tv_jp_other_hand;

    //指点模式
    @ViewInject(R.id.tv_usa_hand)
    private TextView tv_usa_hand;

    @ViewInject(R.id.tv_china_hand)
    private TextView tv_china_hand;

    // 遥控器模式
    @ViewInject(R.id.tv_mode_click)
    private TextView tv_mode_click;


    @ViewInject(R.id.imagebtn_save_way)
    private ImageButton imagebtn_save_way;

    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;

    @ViewInject(R.id.seekBar_low)
    private SeekBar seekBar_low;

    //电池界面切换
    //设置电池的预警
    @ViewInject(R.id.seekBar_lower)
    private SeekBar seekBar_lower;

    //横滚调整
    @ViewInject(R.id.seekBar_roll)
    private SeekBar seekBar_roll;

    @ViewInject(R.id.description)
    private TextView description;


    @ViewInject(R.id.flyAlignmentTxt)
    private TextView flyAlignmentTxt;

    @ViewInject(R.id.flyAlignmentAlertMsg)
    private TextView flyAlignmentAlertMsg;

    @ViewInject(R.id.flayAlignmentImg)
    private ImageView flayAlignmentImg;

    @ViewInject(R.id.msgAlertTxt)
    private TextView msgAlertTxt;

    @ViewInject(R.id.holderAdjusting)
    private TextView holderAdjusting;

    @ViewInject(R.id.landtakeoffreturnbtnlay)
    View landtakeoffreturnbtnlay;

    @ViewInject(R.id.table)
    private View table;


    @ViewInject(R.id.battery)
    private View battery;

    @ViewInject(R.id.control)
    private View control;

    @ViewInject(R.id.cameraPlatformlignmentLay)
    private View cameraPlatformlignmentLay;

    @ViewInject(R.id.distanceDataInputlay)
    private View distanceDataInputlay;

    @ViewInject(R.id.showAirLineSwitch)
    private ImageButton showAirLineSwitch;

    @ViewInject(R.id.distancelimit_switch)
    private ImageButton distancelimit_switch;

    @ViewInject(R.id.limitDistanceEdit)
    private TextView limitDistanceEdit;

    @ViewInject(R.id.description_one)
    private TextView description_one;


    @ViewInject(R.id.recodeAtLocal)
    private ImageButton recodeAtLocal;

    @ViewInject(R.id.recodeAtFly)
    private ImageButton recodeAtFly;

    @ViewInject(R.id.takePicBygesture)
    private ImageView takePicBygesture;

    @ViewInject(R.id.aerialMode)
    private ImageView aerialMode;

    @ViewInject(R.id.smartFollow)
    private ImageView smartFollow;


    @ViewInject(R.id.followAndLockLay)
    private View followAndLockLay;

    @ViewInject(R.id.mygestureView)
    private GestureView mygestureView;

    @ViewInject(R.id.spring_progress_view)
    private SpringProgressView spring_progress_view;

    @ViewInject(R.id.spring_progress_view_one)
    private SpringProgressView spring_progress_view_one;

    @ViewInject(R.id.spring_progress_view_two)
    private SpringProgressView spring_progress_view_two;

    //寄出障碍物
    @ViewInject(R.id.infrarelayTop)
    private View infrarelayTop;

    @ViewInject(R.id.infrarelayLeft)
    private View infrarelayLeft;

    @ViewInject(R.id.infrarelayRight)
    private View infrarelayRight;

    @ViewInject(R.id.warningTop)
    private ImageView warningTop;
    @ViewInject(R.id.warningLeft)
    private ImageView warningLeft;
    @ViewInject(R.id.warningRight)
    private ImageView warningRight;
    @ViewInject(R.id.flyAlignmentMagTxt)
    private TextView flyAlignmentMagTxt;
    @ViewInject(R.id.flayAlignmentMagImg1)
    private ImageView flayAlignmentMagImg1;
    @ViewInject(R.id.flayAlignmentMagImg2)
    private ImageView flayAlignmentMagImg2;

    @ViewInject(R.id.flyAlignmentMagBack)
    private TextView flyAlignmentMagBack;

    @ViewInject(R.id.flyalignment_mag_xml)
    private LinearLayout flyalignment_mag_xml;

    @ViewInject(R.id.v320_set_right)
    private LinearLayout v320_set_right;

    @ViewInject(R.id.flyAlignmentLocationAlert)
    private TextView flyAlignmentLocationAlert;

    @ViewInject(R.id.gyro_calibra_txt)
    private TextView gyro_calibra_txt;

    @ViewInject(R.id.compass_calibra_txt)
    private TextView compass_calibra_txt;

    @ViewInject(R.id.standard_calibra_txt)
    private TextView standard_calibra_txt;

    @ViewInject(R.id.accelerometer_calibra_txt)
    private TextView accelerometer_calibra_txt;

    @ViewInject(R.id.cameraPlatformAlignmentTxt)
    private TextView cameraPlatformAlignmentTxt;

    @ViewInject(R.id.ssidBack)
    private TextView ssidBack;


    @ViewInject(R.id.ssidSet)
    private View ssidSet;

    @ViewInject(R.id.linear_fly_height)
    private LinearLayout linear_drone_height;

    /**
     * Wi-Fi name settings helper, created with this activity.
     */
    private SSIDPresenter ssidPresenter;

    @ViewInject(R.id.image_back)
    private ImageButton image_back;

    @ViewInject(R.id.vibration_coefficientPregress)
    private SpringProgressView vibration_coefficientPregress;

    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;

    @ViewInject(R.id.tv_ssid)
    private TextView tv_ssid;

    @ViewInject(R.id.tv_english)
    private ImageButton tv_english;

    @ViewInject(R.id.tv_china)
    private ImageButton tv_china;

    @ViewInject(R.id.activity_root320)
    private RelativeLayout activity_root320;

    @ViewInject(R.id.tv_math)
    private TextView tv_math;//电池电压:XXV,这是底下的

    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;

    //切换按钮
    @ViewInject(R.id.linear_tittle)
    private ImageButton[] imageButtons = new ImageButton[5];

    /**
     * Air mode states. onClick writes them as the literals 1, 2 and 3, and changeAirModeBtnUi
     * switches on those same values.
     */
    private final int airmodeState_close=1;
    private final int airmodeState_open=2;
    private final int airmodeState_selected=3;
    /**
     * Starts closed, so the first tap on airmode_btn opens the follow and lock buttons.
     */
    private int airmodeState=airmodeState_close;

    /**
     * Picture mode values. onClick passes them to chanePicMode as the literals 1 to 4, and
     * changeAirModeBtnUi passes 0.
     */
    private final int picMode_None=0;
    private final int picMode_gesture=1;
    private final int picMode_floww=2;
    private final int picMode_lock=3;
    private final int picMode_aerial=4;

    /**
     * Set after the first battery threshold packet (msgType 6). Later packets no longer overwrite
     * the sliders, so the user's changes stay.
     */
    private boolean isInitedBattaryPara=false;
    /**
     * Set after the first version packet (msgType 9), so versions are parsed and saved to
     * preferences once per screen.
     */
    private boolean isSavedMasterVersion=false;

    /**
     * Tab icons, indexed like imageButtons. translapage swaps between the two sets.
     */
    private Drawable[] drawables_unselect = new Drawable[5];

    private Drawable[] drawables_select = new Drawable[5];
    
    /**
     * Tab pages in tab index order. setViewShowAndGon shows one page and hides the rest with GONE.
     */
    private List<View> viewListWhole = new ArrayList<>();

    /**
     * Remote directory handed to ftpManager before a camera firmware upload. It stays empty in
     * this code.
     */
    private String currentDir = "";

    //默认参数
	private int danger_min = 2;
	/**
	 * Slider bounds in percent. The battery listeners move warning_min and danger_max as the other
	 * slider moves, so the warning stays at least 2 above the danger value.
	 */
	private int danger_max = 20;
	private int warning_min = 6;
	private int waring_max = 30;
    //发送电池告警值
    int currentWaringValue = 25;//默认初始化
    /**
     * Thresholds in percent, sent one byte each by sendLowBatterayWarning. The first msgType 6
     * packet replaces them once.
     */
    int currentDangerValue = 2;//默认初始化

    /**
     * 0 records on the phone as well as on the aircraft, 1 records only on the aircraft. It starts
     * at 1.
     */
    private int isRecodeVedioAtLocal=1;


    /**
     * Offline map controller. initAllCityList creates it with this activity as its download
     * listener.
     */
    private OfflineMapManager amapManager = null;// 离线地图下载控制器
    /**
     * Province groups for the offline list: three built groups at indexes 0 to 2, then every
     * province that has more than one city.
     */
    private List<OfflineMapProvince> provinceList = new ArrayList<>();// 所有的省信息的list



    /**
     * True while rotate gestures are turned off on the active map.
     */
    private boolean isRotateMap=false;



    /**
     * AMap location client. location() starts it and onDestroy stops it.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Listener that AMap hands over through activate and clears through deactivate.
     * onLocationChanged passes only the first good fix to it.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * True until the first successful AMap fix. Only that fix moves the camera.
     */
    private boolean isFirstLoc = true;

    /**
     * Whether image_btn_map currently shows line_map_switch.
     */
    boolean visibility_Flag=false;

    /**
     * Route mode chosen on the map bar: 0 after tv_rao, 1 single point after tv_dan, 2 multi-point
     * route after tv_hang. processStartToFly and tv_add branch on it.
     */
    int bt_witch=0;

    // 对齐方式: 水平居中(4), 顶部(8)
    /**
     * A single options object is shared by map text labels: black bold size-30 text on a
     * transparent background.
     *
     * This one instance is shared by every addDistance call; position and text are overwritten
     * before each addText.
     */
    final TextOptions textOptions = new TextOptions()
            .fontColor(Color.BLACK)
            .backgroundColor(Color.TRANSPARENT)
            .fontSize(30)
            .align(4, 8)
            .zIndex(1.f)//设置poiText的显示的优先级
            .typeface(Typeface.DEFAULT_BOLD);

    /**
     * Index of the last filled waypoint slot; 0 means only the start is set. It is also the total
     * sent when a multi-point route starts, and the total given with each later point.
     */
    int countFlyPoint=0;
    /*以下是飞行路线对象*/
    //设置航线飞行数据
    /**
     * Both arrays hold at most 11 waypoints. countFlyPoint counts how many are in use.
     *
     * Slot 0 holds the starting position set by initFlyLocationGd. Slots 1 to 10 hold waypoints,
     * so 11 entries cover the limit of 10 checked in addMultipleFlyPointOfGd. Waypoints are stored
     * after gcj2WGSExactly, so they are in WGS form, not in the frame the AMap click reported.
     */
    FlyPointInfoGD[] flyPointsList=new FlyPointInfoGD[11];
    /**
     * Both route arrays have 11 slots. Only indexes 1 to 10 are read when sending.
     *
     * Same layout as flyPointsList: slot 0 is the start from initFlyLocationGoogle and slots 1 to
     * 10 are waypoints. Google clicks are stored as received, with no conversion.
     *
     * Slot 0 holds the starting point, and slots 1 to 10 hold the points added by map clicks. That
     * is why the array has 11 entries while the click limit is 10.
     */
    FlyPointInfoGoogle[] flyPointsListGoogle=new FlyPointInfoGoogle[11];



    /**
     * Reused to unpack each msgType 5 route request.
     */
    private DroneAirWay320 droneAirWay=new DroneAirWay320();

    /**
     * Last wheel state from the remote. It is -1 at start, so the first 91 packet always flashes
     * the mode label.
     */
    private int currentRcMode=-1;

    /**
     * Receives FTP manager results. Message 1 means connected: a daemon connector thread is
     * started once, and the camera firmware file named in the stored FWVersionBean is uploaded.
     * Message 2 closes the loading dialog with a failure toast, and 4 and 8 only show a toast.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The daemon thread is kept on the manager singleton, so a later successful
                    // connection finds it and does not start another.
                    if (ftpManager.getmDameonThread() == null) {
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();
                    }

                    // The file name is read from preferences on each connect, so it follows the
                    // latest saved FWVersionBean.
                    FWVersionBean fwVersionBean=getFWVersionBean();
                    goTouploadFileToRemote(fwVersionBean.lastFileNameCamera);
                    break;
                case 2:
                    disMissIosLoading();
                    MyToastTools.toastError(mContext, "FTP服务器连接失败，请重试");
                    break;
                case 8:
                    MyToastTools.toastError(mContext, "文件删除失败");
                    break;
                case 4:
                    MyToastTools.toastError(mContext, "文件列表获取失败");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Upload result from FtpManager. Only success re-enables cameraVersionTxtUpdate, which the tap
     * disabled. The loading dialog closes in both cases.
     */
    private UploadFinishedCallBack uploadFinishedCallBack=new UploadFinishedCallBack() {
        @Override
        public void onUploadFinishedResult(boolean state, String msgStr) {
            if(state){
                cameraVersionTxtUpdate.setEnabled(true);
                MyToastTools.toastSuccess(mContext,mContext.getString(R.string.alignment_Str73));
            }
            disMissIosLoading();
        }
    };



    /**
     * The loading dialog is dismissed whether the store succeeds or fails, because nothing else
     * here closes it.
     *
     * A failed store also closes the loading dialog.
     */
    private IH264StoreFinishCallBack ih264StoreFinishCallBack = new IH264StoreFinishCallBack() {
        @Override
        public void onStoreAndParseFinished(boolean result, String msgStr) {
            if (result) {
                disMissIosLoading();// .。。。。。。。。。。。。当保存好之后的回调
            } else {
                disMissIosLoading();
            }
        }
    };

    /**
     * Outgoing fence frame, reused and never rebuilt. The keypad, the switch and received fence
     * packets each overwrite only their own fields, so every send also carries the other fields'
     * last values.
     */
    FenceData320 fenceData320=new FenceData320();
    /**
     * Outgoing return-home frame, reused the same way. Only keypad type 3 changes its height.
     */
    FlyBackAndCircleSend320 flyBackAndCircleSend320=new FlyBackAndCircleSend320();

    /**
     * Turns RTSP client callbacks into RtspMessageEvent posts. The MAIN-mode subscriber then
     * updates the UI on the main thread, whatever thread the client called from.
     */
    RtspClient.RtspEventHandler eventHandler = new RtspClient.RtspEventHandler() {
        @Override
        public void rtspNetConnectFailed(RtspClient rtsp,String strFailedReason) {

            // A failed connection carries the reason in msgStr and a fixed localized state.
            // onMessageEvent shows that state as the error toast.
            RtspMessageEvent event=new RtspMessageEvent();
            event.setSuccess(false);
            event.setMsgStr(strFailedReason);
            event.setMsgState(getString(R.string.alignment_Str72));

            EventBus.getDefault().post(event);

        }


        @Override
        public void rtspCmdStateCallBack(RtspClient rtsp,String cmd, String strState) {

            // Every command state report counts as success, so the connected icon and text appear
            // as soon as the client reports any step.
            RtspMessageEvent event=new RtspMessageEvent();
            event.setSuccess(true);
            event.setMsgStr(cmd);
            event.setMsgState(strState);

            EventBus.getDefault().post(event);
        }
    };



    // 循环发送数据到地面端和飞行器
    private boolean isSeedingMsg=true;

    /**
     * Turn counter for getBytesOfSendToAir. Only even turns send.
     */
    private int airTypeTurn=0;
    /*******************************发送系列信息******************************/
    //轮流发送地面端数据信息
	private int gourndTypeTurn=0;

	/**
	 * Offline map messages. Download callbacks post here, so list refreshes and toasts run on the
	 * main thread. Message 0 refreshes only the adapter of the visible page, 1 shows msg.obj as a
	 * toast, 2 dismisses initDialog and then refreshes, and 3 shows initDialog.
	 */
	private Handler line_map_handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    if (mContentViewPage.getCurrentItem() == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        mDownloadedAdapter.notifyDataChange();
                    }
                    break;
                case 1:
                    ToastUtil.showShortToast(mContext, (String) msg.obj);
                    break;
                case 2:
                    initDialog.dismiss();
                    line_map_handler.sendEmptyMessage(0);
                    break;
                case 3:
                    if (initDialog != null) {
                        initDialog.show();
                    }

                    break;
            }
        }

    };

    /**
     * Remote-control codes from the camera settings client: 1006 takes a photo, 1007 starts
     * recording and 1008 stops it. The record byte changes for every start and stop. The H.264
     * file store runs only when isRecodeVedioAtLocal is 0.
     */
    IsendVFCode isendVFCode = new IsendVFCode() {
        @Override
        public void sendVFCode320(int english_code, String msg) {

            switch (english_code){
                case 1006:
                    takePhotoThrowRemoteControler((byte) 17);
                    break;
                case 1007:
                    startOrStopVedioThrowRemoteControler((byte) 0x80);
                    // For local recording the RTSP client is shut down and the surface reset. The
                    // next surfaceCreated then starts a new client, and because isToSaveLocalVedio
                    // is already true, it turns saving on for the file named here.
                    if(isRecodeVedioAtLocal==0){
                        h264FileSotrPresenter.startStoreH264();
                        // The file name is the current time string. The video directory and the
                        // .h264 suffix are added where the file is opened.
                        localH264FileName=MyStringUtils.getCurrentDataStr();

						isToSaveLocalVedio=true;

                        mRtspClient.shutdown();
                        initOrResetDeocedAndSurfaceView();


                    }
                    break;
                case 1008:
                    startOrStopVedioThrowRemoteControler((byte) 0x00);
                    if(isRecodeVedioAtLocal==0){

                        // This loading dialog is dismissed by ih264StoreFinishCallBack when the
                        // store reports its result.
                        showIosLoading();

						// Cleared before saving stops, so a surface created later does not start
						// saving again.
						isToSaveLocalVedio=false;

                        // The same name as at start is used, so saving stops on the file that was
                        // opened.
                        mRtspClient.saveH264ToLocal(false, MyFileUtils.getVedioDir()+localH264FileName+".h264");
                        h264FileSotrPresenter.stopStoreH264();

                    }
                    break;

            }

        }
    };


    /**
     * Base name of the local recording. Starting a recording replaces it with a time string.
     */
    private String localH264FileName="test.h264";


    /**
     * Read in surfaceCreated: true makes each new RTSP client save to the local file straight
     * away.
     */
    private boolean isToSaveLocalVedio=false;
    /**
     * Surface callback, kept so that initOrResetDeocedAndSurfaceView registers it only once.
     */
    private SurfaceHolder.Callback surfaceCallback;


    /**
     * Video aspect ratio: true for 4:3, false for 16:9. The camera settings client changes it, and
     * it is applied again whenever the video returns to full view or a new client starts.
     */
    private boolean isRate4_3=true;
    /**
     * State 100 selects 4:3 and 101 selects 16:9, and the surface is resized at once. Other states
     * change nothing.
     */
    IChangeSurfaceViewRatio iChangeSurfaceViewRatio=new IChangeSurfaceViewRatio() {
        @Override
        public void onSurfaceViewRatioChanged(int state, String msgStr) {
            switch (state){
                case 101:
                    isRate4_3=false;
                    setSurfaceViewRateChange(isRate4_3);

                    break;
                case 100:
                    isRate4_3=true;
                    setSurfaceViewRateChange(isRate4_3);

                    break;
            }
        }
    };


	/**
	 * Fence switch state. The switch and each received fence packet (msgType 10) set it.
	 */
	private boolean isLimitDistanceOpen=false;


	/**
	 * Air line display switch. Turning it on is immediate; turning it off goes through the confirm
	 * popup.
	 */
	private boolean isShowAirLine=false;


	/**
	 * Confirmation that turns the air line display off: switch image, flag, slider reset and popup
	 * closed.
	 */
	IunlockCallBack showAirLineCallBack=new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int state, String msgStr) {

            showAirLineSwitch.setImageResource(R.mipmap.btn_kaiguan_3);
            isShowAirLine=false;

            showAirLineConfirPopuWindow.resetUnlock();
            showAirLineConfirPopuWindow.dismiss();
        }
    };

    /**
     * Keypad results by input type: 1 height limit, 2 fence radius, 3 return-home height, 4
     * pairing id. Types 1 to 3 update the text and send their frame at once. Type 4 only fills the
     * text, and the id is applied when tv_application is tapped.
     */
    private InputKeyBoardWindow.MyInputCallback myInputCallback=new InputKeyBoardWindow.MyInputCallback() {
        @Override
        public void inputResult(int inputType, int inputResult) {

            switch (inputType){
                case 1:


                    et_put_height.setText(""+inputResult);


                    // The value is packed into two bytes before the whole fence frame goes out.
                    fenceData320.fence_height_meters= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(fenceData320.getLastCode());
                    break;
                case 2:

                    limitDistanceEdit.setText(""+inputResult);


                    // Only the radius changes here; the enable flag and height keep their last
                    // values in the same frame.
                    fenceData320.fence_radius_meters= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(fenceData320.getLastCode());

                    break;
                case 3:
                    ed_return_home_height.setText(""+inputResult);

                    flyBackAndCircleSend320.backHeight= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(flyBackAndCircleSend320.getLastCode());
                    break;
				case 4:
					// Nothing is sent for the id until tv_application copies it into id_code.
					et_id_math.setText(String.valueOf(inputResult));
					break;
            }
        }
    };

    /**
     * True after the imperial unit button. msgType 1 values are converted to feet before display.
     */
    private boolean isFeet=false;

    /**
     * Handler of the accelerometer step poll. It is kept apart so its runnable can be removed
     * without touching the compass poll.
     */
    Handler handlerGetAlignmentStepOfFlyACC=new Handler();
    /**
     * Accelerometer alignment is polled every 50 ms. The runnable reposts itself until it is
     * removed from its handler.
     *
     * The runnable posts itself again every 50 ms. Polling continues until
     * removeCallBackOfFlyAligment removes it.
     */
    Runnable runnableGetAlignmentStepOfFlyACC=new Runnable() {
        @Override
        public void run() {

            getAlignmentStepOfFlyACC();

            handlerGetAlignmentStepOfFlyACC.postDelayed(this,50);
        }
    };

    /**
     * Handler of the compass step poll, separate from the accelerometer poll.
     */
    Handler handlerGetAlignmentStepOfFlyMag=new Handler();
    /**
     * Magnetometer alignment is polled every 500 ms, on its own handler so each poll can be
     * stopped separately.
     *
     * The runnable posts itself again every 500 ms. It runs until removeCallBackOfFlyAligmentMag
     * removes it.
     */
    Runnable runnableGetAlignmentStepOfFlyMag=new Runnable() {
        @Override
        public void run() {

            getAlignmentStepOfFlyMag();

            handlerGetAlignmentStepOfFlyMag.postDelayed(this,500);
        }
    };



    /**
     * Pitch range of the gesture drag. The current value starts at the top end, 1900.
     */
    private short pitchMix=1100;
    private short pitchMax=1900;
    private short pitchCurrent=pitchMax;

    /**
     * Each drag step moves pitchCurrent by 10 inside 1100 to 1900: direction 1 lowers it and 2
     * raises it. From 1900, three lowering steps give 1870. At 1100 a further lowering step keeps
     * 1100. Other directions leave it unchanged but still rewrite the frame.
     */
    GestureView.MoveDirectionCallBack moveDirectionCallBack=new GestureView.MoveDirectionCallBack() {



        @Override
        public void sendDirectionMsg(int direction, String msg) {

            switch(direction){
                case 1:
                    if(pitchCurrent<=pitchMix){
                        pitchCurrent=pitchMix;
                    }else{
                        pitchCurrent-=10;
                    }

                    break;
                case 2:
                    if(pitchCurrent>=pitchMax){
                        pitchCurrent=pitchMax;
                    }else{
                        pitchCurrent+=10;
                    }

                    break;

            }

            // Both fields of the shared 0x5b frame get the same value. getBytesOfSendToGround sets
            // roll to 0 just before it sends that frame in the first step of its rotation.
            rcStatusCmd0x5b320.pitch=MyStringUtils.shortTobytes2_height_low(pitchCurrent);
            rcStatusCmd0x5b320.roll=MyStringUtils.shortTobytes2_height_low(pitchCurrent);
        }
    };

    /**
     * Frame shared by the gesture callbacks on the UI thread and the sender thread. Step 1 of the
     * ground rotation sends it with roll zeroed, and step 2 sends it with the pairing fields set.
     */
    private RCStatusCmd0x5b320 rcStatusCmd0x5b320=new RCStatusCmd0x5b320();

    /**
     * Lifting the finger writes 0 to pitch and roll. pitchCurrent keeps its value, so the next
     * drag step continues from where the last one stopped.
     */
    GestureView.TouchEventAndPointCallBack touchEventAndPointCallBack = new GestureView.TouchEventAndPointCallBack() {
        @Override
        public void sendTouchEventAndPoint(int eventType, float x, float y, String msg) {

            switch (eventType) {

                case MotionEvent.ACTION_UP:
                    rcStatusCmd0x5b320.pitch=MyStringUtils.shortTobytes2_height_low((short) (0));
                    rcStatusCmd0x5b320.roll=MyStringUtils.shortTobytes2_height_low((short) (0));
                    break;
            }

        }
    };

    /**
     * Copied from each status packet (msgType 0). While it is 0, processInfrareInfo keeps the
     * obstacle overlays hidden.
     */
    private int isFlyUnlock=0;

    /**
     * Reused to unpack each obstacle packet.
     */
    DroneInfrared320 droneInfrared320=new DroneInfrared320();

    /**
     * Reply parser for firmware updates, created on the first reply and reused afterwards.
     */
    MasterUpdateReceive320 masterUpdateReceive320=null;

    /**
     * Reused to unpack fence reports (msgType 10) and return-home reports (msgType 4).
     */
    FenceDataReceive320 fenceDataReceive320 = new FenceDataReceive320();
    FlyBackAndCircleReceive320 flyBackAndCircleReceive320=new FlyBackAndCircleReceive320();

    /**
     * fcUpdatePresenter calls this with each firmware frame. Each send arms a 5 s timeout, and
     * processMasterUpdateReseponse removes it when a reply arrives.
     */
    private IMasterIUpdateCallBack iMasterIUpdateCallBack=new IMasterIUpdateCallBack() {
        @Override
        public void sendBinByte(byte[] bytes) {

            postBytesToAirOnce(bytes);

            // treat the update as failed if no answer arrives within 5 s
            isMasterUpdateTimeout=false;
            handlerFcUpdate.postDelayed(runnableFcUpdate,5000);

        }

    };


    /**
     * Checked on each update reply; once true, late replies request no further frames, until an
     * update is started again.
     */
    private boolean isMasterUpdateTimeout=false;

    Handler handlerFcUpdate=new Handler();
    /**
     * Firmware update timeout. It marks the update as timed out, shows the failure alert and
     * re-enables all four update buttons, because this runnable does not know which device was
     * being updated.
     */
    Runnable runnableFcUpdate=new Runnable() {
        @Override
        public void run() {
            isMasterUpdateTimeout=true;
            fcUpdatePresenter.mastUpdatResultAlert(false);
            resetMasterUpdateBtn(0);
            resetMasterUpdateBtn(1);
            resetMasterUpdateBtn(3);
            resetMasterUpdateBtn(10);
        }
    };


    //监听滑动条数据
    private SeekBar.OnSeekBarChangeListener myOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.sk_height_m:
                    // Slider progress plus 30 is shown as meters. For example, progress 20 shows
                    // 50 and stores 5000.
                    int progress_m = progress + 30;
                    tv_height_m.setText(String.valueOf(progress_m));
                    height = (short) (progress_m * 100);
                    break;

            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {

            switch (seekBar.getId()) {
                case R.id.sk_height_m:

                    // The toast is shown only when the finger lifts, not for every progress step.
                    MyToastTools.toastSuccess(mContext, getString(R.string.lo_set_height) + "   " + tv_height_m.getText().toString());


                    break;
            }

        }
    };




    /**
     * First AMap click handler: any tap makes the map fill the screen. single_add_way and
     * addMultipleFlyPointOfGd replace it with handlers that add points, and the surfaceView tap
     * puts an equivalent one back.
     */
    private AMap.OnMapClickListener myGdOnMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

            changeToShowMapMode();


        }
    };



    /**
     * First Google click handler. initMapOfGdAndGoogleMap installs it only if google_mMap already
     * exists, and onMapReady sets an equivalent one.
     */
    private GoogleMap.OnMapClickListener myGoogleMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
            scalGoogleMapToFull();
        }
    };

	private boolean isMapMode=false;

    /**
     * True while tv_start offers to start. processStartToFly flips it on each accepted tap.
     */
    private boolean isStarStateNotToPause=true;



    //添加或者取消(添加点切换)布尔值
    private boolean isToAddFlyPoint=true;

    /**
     * Starts at step 5, so a first run without a step change sends the 0x09/0x05/0x01 command.
     *
     * Gimbal alignment step. testCameraPlatformFree sets 1, sensor results 6, 7 and 8 set 2, 3 and
     * 4, and testCameraPlatformControl sets 5, which is also the start value.
     */
    private int currentStepOfCameraPlatromAlignment=5;

    /**
     * Counts alignment responses (msgType 13). Each calibration command saves the count and checks
     * it 5 s later. If it has not changed, no response came, and the button is restored with a
     * failure toast.
     */
    private int aligmentCount = 0;

    /**
     * Creates the preference store, hooks the FTP singleton to mHandler and fills the version
     * texts. It must run after initFlyStoreAndState, because initVersionInfo writes into
     * flyStateInfo.
     */
    private void initFirmWareUpdate() {
        sharePreferenceUtil = new SharePreferenceUtil(this, "firmWareSaveKey320");
        initFTPConfig();
        initVersionInfo();
    }

    /**
     * Shows the stored versions and, for each part, whether an update is offered. It then copies
     * the flight controller and gimbal versions into flyStateInfo for the flight log.
     */
    private void initVersionInfo() {
        FWVersionBean fwVersionBean = getFWVersionBean();
        flyVersionTxt.setText(fwVersionBean.oldVersionFC);
        ytVersionTxt.setText(fwVersionBean.oldVersionGim);
        mainBoardVersionTxt.setText(fwVersionBean.oldVersionMainBoard);
        cameraVersionTxt.setText(fwVersionBean.oldVersionCamera);
        alertUpdateInfo(fwVersionBean.fcVersionNeedUpdate, flyVersionTxtUpdate);
        alertUpdateInfo(fwVersionBean.gimVersionNeedUpdate, ytVersionTxtUpdate);
        alertUpdateInfo(fwVersionBean.mainBoardVersionNeedUpdate, mainBoardVersionTxtUpdate);
        alertUpdateInfo(fwVersionBean.cameraVersionNeedUpdate, cameraVersionTxtUpdate);
        flyStateInfo.fcVersion = fwVersionBean.oldVersionFC;
        flyStateInfo.gimbalVersion = fwVersionBean.oldVersionGim;
    }

    /**
     * FtpManager is a singleton, so setting its handler here routes all of its messages to this
     * screen's mHandler.
     */
    private void initFTPConfig() {
        ftpManager = FtpManager.getFtpManagerInceTance();
        ftpManager.setmHandler(mHandler);
    }

    /**
     * An update label can be tapped only while an update is offered: blue and enabled if so, white
     * and disabled otherwise.
     */
    private void alertUpdateInfo(boolean need, TextView textView) {
        if (need) {
            textView.setText(getString(R.string.alignment_Str15));
            textView.setTextColor(Color.BLUE);
            textView.setEnabled(true);
        } else {
            textView.setText(getString(R.string.alignment_Str14));
            textView.setTextColor(Color.WHITE);
            textView.setEnabled(false);
        }
    }

    /**
     * Uploads the given local file. The result comes back through uploadFinishedCallBack.
     */
    private void goTouploadFileToRemote(String localFilePath) {
        ftpManager.executeUploadFileequest(localFilePath, uploadFinishedCallBack);
    }

    /**
     * Registers with EventBus, so the subscribers receive events from here on until onDestroy
     * unregisters them. It also builds the helpers the later init steps use, such as
     * cameraViewInitBean for initCameaeUI.
     */
    private void initBaseView() {
        mactivity = this;
        EventBus.getDefault().register(this);
        camareCodeClient = new CamareCodeClient();
        mapView = (TextureMapView) findViewById(R.id.min_map);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        initOrResetDeocedAndSurfaceView();
        main_cameraSet = (ImageView) findViewById(R.id.main_cameraSet);
        setting_view_all = findViewById(R.id.setting_view_all);
        setting_view_all.setVisibility(View.GONE);
        h264FileSotrPresenter = new H264FileSotrPresenter(ih264StoreFinishCallBack);
        fcUpdatePresenter = new FcUpdatePresenter(this, activity_root320, iMasterIUpdateCallBack);
        cameraViewInitBean = new CameraViewInitBean();
        cameraViewInitBean.initManager(this, isendVFCode, iChangeSurfaceViewRatio);
        ssidPresenter = new SSIDPresenter(this);
        // Mode 2 is the default and is set again when air mode closes. The sub modes switch it to
        // 1.
        mygestureView.setViewOperateMode(2);
        mygestureView.setMoveDirectionCallBack(moveDirectionCallBack);
        mygestureView.setTouchEventAndPointCallBack(touchEventAndPointCallBack);
        //bse view
        bse_elev.setPaintColorBse(Color.BLUE);
        bse_aile.setPaintColorBse(Color.GREEN);
        bse_thro.setPaintColorBse(Color.parseColor("#FF8247"));
        bse_rudd.setPaintColorBse(Color.WHITE);
        // Each curve view reports half the exponent. The value is doubled into the byte sent in
        // the RC status frame and into the label, so a curve value of 30 stores and shows 60. The
        // 91 handler halves the received exponent when it moves the curve.
        bse_elev.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                elev_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_elev.setText(value * 2 + "");
            }
        });
        bse_aile.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                aile_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_aile.setText(value * 2 + "");
            }
        });
        bse_thro.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                thro_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_thro.setText(value * 2 + "");
            }
        });
        bse_rudd.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                rudd_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_rudd.setText(value * 2 + "");
            }
        });
        // clean
        tv_clean.setVisibility(View.INVISIBLE);// 不用第一版CLEAN 功能
    }

    /**
     * Opens the keypad filled with the view's current text. The number comes back through
     * myInputCallback with the same dataType.
     */
    private void dealWithTheLimitData(int dataType, TextView inputText) {
        getInputKeyboardResult(dataType, inputText.getText().toString().trim());
    }

    /**
     * Called from initBaseView, and again when local recording starts right after the RTSP client
     * is shut down. In both cases the video restarts from the surface callback, not from this
     * method.
     */
    private void initOrResetDeocedAndSurfaceView() {
        surfaceView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        SurfaceHolder holder = surfaceView.getHolder();
        // The callback is added after the toggle, and only once: each one would start its own
        // RTSP client. Surface creation only happens on a later layout pass.
        if (surfaceCallback == null) holder.addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A new RTSP client is built for every surface creation, so the stream restarts
                // whenever the surface is created again, for example when the screen returns after
                // onStop.
                reConRtsp();
                if(isToSaveLocalVedio){
                    mRtspClient.saveH264ToLocal(true,MyFileUtils.getVedioDir() + localH264FileName + ".h264");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * RTSP status on the main thread. Success shows the connected text and full signal; failure
     * shows the disconnected text, an empty signal and the reason. The text is then copied into
     * flyStateInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtspMessageEvent event) {
        if (event.isSuccess()) {
            tv_device.setText(getString(R.string.lo_deviceconnected));
            image_fly_signal_hd.setImageResource(R.mipmap.ico_xinhaoge_5);
        } else {
            tv_device.setText(getString(R.string.lo_deviceunconnected));
            image_fly_signal_hd.setImageResource(R.mipmap.ico_xinhaoge_0);
            MyToastTools.toastError(mContext, event.getMsgState());
        }
        flyStateInfo.drone_ConnectedInfo = tv_device.getText().toString();
    }
    /**
     * Start-up order: storage and state objects, views and helpers, settings tabs, firmware info,
     * the Netty services with the send loop, a default route start, the map for the chosen
     * backend, click wiring and camera info.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initFlyStoreAndState();
        initBaseView();
        initRightTopSettingLay();
        initFirmWareUpdate();
        initTcpOfAirAndGround();
        // Seeds route slot 0 with fixed default coordinates, given as longitude then latitude. The
        // first accepted aircraft GPS packet replaces them. map is still null at this point, so no
        // marker is drawn yet.
        initFlyLocationGd(89.3930918, 42.852473);
        // savedInstanceState is passed on because the AMap view needs it in its own onCreate.
        initMapOfGdAndGoogleMap(savedInstanceState);
        initOnClickEvent();
        initCameaeUI();
    }

    private void initCameaeUI() {
        cameraViewInitBean.readCameraAllInfo();
    }

    /**
     * Created before anything else, because initFirmWareUpdate and the packet handlers write into
     * these objects.
     */
    private void initFlyStoreAndState() {
        myDbSavePresenter = new MyDbSavePresenter();
        flyRecord = new FlyRecord("VITUS320-WIFI");
        flyStateInfo = new FlyStateInfo();
    }

    /**
     * Routes every tappable view to onClick. image_top, image_bottom and image_land are set twice,
     * which only replaces the same listener.
     */
    private void initOnClickEvent() {
        findViewById(R.id.toDismissLayView).setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        main_cameraSet.setOnClickListener(this);
        // top title
        image_back.setOnClickListener(this);// 返回键
        image_set.setOnClickListener(this);// 设置键
        image_top.setOnClickListener(this);// 飞行上升
        image_bottom.setOnClickListener(this);// 飞行下降
        image_btn_direction.setOnClickListener(this);// 飞行方向
        image_btn_map.setOnClickListener(this);
        satellite_map320.setOnClickListener(this);
        tv_2dmap.setOnClickListener(this);
        tv_rao.setOnClickListener(this);
        tv_dan.setOnClickListener(this);
        tv_hang.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        tv_add.setOnClickListener(this);


        image_land.setOnClickListener(this);// 着陆
        tv_currency.setOnClickListener(this);
        tv_fly.setOnClickListener(this);// 飞行模式
        tv_control.setOnClickListener(this);
        tv_table.setOnClickListener(this);// 遥控器
        tv_battery.setOnClickListener(this);// 电池
        image_setback.setOnClickListener(this);
        tv_map.setOnClickListener(this);// 地图
        tv_height.setOnClickListener(this);// 高度
        limitDistanceEdit.setOnClickListener(this);
        et_put_height.setOnClickListener(this);
        et_id_math.setOnClickListener(this);
        ed_return_home_height.setOnClickListener(this);
        tv_sensor.setOnClickListener(this); // 感光
        height_back.setOnClickListener(this);// 高度返回
        sensor_back.setOnClickListener(this);// 感光返回
        tv_control_hand.setOnClickListener(this);// 手型
        tv_control_mode.setOnClickListener(this);// 模式
        hand_back.setOnClickListener(this);// 手型返回
        mode_back.setOnClickListener(this);// 模式返回
        tv_china_hand.setOnClickListener(this);
        tv_jp_hand.setOnClickListener(this);
        tv_jp_other_hand.setOnClickListener(this);
        tv_usa_hand.setOnClickListener(this);
        image_bottom.setOnClickListener(this);
        image_top.setOnClickListener(this);
        image_land.setOnClickListener(this);
        image_close_battery.setOnClickListener(this);
        image_open_battery.setOnClickListener(this);
        tv_table_center.setOnClickListener(this);
        tv_table_bottom.setOnClickListener(this);
        holderAdjusting.setOnClickListener(this);
        alignmentBack.setOnClickListener(this);
        cameraPlatformAlignmentTxt.setOnClickListener(this);
        tv_english.setOnClickListener(this);
        tv_china.setOnClickListener(this);
        recodeAtFly.setOnClickListener(this);
        recodeAtLocal.setOnClickListener(this);
        airmode_btn.setOnClickListener(this);
        takePicBygesture.setOnClickListener(this);
        smartFollow.setOnClickListener(this);
        aerialMode.setOnClickListener(this);
        view_picFlow.setOnClickListener(this);
        view_picLock.setOnClickListener(this);
        error_info_txt.setOnClickListener(this);
        flyVersionTxtUpdate.setOnClickListener(this);
        ytVersionTxtUpdate.setOnClickListener(this);
        mainBoardVersionTxtUpdate.setOnClickListener(this);
        cameraVersionTxtUpdate.setOnClickListener(this);
        tv_id.setOnClickListener(this);
        id_back.setOnClickListener(this);
        tv_application.setOnClickListener(this);
        tv_cleared.setOnClickListener(this);
        tv_ssid.setOnClickListener(this);
        ssidBack.setOnClickListener(this);
        distancelimit_switch.setOnClickListener(this);
        showAirLineSwitch.setOnClickListener(this);
        gyro_calibra_txt.setOnClickListener(this);
        compass_calibra_txt.setOnClickListener(this);
        accelerometer_calibra_txt.setOnClickListener(this);
        standard_calibra_txt.setOnClickListener(this);
        flyAlignmentBack.setOnClickListener(this);
        flyAlignmentMagBack.setOnClickListener(this);
        flyAlignmentTxt.setOnClickListener(this);
        flyAlignmentMagTxt.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        mapView.setOnClickListener(this);
        gotoFirmWare.setOnClickListener(this);
        firmware_back.setOnClickListener(this);
        mDownloadText.setOnClickListener(this);
        mDownloadedText.setOnClickListener(this);
        map_back.setOnClickListener(this);
        imagebtn_save_way.setOnClickListener(this);
        imagebtn_save.setOnClickListener(this);
    }

    /**
     * Clears stickmode_send and operation before the send loop starts, so the first frames carry
     * 0. It then starts both Netty services and the loop.
     */
    private void initTcpOfAirAndGround() {
        stickmode_send = 0;
        operation = 0;
        startService(new Intent(this, NettyServiceGround.class));
        startService(new Intent(this, NettyServiceAir.class));
        startSendBytesToAirAndGround();// 开始发送数据给到空中
    }

    /**
     * The flag is set before the thread starts so the loop passes its first check. onDestroy
     * clears it to end the loop.
     */
    private void startSendBytesToAirAndGround() {
        isSeedingMsg = true;
        new Thread(new SendByteRunable()).start();
    }

    /**
     * Ground link events: 3 turns the remote icon green, 4 and 5 turn it red, and 6 carries a
     * batch of raw packets. Each packet is unpacked on its own, and packets that do not unpack
     * (null) are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgGrondResponse320 event) {
        switch (event.msgType) {
            case 3:
                image_yao.setImageResource(R.mipmap.ico_xinhao_yaokong_green);
                break;
            case 4:
                image_yao.setImageResource(R.mipmap.ico_xinhao_yaokong_red);
                break;
            case 5:
                image_yao.setImageResource(R.mipmap.ico_xinhao_yaokong_red);
                break;
            case 6:
                if (event.msgBytes != null) {
                    for (int i = 0; i < event.msgBytes.length; i++) {
                        DronePacket320 packet = GroundUnPackTools.unPackageofGround(event.msgBytes[i]);
                        if (packet != null) {
                            processPacketOfGround(packet);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Air link events: 3 hides the link alert, 4 and 5 show it, and 6 carries a batch of raw
     * packets that are unpacked one by one and routed through processPacketOfAir.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgAirResponse320 event) {
        switch (event.msgType) {
            case 3:
                msgAlertTxt.setVisibility(View.INVISIBLE);
                break;
            case 4:
                msgAlertTxt.setVisibility(View.VISIBLE);
                msgAlertTxt.setText(getString(R.string.alignment_Str7));
                break;
            case 5:
                msgAlertTxt.setVisibility(View.VISIBLE);
                msgAlertTxt.setText(getString(R.string.alignment_Str7));
                break;
            case 6:
                if (event.msgBytes != null) {
                    for (int i = 0; i < event.msgBytes.length; i++) {
                        DronePacket320 packetAir = AirUnPackTools.unPackageofGround(event.msgBytes[i]);
                        if (packetAir != null) {
                            processPacketOfAir(packetAir);
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the sender thread. The counter is raised first, so turn 1 sends nothing and turn 2
     * sends a one-byte 0x00 frame. The air side therefore gets a frame on every second loop pass.
     */
    private void getBytesOfSendToAir() {
        airTypeTurn++;
        int reslut = airTypeTurn % 2;
        switch (reslut) {
            case 0:
                byte[] beantBytes = new byte[]{0x00};
                postBytesToAirCycle(beantBytes);
                break;
        }
    }

    /*******************************切换下载飞行路线******************************/

    private void sendFlightRouteCode(int i, int totalCount) {
        // i is the index of the last point the aircraft has, and the next slot is sent. Starting
        // with i = -1 sends slot 0, the start point, as serial 0 together with the total. Past the
        // 11 slots only a toast is shown and nothing is sent.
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
        // height comes from sk_height_m and is the same for every point of the route.
        frs.height = height;
        // 1 reads the AMap array, which already holds WGS coordinates; any other value reads the
        // Google array.
        if (isUserOutofChina==1) {//高德地图
            frs.latitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsList[countCode].currentlatLng.latitude);
            frs.longitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsList[countCode].currentlatLng.longitude);
        }else {
            frs.latitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsListGoogle[countCode].currentlatLng.latitude);
            frs.longitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(flyPointsListGoogle[countCode].currentlatLng.longitude);
        }
        sendBytes = frs.getLastCode();
        MyLogUtils.mLog_iNormal("发送航点飞行信息= " + MyStringUtils.byte2HexStr(sendBytes) + "   i= " + countCode);
        // This goes through the cycling path, so it sleeps 10 ms on the calling thread before
        // posting. From a click or a received packet, that is the UI thread.
        postBytesToAirCycle(sendBytes);
    }
    /**
     * Runs on the sender thread and sends one ground frame per call, chosen by the counter modulo
     * 3. Turn 1 sends the 0x5b frame with roll zeroed, turn 2 the same frame with the pairing
     * fields, and turn 3 the full RC status frame. Each kind of frame therefore goes out on every
     * third call.
     */
    private void getBytesOfSendToGround() {
        byte[] sendBytes;
        gourndTypeTurn++;
        int reslut = gourndTypeTurn%3;
        switch (reslut){
            case 0:
                // The full status frame is rebuilt from shared fields each time, so it carries
                // whatever the UI thread and received packets last stored in them.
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
            case 1:
                rcStatusCmd0x5b320.roll = MyStringUtils.shortTobytes2_height_low((short) 0);
                MyStringUtils.bytes2ToShort(rcStatusCmd0x5b320.pitch);
                MyStringUtils.bytes2ToShort(rcStatusCmd0x5b320.roll);
                postBytesGround(rcStatusCmd0x5b320.getLastCode());
                break;
            case 2:
                // set_id goes into one byte and id_code into four, so the id the user applied is
                // resent in every id frame.
                rcStatusCmd0x5b320.idSet = MyStringUtils.byte1ToByteArray(set_id);
                byte[] id_codeBytes = new byte[4];
                MyStringUtils.intTo4ByteArrayHex(id_code , id_codeBytes);
                rcStatusCmd0x5b320.idCode = id_codeBytes;
                postBytesGround(rcStatusCmd0x5b320.getLastCode());
                break;
        }
    }

    //循环发送控制板子的指令
    private void postBytesToAirCycle(byte[] byts) {
        // The 10 ms sleep paces the send loop. With one ground frame per pass and an air frame
        // every other pass, a pass takes about 10 to 20 ms.
        try {
            Thread.sleep(10);
            EventBus.getDefault().post(new MsgAirSend320(0, byts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //发送一次指令
    private void postBytesToAirOnce(byte[] byts) {
        // No sleep here, so this path fits one-shot commands sent from UI callbacks: fence, return
        // height, gimbal, battery thresholds, calibration and firmware frames.
        EventBus.getDefault().post(new MsgAirSendOnce320(0, byts));
    }

    //循环发送控制板子的指令--------地面端
    private void postBytesGround( byte[] byts) {
        // Same 10 ms pacing as the cycling air path, for the ground service.
        try {
            Thread.sleep(10);
            EventBus.getDefault().post(new MsgGroundSend320(0,byts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化地图
    private void initMapOfGdAndGoogleMap(Bundle savedInstanceState) {
        image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_0);
        image_fly_gps.setImageResource(R.mipmap.ico_xinhaoge_0);
        int isUserOutofChina = MyApplication.isUserOutofChina;
        MyLogUtils.mLog_iNormal("isUserOutofChina===" + isUserOutofChina);
        // 1 builds AMap now; 0 loads Google asynchronously and finishes in onMapReady. Any other
        // value sets up neither map.
        if (isUserOutofChina == 1) {
            gd_layout.setVisibility(View.VISIBLE);
            gg_layout.setVisibility(View.GONE);

            // The AMap view gets its lifecycle calls from this activity: onCreate here, then
            // onResume, onPause, onSaveInstanceState and onDestroy.
            mapView.onCreate(savedInstanceState);
            if (map == null) {
                map = mapView.getMap();
                map.setMapType(AMap.MAP_TYPE_SATELLITE);//地图改变为卫星地图
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));//移动显示的界面，最大缩放比
                //我的位置显示图标
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ico_map_yaokongqi));// 设置小蓝点的图标
                map.setMyLocationStyle(myLocationStyle);

                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

                // This activity is the location source. activate stores the listener, and
                // onLocationChanged feeds it once.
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
            // Until the callback arrives google_mMap stays null, so on first entry the Google
            // click listener below is not installed; onMapReady installs its own.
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
        // Tab 0 starts selected, matching whichPage, so translapage(0) does nothing until another
        // tab has been picked.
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
        // The danger slider's range ends at danger_max. The listener below clamps further, using
        // both bounds.
        seekBar_lower.setMax(danger_max);
        description.setText(currentDangerValue + "%");
        // Clamps to danger_min..danger_max. setProgress inside this callback calls it again with
        // the clamped value, and both calls then read that value through getProgress. The warning
        // floor follows, and the frame is sent only when the finger lifts.
        seekBar_lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= danger_min) {
                    seekBar.setProgress(danger_min);
                }
                if (progress >= danger_max) {
                    seekBar.setProgress(danger_max);
                }
                currentDangerValue = seekBar.getProgress();
                description.setText(seekBar.getProgress() + "%");
                resetWaringValueByDangerValue(currentDangerValue);
                battery_seekbar_danger.setProgress(currentDangerValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendLowBatterayWarning();
            }
        });

        // Clamps to warning_min..waring_max, then moves danger_max to stay 2 below. The frame goes
        // out on release.
        seekBar_low.setProgress(currentWaringValue);
        seekBar_low.setMax(waring_max);
        description_one.setText(currentWaringValue + "%");
        seekBar_low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        // Second warning slider that mirrors seekBar_low, and each one sets the other. The
        // exchange ends because setProgress with an unchanged value does not call the listener
        // again.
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
                // Progress minus 120 gives a signed trim: 100 gives -20 and 150 gives 30. Each
                // change sends a gimbal frame with roll enabled and set_gimbal_angle 0, and pitch
                // keeps its last value.
                byte roll_data = (byte) (progress - 120);
                set_gimbal_angle = (byte) 0;
                rollEnable = (byte) 0x01;
                roll_adjust = roll_data;
                sendBackAndDown();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The offline map lists are built last, after the tab views exist.
        offline_map();
    }


    //判断设定警告值和危险值大小
    private void resetWaringValueByDangerValue(int currentDanger) {
        // A new danger value sets the warning floor 2 above it, never below 6. For example, danger
        // 2 gives 6 and danger 10 gives 12.
        if (currentDanger <= 20) {
            warning_min = currentDanger + 2;
            warning_min = warning_min > 6 ? warning_min : 6;
        }
    }
    private void resetDangerValueByWaringValue(int currentWaring) {
        // The danger ceiling sits 2 below the warning value and goes no higher than 20. For
        // example, warning 15 gives 13 and warning 25 gives 20.
        if (currentWaring <= 22) {
            danger_max = currentWaring - 2;
        } else {
            danger_max = 20;
        }
    }

    // 初始化已下载列表
    public  void initDownloadedList() {
        // Needs amapManager, so it must run after initAllCityList, as offline_map does.
        mDownLoadedList = (ListView) LayoutInflater.from(mContext).inflate(R.layout.offline_downloaded_list, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mDownLoadedList.setLayoutParams(params);
        mDownloadedAdapter = new OfflineDownloadedAdapter(mContext, amapManager);
        mDownLoadedList.setAdapter(mDownloadedAdapter);
    }


    /**
     * Builds both lists, hands them to the pager and listens for page changes so the tab
     * backgrounds can be swapped.
     */
    private void offline_map() {
        initAllCityList();
        initDownloadedList();
        mPageAdapter = new OfflinePagerAdapter(mContentViewPage, mAllOfflineMapList, mDownLoadedList);
        mContentViewPage.setAdapter(mPageAdapter);
        mContentViewPage.setCurrentItem(0);
        mContentViewPage.setOnPageChangeListener(this);
    }

    //存储省名称数组 变成list
    private void initProvinceListAndCityMap() {
        // Indexes 0 to 2 are reserved with nulls and filled with built groups after the loop.
        // Every province with more than one city is appended after them in the manager's order.
        List<OfflineMapProvince> lists= amapManager.getOfflineMapProvinceList();
        provinceList.add(null);
        provinceList.add(null);
        provinceList.add(null);

        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        ArrayList<OfflineMapCity> gangaoList = new ArrayList<>();
        ArrayList<OfflineMapCity> gaiyaotuList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            OfflineMapProvince province = lists.get(i);
            // Single-city provinces are sorted by name. Names containing the Hong Kong or Macau
            // literal go to the third group, the national overview literal goes to the first, and
            // all others go into the second group as one list of cities.
            if (province.getCityList().size() != 1) {
                provinceList.add(province);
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

        // The three built groups: index 0 for overview maps, 1 for the single-city provinces, and
        // 2 for Hong Kong and Macau.
        OfflineMapProvince gaiyaotu = new OfflineMapProvince();
        gaiyaotu.setProvinceName("概要图");
        gaiyaotu.setCityList(gaiyaotuList);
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

    /**
     * Creates the offline manager with this activity as its listener, groups its provinces and
     * lets the adapter handle group expand and collapse. The list is inflated detached, and the
     * pager adds it later.
     */
    public void initAllCityList() {
        mAllOfflineMapList = (ExpandableListView)LayoutInflater.from(mContext).inflate(R.layout.offline_province_listview, null).findViewById(R.id.province_download_list);
        amapManager = new OfflineMapManager(mContext, this);
        initProvinceListAndCityMap();
        adapter = new OfflineListAdapter(provinceList, amapManager, mContext);
        mAllOfflineMapList.setAdapter(adapter);
        mAllOfflineMapList.setOnGroupCollapseListener(adapter);
        mAllOfflineMapList.setOnGroupExpandListener(adapter);
        mAllOfflineMapList.setGroupIndicator(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

    @Override
    public void onPageSelected(int position) {
        // Padding is read before the backgrounds change and set again afterwards, because setting
        // a background resource can replace a view's padding with the drawable's.
        int tempPadding = mDownloadedText.getPaddingLeft();
        int tempPadding_top = mDownloadedText.getPaddingTop();
        switch (position){
            case 0:
                  mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                  mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);
                break;
            case 1:
                  mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);
                  mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                break;
        }
        // Refreshes the adapter of the page now visible, through line_map_handler.
        line_map_handler.sendEmptyMessage(0);
        mDownloadedText.setPadding(tempPadding,tempPadding_top,tempPadding,tempPadding_top);
        mDownloadText.setPadding(tempPadding,tempPadding_top,tempPadding,tempPadding_top);
  }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDownload(int status, int completeCode, String downloadName) {
        switch (status){
            // 网络异常
            case 101:
                Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                  // Status 101 pauses the manager after the toast. Every status then refreshes the
                  // visible list.
                  amapManager.pause();
                break;
            default:
        }
        line_map_handler.sendEmptyMessage(0);
    }
    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        Message message = new Message();
        message.what = 1 ;
        message.obj = "CheckUpdate " + name + " : " + hasNew;
        // The update check result is shown as a toast through message 1.
        line_map_handler.sendMessage(message);
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
      // Refreshes the list first, then shows the removal result as a toast.
      line_map_handler.sendEmptyMessage(0);
        Message message = new Message();
        message.what = 1 ;
        message.obj = "onRemove " + name + " : " + success + " , " + describe;
        line_map_handler.sendMessage(message);
    }
      //切换到视频模式
    private void changeToShowMapMode() {
        // The map fills the parent and the video becomes a small thumbnail.
        isMapMode = true;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          int tempPixBottomAndLeft = MyDeviceInforHelper.getPixByDp(mContext , 0);
          lp.leftMargin = tempPixBottomAndLeft;
          lp.bottomMargin = tempPixBottomAndLeft;
        mapView.setLayoutParams(lp);

        // FILL_PARENT has the value -1, the same as RelativeLayout.TRUE, so both alignment rules
        // are switched on.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext , 75), MyDeviceInforHelper.getPixByDp(mContext , 75));
          lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.FILL_PARENT);
          lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
          MyLogUtils.mLog_iNormal("返回地图模式 ,缩小surfaceview##:  ");
          lp1.leftMargin = MyDeviceInforHelper.getPixByDp(mContext , 10);
          lp1.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext , 30);
          surfaceView.setLayoutParams(lp1);
          // Brought to the front so the thumbnail draws over the full-screen map.
          surfaceView.bringToFront();
          liner_right.setVisibility(View.VISIBLE);
          image_btn_direction.setVisibility(View.VISIBLE);
          image_btn_map.setVisibility(View.VISIBLE);
          line_map_switch.setVisibility(View.INVISIBLE);
          line_map_mode.setVisibility(View.VISIBLE);
        main_rightlay.setVisibility(View.INVISIBLE);

    }

    /**
     * Google map setup once the map is ready: location tracking through LocationManager, click
     * handlers that expand the map, no toolbar or compass, satellite view at maximum zoom, and a
     * default route start in Google slot 0.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        google_mMap = googleMap;
        openGPSSettings(false);
        getLocation();
        google_fragment_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalGoogleMapToFull();
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                scalGoogleMapToFull();
            }
        });
        UiSettings mUiSettings = googleMap.getUiSettings();
        mUiSettings.setMapToolbarEnabled(false);
        mUiSettings.setCompassEnabled(false);
        google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
        // Longitude comes first, as initFlyLocationGoogle expects. The first accepted aircraft GPS
        // packet replaces this start.
        initFlyLocationGoogle(89.3930918 ,42.852473);

  }

      //检测开启位置信息
    private void openGPSSettings(boolean isBaidu) {
        LocationManager alm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // Only warns when GPS is off: true picks the AMap message and false the Google one.
        if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            if(isBaidu){
                MyToastTools.toastError(mContext,mContext.getString(R.string.alignment_Str115));
            }else{
                MyToastTools.toastError(mContext,mContext.getString(R.string.alignment_Str116));
            }
        }
  }

    /**
     * Google form of changeToShowMapMode. Unlike it, this does not show line_map_mode.
     */
    private void scalGoogleMapToFull() {
        isMapMode = true;
        MyLogUtils.mLog_iNormal("scalGoogleMapToFull###");
        RelativeLayout.LayoutParams  tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          google_fragment_map.setLayoutParams(tempParams);
          // Same 75 dp thumbnail layout as changeToShowMapMode, with a 10 dp left and 30 dp
          // bottom margin.
          RelativeLayout.LayoutParams  tempCameraParams = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext , 75), MyDeviceInforHelper.getPixByDp(mContext , 75));
          tempCameraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.FILL_PARENT);
          tempCameraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
          tempCameraParams.leftMargin = MyDeviceInforHelper.getPixByDp(mContext , 10);
          tempCameraParams.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext , 30);
          surfaceView.setLayoutParams(tempCameraParams);
          surfaceView.bringToFront();
          liner_right.setVisibility(View.VISIBLE);
          image_btn_direction.setVisibility(View.VISIBLE);
          image_btn_map.setVisibility(View.VISIBLE);
          line_map_switch.setVisibility(View.INVISIBLE);
          main_rightlay.setVisibility(View.INVISIBLE);

    }

    /**
     * Finds the best enabled provider for a fine, low-power fix. If a location permission is held,
     * it asks that provider and GPS for updates every 5 s with no minimum distance. Each fix moves
     * the Google position marker.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        provider = locationManager.getBestProvider(criteria, true);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateToNewLocation(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
                updateToNewLocation(null);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        if (locationManager == null) {
            MyToastTools.toastWarning(mContext , "请打开GPS");
        } else {
            if (provider != null) {
                // Without either permission no updates are requested and no message is shown.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(provider,  5 * 1000, 0, locationListener);
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER , 5 * 1000, 0, locationListener);
                }
            } else {
                MyToastTools.toastError(mContext , "定位失败") ;
            }
        }
    }

    /**
     * A fix replaces the phone marker and centres the Google map on it at zoom 16. A disabled
     * provider passes null, which shows a toast.
     */
    private void updateToNewLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
            if (google_marker != null) google_marker.remove();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory
                    .fromResource(R.mipmap.ico_map_yaokongqi));
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(true);
            google_marker = google_mMap.addMarker(markerOptions);
            google_mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(latitude, longitude) , 16));
        } else {
            MyToastTools.toastError(mContext , mContext.getString(R.string.alignment_Str117));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The App Indexing client must exist before onStart connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * View action for App Indexing, handed to AppIndexApi.start in onStart.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName(" VitusWifi320Activity Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Remote-control packets 85 (voltage), 90 (pairing id) and 91 (stick settings) are posted
     * again as FcMessageEvent and handled by the FcMessageEvent subscriber. Other types are
     * dropped.
     */
    private void processPacketOfGround(DronePacket320 packet) {
        switch (packet.msgType) {
            case 85:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
            case 90:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
            case 91:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
        }
    }
    private void reConRtsp() {
          // Builds a fresh client on each call, at the fixed address from MyRTSPConfig, bound to
          // the current surface.
          mRtspClient = new RtspClient(eventHandler, MyRTSPConfig.RTSP_IP, MyRTSPConfig.RTSP_PORT);
          mRtspClient.setSurfaceView(surfaceView);
          mRtspClient.start();
          veidoHeight = MyDeviceInforHelper.getHeight(mactivity);
          vedioWidth = MyDeviceInforHelper.getWidth(mactivity);
          // The saved ratio is applied to every new client, so a restart keeps the chosen 4:3 or
          // 16:9 size.
          setSurfaceViewRateChange(isRate4_3);
    }
    // 按 4:3 或 16:9 设置视频画面尺寸
    private void setSurfaceViewRateChange(boolean isRate4_3){
          // The height is the screen height and the width follows the ratio: on a screen 1080
          // pixels high, 4:3 gives 1440 and 16:9 gives 1920. The surface buffer and the view both
          // get that size, centred in the parent.
          if(isRate4_3){
                int vedioHeght_4_3 = MyDeviceInforHelper.getHeight(mactivity);
                int vedioWidth_4_3 = (int) ((vedioHeght_4_3 / 3.0) * 4);
                veidoHeight = vedioHeght_4_3;
                vedioWidth = vedioWidth_4_3;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.width = vedioWidth;
                lp.height = veidoHeight;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.getHolder().setFixedSize(vedioWidth, veidoHeight);
                surfaceView.setLayoutParams(lp);
          }else{
                int vedioHeght_16_9 = MyDeviceInforHelper.getHeight(mactivity);
                int vedioWidth_16_9 = (int) ((vedioHeght_16_9 / 9.0) * 16);
                veidoHeight = vedioHeght_16_9;
                vedioWidth = vedioWidth_16_9;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.width = vedioWidth;
                lp.height = veidoHeight;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.getHolder().setFixedSize(vedioWidth, veidoHeight);
                surfaceView.setLayoutParams(lp);
        }
  }
    /** Photos whose half second has not ended yet, and the operation byte from before the first. */
    private int photoCodesPending;
    private byte operationBeforePhoto;

    //通过遥控器拍照
    private void takePhotoThrowRemoteControler(byte tempPhotoByte){
          // Sets the photo byte so the next full status frames carry it, and the dialog closes
          // when the 500 ms runnable runs. Example with two taps 200 ms apart: the first saves the
          // old byte and the counter reaches 2. At 500 ms it drops to 1 and the photo byte stays.
          // At 700 ms it reaches 0 and the saved byte returns.
          showIosLoading();
          // The byte from before the first of overlapping calls is restored on this thread's
          // looper 500 ms after the last one.
          if (photoCodesPending++ == 0) {
                operationBeforePhoto = operation;
          }
          operation = tempPhotoByte;
          new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                      if (--photoCodesPending == 0) {
                            operation = operationBeforePhoto;
                      }
                      disMissIosLoading();
                }
          } , 500);
    }
    // 开始和停止视频
    private void startOrStopVedioThrowRemoteControler(byte tempRecordByte) {
          // The byte stays in every full status frame until the next start or stop code.
          record = tempRecordByte;
    }
    /**
     * Over 500 ms, slides the flight buttons left, the right panel right and the small view to the
     * bottom left. In map mode the small view is the video thumbnail; otherwise it is both map
     * containers.
     */
    private void hideOtherViews(boolean isToSmall){
          if(isToSmall){
                ManimationTools.moveToLeft(landtakeoffreturnbtnlay , 500);
                ManimationTools.moveToRight(main_rightlay , 500);
                if(isMapMode){
                      ManimationTools.moveToLeftBottom(surfaceView , 500);
                }else{
                      ManimationTools.moveToLeftBottom(gd_layout , 500);
                      ManimationTools.moveToLeftBottom(gg_layout , 500);
                }

          }else{
                ManimationTools.moveFromLeft(landtakeoffreturnbtnlay , 500);
                ManimationTools.moveFromRight(main_rightlay , 500);
                if(isMapMode){
                      ManimationTools.moveFromLeftBottom(surfaceView , 500);
                }else{
                      ManimationTools.moveFromLeftBottom(gd_layout , 500);
                      ManimationTools.moveFromLeftBottom(gg_layout , 500);
                }
          }
    }


    /**
     * Every tap arrives here and is told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_map:
                // A tap on the small AMap view switches to map mode, as its click handler does.
                MyToastTools.toastWarning(mContext,"min_map");
                changeToShowMapMode();
                break;
            case R.id.tv_clean:
                clearAndResetFlyRecord();
                break;
            case R.id.tv_rao:
                // Mode 0 needs no waypoints, so only start and quit stay visible.
                bt_witch = 0;
                tv_rao.setVisibility(View.INVISIBLE);
                tv_dan.setVisibility(View.INVISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add:
                // Adds points in the current mode: a single target for bt_witch 1 and a
                // multi-point route for 2, on the active map. In mode 0 the tap does nothing.
                int isCn = MyApplication.isUserOutofChina;
                if (bt_witch == 1) {
                    if (isCn == 1)
                        single_add_way();
                    else
                        single_add_way_google();
                } else if (bt_witch == 2) {
                    if (isCn == 1)
                        addMultipleFlyPointOfGd();
                    else
                        addMultipleFlyPointOfGoogle();
                }
                break;
            case R.id.tv_dan:
                //单点飞行
                bt_witch = 1;
                tv_dan.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                tv_rao.setVisibility(View.INVISIBLE);
                tv_add.setVisibility(View.VISIBLE);
                linear_drone_height.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_start:
                //航点飞行 开始飞行
                processStartToFly();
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
                linear_drone_height.setVisibility(View.VISIBLE);
                rel_save_way_line.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_quit:
                // Stopping sends a route frame with a total of 0, then removes the overlays and
                // all waypoint slots except the start.
                processStopToFly();
                clearAndResetFlyRecord();
                break;
            case R.id.image_btn_direction:
                // Rotate gestures are off while isRotateMap is true, on the map of the active
                // backend.
                if (!isRotateMap) {
                    if (MyApplication.isUserOutofChina == 1)
                        map.getUiSettings().setRotateGesturesEnabled(false);
                    else
                        google_mMap.getUiSettings().setRotateGesturesEnabled(false);
                    image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_1);
                    isRotateMap = true;
                } else {
                    if (MyApplication.isUserOutofChina == 1)
                        map.getUiSettings().setRotateGesturesEnabled(true);
                    else
                        google_mMap.getUiSettings().setRotateGesturesEnabled(true);
                    image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_0);
                    isRotateMap =  false;
                }
                break;
            case R.id.image_btn_map:
                if (visibility_Flag) {
                    line_map_switch.setVisibility(View.INVISIBLE);
                    visibility_Flag = false;
                } else {
                    line_map_switch.setVisibility(View.VISIBLE);
                    visibility_Flag = true;
                }
                break;
            case R.id.tv_2dmap:
                changeMapTypeShow(false);
                break;
            case R.id.tv_map:
                currency_offline_map.setVisibility(View.VISIBLE);
                currency.setVisibility(View.INVISIBLE);
                break;
            case R.id.image_back:
                exit320Activity();
                break;
            case R.id.image_set:
                // The right settings panel and the sliding views toggle together, so the panel
                // takes the space the other views leave.
                if (v320_set_right.getVisibility() == View.VISIBLE) {
                    v320_set_right.setVisibility(View.INVISIBLE);
                    hideOtherViews(false);

                } else {
                    v320_set_right.setVisibility(View.VISIBLE);
                    hideOtherViews(true);
                }
                break;
            case R.id.error_info_txt:
                //故障信息显示
                errorInfoPopuWindow = new ErrorInfoPopuWindow(this,
                        new ErrorInfoAdapter(this, errorInfoList));
                // The popup is built from errorInfoList as it is at the moment of the tap.
                errorInfoPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
                break;
            case R.id.image_top:
                showTakeOffPopuWindow320();

                break;
            case R.id.image_land:
                showLandPopuWindow320();
                break;
            case R.id.image_bottom:
                image_bottom.setBackgroundResource(R.mipmap.btn_fanhang);
                showreturnHomePopuWindow();
                break;
            case R.id.airmode_btn:
                // Closed opens, open closes, and a selected sub mode closes. changeAirModeBtnUi
                // then applies the new state.
                switch (airmodeState) {
                    case 1:
                        airmodeState = 2;
                        break;
                    case 2:
                        airmodeState = 1;
                        break;
                    case 3:
                        airmodeState = 1;
                        break;
                }
                changeAirModeBtnUi(airmodeState);
                break;
            case R.id.view_picFlow:
                // Picking any sub mode sets state 3 (the exit icon) and gesture mode 1.
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                view_picFlow.setSelected(true);
                view_picLock.setSelected(false);
                chanePicMode(2);
                mygestureView.setViewOperateMode(1);
                break;
            case R.id.view_picLock:
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                view_picFlow.setSelected(false);
                view_picLock.setSelected(true);
                chanePicMode(3);
                mygestureView.setViewOperateMode(1);
                break;
            case R.id.takePicBygesture:
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                chanePicMode(1);
                mygestureView.setViewOperateMode(1);
                break;
            case R.id.smartFollow:
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                // Smart follow replaces the follow and lock pair with followAndLockLay.
                flow_lock_lay.setVisibility(View.INVISIBLE);
                followAndLockLay.setVisibility(View.VISIBLE);
                mygestureView.setViewOperateMode(1);
                break;
            case R.id.aerialMode:
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                chanePicMode(4);
                mygestureView.setViewOperateMode(1);
                break;
            case R.id.surfaceView:
                // Returns the video to full view. The map becomes the thumbnail, and the route
                // bars and status are hidden.
                isMapMode = false;
                main_rightlay.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // dd is 0 pixels, so the margins are zero and the dd == 0 checks below always
                // pass.
                int dd = MyDeviceInforHelper.getPixByDp(mContext, 0);
                layoutParams.leftMargin = dd;
                layoutParams.bottomMargin = dd;
                surfaceView.setLayoutParams(layoutParams);
                // Replaces the MATCH_PARENT params just set with the centred ratio size.
                setSurfaceViewRateChange(isRate4_3);
                // Moved behind the other views so the map thumbnail stays visible above it.
                MyViewHelper.moveViewToBack(surfaceView);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 75), MyDeviceInforHelper.getPixByDp(mContext, 75));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
                lp.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 30);
                int isUserOutofChinaSurface = MyApplication.isUserOutofChina;
                if (isUserOutofChinaSurface == 1) {
                    mapView.setLayoutParams(lp);
                    // The click handler is put back so a tap on the thumbnail expands the map
                    // again. This also replaces any point-adding handler left over from route
                    // editing.
                    if (dd == 0 && map != null)
                        map.setOnMapClickListener(new AMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                changeToShowMapMode();
                            }
                        });
                } else if (isUserOutofChinaSurface == 0) {
                    google_fragment_map.setLayoutParams(lp);
                    if (dd == 0 && google_mMap != null) {
                        google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                                scalGoogleMapToFull();
                            }
                        });
                    }
                }
                linear_drone_height.setVisibility(View.INVISIBLE);
                liner_right.setVisibility(View.INVISIBLE);
                line_map_mode.setVisibility(View.INVISIBLE);
                tv_r_state.setVisibility(View.INVISIBLE);
                rel_save_way_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.main_cameraSet:
                // Camera info is read again on every opening, so the panel shows current values.
                if (setting_view_all.getVisibility() == View.GONE) {
                    cameraViewInitBean.readCameraAllInfo();
                    setting_view_all.setVisibility(View.VISIBLE);
                } else {
                    setting_view_all.setVisibility(View.GONE);
                }
                break;
            case R.id.toDismissLayView:
                setting_view_all.setVisibility(View.GONE);
                break;
            case R.id.tv_currency:
                // The five tab buttons repeat the same steps. Each one highlights and shows its
                // tab, hides every sub page, stops both calibration polls and sends the
                // stop-alignment frame, so leaving a calibration page through a tab aborts it.
                translapage(0);
                setViewShowAndGon(viewListWhole, 0);
                currency_offline_map.setVisibility(View.INVISIBLE);
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                fly_height.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                ssidSet.setVisibility(View.INVISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_fly:
                translapage(1);
                setViewShowAndGon(viewListWhole, 1);
                currency_offline_map.setVisibility(View.INVISIBLE);
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                fly_height.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                ssidSet.setVisibility(View.INVISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_control:
                translapage(2);
                setViewShowAndGon(viewListWhole, 2);
                currency_offline_map.setVisibility(View.INVISIBLE);
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                fly_height.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                ssidSet.setVisibility(View.INVISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_table:
                translapage(3);
                setViewShowAndGon(viewListWhole, 3);
                currency_offline_map.setVisibility(View.INVISIBLE);
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                fly_height.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                ssidSet.setVisibility(View.INVISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_battery:
                translapage(4);
                setViewShowAndGon(viewListWhole, 4);
                currency_offline_map.setVisibility(View.INVISIBLE);
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                fly_height.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                ssidSet.setVisibility(View.INVISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.INVISIBLE);
                break;
            case R.id.image_setback:
                // Closing the panel also sends the stop-alignment frame.
                v320_set_right.setVisibility(View.INVISIBLE);
                hideOtherViews(false);
                stopAlignment();
                break;
            case R.id.imagebtn_save_way:
                //显示保存的飞行记录列表
                List<FlyLineRecordBean> infoList = MyDbTools.queryAllFlyFlyPointRecords();
                // With no saved routes only a warning is shown. Otherwise duplicates are removed
                // and the list appears in a popup.
                if (infoList.size() <= 0) {
                    MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str122));
                } else {
                    infoList = MyStringUtils.removeSameObjOfList(infoList);
                    MyLogUtils.mLog_iNormal(" 记录条数 AA   ==" + infoList.size());
                    saveWayAdapter = new SaveWayAdapter320(this, infoList);
                    WayLinePopuWindow linePopuWindow = new WayLinePopuWindow(mContext, saveWayAdapter);
                    linePopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.imagebtn_save:
                // Saves every filled slot of the active backend, the start included, under one
                // shared time string that later groups them. At least the start and one waypoint
                // are needed; a single filled slot only shows a toast.
                int validRecordCount = 0;
                List<FlyLineRecordBean> listToStore = new ArrayList<>();
                String currentTimeStr = MyStringUtils.getCurrentDataStrWithYear_day_hore_min();
                //高德地图的记录存储
                int isUserOutofChina = MyApplication.isUserOutofChina;
                if (isUserOutofChina == 1) {
                    for (int i = 0; i < flyPointsList.length; i++) {
                        FlyPointInfoGD bean = flyPointsList[i];
                        if (bean != null) {
                            FlyLineRecordBean flyLineRecordBean = new FlyLineRecordBean();
                            flyLineRecordBean.time = currentTimeStr;
                            // The distance is stored as text with an m suffix, ready to be drawn
                            // as a map label when the route is loaded.
                            flyLineRecordBean.distance = String.valueOf(bean.tx_distance + "m");
                            flyLineRecordBean.lat = bean.currentlatLng.latitude;
                            flyLineRecordBean.lon = bean.currentlatLng.longitude;
                            listToStore.add(flyLineRecordBean);
                            validRecordCount++;
                        }
                    }
                } else {
                    for (int i = 0; i < flyPointsListGoogle.length; i++) {
                        FlyPointInfoGoogle bean = flyPointsListGoogle[i];
                        if (bean != null) {
                            FlyLineRecordBean flyLineRecordBean = new FlyLineRecordBean();
                            flyLineRecordBean.time = currentTimeStr;
                            flyLineRecordBean.distance = String.valueOf(bean.tx_distance + "m");
                            flyLineRecordBean.lat = bean.currentlatLng.latitude;
                            flyLineRecordBean.lon = bean.currentlatLng.longitude;
                            listToStore.add(flyLineRecordBean);
                            validRecordCount++;
                        }
                    }
                }

                MyLogUtils.mLog_iNormal(" validRecordCount  ==" + validRecordCount);
                if (validRecordCount <= 1) {
                    MyToastTools.toastSuccess(mContext, mContext.getString(R.string.alignment_Str120));
                } else {
                    MyDbTools.saveAllFlyPointRecordList(listToStore);
                    MyToastTools.toastSuccess(mContext, mContext.getString(R.string.alignment_Str121));
                }

                break;
            case R.id.alignmentBack:
                table.setVisibility(View.VISIBLE);
                cameraPlatformlignmentLay.setVisibility(View.GONE);
                // Back resets the gimbal alignment to step 5 and puts back the starting button
                // text.
                currentStepOfCameraPlatromAlignment = 5;
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
                break;
            case R.id.cameraPlatformAlignmentTxt:
                processAlignment();
                break;
            case R.id.flyAlignmentMagBack:
                fly_sensor.setVisibility(View.VISIBLE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                break;
            case R.id.flyAlignmentMagTxt:
            case R.id.flyAlignmentTxt:
                // Both calibration pages use the same command builder, and currentFlyAligmentType
                // picks the sensor.
                processFlyAligment();
                break;
            case R.id.flyAlignmentBack:
                fly_sensor.setVisibility(View.VISIBLE);
                flyalignment_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                break;
            case R.id.image_close_battery:
                image_close_battery.setVisibility(View.INVISIBLE);
                image_open_battery.setVisibility(View.VISIBLE);
                // The choice between voltage and percent takes effect from the next status packet.
                MyApplication.isShowVoltage = true;
                break;
            case R.id.image_open_battery:
                image_open_battery.setVisibility(View.INVISIBLE);
                image_close_battery.setVisibility(View.VISIBLE);
                MyApplication.isShowVoltage = false;
                break;
            case R.id.tv_control_hand:
                control.setVisibility(View.INVISIBLE);
                control_hand.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_control_mode:
                control.setVisibility(View.INVISIBLE);
                control_mode.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_id:
                control.setVisibility(View.INVISIBLE);
                control_id.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ssid:
                showSSIDUpdateConfirPopuWindow();
                break;
            case R.id.hand_back:
                control.setVisibility(View.VISIBLE);
                control_hand.setVisibility(View.INVISIBLE);
                break;
            case R.id.et_id_math:
                // Keypad type 4. Its result only fills et_id_math.
                dealWithTheLimitData(4, et_id_math);
                break;
            case R.id.tv_application:
                // An empty id only gives a warning. Otherwise the id and set_id 1 go out in the
                // next id frames.
                String get_et_id = et_id_math.getText().toString().trim();
                if (get_et_id.equals("")) {
                    MyToastTools.toastWarning(mContext, "请输入ID");
                } else {
                    id_code = Integer.parseInt(get_et_id);
                    set_id = 1;
                }
                break;
            case R.id.tv_cleared:
                // Only set_id changes; id_code keeps its value and goes out with it.
                set_id = 2;
                break;
            case R.id.mode_back:
                control.setVisibility(View.VISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_jp_hand:
                // Stick mode taps 0 to 3 send modes 9 to 12 in the next full status frame.
                changeControlMode(0);
                break;
            case R.id.tv_usa_hand:
                changeControlMode(1);
                break;
            case R.id.tv_jp_other_hand:
                changeControlMode(2);
                break;
            case R.id.tv_china_hand:
                changeControlMode(3);
                break;
            case R.id.tv_english:
                tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                // Only the unit labels and isFeet change here. Values are converted when the next
                // msgType 1 packet arrives.
                showWithInchOrMeter(1);
                break;
            case R.id.tv_china:
                tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                showWithInchOrMeter(2);
                break;
            case R.id.showAirLineSwitch:
                // Passes the current state: if it is on, a confirm popup turns it off; if it is
                // off, it turns on at once.
                enableShowAirLine(isShowAirLine);
                break;
            case R.id.gotoFirmWare:
                fragment_firmwareupdate.setVisibility(View.VISIBLE);
                currency.setVisibility(View.INVISIBLE);
                break;
            case R.id.firmware_back:
                fragment_firmwareupdate.setVisibility(View.INVISIBLE);
                currency.setVisibility(View.VISIBLE);
                break;
            case R.id.flyVersionTxtUpdate:
                // The button stays disabled until the update finishes or times out. The presenter
                // loads the file and starts sending frames through iMasterIUpdateCallBack.
                flyVersionTxtUpdate.setEnabled(false);
                fcUpdatePresenter.initFcBinFile(
                        getFWVersionBean().lastFileNameFc,
                        FcUpdateConfig320.num_FC);
                break;
            case R.id.ytVersionTxtUpdate:
                ytVersionTxtUpdate.setEnabled(false);
                fcUpdatePresenter.initFcBinFile(
                        getFWVersionBean().lastFileNameGim,
                        FcUpdateConfig320.num_GIMBAL);
                break;
            case R.id.mainBoardVersionTxtUpdate:
                mainBoardVersionTxtUpdate.setEnabled(false);
                fcUpdatePresenter.initFcBinFile(getFWVersionBean().lastFileNameMainBoard,
                        FcUpdateConfig320.num_MAINBOARD);
                break;
            case R.id.cameraVersionTxtUpdate:
                // Camera firmware goes by FTP instead. The connect result reaches mHandler, and
                // its message 1 starts the upload.
                cameraVersionTxtUpdate.setEnabled(false);
                showIosLoading();
                ftpManager.executeConnectRequest();
                ftpManager.setCurrentDir(currentDir);
                break;
            case R.id.distancelimit_switch:
                // Passes the current state. enableLimitDistance flips it and sends the fence
                // frame.
                enableLimitDistance(isLimitDistanceOpen);
                break;
            case R.id.limitDistanceEdit:
                dealWithTheLimitData(2,limitDistanceEdit);
                break;
            case R.id.et_put_height:
                dealWithTheLimitData(1,et_put_height);
                break;
            case R.id.tv_height:
                flysetlay.setVisibility(View.INVISIBLE);
                fly_height.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sensor:
                flysetlay.setVisibility(View.INVISIBLE);
                fly_sensor.setVisibility(View.VISIBLE);
                break;
            case R.id.height_back:
                flysetlay.setVisibility(View.VISIBLE);
                fly_height.setVisibility(View.INVISIBLE);
                break;
            case R.id.ed_return_home_height:
                dealWithTheLimitData(3, ed_return_home_height);
                break;
            case R.id.sensor_back:
                flysetlay.setVisibility(View.VISIBLE);
                fly_sensor.setVisibility(View.INVISIBLE);
                break;
            case R.id.gyro_calibra_txt:
                // Gyroscope page: type 1, no polling, and the button sends the command on tap.
                fly_sensor.setVisibility(View.GONE);
                flyalignment_xml.setVisibility(View.VISIBLE);
                currentFlyAligmentType = 1; //标识陀螺仪校准
                flyAlignmentLocationAlert.setVisibility(View.GONE);
                flyAlignmentAlertMsg.setText(mGetStr(R.string.alignment_Str47));
                flyAlignmentTxt.setText(mGetStr(R.string.alignment_Str36));
                flayAlignmentImg.setImageResource(R.mipmap.cameraplatfomalingment_pic);
                break;
            case R.id.compass_calibra_txt:
                fly_sensor.setVisibility(View.GONE);
                flyalignment_mag_xml.setVisibility(View.VISIBLE);
                // Compass page: type 3. A poll every 500 ms starts at once and reports the current
                // heading step.
                currentFlyAligmentType = 3;//标识指南针校准
                flyAlignmentLocationAlert.setVisibility(View.GONE);
                handlerGetAlignmentStepOfFlyMag.postDelayed(runnableGetAlignmentStepOfFlyMag, 0);
                break;
            case R.id.accelerometer_calibra_txt:
                //加速度校准
                fly_sensor.setVisibility(View.GONE);
                // Accelerometer page: type 2, with a poll every 50 ms for the current pose step.
                flyalignment_xml.setVisibility(View.VISIBLE);
                currentFlyAligmentType = 2; //标识加速度校准 显示文字部分
                flyAlignmentLocationAlert.setVisibility(View.VISIBLE);
                flyAlignmentAlertMsg.setText("将飞行器按图示姿态放置后点击按钮");
                flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str41));
                flyAlignmentTxt.setText("校准");
                handlerGetAlignmentStepOfFlyACC.postDelayed(runnableGetAlignmentStepOfFlyACC, 0);
                break;
            case R.id.standard_calibra_txt:
                flayAlignmentImg.setImageResource(R.mipmap.cameraplatfomalingment_pic);
                flyAlignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str37));
                flyAlignmentTxt.setText("校准");
                fly_sensor.setVisibility(View.GONE);
                flyalignment_xml.setVisibility(View.VISIBLE);
                // Level page: type 4, no polling.
                currentFlyAligmentType = 4; //水平校准 显示文字部分
                flyAlignmentLocationAlert.setVisibility(View.GONE);
                break;
            case R.id.id_back:
                control.setVisibility(View.VISIBLE);
                control_id.setVisibility(View.INVISIBLE);
                break;
            case R.id.ssidBack:
                ssidSet.setVisibility(View.GONE);
                control.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_table_center:
                // Centre: angle command 1, pitch 0 and no roll trim, sent once.
                set_gimbal_angle = 1;
                rollEnable = 0;
                pitch = 0;
                roll_adjust = 0;
                sendBackAndDown();
                break;
            case R.id.tv_table_bottom:
                // Down: angle command 2, pitch -90 and roll trim off; roll_adjust keeps its last
                // value.
                set_gimbal_angle = 2;
                rollEnable = 0;
                pitch = -90;
                sendBackAndDown();
                break;
            case R.id.holderAdjusting:
                table.setVisibility(View.GONE);
                cameraPlatformlignmentLay.setVisibility(View.VISIBLE);
                // The gimbal alignment always starts at step 5 when this page opens.
                currentStepOfCameraPlatromAlignment = 5;
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
                break;
            case R.id.recodeAtLocal:
                recodeAtLocal.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                recodeAtFly.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                // Only the choice is stored. It takes effect at the next start-recording code.
                isRecodeVedioAtLocal = 0;
                break;
            case R.id.recodeAtFly:
                recodeAtLocal.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                recodeAtFly.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                isRecodeVedioAtLocal = 1;
                break;
            case R.id.map_back:
                currency_offline_map.setVisibility(View.INVISIBLE);
                currency.setVisibility(View.VISIBLE);
                break;
            case R.id.download_list_text:
                // Same tab swap as onPageSelected, with padding restored. setCurrentItem also
                // calls onPageSelected when the page changes.
                int padd = mDownloadText.getPaddingLeft();
                int paddT = mDownloadText.getPaddingTop();
                mContentViewPage.setCurrentItem(0);
                mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);

                mDownloadedText.setPadding(padd, paddT, padd, paddT);
                mDownloadText.setPadding(padd, paddT, padd, paddT);
                mDownloadedAdapter.notifyDataChange();
                break;
            case R.id.downloaded_list_text:
                int padds = mDownloadedText.getPaddingLeft();
                int paddT1 = mDownloadedText.getPaddingTop();
                mContentViewPage.setCurrentItem(1);
                mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);
                mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                mDownloadedText.setPadding(padds, paddT1, padds, paddT1);
                mDownloadText.setPadding(padds, paddT1, padds, paddT1);
                mDownloadedAdapter.notifyDataChange();
                break;
            case R.id.satellite_map320:
                changeMapTypeShow(true);
                break;
        }
    }

    private void clearAndResetFlyRecord() {
        // Clears the route of the active backend: the count, every overlay on its map and slots 1
        // to 10. Slot 0, the start, stays.
        countFlyPoint = 0;
        if (MyApplication.isUserOutofChina == 1) {
            // clear removes every overlay, the aircraft marker included. The next accepted GPS
            // packet draws the marker again.
            map.clear();
            for (int i = 1; i < flyPointsList.length; i++) {
                flyPointsList[i] = null;
            }
        } else {
            google_mMap.clear();
            for (int i = 1; i < flyPointsListGoogle.length; i++) {
                flyPointsListGoogle[i] = null;
            }
        }
    }

    private void resetTextViewCompoundDrawablesAndTxt(TextView mTextView, int drawalbeResourceId, String msg) {
        mTextView.setText(msg);
        // setCompoundDrawables uses the drawable's bounds, so they are first set to its minimum
        // size. The drawable goes above the text.
        Drawable nav_up4 = this.getResources().getDrawable(drawalbeResourceId);
        nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
        mTextView.setCompoundDrawables(null, nav_up4, null, null);
    }

    private void processStartToFly() {
        // Start and pause toggle on each accepted tap. Mode 0 only changes operation, to 64 or 0.
        // Modes 1 and 2 need slot 1 filled, and they send slot 0 with a total to start, or with a
        // total of 0 to pause.
        switch (bt_witch) {
            case 0:
                tv_r_state.setVisibility(View.VISIBLE);
                if (isStarStateNotToPause) {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    operation = 64;
                    isStarStateNotToPause = false;
                } else {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    operation = 0;
                    isStarStateNotToPause = true;
                }
                break;
            case 1:
                //判断是不是在中国
                if (MyApplication.isUserOutofChina == 1) {
                    // With no target in slot 1 the tap only warns, and the button state does not
                    // change.
                    if (flyPointsList[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                } else {
                    if (flyPointsListGoogle[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                }
                if (isStarStateNotToPause) {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    isStarStateNotToPause = false;
                    // Single point: slot 0 goes out with total 1. A msgType 5 reply with fun 0x01
                    // and data 0 then sends slot 1.
                    sendFlightRouteCode(-1, 1);
                } else {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    isStarStateNotToPause = true;
                    sendFlightRouteCode(-1, 0);
                }
                break;
            case 2:
                //判断是不是在中国
                if (MyApplication.isUserOutofChina == 1) {
                    if (flyPointsList[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                } else {
                    if (flyPointsListGoogle[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                }
                if (isStarStateNotToPause) {
                    isStarStateNotToPause = false;
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    // Route: slot 0 goes out with the number of waypoints. With three waypoints,
                    // replies with data 0, 1 and 2 then send slots 1, 2 and 3.
                    sendFlightRouteCode(-1, countFlyPoint);
                } else {
                    isStarStateNotToPause = true;
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    sendFlightRouteCode(-1, 0);
                }
                break;
        }
    }

    private void processStopToFly() {
        // Goes back to the mode choice. It resets the buttons and route bars, operation and count,
        // removes the single-point overlays and sends a route frame with a total of 0.
        tv_rao.setVisibility(View.VISIBLE);
        tv_dan.setVisibility(View.VISIBLE);
        tv_hang.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.INVISIBLE);
        tv_quit.setVisibility(View.INVISIBLE);
        tv_r_state.setVisibility(View.INVISIBLE);
        tv_quit.setVisibility(View.INVISIBLE);
        tv_add.setVisibility(View.INVISIBLE);
        linear_drone_height.setVisibility(View.INVISIBLE);
        tv_clean.setVisibility(View.INVISIBLE);
        rel_save_way_line.setVisibility(View.INVISIBLE);
        resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
        resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        operation = 0;
        countFlyPoint = 0;
        if (singleMarker != null) {
            singleMarker.remove();
        }
        if (singlepolyline != null) {
            singlepolyline.remove();
        }
        if (single_google_Marker != null) {
            single_google_Marker.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        sendFlightRouteCode(-1, 0);
    }

    private void single_add_way() {
        // The first tap arms adding, and each later map click replaces the single target. A second
        // tap sets the plus icon and the flag back.
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");

            if (map != null) {
                map.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
                        aMapLocation.setLatitude(latLng.latitude);
                        aMapLocation.setLongitude(latLng.longitude);

                        if (singleMarker != null) {
                            singleMarker.remove();
                        }
                        if (singlepolyline != null) {
                            singlepolyline.remove();
                        }

                        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.btn_dingdian_ico_3)));
                        markerOption.anchor(0.5f, 0.5f);
                        singleMarker = map.addMarker(markerOption);

                        // Slot 0 is stored in WGS, so it is converted to GCJ to be drawn next to
                        // the clicked point.
                        LatLng latLng0 = MyCoordinateTools.transformFromWGSToGCJ(flyPointsList[0].currentlatLng);

                        List<LatLng> latLngs = new ArrayList<>();
                        latLngs.add(latLng0);
                        latLngs.add(latLng);

                        singlepolyline = map.addPolyline(new PolylineOptions()
                                .addAll(latLngs)
                                .width(8f)
                                .color(Color.argb(255, 1, 1, 1)));

                        double[] doubles = MyCoordinateTools.gcj2WGSExactly
                                (latLng.latitude, latLng.longitude);

                        FlyPointInfoGD flyPointInfoGDPre = flyPointsList[0];
                        FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
                        flyPointInfoGD.preLatLng = flyPointInfoGDPre.currentlatLng;
                        flyPointInfoGD.currentlatLng = new LatLng(doubles[0], doubles[1]);

                        // Distance from the start to the target, both in WGS. It is drawn as the
                        // label.
                        flyPointInfoGD.tx_distance = MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,
                                flyPointInfoGD.currentlatLng);

                        addTextOptionOfGD(flyPointInfoGD);
                        // The single target always sits in slot 1 with count 1, where
                        // sendFlightRouteCode looks for it.
                        flyPointsList[1] = flyPointInfoGD;
                        countFlyPoint = 1;
                    }
                });

            }
        } else {
            isToAddFlyPoint = true;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        }
    }

    private void single_add_way_google() {
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            // Google clicks need no conversion: the same position is drawn and stored.
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    if (single_google_Marker != null) {
                        single_google_Marker.remove();
                    }
                    if (polygon != null) {
                        polygon.remove();
                    }
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                    markerOption.draggable(true);
                    markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.btn_dingdian_ico_3)));
                    markerOption.anchor(0.5f, 0.5f);
                    single_google_Marker = google_mMap.addMarker(markerOption);
                    com.google.android.gms.maps.model.LatLng latLng0 = flyPointsListGoogle[0].currentlatLng;
                    PolygonOptions rectOptions = new PolygonOptions()
                            .add(latLng0)
                            .add(latLng)
                            .strokeWidth(8f)
                            .strokeColor(Color.BLACK);
                    polygon = google_mMap.addPolygon(rectOptions);
                    com.google.android.gms.maps.model.LatLng currentLatLng = latLng;
                    FlyPointInfoGoogle flyPointInfoGooglePre = flyPointsListGoogle[0];
                    FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();
                    flyPointInfoGoogle.preLatLng = flyPointInfoGooglePre.currentlatLng;
                    flyPointInfoGoogle.currentlatLng = currentLatLng;
                    flyPointInfoGoogle.tx_distance = MyCoordinateTools.calculateLineDistanceOfGoogle(flyPointInfoGooglePre.currentlatLng,
                            currentLatLng);
                    addTextOptionOfGoogle(flyPointInfoGoogle);
                    // Same slot and count as the AMap path.
                    flyPointsListGoogle[1] = flyPointInfoGoogle;
                    countFlyPoint = 1;
                }
            });
        } else {
            isToAddFlyPoint = true;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        }
    }


    /**
     * Redraws the aircraft marker at the given position. Without a map the options are built but
     * nothing is drawn.
     */
    private void updateFlyLocationMakerGd(LatLng latLngTemp) {
        //地图定位后为该条线路添加起点位置
        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
        aMapLocation.setLatitude(latLngTemp.latitude);
        aMapLocation.setLongitude(latLngTemp.longitude);

        if (marker != null) {
            marker.remove();
        }
        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
        markerOption.position(latLngTemp);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ico_map_feixingqi)));
        markerOption.anchor(0.5f, 0.5f);
        if (map != null) {
            marker = map.addMarker(markerOption);
        }
    }

    private void updateFlyLocationMakerGoogle(com.google.android.gms.maps.model.LatLng latLngTemp) {
        // Replaces the aircraft marker on the Google map with one at the given position.
        if (google_marker_fly != null) {
            google_marker_fly.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLngTemp);
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_feixingqi));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.draggable(true);
        google_marker_fly = google_mMap.addMarker(markerOptions);
    }

    private void addTextOptionOfGD(FlyPointInfoGD flyPointInfoGD) {
        // Draws the leg distance in meters at the waypoint. The position is converted back to GCJ
        // so the label sits on the clicked spot.
        textOptions.text(flyPointInfoGD.tx_distance + "m");
        textOptions.position(MyCoordinateTools.transformFromWGSToGCJ(flyPointInfoGD.currentlatLng));
        map.addText(textOptions);
    }

    private void addTextOptionOfGoogle(FlyPointInfoGoogle flyPointInfoGool) {
    }

    /**
     * Adds a marker at the clicked position and a new polyline through every filled slot in order,
     * start first. Earlier polylines stay, and the newest one covers them.
     */
    private void addFlyPointMarkerGD(LatLng latLng) {
        List<LatLng> allLatLng = new ArrayList<>();
        for (int i = 0; i < flyPointsList.length; i++) {
            FlyPointInfoGD bean = flyPointsList[i];
            if (bean != null) {
                allLatLng.add(MyCoordinateTools.transformFromWGSToGCJ(flyPointsList[i].currentlatLng));
            }
        }
        MyLogUtils.mLog_iNormal("添加多点=== " + allLatLng.size());

        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.btn_dingdian_ico_3)));
        markerOption.anchor(0.5f, 0.5f);
        map.addMarker(markerOption);

        map.addPolyline(new PolylineOptions()
                .addAll(allLatLng)
                .width(8f)
                .color(Color.argb(255, 1, 1, 1)));
    }

    /**
     * Google form: the same polyline through all filled slots, with the marker kept in
     * single_google_Marker.
     */
    private void addFlyPointMarkerGoogle(com.google.android.gms.maps.model.LatLng latLng) {
        List<com.google.android.gms.maps.model.LatLng> allLatLng = new ArrayList<>();
        for (int i = 0; i < flyPointsListGoogle.length; i++) {
            FlyPointInfoGoogle bean = flyPointsListGoogle[i];
            if (bean != null) {
                allLatLng.add(flyPointsListGoogle[i].currentlatLng);
            }
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
        markerOption.draggable(true);
        markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.btn_dingdian_ico_3)));
        markerOption.anchor(0.5f, 0.5f);
        single_google_Marker = google_mMap.addMarker(markerOption);

        google_mMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()
                .addAll(allLatLng)
                .width(8f)
                .color(Color.argb(255, 1, 1, 1)));
    }


    /**
     * 初始化航线(向航线队列添加第0号航点位置信息-高德)
     * 航点的编号（第0点则代表本人当前所在的位置信息）
     *
     * @param latitude
     * @param longitude
     */
    private void initFlyLocationGd(double longitude, double latitude) {

        FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
        flyPointInfoGD.preLatLng = null;
        // LatLng takes latitude first, so the reversed parameter order is put right here.
        flyPointInfoGD.currentlatLng = new LatLng(latitude, longitude);
        // The start has no leg before it, so its distance is 0.
        flyPointInfoGD.tx_distance = 0.0f;

        // The marker is drawn at the new position before slot 0 is replaced.
        updateFlyLocationMakerGd(flyPointInfoGD.currentlatLng);
        flyPointsList[0] = flyPointInfoGD;


    }

    private void initFlyLocationGoogle(double longitude, double latitude) {
        FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();
        flyPointInfoGoogle.preLatLng = null;
        flyPointInfoGoogle.currentlatLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        // The Google start gets -100 here instead of 0. The save button stores this number with
        // the slot.
        flyPointInfoGoogle.tx_distance = -100.0f;
        updateFlyLocationMakerGoogle(flyPointInfoGoogle.currentlatLng);
        flyPointsListGoogle[0] = flyPointInfoGoogle;


    }

    private void addMultipleFlyPointOfGd() {
        if (isToAddFlyPoint) {//点击为添加航点信息
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Ten waypoints fill slots 1 to 10. Further clicks only warn, showing the
                    // count.
                    if (countFlyPoint >= 10) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str134) +
                                countFlyPoint);
                        return;
                    }
                    double[] doubles = MyCoordinateTools.gcj2WGSExactly
                            (latLng.latitude, latLng.longitude);

                    // Counting up first makes countFlyPoint the new slot's index, and the slot
                    // before it gives the start of the leg. From count 2, a click fills slot 3
                    // with the distance from slot 2.
                    countFlyPoint++;

                    FlyPointInfoGD flyPointInfoGDPre = flyPointsList[countFlyPoint - 1];//前一个航点的数据信息
                    FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
                    flyPointInfoGD.preLatLng = flyPointInfoGDPre.currentlatLng;
                    flyPointInfoGD.currentlatLng = new LatLng(doubles[0], doubles[1]);

                    flyPointInfoGD.tx_distance = MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,
                            flyPointInfoGD.currentlatLng);

                    addTextOptionOfGD(flyPointInfoGD);
                    flyPointsList[countFlyPoint] = flyPointInfoGD;
                    // The marker uses the clicked GCJ position, while the slot holds WGS.
                    addFlyPointMarkerGD(latLng);

                }
            });

        } else {
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
            isToAddFlyPoint = true;
        }
    }

    private void addMultipleFlyPointOfGoogle() {
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    if (countFlyPoint >= 10) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str134)
                                + countFlyPoint);
                    } else {
                        // Same counting as the AMap path, with no coordinate conversion.
                        countFlyPoint++;

                        FlyPointInfoGoogle flyPointInfoGooglePre = flyPointsListGoogle[countFlyPoint - 1];
                        FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();

                        flyPointInfoGoogle.preLatLng = flyPointInfoGooglePre.currentlatLng;
                        flyPointInfoGoogle.currentlatLng = latLng;
                        flyPointInfoGoogle.tx_distance = MyCoordinateTools
                                .calculateLineDistanceOfGoogle(flyPointInfoGooglePre.currentlatLng,
                                        flyPointInfoGoogle.currentlatLng);
                        // 添加转折点
                        addTextOptionOfGoogle(flyPointInfoGoogle);
                        flyPointsListGoogle[countFlyPoint] = flyPointInfoGoogle;
                        // 添加标记
                        addFlyPointMarkerGoogle(latLng);
                    }

                }
            });
        } else {
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
            isToAddFlyPoint = true;
        }
    }


    /**
     * Stops the 50 ms accelerometer poll. Removing a runnable that is not posted has no effect, so
     * the tab buttons call this every time.
     */
    private void removeCallBackOfFlyAligment() {
        // 移除定时发送
        handlerGetAlignmentStepOfFlyACC.removeCallbacks(runnableGetAlignmentStepOfFlyACC);
    }

    private void removeCallBackOfFlyAligmentMag() {
        // 移除定时发送
        handlerGetAlignmentStepOfFlyMag.removeCallbacks(runnableGetAlignmentStepOfFlyMag);
    }

    /**
     * Asks for the current accelerometer step: sensor 2, command 4, data 0. The shared package is
     * updated and stored back before its bytes go out, and the answer arrives as msgType 13 with
     * command 4.
     */
    private void getAlignmentStepOfFlyACC() {
        AlignmentPackage flyAccStepPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getFlyAccStepPackage();
        flyAccStepPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x02);
        flyAccStepPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x04);
        flyAccStepPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
        VF320CodeClient.getCamerCodeClientIncetance().setFlyAccStepPackage(flyAccStepPackage);
        // 飞控校准accPackage发送命令
        postBytesToAirOnce(flyAccStepPackage.getLastCode());
    }
    /**
     * Same request for the compass: sensor 3, command 4.
     */
    private void getAlignmentStepOfFlyMag() {
        AlignmentPackage flyMagStepPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getFlyMagStepPackage();
        flyMagStepPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x03);
        flyMagStepPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x04);
        flyMagStepPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
        VF320CodeClient.getCamerCodeClientIncetance().setFlyMagStepPackage(flyMagStepPackage);
        // 飞控校准magPackage发送命令
        postBytesToAirOnce(flyMagStepPackage.getLastCode());
    }

    /**
     * Stop frame: sensor 9, command 5, data 0, the same bytes as step 4 of the gimbal alignment.
     */
    private void stopAlignment() {
        AlignmentPackage stopAlignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getStopAlignmentPackage();
        stopAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x09);
        stopAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x05);
        stopAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
        VF320CodeClient.getCamerCodeClientIncetance().setStopAlignmentPackage
                (stopAlignmentPackage);
        // 图传栈指令发送命令
        postBytesToAirOnce(stopAlignmentPackage.getLastCode());
    }

    /**
     * Sends a start command (command 1, data 0) whose sensor byte equals currentFlyAligmentType.
     * The button stays disabled until a response arrives or the 5 s check runs.
     */
    private void processFlyAligment() {
        showIosLoading();
        flyAlignmentTxt.setEnabled(false);

        AlignmentPackage flyAlignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getAlignmentPackage();
        switch (currentFlyAligmentType) {
            case 1:
                flyAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x01);
                flyAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                flyAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);

                break;
            case 2:
                flyAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x02);
                flyAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                flyAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);

                break;
            case 3:
                flyAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x03);
                flyAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                flyAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);

                break;
            case 4:
                flyAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x04);
                flyAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                flyAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);

                break;

        }

        VF320CodeClient.getCamerCodeClientIncetance().setAlignmentPackage(flyAlignmentPackage);
        MyLogUtils.mLog_iNormal("VF320CodeClient  飞控校准alignmentPackage发送命令 "
                + MyStringUtils.byte2HexStr(flyAlignmentPackage.getLastCode()));
        // 图传栈指令发送命令
        postBytesToAirOnce(flyAlignmentPackage.getLastCode());

        // Any msgType 13 response in the next 5 s raises aligmentCount, answers to the polls
        // included, and so avoids the failure path. For example, with 7 saved and one response, 7
        // >= 8 is false and no toast appears.
        final int tempFlyaligmentCount = aligmentCount;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 5秒后仍未收到数据则恢复按钮
                if (tempFlyaligmentCount >= aligmentCount) {
                    disMissIosLoading();
                    flyAlignmentTxt.setEnabled(true);
                    // 校准失败
                    MyToastTools.toastWarning(mContext, getString(R.string.alignment_Str61));
                }
            }
        }, 1000 * 5);
    }

    /**
     * Each step sends its own bytes. Steps 1 to 3 send sensors 6, 7 and 8 with command 1 and data
     * 3, 4 and 5; step 4 sends 9/5/0 and step 5 sends 9/5/1. A full pass from the start value runs
     * 5, 1, 2, 3, 4 and back to 5.
     */
    private void processAlignment() {
        showIosLoading();
        cameraPlatformAlignmentTxt.setEnabled(false);
        AlignmentPackage alignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getAlignmentPackage();
        switch (currentStepOfCameraPlatromAlignment) {
            case 1:
                // 图传栈校准0x06
                alignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x06);
                alignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                alignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x03);

                break;
            case 2:
                // 图传栈校准0x07
                alignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x07);
                alignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                alignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x04);

                break;
            case 3:
                // 图传栈校准0x08
                alignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x08);
                alignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x01);
                alignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x05);

                break;
            case 4:
                // 图传栈指令发送0x09、0x05、0x00
                alignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x09);
                alignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x05);
                alignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
                testCameraPlatformControl();
                break;
            case 5:
                // 图传栈指令发送0x09、0x05、0x01
                alignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x09);
                alignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x05);
                alignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x01);
                testCameraPlatformFree();
                break;
        }
        VF320CodeClient.getCamerCodeClientIncetance().setAlignmentPackage(alignmentPackage);
        MyLogUtils.mLog_iNormal("VF320CodeClient  alignmentPackage发送命令 "
                + MyStringUtils.byte2HexStr(alignmentPackage.getLastCode()));
        // 图传栈指令发送命令
        postBytesToAirOnce(alignmentPackage.getLastCode());

        // Same 5 s response check as processFlyAligment.
        final int tempaligmentCount = aligmentCount;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 5秒后仍未收到数据则恢复按钮
                if (tempaligmentCount >= aligmentCount) {
                    disMissIosLoading();
                    cameraPlatformAlignmentTxt.setEnabled(true);
                    // 校准失败
                    MyToastTools.toastWarning(mContext, getString(R.string.alignment_Str61));
                }
            }
        }, 1000 * 5);
    }

    private void enableLimitDistance(boolean isOpen) {
        // Flips the fence switch and sends the frame, with the radius and height read from the two
        // text fields as integers.
        if (isOpen) {
            // 打开-->关闭
            distanceDataInputlay.setVisibility(View.INVISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_3);
            isLimitDistanceOpen = false;
            fenceData320.fence_enable = MyStringUtils.byte1ToByteArray((byte) 0);
        } else {
            // 关闭-->打开
            distanceDataInputlay.setVisibility(View.VISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_1);
            isLimitDistanceOpen = true;
            fenceData320.fence_enable = MyStringUtils.byte1ToByteArray((byte) 1);
        }

        fenceData320.fence_radius_meters = MyStringUtils.intTo2ByteArrayHexNormal(Integer
                .parseInt(limitDistanceEdit.getText().toString().trim()));

        fenceData320.fence_height_meters = MyStringUtils.intTo2ByteArrayHexNormal(Integer
                .parseInt(et_put_height.getText().toString().trim()));

        // 发送 是否打开限位
        postBytesToAirOnce(fenceData320.getLastCode());
    }

    /**
     * 只改变UI而不去发送指令
     */
    private void enableLimitDistanceUI(boolean isOpen) {
        // Also used by the msgType 10 handler, so the screen follows the aircraft's fence state.
        if (!isOpen) {
            distanceDataInputlay.setVisibility(View.INVISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_3);
        } else {
            distanceDataInputlay.setVisibility(View.VISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_1);
        }
    }

    /**
     * 是否打开显示航线*
     */
    private void enableShowAirLine(boolean isOpen) {
        if (isOpen) {
            // 打开-->关闭
            showAirLineConfirPopuWindow();
        } else {
            // 关闭-->打开
            showAirLineSwitch.setImageResource(R.mipmap.btn_kaiguan_1);
            isShowAirLine = true;
        }
    }

    private void showSSIDUpdateConfirPopuWindow() {
        SSIDUpdateConfirPopuWindow ssidUpdateConfirPopuWindow = new SSIDUpdateConfirPopuWindow(this,
                new SSIDUpdateConfirPopuWindow.SSIDUpdateConfirmCallback() {
                    @Override
                    public void confirmResult(boolean isConfir) {
                        if (isConfir) {
                            //显示
                            ssidSet.setVisibility(View.VISIBLE);
                            control.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        ssidUpdateConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }

    private void showAirLineConfirPopuWindow() {
        // Built on first use and reused afterwards.
        if (showAirLineConfirPopuWindow == null) {
            showAirLineConfirPopuWindow = new ShowAirLineConfirPopuWindow(this, showAirLineCallBack);
        }
        showAirLineConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }

    private void changeControlMode(int index0) {
        switch (index0) {
            case 0:
                // Modes 9 to 12 go out in the next full status frame, and only the matching button
                // is highlighted.
                stickmode_send = 9;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case 1:
                stickmode_send = 10;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case 2:
                stickmode_send = 11;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case 3:
                stickmode_send = 12;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                break;
        }
    }
    private void sendBackAndDown() {
        GimBalCmdSendBean320 gimBalCmdSendBean = new GimBalCmdSendBean320();
        // Copies the four gimbal fields into a new frame and sends it once.
        gimBalCmdSendBean.set_gimbal_angle = set_gimbal_angle;
        gimBalCmdSendBean.pitch = pitch;
        gimBalCmdSendBean.roll_adjust = roll_adjust;
        gimBalCmdSendBean.rollEnable = rollEnable;
        byte sendBytes[] = gimBalCmdSendBean.getLastCode();
        postBytesToAirOnce(sendBytes);
    }
    public void translapage(int index) {
        // Returns for a negative index, for one above 5 and for the tab already shown. Otherwise
        // it moves the highlight from the old tab to the new one.
        if (index < 0 || index > 5) {
            return;
        }
        if (index == whichPage) {
            return;
        }
        imageButtons[index].setImageDrawable(drawables_select[index]);
        imageButtons[whichPage].setImageDrawable(drawables_unselect[whichPage]);
        imageButtons[index].setBackground(getResources().getDrawable(R.mipmap.btn_set_biaoqian_2));
        imageButtons[whichPage].setBackground(getResources().getDrawable(R.color
                .color_00000000));
        whichPage = index;
    }

    /**
     * 设置需要显示的View
     *
     * @param viewList
     * @param index 需要显示的下标
     */
    private void setViewShowAndGon(List<View> viewList, int index) {
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (i == index) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void changeAirModeBtnUi(int state) {
        switch (state) {

            case 1:
                // State 1 hides both sub-mode layers and resets the picture mode to 0 and the
                // gesture mode to 2. State 2 shows the follow and lock pair, and state 3 only
                // changes the icon.
                airmode_btn.setImageResource(R.mipmap.btn_m_1);
                flow_lock_lay.setVisibility(View.INVISIBLE);
                followAndLockLay.setVisibility(View.INVISIBLE);
                chanePicMode(0);
                mygestureView.setViewOperateMode(2);
                break;
            case 2:
                airmode_btn.setImageResource(R.mipmap.btn_m_2);
                flow_lock_lay.setVisibility(View.VISIBLE);
                break;
            case 3:
                airmode_btn.setImageResource(R.mipmap.btn_tuimoshi);
                break;
        }
    }

    private void chanePicMode(int currentActionid) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The AMap view saves its own state here.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix without an error code counts. The first one alone moves the camera to the fix
        // at maximum zoom and passes it to the location layer.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            aMapLocation.getLocationType();//获取定位类型
            aMapLocation.getLatitude();//获取纬度
            aMapLocation.getLongitude();//获取经度
            aMapLocation.getAccuracy();//获取精度信息
            aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，
            //则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
            aMapLocation.getCountry();//国家信息
            aMapLocation.getProvince();//省信息
            aMapLocation.getCity();//城市信息
            aMapLocation.getDistrict();//城区信息
            aMapLocation.getStreet();//街道信息
            aMapLocation.getStreetNum();//街道门牌号信息

            if (isFirstLoc) {
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                mListener.onLocationChanged(aMapLocation);
                isFirstLoc = false;
            }
        }
    }

    private void saveFlyLocationOfGdMap(int longitude ,int latitude){
        // Stores the aircraft's raw integer position in the flight record.
        if(flyRecord != null){
            flyRecord.flyLongitude = longitude;
            flyRecord.flyLatitude = latitude;
        }
    }


    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this when the location layer is switched on. onLocationChanged uses the
        // stored listener once.
        mListener = listener;
    }
    //停止定位
    @Override
    public void deactivate() {
        mListener = null;
    }
    //初始化声明AMapLocationClientOption对象
    private void location(){
        //声明定位回调监听器
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // Repeating high-accuracy fixes every 2 s, with address lookup, Wi-Fi scans and no mock
        // locations. Results arrive in onLocationChanged.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down order: record store, EventBus, file store, RTSP, SDK listener, calibration
        // polls, location, map view, location updates, send loop and services.
        myDbSavePresenter.stopStoreFlyRecordAndState();
        // After this, responses from the services no longer reach this activity.
        EventBus.getDefault().unregister(this);
        h264FileSotrPresenter.stopThreadAndClearQueue();
        if(mRtspClient!=null&&mRtspClient.isStarted()) {
            try {
                mRtspClient.shutdown();
            } catch (Exception e) {
            }
        }
        // Removes this screen's SDK listener, registered under number 19.
        SDKEvent.delStaticEventListener(19);
        removeCallBackOfFlyAligment();
        removeCallBackOfFlyAligmentMag();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        //销毁地图,销毁Fragment
        mapView.onDestroy();

        // Updates are removed only when a location permission is held, the same condition under
        // which they were requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null){
                locationManager.removeUpdates(locationListener);
            }
        }
        // The loop ends after its current pass, and the services are stopped right after.
        isSeedingMsg = false;
        stopService(new Intent(this,NettyServiceGround.class));
        stopService(new Intent(this,NettyServiceAir.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stream stops while the screen is hidden. When the surface is created again,
        // surfaceCreated starts a new client.
        if(mRtspClient!=null&&mRtspClient.isStarted()) {
            try {
                mRtspClient.shutdown();
            } catch (Exception e) {
            }
        }
        client.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void changeMapTypeShow(boolean isShow3Dmap){
        // true shows satellite imagery and false the normal map, on the active backend, and the
        // two button icons are swapped.
        if(isShow3Dmap) {
            tv_2dmap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d), null, null);
            satellite_map320.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps2), null, null);
            if(MyApplication.isUserOutofChina == 1){//通过isUserOutofChina==1设定使用gaode地图
                map.setMapType(AMap.MAP_TYPE_SATELLITE);//设置卫星地图模式，map是地图控制器对象。
            }else if(MyApplication.isUserOutofChina == 0){//通过isUserOutofChina==0设定使用google地图
                google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        }else {
            tv_2dmap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d2), null, null);
            satellite_map320.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps), null, null);
            if(MyApplication.isUserOutofChina == 1){//通过isUserOutofChina==1设定使用gaode地图
                map.setMapType(AMap.MAP_TYPE_NORMAL);//设置回普通地图模式
            }else if(MyApplication.isUserOutofChina == 0){//通过isUserOutofChina==0设定使用google地图
                google_mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }

    public void processPacketOfAir(DronePacket320 packet){
        // Packets of 5 bytes or less are ignored. Display types go to updateUIByDatasFromAir, 5
        // goes to the route handler and 9 to the version store.
        if (packet.bytes.length > 5) {
            switch (packet.msgType){
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 10:
                case 12:
                case 13:
                case 14:
                // 250 is the firmware update reply, which updateUIByDatasFromAir handles as 0xfa.
                case 250:
                    updateUIByDatasFromAir(packet.msgType, packet.bytes);
                    break;
                case 5:
                    reSetFlyRouteParaByReceivedInfo(packet.bytes);
                    break;
                case 9:
                    saveMastUpdataInfo(packet.bytes);
                    break;
                default:
                    break;
            }
        }
    }

    private void reSetFlyRouteParaByReceivedInfo(byte[] bytes) {
        // fun 0x01 asks for the slot after data. For example, data 0 sends slot 1, while data 10
        // reaches the end check and only shows a toast.
        droneAirWay.unPackage(bytes);
        int fun = droneAirWay.fun;
        int date = droneAirWay.data;
        switch (fun){
            case 0x01:
                sendFlightRouteCode(date, countFlyPoint);
                break;
            case 0x02:
                // 0x02 shows data after its message, 0x03 shows a toast only for data 1, and 0xFF
                // only for data 255.
                MyToastTools.toastSuccess(this, mactivity.getString(R.string.alignment_Str23)+date);
                break;
            case 0x03:
                if(date == 1) {
                    MyToastTools.toastSuccess(this, mactivity.getString(R.string.alignment_Str24));
                }
                break;
            case 0xFF:
                if(date == 255) {
                    MyToastTools.toastWarning(this, mactivity.getString(R.string.alignment_Str25));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新飞机的数据信息
     *
     * @param msgType 数据类型
     * @param msgData 真实的数据信息,已经转为了字节数组
     */
    public void updateUIByDatasFromAir(int msgType, byte msgData[]) {
        switch (msgType) {
            case 0:// 飞机的状态信息
                DroneInfo320 droneFromAir = new DroneInfo320();
                droneFromAir.setData(msgData);
                //电池进度条,百分比,电池图标
                String batery_remain = "";
                String battery_capicity = "";
                short states = droneFromAir.drone_state;
                // Motors spinning (0x00) starts the record store if it is not running. 0x00, 0x02
                // and 0x03 update it with the current duration, and 0x04 stops it. The takeoff and
                // land buttons swap on 0x00, 0x02 and 0x04.
                switch (states) {
                    case 0x00:  //上旋桨
                        image_top.setVisibility(View.VISIBLE);
                        image_land.setVisibility(View.INVISIBLE);

                        //记录那个线程没有开启的情况下,重新开启存储线程
                        if (!myDbSavePresenter.threadIsStarted) {
                            // The store thread starts only once, so it keeps running through each
                            // later 0x00 packet.
                            myDbSavePresenter.starStoreFlyRecordAndState();
                        }
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        break;
                    case 0x02:  //正在降落
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        image_top.setVisibility(View.INVISIBLE);
                        image_land.setVisibility(View.VISIBLE);
                        break;
                    case 0x03: //降落完成
                        myDbSavePresenter.updateFlyRecordAndState(flyRecord, flyStateInfo, flyRecord.flyDuration);
                        break;
                    case 0x04: //关闭电机
                        myDbSavePresenter.stopStoreFlyRecordAndState();
                        image_top.setVisibility(View.VISIBLE);
                        image_land.setVisibility(View.INVISIBLE);
                        break;
                }
                // Capacity comes in hundreds of mAh, so 34 shows 3400mAh.
                battery_capicity = String.valueOf(droneFromAir.battery_capicity * 100);
                tv_battery_capicity.setText(battery_capicity + "mAh");

                batery_remain = String.valueOf(droneFromAir.battery_electricity_remain);
                tv_battery_now.setText(batery_remain + "%");
                // The percent goes through a string and back to an int for the bar, then to a
                // double for the icon bands.
                battery_seekbar_left.setProgress(Integer.parseInt(batery_remain));
                if (!MyApplication.isShowVoltage) {
                    tv_math.setText(batery_remain + "%");
                }
                double batery_remainState = Double.parseDouble(batery_remain);
                flyStateInfo.batery_remain = batery_remainState;
                // Icon bands: 90 and up the largest, 60 to 89, 30 to 59, and below 30 the
                // smallest. For example, 75 shows the second icon.
                if (batery_remainState >= 90) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_max);
                } else if (batery_remainState >= 60) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_l);
                } else if (batery_remainState >= 30) {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_m);
                } else {
                    battery_status.setImageResource(R.mipmap.ico_dianchi_s);
                }
                // Voltage comes in hundredths of a volt, so 1260 shows 12.6V.
                String battery_voltage = String.valueOf(droneFromAir.battery_voltage / 100.0);
                tv_low_battery.setText(battery_voltage + "V");

                // tv_math shows the voltage when isShowVoltage is set and the percent otherwise.
                if (MyApplication.isShowVoltage) {
                    tv_math.setText(battery_voltage + "V");
                }
                //飞行模式 0x00手动,0x01:GPS飞行模式,0x02:姿态模式
                isFlyUnlock = droneFromAir.disarmed;
                // Mode 0, 1 or 2 sets the label and icon. Other values leave them as they are.
                short mode = droneFromAir.drone_mode;
                flyStateInfo.drone_flyMode = mode;
                if (mode == 0x00) {
                    tv_fly_mode.setText(getString(R.string.lo_manualmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_m);
                } else if (mode == 0x01) {
                    tv_fly_mode.setText(getString(R.string.lo_gpsmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_gps);
                } else if (mode == 0x02) {
                    tv_fly_mode.setText(getString(R.string.lo_motionmode));
                    image_fly_ico.setImageResource(R.mipmap.ico_s);
                }
                break;
            case 1:
                DroneFly320New droneFly320New = new DroneFly320New();
                droneFly320New.setData(msgData);
                // Distance, speeds and height come in hundredths of a meter and are shown with one
                // decimal.
                DecimalFormat df = new DecimalFormat("0.0");
                // Both position components are four-byte integers read from offset 0.
                int valueA = MyStringUtils.bytes4HeightAndLowToInt(droneFly320New.Longitude_position, 0);
                int valueB = MyStringUtils.bytes4HeightAndLowToInt(droneFly320New.Dimension_position, 0);
                // Distance is the length of the two position components, truncated to an int and
                // read as hundredths. For example, 300 and 400 give 500, which is 5.00, shown as
                // "5.0".
                int distance = (int) Math.sqrt((double) valueA * valueA + (double) valueB * valueB);
                //距离数据
                float dis = distance / 100.0f;
                // The log keeps whole meters, truncated, while the screen keeps one decimal.
                flyStateInfo.drone_distance = (int) dis;
                String d = df.format(dis);
                // In feet mode the value is converted before formatting. All four readings follow
                // the same pattern.
                if (isFeet) {
                    d = df.format(MyStringUtils.metricToFeet(dis));
                }
                d = MyStringUtils.partDou2Point(d);
                tv_d.setText(d);
                // Vertical speed is in signed hundredths, so -150 shows -1.5.
                short xflydata = MyStringUtils.bytes2ToShort(droneFly320New.vertical_velocity);//速度
                float v_s = xflydata / 100.0f;
                flyStateInfo.drone_vertical_speed = (int) v_s;
                String vs = df.format(v_s);
                if (isFeet) {
                    vs = df.format(MyStringUtils.metricToFeet(v_s));
                }
                vs = MyStringUtils.partDou2Point(vs);
                tv_vs.setText(vs);

                short hflydata = MyStringUtils.bytes2ToShort(droneFly320New.fly_height);//高度
                float fly_height = hflydata / 100.0f;
                flyStateInfo.drone_height = (int) fly_height;
                String h = df.format(fly_height);
                if (isFeet) {
                    h = df.format(MyStringUtils.metricToFeet(fly_height));
                }
                h = MyStringUtils.partDou2Point(h);
                tv_h.setText(h);

                int valueASpeed = MyStringUtils.bytes2ToShort(droneFly320New.Horizontal_velocity_x);
                int valueBSpeed = MyStringUtils.bytes2ToShort(droneFly320New.Horizontal_velocity_y);
                // Horizontal speed is the length of the two velocity components. For example, x
                // 300 and y 400 give 500, shown as 5.0.
                short speed = (short) Math.sqrt(valueASpeed * valueASpeed + valueBSpeed * valueBSpeed);
                float h_s = speed / 100.0f;//水平速度
                flyStateInfo.drone_horizontal_speed = (int) h_s;
                String hs = df.format(h_s);
                if (isFeet) {
                    hs = df.format(MyStringUtils.metricToFeet(h_s));
                }
                hs = MyStringUtils.partDou2Point(hs);
                tv_hs.setText(hs);

                // The division is done on integers before the conversion to float, so the tenths
                // are dropped: 1234 gives 123.0 degrees.
                float yaw = MyStringUtils.bytes2ToShort(droneFly320New.yaw) / 10;//偏航角
                flyStateInfo.drone_yaw = yaw;
                // The aircraft marker of the active backend is turned by the negated yaw.
                if (MyApplication.isUserOutofChina == 1) {
                    if (marker != null) {
                        marker.setRotateAngle(-yaw);
                    }
                } else if (MyApplication.isUserOutofChina == 0) {
                    if (google_marker_fly != null) {
                        google_marker_fly.setRotation(-yaw);
                    }
                }
                break;
            case 2:
                DroneGps320 gps = new DroneGps320();
                gps.setData(msgData);
                int air_longitude = gps.air_longitude;
                int air_dimension = gps.air_dimension;
                // The raw integer position is stored as received. It is converted to degrees only
                // in updateFlyGPSLocationFromAirMsg.
                saveFlyLocationOfGdMap(air_longitude, air_dimension);
                flyStateInfo.flyLongitude = air_longitude;
                flyStateInfo.flyLatitude = air_dimension;
                updateFlyGPSLocationFromAirMsg(air_longitude, air_dimension);
                // The fix goes out in the ground frame. A fix value other than 0, 1 or 2 leaves
                // the icon and text unchanged.
                gps_fix = (byte) gps.gps_fix;
                flyStateInfo.gps_fix = gps_fix;
                // Icons for fix values: 0 no fix, 1 locked, and 2 a third state with its own text.
                switch (gps_fix) {
                    case 0:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin0);
                        tv_gps_state.setText(getString(R.string.lo_gps_not));//未定位
                        break;
                    case 1:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin1);
                        tv_gps_state.setText(getString(R.string.lo_gps_has));//已经锁定
                        break;
                    case 2:
                        image_gps_fix.setImageResource(R.mipmap.ico_xinhao_weixin0);
                        tv_gps_state.setText(getString(R.string.alignment_Str8));
                        break;
                }
                // The satellite count is shown and also sent back in the full status frame.
                int gpsnumber = gps.number_of_satellites;
                satellites = (byte) gpsnumber;
                flyStateInfo.drone_satellites = gpsnumber;
                tv_gps.setText(String.valueOf(gpsnumber));//卫星的数量

                //gps的图标
                short horizontal_positioning_accuracy = gps.horizontal_positioning_accuracy;
                //水平定位精度
                short accuracy = (short) (10 * horizontal_positioning_accuracy);
                // Accuracy is scaled by 10 and sorted into signal bars: above 200 gives none, each
                // step of 30 lower adds a bar down to above 80, and anything above 0 gives five.
                // For example, a raw 12 gives 120, which is three bars. A value of 0 or less keeps
                // the icon.
                flyStateInfo.horizontal_positioning_accuracy = accuracy;
                if (accuracy > 200) {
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
            case 3:
                DroneSensor320 droneSensor320 = new DroneSensor320();
                droneSensor320.unPackage(msgData);
                // Calibration flags: 0 calibrated, 1 uncalibrated. Other values keep the text.
                int gyro_calibration = MyStringUtils.bytes1ToInt(droneSensor320.gyro_calibration);
                if (gyro_calibration == 0) {
                    tv_calibrated.setText(getString(R.string.lo_calibrated));
                } else if (gyro_calibration == 1) {
                    tv_calibrated.setText(getString(R.string.lo_uncalibrated));
                }
                int compass_calibration = MyStringUtils.bytes1ToInt(droneSensor320.compass_calibration);
                if (compass_calibration == 0) {
                    tv_compassstat.setText(getString(R.string.lo_calibrated));
                } else if (compass_calibration == 1) {
                    tv_compassstat.setText(getString(R.string.lo_uncalibrated));
                }
                int acceleration_calibration = MyStringUtils.bytes1ToInt(droneSensor320.acceleration_calibration);
                if (acceleration_calibration == 0) {
                    tv_accestat.setText(getString(R.string.lo_calibrated));//已校准
                } else if (acceleration_calibration == 1) {
                    tv_accestat.setText(getString(R.string.lo_uncalibrated));
                }

                //陀螺仪偏移
                int gyro_bias = MyStringUtils.bytes1ToInt(droneSensor320.gyro_bias);
                // Readings are bucketed to 2, 5, 7 or 10 on the bar; for example, 0 or 1 gives 2
                // and 6 gives 7. Values of 10 or more leave the first three bars unchanged, while
                // vibration shows 10 for anything from 7 up.
                if (gyro_bias < 2) {
                    spring_progress_view.setCurrentCount(2);
                } else if (gyro_bias < 5) {
                    spring_progress_view.setCurrentCount(5);
                } else if (gyro_bias < 7) {
                    spring_progress_view.setCurrentCount(7);
                } else if (gyro_bias < 10) {
                    spring_progress_view.setCurrentCount(10);
                }

                //加速计偏移
                int accelerometer_zero_bias = MyStringUtils.bytes1ToInt(droneSensor320.accelerometer_zero_bias);
                if (accelerometer_zero_bias < 2) {
                    spring_progress_view_two.setCurrentCount(2);
                } else if (accelerometer_zero_bias < 5) {
                    spring_progress_view_two.setCurrentCount(5);
                } else if (accelerometer_zero_bias < 7) {
                    spring_progress_view_two.setCurrentCount(7);
                } else if (accelerometer_zero_bias < 10) {
                    spring_progress_view_two.setCurrentCount(10);
                }
                //指南针干扰
                int compass_interference = MyStringUtils.bytes1ToInt(droneSensor320.compass_interference);
                if (compass_interference < 2) {
                    spring_progress_view_one.setCurrentCount(2);
                } else if (compass_interference < 5) {
                    spring_progress_view_one.setCurrentCount(5);
                } else if (compass_interference < 7) {
                    spring_progress_view_one.setCurrentCount(7);
                } else if (compass_interference < 10) {
                    spring_progress_view_one.setCurrentCount(10);
                }

                //振动系数
                int vibration_coefficient = MyStringUtils.bytes1ToInt(droneSensor320.vibration_coefficient);
                if (vibration_coefficient < 2) {
                    vibration_coefficientPregress.setCurrentCount(2);
                } else if (vibration_coefficient < 5) {
                    vibration_coefficientPregress.setCurrentCount(5);
                } else if (vibration_coefficient < 7) {
                    vibration_coefficientPregress.setCurrentCount(7);
                } else if (vibration_coefficient <= 10) {
                    vibration_coefficientPregress.setCurrentCount(10);
                } else {
                    vibration_coefficientPregress.setCurrentCount(10);
                }
                break;
            case 4:
                flyBackAndCircleReceive320.unPackage(msgData);
                // The received return-home height is shown. The outgoing frame changes only
                // through the keypad.
                int returnHeight = MyStringUtils.bytes2ToShort(flyBackAndCircleReceive320.backHeight);
                ed_return_home_height.setText(String.valueOf(returnHeight));
                break;
            case 6:  //电池预警值与危险值
                // The first packet sets both thresholds from bytes 4 and 5 and moves all five
                // bars. Setting the sliders runs their listeners, which clamp to the current
                // bounds; nothing is sent back, because sending happens only when a finger lifts.
                if (!isInitedBattaryPara) {
                    int waring = MyStringUtils.byte1ToInt(msgData[4]);
                    int danger = MyStringUtils.byte1ToInt(msgData[5]);
                    currentWaringValue = waring;
                    currentDangerValue = danger;
                    description_one.setText(currentWaringValue + "%");
                    description.setText(currentDangerValue + "%");
                    battery_seekbar_warn.setProgress(currentWaringValue);
                    battery_seekbar_setting.setProgress(currentWaringValue);
                    battery_seekbar_danger.setProgress(currentDangerValue);
                    //更新seekbar的位置
                    seekBar_low.setProgress(currentWaringValue);
                    seekBar_lower.setProgress(currentDangerValue);
                    isInitedBattaryPara = true;
                }
                break;
            case 7://剩余的飞行时间与已飞行时间
                DroneTime320 droneTime320 = new DroneTime320();
                droneTime320.unPackage(msgData);
                //将时间显示到控件上面
                int time_left = MyStringUtils.bytes2ToShort(droneTime320.time_left);
                // Both times come in seconds and are shown through ChageTimes.secToTime. The
                // flight duration is also logged.
                tv_time_left.setText(ChageTimes.secToTime(time_left));
                String timeOfFightStr = ChageTimes.secToTime(MyStringUtils.bytes2ToShort(droneTime320.flight_duration));
                //记录飞行时间记录到实体类中
                flyRecord.flyDuration = timeOfFightStr;
                flyStateInfo.timeOfFight = timeOfFightStr;
                timeOfFlight.setText(timeOfFightStr);
                break;
            case 10: //围栏开关,围栏半径,限高
                // Fence report. The switch, radius and height limit replace the screen values
                // without sending anything back.
                fenceDataReceive320.unPackage(msgData);
                int fenceEnable = MyStringUtils.bytes1ToInt(fenceDataReceive320.fence_enable);
                int fenceDistance = MyStringUtils.bytes2ToShort(fenceDataReceive320.fence_radius_meters);
                int heightLimit = MyStringUtils.bytes2ToShort(fenceDataReceive320.heightLimit);
                // the next fence frame (keypad or switch) starts from what the aircraft reported
                fenceData320.fence_enable = fenceDataReceive320.fence_enable;
                fenceData320.fence_radius_meters = fenceDataReceive320.fence_radius_meters;
                fenceData320.fence_height_meters = fenceDataReceive320.heightLimit;
                // Only 1 counts as on.
                isLimitDistanceOpen = fenceEnable == 1;
                //根据switch更新UI
                enableLimitDistanceUI(fenceEnable == 1);
                limitDistanceEdit.setText(String.valueOf(fenceDistance));
                et_put_height.setText(String.valueOf(heightLimit));
                break;
            case 12://错误信息
                // The error bytes from offset 4 are turned into messages, and the new list
                // replaces the previous one on each packet.
                byte[] errorinfo = MyStringUtils.subBytes(msgData, 4, 5);
                FCSErrorCode fcsErrorCode = new FCSErrorCode(mContext);
                fcsErrorCode.setBytesErrorCode(errorinfo);
                errorInfoList = Mywifi320Tools.getNewListFromOldListOfErrorCode(fcsErrorCode.getErrorInfo(), mContext);
                // With no errors the device text shows; with any error the error button takes its
                // place.
                if (errorInfoList.size() == 0) {
                    error_info_txt.setVisibility(View.INVISIBLE);
                    tv_device.setVisibility(View.VISIBLE);
                    //当前没有错误信息
                } else {
                    error_info_txt.setVisibility(View.VISIBLE);
                    tv_device.setVisibility(View.INVISIBLE);
                }
                break;
            case 13: //校准结果响应包
                // Any response closes the loading dialog. Its sensor, command and data then pick
                // the screen update.
                disMissIosLoading();
                AlignmentResponsePackage alignmentResponsePackage = new AlignmentResponsePackage();
                alignmentResponsePackage.unPackage(msgData);
                showAlignmentUIByResult(alignmentResponsePackage);
                break;
            case 14:   //红外信息
                processInfrareInfo(msgData);
                break;
            case 0xfa:  //飞机主控升级应答
                processMasterUpdateReseponse(msgData);
                break;
        }
    }

    /**
     * 飞机的经纬度需要通过转换
     *
     * @param air_longitude 飞机的经度信息
     * @param air_dimension 飞机的纬度信息
     */
    private void updateFlyGPSLocationFromAirMsg(int air_longitude, int air_dimension) {
        double longitude, latitude;
        // 1 moves the AMap route start and any other value the Google one. Zero or negative values
        // are skipped.
        if (MyApplication.isUserOutofChina == 1) {//海外地图模式
            if (air_longitude > 0 && air_dimension > 0) {
                longitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);  //飞机经度信息
                latitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                MyLogUtils.mLog_iNormal("飞行器坐标22 " + air_longitude + "  " + air_dimension + "  "
                        + longitude + "   " + latitude);
                // Slot 0 follows the aircraft: each accepted packet replaces the start and redraws
                // its marker.
                initFlyLocationGd(longitude, latitude);
            }
        } else {//国内地图模式
            if (air_longitude > 0 && air_dimension > 0) {
                longitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_longitude);  //飞机经度信息
                latitude = MyCoordinateTools.convertFlyLocationToGpsLocationDouble(air_dimension);
                initFlyLocationGoogle(longitude, latitude);
            }
        }
    }


    private void saveMastUpdataInfo(byte[] msgBytes) {
        // Runs once. Bytes 1 to 3 of each version field become a dotted version, so bytes {0, 1,
        // 2, 3} give 1.2.3. The gimbal, mainboard and flight controller versions are saved to
        // preferences and shown; the camera version keeps its stored value.
        if (!isSavedMasterVersion) {
            MasterVersionReceive320 mastUpdataInfo320 = new MasterVersionReceive320();
            mastUpdataInfo320.unPackage(msgBytes);
            isSavedMasterVersion = true;
            byte[] bytesGim = mastUpdataInfo320.gimbal_version;
            byte[] bytesmainboard = mastUpdataInfo320.mainboard_version;
            byte[] bytesFc = mastUpdataInfo320.fcs_version;

            StringBuffer sb = new StringBuffer();
            sb.delete(0, sb.length());
            sb.append(MyStringUtils.byte1ToInt(bytesGim[1]));
            sb.append(".");
            sb.append(MyStringUtils.byte1ToInt(bytesGim[2]));
            sb.append(".");
            sb.append(MyStringUtils.byte1ToInt(bytesGim[3]));


            StringBuffer sb2 = new StringBuffer();
            sb2.delete(0, sb2.length());
            sb2.append(MyStringUtils.byte1ToInt(bytesmainboard[1]));
            sb2.append(".");
            sb2.append(MyStringUtils.byte1ToInt(bytesmainboard[2]));
            sb2.append(".");
            sb2.append(MyStringUtils.byte1ToInt(bytesmainboard[3]));


            StringBuffer sb3 = new StringBuffer();
            sb3.delete(0, sb3.length());
            sb3.append(MyStringUtils.byte1ToInt(bytesFc[1]));
            sb3.append(".");
            sb3.append(MyStringUtils.byte1ToInt(bytesFc[2]));
            sb3.append(".");
            sb3.append(MyStringUtils.byte1ToInt(bytesFc[3]));


            FWVersionBean fwVersionBean = getFWVersionBean();
            fwVersionBean.oldVersionFC = sb3.toString();
            fwVersionBean.oldVersionGim = sb.toString();
            fwVersionBean.oldVersionMainBoard = sb2.toString();
            sharePreferenceUtil.saveObject("FWVersionBean320Key", fwVersionBean);
            flyVersionTxt.setText(fwVersionBean.oldVersionFC);
            ytVersionTxt.setText(fwVersionBean.oldVersionGim);
            mainBoardVersionTxt.setText(fwVersionBean.oldVersionMainBoard);
        }
    }

    public FWVersionBean getFWVersionBean() {
        // When nothing is stored, a new default bean is returned, so callers never get null.
        FWVersionBean fwVersionBean = (FWVersionBean) sharePreferenceUtil.getObject("FWVersionBean320Key");
        if (fwVersionBean == null) {
            fwVersionBean = new FWVersionBean();
        }
        return fwVersionBean;
    }


    private void exit320Activity() {
        if (exitConfirPopuWindow == null) {
            exitConfirPopuWindow = new ExitConfirPopuWindow(this);
        }
        exitConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }


    private void getInputKeyboardResult(int dataType, String initData) {
        // Created once and reused. The data type and initial text are set before each show.
        if (inputKeyBoardWindow == null) {
            inputKeyBoardWindow = new InputKeyBoardWindow(this, myInputCallback);
        }
        inputKeyBoardWindow.setDataType(dataType);
        inputKeyBoardWindow.setInitData(initData);
        inputKeyBoardWindow.showAtLocation(activity_root320, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation and consumes the key. Keys not listed go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit320Activity();
                break;
            case KeyEvent.KEYCODE_HOME:
                ExitApp.getInstance().exit320(this);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void showWithInchOrMeter(int type) {
        // 1 shows feet and ft/s, 2 shows meters and m/s.
        switch (type) {
            case 1: //英尺单位
                unit_tv_h.setText("ft");
                unit_tv_d.setText("ft");
                unit_hs.setText("ft/s");
                unit_tv_vs.setText("ft/s");
                isFeet = true;
                break;
            case 2://米单位
                unit_tv_h.setText("m");
                unit_tv_d.setText("m");
                unit_hs.setText("m/s");
                unit_tv_vs.setText("m/s");
                isFeet = false;
                break;
        }
    }

    private void sendLowBatterayWarning() {
        // Both thresholds in percent, one byte each, sent in a single frame.
        byte warnByte = MyStringUtils.intTo1ByteHex(currentWaringValue);
        byte dangerByte = MyStringUtils.intTo1ByteHex(currentDangerValue);

        BatteryDangerAndWarnP batteryDangerAndWarnP = new BatteryDangerAndWarnP();
        batteryDangerAndWarnP.lowCapa_per = warnByte;
        batteryDangerAndWarnP.critlcal_capa_per = dangerByte;
        postBytesToAirOnce(batteryDangerAndWarnP.getLastCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FcMessageEvent fcMessageEvent) {
        // Remote-control packets posted again by processPacketOfGround.
        switch (fcMessageEvent.msgType) {
            case 85: // 遥控器电量
                byte[] msgPower = fcMessageEvent.msgBytes;
                // The voltage is the two bytes at offset 19.
                byte[] bytesShort = MyStringUtils.subBytes(msgPower, 19, 2); //遥控器电池电压

                int voltageInt = MyStringUtils.bytes2ToShort(bytesShort);
                if (voltageInt != 0) {
                    // Low-pass filter: 90% old value, 10% new reading. From 0, two readings of
                    // 4000 give 400 and then 760. Readings of 0 are skipped and do not touch the
                    // filter.
                    double voltageIntLast = voltageIntOld * 0.9 + voltageInt * 0.1;
                    String voltageStr = Voltage2EQUtils.getRcEq(voltageIntLast);
                    rcbaterayleft.setText(voltageStr);
                    voltageIntOld = voltageIntLast;
                    image_yao.setImageResource(R.mipmap.ico_xinhao_yaokong_green);
                }
                break;
            case 90: // 配码
                byte[] msgBytesPair = fcMessageEvent.msgBytes;
                RCStatusCmd0x5a320 rcStatusCmd0x5a320 = new RCStatusCmd0x5a320();
                rcStatusCmd0x5a320.unPackage(msgBytesPair);

                // The pairing id from the remote fills et_id_math, so tv_application can send it
                // back as shown.
                int idCode = MyStringUtils.bytes4LowAndHeightToInt(rcStatusCmd0x5a320.idSetCode, 0);
                et_id_math.setText(String.valueOf(idCode));
                break;

            case 91:
                byte[] msgBytesWifi320 = fcMessageEvent.msgBytes;
                RCStatus320 rcStatus320 = new RCStatus320();
                // The remote's current curve and gimbal settings replace the stored ones. The next
                // full status frame echoes them unless the user moves a curve first.
                rcStatus320.setBytes(msgBytesWifi320);

                //遥控器上次或本次 参数码包
                elev_dual_rate = rcStatus320.elev_dual_rate;
                elev_exp = rcStatus320.elev_exp;
                aile_dual_rate = rcStatus320.aile_dual_rate;
                aile_exp = rcStatus320.aile_exp;
                thro_dual_rate = rcStatus320.thro_dual_rate;
                thro_exp = rcStatus320.thro_exp;
                rudd_dual_rate = rcStatus320.rudd_dual_rate;
                rudd_exp = rcStatus320.rudd_exp;
                gimbal_exp = rcStatus320.gimbal_exp;
                gimbal_speed = rcStatus320.gimbal_speed;
                gimbalMode_pitch = rcStatus320.gimbalMode_pitch;
                gimbalMode_yaw = rcStatus320.gimbalMode_yaw;
                stickmode_save = rcStatus320.stickMode;
                // Wheel states 3, 2 and 1 pick the label; other values keep the old text.
                int wheelState = rcStatus320.wheelState;

                // A changed wheel state shows the mode label for 1 s.
                if (currentRcMode != wheelState) {
                    tv_mode_click.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_mode_click.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
                currentRcMode = wheelState;

                if (wheelState == 3) {  //手动模式
                    tv_mode_click.setText(getString(R.string.lo_manualmode));
                } else if (wheelState == 2) { // GPS模式
                    tv_mode_click.setText(getString(R.string.lo_gpsmode));
                } else if (wheelState == 1) { //运动模式
                    tv_mode_click.setText(getString(R.string.lo_motionmode));
                }

                // Each exponent is shown as a double, for example 60 as 60.0, and its curve is set
                // to half, 30.
                double elev = (double) elev_exp;
                tv_elev.setText("" + elev + "");
                bse_elev.setBezierUiByValue((int) elev / 2);

                double rudd = (double) rudd_exp;
                tv_rudd.setText("" + rudd + "");
                bse_rudd.setBezierUiByValue((int) rudd / 2);

                double thro = (double) thro_exp;
                tv_thro.setText("" + thro + "");
                bse_thro.setBezierUiByValue((int) thro / 2);

                double aile = (double) aile_exp;
                tv_aile.setText("" + aile + "");
                bse_aile.setBezierUiByValue((int) aile / 2);

                // Received stick modes 1 to 4 highlight the same buttons that send 9 to 12.
                if (stickmode_save == 1) {
                    tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                    tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                } else if (stickmode_save == 2) {
                    tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                    tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                } else if (stickmode_save == 3) {
                    tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                    tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                } else if (stickmode_save == 4) {
                    tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                    tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                }

                break;
        }
    }

    public void processInfrareInfo(byte[] msgBytes) {
        // While disarmed reads 0, the overlays stay hidden and the packet is not unpacked.
        // Otherwise each side shows its distance when flagged. Levels 1 and 2 pick the image, and
        // other levels keep the previous one.
        if (isFlyUnlock == 0) {
            infrarelayLeft.setVisibility(View.GONE);
            infrarelayRight.setVisibility(View.GONE);
            infrarelayTop.setVisibility(View.GONE);
        } else {
            droneInfrared320.unPackage(msgBytes);

            if (droneInfrared320.isShowTop) {
                if (droneInfrared320.warningLevelTop == 1) {
                    warningTop.setImageResource(R.mipmap.frame_hongwai_shang_1);
                } else if (droneInfrared320.warningLevelTop == 2) {
                    warningTop.setImageResource(R.mipmap.frame_hongwai_shang_2);
                }
                topDistance.setText(getFormedStr(droneInfrared320.front_distance));
                infrarelayTop.setVisibility(View.VISIBLE);
            } else {
                infrarelayTop.setVisibility(View.GONE);
            }

            if (droneInfrared320.isShowLeft) {
                if (droneInfrared320.warningLevelLeft == 1) {
                    warningLeft.setImageResource(R.mipmap.frame_hongwai_zuo_1);
                } else if (droneInfrared320.warningLevelLeft == 2) {
                    warningLeft.setImageResource(R.mipmap.frame_hongwai_zuo_2);
                }
                leftDistance.setText(getFormedStr(droneInfrared320.left_distance));
                infrarelayLeft.setVisibility(View.VISIBLE);
            } else {
                infrarelayLeft.setVisibility(View.GONE);
            }


            if (droneInfrared320.isShowRight) {
                if (droneInfrared320.warningLevelRight == 1) {
                    warningRight.setImageResource(R.mipmap.frame_hongwai_you_1);
                } else if (droneInfrared320.warningLevelRight == 2) {
                    warningRight.setImageResource(R.mipmap.frame_hongwai_you_2);
                }
                rightDistance.setText(getFormedStr(droneInfrared320.right_distance));
                infrarelayRight.setVisibility(View.VISIBLE);
            } else {
                infrarelayRight.setVisibility(View.GONE);
            }
        }
    }

    private String getFormedStr(float srcValue) {
        DecimalFormat deformat2 = new DecimalFormat("#.##");
        // The value is in hundredths of a meter: 153 formats as 1.53 and 150 as 1.5, before
        // partDou2Point and the m suffix.
        String str = deformat2.format(srcValue / 100);
        str = MyStringUtils.partDou2Point(str);
        return str + " m";
    }

    private void processMasterUpdateReseponse(byte[] msgBytes) {
        // The timeout is cancelled before the timed-out check, so even a late reply removes any
        // pending timeout.
        handlerFcUpdate.removeCallbacks(runnableFcUpdate);
        if (masterUpdateReceive320 == null) {
            masterUpdateReceive320 = new MasterUpdateReceive320();
        }
        masterUpdateReceive320.unPackage(msgBytes);

        int deviceNum = MyStringUtils.bytes1ToInt(masterUpdateReceive320.deviceNum);
        int CurrentFrameNum = MyStringUtils.bytes4HeightAndLowToInt(masterUpdateReceive320.CurrentFrameNum, 0);
        int errorCode = MyStringUtils.bytes1ToInt(masterUpdateReceive320.errorCode);
        int resultCode = MyStringUtils.bytes1ToInt(masterUpdateReceive320.resultCode);
        if (isMasterUpdateTimeout) {
            return;
        }
        switch (errorCode) {
            case 0:
                if (resultCode == 0) { //成功
                    CurrentFrameNum++;
                    fcUpdatePresenter.sendUpdateCode(CurrentFrameNum);
                } else if (resultCode == 1) {
                    MyLogUtils.mLog_iNormal("固件升级- 帧校验失败 " + CurrentFrameNum);
                    fcUpdatePresenter.sendUpdateCode(CurrentFrameNum);
                }
                break;
            case 1:
                if (resultCode == 0) { //成功
                    CurrentFrameNum++;
                    fcUpdatePresenter.sendUpdateCode(CurrentFrameNum);
                } else if (resultCode == 1) {
                    MyLogUtils.mLog_iNormal("固件升级- 文件校验失败 " + CurrentFrameNum);
                }
                break;
            case 2:
                if (resultCode == 0) { //成功
                    CurrentFrameNum++;
                    fcUpdatePresenter.sendUpdateCode(CurrentFrameNum);
                    MyLogUtils.mLog_iNormal("固件升级- 数据包写完 " + CurrentFrameNum);
                } else if (resultCode == 1) {
                    MyLogUtils.mLog_iNormal("固件升级- 数据包写完 失败 " + CurrentFrameNum);
                }
                break;
            case 3:
                if (resultCode == 0) { //成功
                    MyLogUtils.mLog_iNormal("固件升级- 升级完成");

                    fcUpdatePresenter.mastUpdatResultAlert(true);
                    resetMasterUpdateBtn(deviceNum);
                } else if (resultCode == 1) {
                    MyLogUtils.mLog_iNormal("固件升级- 升级完成 失败 " + CurrentFrameNum);
                }
                break;
        }
    }

    private void resetMasterUpdateBtn(int deviceNum) {
        switch (deviceNum) {
            case 0:
                flyVersionTxtUpdate.setEnabled(true);
                break;
            case 1:// 云台
                ytVersionTxtUpdate.setEnabled(true);
                break;
            case 3:
                mainBoardVersionTxtUpdate.setEnabled(true);
                break;
            case 10: //相机
                cameraVersionTxtUpdate.setEnabled(true);
                break;
        }
    }

    private void testCameraPlatformFree(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentStepOfCameraPlatromAlignment=1;
                disMissIosLoading();
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
            }
        },2000);
    }


    private void testCameraPlatformControl(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentStepOfCameraPlatromAlignment=5;
                MyToastTools.toastSuccess(mContext,mContext.getString(R.string.alignment_Str29));
                disMissIosLoading();
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
            }
        },2000);
    }

    private void showAlignmentUIByResult(AlignmentResponsePackage alignmentResponse){
        int sensor_num= MyStringUtils.bytes1ToInt(alignmentResponse.sensor_num);
        int cmd= MyStringUtils.bytes1ToInt(alignmentResponse.cmd);
        int data=MyStringUtils.bytes1ToInt(alignmentResponse.data);
        // 注意每响应一次 校准的 动作， 都恢复其点击事件
        cameraPlatformAlignmentTxt.setEnabled(true);
        flyAlignmentTxt.setEnabled(true);
        aligmentCount++;
        switch (sensor_num){
            case 1: // 云台
                if (cmd==3){
                if (data==1){
                   flyAlignmentAlertMsg.setText(mGetStr(R.string.alignment_Str47));
                   flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                   flayAlignmentImg.setImageResource(R.mipmap.cameraplatfomalingment_pic);
                    MyToastTools.toastSuccess(mContext,mGetStr(R.string.alignment_Str48));
                }else if (data==2){//失败
                    MyToastTools.toastError(mContext,mGetStr(R.string.alignment_Str49));
                }
                }
                break;
            case 2: // 飞控
                if (cmd==3){
                if (data==1){
                    flayAlignmentImg.setImageResource(R.mipmap.flyalign_1);
                   flyAlignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str40));
                   flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str41));
                   flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                    MyToastTools.toastSuccess(mContext,"飞控加速器 校准成功");
                }else if (data==2){
                    MyToastTools.toastError(mContext,mactivity.getString(R.string.alignment_Str39));
                }
                }
                if (cmd==4){ //当前校准步骤
                    switch (data){
                        case 1:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str42));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_2);
                            break;
                        case 2:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str43));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_3);
                            break;
                        case 3:
                            flyAlignmentLocationAlert.setText(mactivity.getString(R.string.alignment_Str44));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_4);
                            break;
                        case 4:
                            flyAlignmentLocationAlert.setText(mGetStr(R.string.alignment_Str45));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_5);
                            break;
                        case 5:
                            flyAlignmentLocationAlert.setText(mGetStr(R.string.alignment_Str46));
                            flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                            flayAlignmentImg.setImageResource(R.mipmap.flyalign_6);
                            break;
                    }
                }
                break;
            case 3: //罗盘
                if(cmd==3) { // data 1: 校准成功   2: 校准失败
                    if (data==1){
                        showAlignmentResultWindow(mContext,mGetStr(R.string.alignment_Str50),mGetStr(R.string.alignment_Str48));
                    }else if (data==2){
                        showAlignmentResultWindow(mContext,mGetStr(R.string.alignment_Str50),mGetStr(R.string.alignment_Str49));
                    }
                }

                if (cmd==4){ //当前第几个 航向
                    switch (data){
                        case 0 :
                            flayAlignmentMagImg1.setBackgroundResource(R.mipmap.frame_buzhou);
                            flayAlignmentMagImg2.setBackgroundResource(R.mipmap.frame_buzhou_transparent);
                            break;
                        case 1:
                            flayAlignmentMagImg1.setBackgroundResource(R.mipmap.frame_buzhou_transparent);
                            flayAlignmentMagImg2.setBackgroundResource(R.mipmap.frame_buzhou);
                            break;
                    }

                }


                break;
            case 4: //遥控器
                if(cmd==3) {
                    if (data==1){
                        flyAlignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str37));
                        flyAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str36));
                        MyToastTools.toastSuccess(mContext,mactivity.getString(R.string.alignment_Str38));
                    }else if (data==2){
                        MyToastTools.toastError(mContext,mactivity.getString(R.string.alignment_Str39));
                    }
                }
                break;

            case 6: //左右
                if(cmd==3){
                    if (data==1){
                        currentStepOfCameraPlatromAlignment=2;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str30));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mContext.getString(R.string.alignment_Str31));
                    }
                }

                break;
            case 7: //上下
                if(cmd==3){

                    if (data==1){
                        currentStepOfCameraPlatromAlignment=3;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str32));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mContext.getString(R.string.alignment_Str33));
                    }

                }
                break;
            case 8: //前后
                if(cmd==3){
                    if (data==1){
                        currentStepOfCameraPlatromAlignment=4;
                        alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str34));
                        cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str27));
                    }else if(data==2){
                        MyToastTools.toastError(mContext, mactivity.getString(R.string.alignment_Str35));
                    }
                }
                break;
        }
    }

    private String mGetStr(int resouceId){
        return mactivity.getString(resouceId);
    }


    private void showAlignmentResultWindow(Context context,String title,String msg){
        IOSAlert1btnPopuWindow windowWindow=new IOSAlert1btnPopuWindow(context,title,msg);
        windowWindow.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }
   private void showreturnHomePopuWindow(){
       returnHomePopuWindow=new ReturnHomePopuWindow(this, new IunlockCallBack() {
           @Override
           public void onUnlockMsg(int i, String s) {
               operation=4;
               returnHomePopuWindow.dismiss();
               Handler handler=new Handler();
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                    operation=0;
                   }
               },1000);
           }
       });
      operation=(byte)0;
      returnHomePopuWindow.showAtLocation(activity_root320, Gravity.CENTER,0,0);

     };
    private void showLandPopuWindow320(){
        landPopuWindow320=new LandPopuWindow320(this, new IunlockCallBack() {
            @Override
            public void onUnlockMsg(int i, String s) {
                landPopuWindow320.dismiss();
                operation=2;
            }
        });
        operation=(byte)0;
        landPopuWindow320.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }
    private void showTakeOffPopuWindow320(){
        takeoffPopuWindow320=new TakeoffPopuWindow320(this, new SeekBarVerticalForunlock.IunlockVerticalCallBack() {
            @Override
            public void onUnlockMsg(int i, String s) {
                takeoffPopuWindow320.dismiss();
                operation=1;
            }
        });
        operation=(byte)0;
        takeoffPopuWindow320.showAtLocation(activity_root320, Gravity.CENTER,0,0);
    }

    class WayLinePopuWindow extends PopupWindow {
        Context mCtx;
        private  View popuwindowRoot;
        public WayLinePopuWindow(Context ctx,SaveWayAdapter320 saveWayAdapter){
            super(ctx);
            mCtx=ctx;
            saveWayAdapter320=saveWayAdapter;
            initWayLinePopuWindow();
            setContentView(popuwindowRoot);
            setWidth(MyDeviceInforHelper.getPixByDp(mCtx,340));
            setHeight(MyDeviceInforHelper.getPixByDp(mCtx,250));
            setFocusable(false);
            setOutsideTouchable(false);
        }

        private ImageButton close_Popu;
        private ItemRemoveRecyclerView recyclerView;
        private SaveWayAdapter320 saveWayAdapter320;

        public void initWayLinePopuWindow(){
            LayoutInflater inflater=(LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popuwindowRoot=inflater.inflate(R.layout.waylinepopu,null);
            recyclerView=(ItemRemoveRecyclerView)popuwindowRoot.findViewById(R.id.id_item_remove_recyclerview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(mCtx,1));
            recyclerView.addItemDecoration(new MarginInterval(mCtx, 2, 2));
            recyclerView.setAdapter(saveWayAdapter320);
            recyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, String time) {
                    List<FlyLineRecordBean> powerInfos= MyDbTools.queryAllFlyFlyPointRecordsByTime(time);
                    MyLogUtils.mLog_iNormal(" 记录条数 BB   =="+powerInfos.size());
                    if (MyApplication.isUserOutofChina==1){
                        moveToForbiddenCity(powerInfos);
                        addmarker(powerInfos);
                        addDistance(powerInfos);
                        addPolyline(powerInfos);
                        setLineFlyRecordFromDbGd(powerInfos);
                    }else{
                     MyToastTools.toastWarning(mContext,"谷歌环境地图开发中..");
                    }


                  WayLinePopuWindow.this.dismiss();
                }

                @Override
                public void onDeleteClick(int i, String s) {
                    saveWayAdapter.removeItem(i);
                    MyDbTools.delteFlyPointRecordByTime(s);
                }
            });

            close_Popu=(ImageButton)popuwindowRoot.findViewById(R.id.close_Popu);
            close_Popu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WayLinePopuWindow.this.dismiss();
                }
            });
        }
        }


    private  void setLineFlyRecordFromDbGd(List<FlyLineRecordBean> powerInfos){
        countFlyPoint = powerInfos.size() - 1;

        for(int i=0;i<powerInfos.size();i++){
            FlyLineRecordBean bean=powerInfos.get(i);
            MyLogUtils.mLog_iNormal("恢复数据= "+i+"  "+bean.toString());
            if (i==0){
                FlyPointInfoGD flyPointInfo1=new FlyPointInfoGD();
                flyPointInfo1.preLatLng=null;
                flyPointInfo1.currentlatLng=new LatLng(bean.getLat(),bean.getLon());
                flyPointInfo1.tx_distance=0;
                flyPointsList[0]=flyPointInfo1;
            }else{
                FlyPointInfoGD flyPointInfoGDPre=flyPointsList[i-1];
                FlyPointInfoGD flyPointInfo=new FlyPointInfoGD();
                flyPointInfo.preLatLng=flyPointInfoGDPre.currentlatLng;
                flyPointInfo.currentlatLng=new LatLng(bean.getLat(),bean.getLon());
                flyPointInfo.tx_distance= MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,flyPointInfo.currentlatLng);
                flyPointsList[i]=flyPointInfo;
            }

        }// 获得 所有的 飞行记录了
    }


    //地图移动到航线的位置
    private void moveToForbiddenCity(List<FlyLineRecordBean> powerInfos){
        if (powerInfos.size()>1){
            CameraUpdate cu= CameraUpdateFactory.newLatLngZoom(new LatLng(powerInfos.get(1).getLat(),powerInfos.get(1).getLon()),12);
            map.moveCamera(cu);
        }

    }

    private void addmarker(List<FlyLineRecordBean> powerInfos) {
        for (FlyLineRecordBean info : powerInfos) {
            com.amap.api.maps.model.MarkerOptions mo = new com.amap.api.maps.model.MarkerOptions();
            mo.position(MyCoordinateTools.transformFromWGSToGCJ(new LatLng(info.getLat(), info.getLon())));
            mo.draggable(true);
            mo.icon(BitmapDescriptorFactory.defaultMarker());
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.btn_dingdian_ico_1);
            Bitmap bm1 = bm.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bm1);
            mo.icon(BitmapDescriptorFactory.fromBitmap(bm1));
            map.addMarker(mo);
        }
    }

    private void addDistance(List<FlyLineRecordBean> powerInfos) {
                for (FlyLineRecordBean info : powerInfos) {
              textOptions.position(MyCoordinateTools.transformFromWGSToGCJ(new LatLng(info.getLat(), info.getLon())));
                    textOptions.text(info.getDistance());
              map.addText(textOptions);
          }

       }

    // 添加航线
    private void addPolyline(List<FlyLineRecordBean> powerInfos) {
            PolylineOptions options = new PolylineOptions().color(Color.BLACK)
                    .width(8);
            for (FlyLineRecordBean info : powerInfos) {
                options.add(MyCoordinateTools.transformFromWGSToGCJ(new LatLng(info.getLat(), info.getLon())));
            }
         map.addPolyline(options);
        }

    class SendByteRunable implements Runnable{
        @Override
        public void run() {
            while (isSeedingMsg){
                getBytesOfSendToGround();
                getBytesOfSendToAir();
            }
        }
    }
}
