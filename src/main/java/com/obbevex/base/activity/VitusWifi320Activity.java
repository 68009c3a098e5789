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
import com.obbevex.ftpAndroidClinet.mUtils.FtpManager;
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

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity
        implements View.OnClickListener, LocationSource, AMapLocationListener,
        OnMapReadyCallback, ViewPager.OnPageChangeListener,
        OfflineMapManager.OfflineMapDownloadListener {


    /**
     * Signed byte, so it holds -128 to 127.
     */
    private byte operation;

    /**
     * Starts at 0 before any id is entered.
     */
    public int id_code = 0;

    /**
     * Signed byte that starts at 0. Values above 127 wrap negative.
     */
    public byte set_id = 0;

    /**
     * The AMap map and google_mMap are held side by side. Markers, lines and shapes must be
     * created on the matching one.
     */
    private AMap map;

    private GoogleMap google_mMap;

    /**
     * Fully qualified because the simple name Marker is taken by the Google Maps import. This
     * marker belongs to the AMap map, not to google_mMap.
     */
    private com.amap.api.maps.model.Marker marker;

    private Marker google_marker;

    private Marker google_marker_fly;

    /**
     * AMap marker, fully qualified for the same reason as marker. Its Google counterpart is
     * single_google_Marker.
     */
    private com.amap.api.maps.model.Marker singleMarker;

    private Marker single_google_Marker;

    /**
     * Polyline is the AMap type, while polygon below is the Google Maps type. Each can only be
     * added to its own map.
     */
    private Polyline singlepolyline;

    private Polygon polygon;

    private LocationManager locationManager;

    private LocationListener locationListener;

    private String provider;

    /**
     * Null until the first AMapLocationListener callback stores a fix. Check it before reading
     * coordinates.
     */
    private AMapLocation aMapLocation;

    SharePreferenceUtil sharePreferenceUtil;

    LandPopuWindow320 landPopuWindow320;

    ShowAirLineConfirPopuWindow showAirLineConfirPopuWindow;

    ReturnHomePopuWindow returnHomePopuWindow;

    TakeoffPopuWindow320 takeoffPopuWindow320;

    ExitConfirPopuWindow exitConfirPopuWindow;

    InputKeyBoardWindow inputKeyBoardWindow;

    private H264FileSotrPresenter h264FileSotrPresenter;

    private MyDbSavePresenter myDbSavePresenter;

    private FlyStateInfo flyStateInfo;

    private FlyRecord flyRecord;

    private CamareCodeClient camareCodeClient;

    private CameraViewInitBean cameraViewInitBean;

    private FtpManager ftpManager;

    RtspClient mRtspClient;

    /**
     * Not injected, unlike most views here. It stays null until assigned in code.
     */
    SurfaceView surfaceView;

    private ProgressDialog initDialog;

    /**
     * Shares its numbering with UPDATE_LIST, DISMISS_INIT_DIALOG and SHOW_INIT_DIALOG; a new code
     * must not reuse 0 to 3.
     */
    private static final int SHOW_MSG = 1;
    private Activity mactivity;

    /**
     * Panel constants run 0 to 4 with no gaps, so they can index imageButtons directly. Keep them
     * contiguous and starting at 0.
     */
    public static final int CURRENCY = 0;
    public static final int FLY = 1;
    public static final int CONTROL = 2;
    public static final int TABLE = 3;
    public static final int BATTERY = 4;

    @ViewInject(R.id.currency)
    private View currency;

    @ViewInject(R.id.leftDistance)
    private TextView leftDistance;

    @ViewInject(R.id.flysetlay)
    private View flysetlay;


    @ViewInject(R.id.rightDistance)
    private TextView rightDistance;

    @ViewInject(R.id.topDistance)
    private TextView topDistance;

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

    @ViewInject(R.id.image_gps_fix)
    private ImageView image_gps_fix;

    @ViewInject(R.id.control_mode)
    private LinearLayout control_mode;

    @ViewInject(R.id.et_id_math)
    private TextView et_id_math;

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
     */
    private short height;

    /**
     * Signed byte. A count above 127 would read back negative without & 0xFF.
     */
    private byte satellites;

    private byte gps_fix;

    private byte roll_adjust;

    private byte rollEnable;

    private byte record;

    private float pitch;

    /**
     * A double despite the name, so it keeps fractional volts.
     */
    private double voltageIntOld;

    @ViewInject(R.id.sk_height_m)
    private SeekBar sk_height_m;

    @ViewInject(R.id.mainBoardVersionTxt)
    private TextView mainBoardVersionTxt;

    @ViewInject(R.id.mainBoardVersionTxtUpdate)
    private TextView mainBoardVersionTxtUpdate;

    @ViewInject(R.id.cameraVersionTxt)
    private TextView cameraVersionTxt;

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

    @ViewInject(R.id.gd_layout)
    private RelativeLayout gd_layout;

    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;

    @ViewInject(R.id.fly_sensor)
    private LinearLayout fly_sensor;

    @ViewInject(R.id.fly_height)
    private LinearLayout fly_height;

    @ViewInject(R.id.gg_layout)
    private RelativeLayout gg_layout;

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

    @ViewInject(R.id.battery_status)
    private ImageView battery_status;

    @ViewInject(R.id.tv_height)
    private TextView tv_height;

    @ViewInject(R.id.tv_fly_mode)
    private TextView tv_fly_mode;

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
    private TextView tv_gps_state;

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
    private TextView tv_gps;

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
    private TextView tv_low_battery;

    @ViewInject(R.id.rcbaterayleft)
    private TextView rcbaterayleft;

    @ViewInject(R.id.image_top)
    private ImageButton image_top;

    @ViewInject(R.id.image_bottom)
    private ImageButton image_bottom;

    @ViewInject(R.id.image_land)
    private ImageButton image_land;

    @ViewInject(R.id.tv_hs)
    private TextView tv_hs;

    @ViewInject(R.id.tv_vs)
    private TextView tv_vs;

    @ViewInject(R.id.tv_h)
    private TextView tv_h;

    @ViewInject(R.id.tv_d)
    private TextView tv_d;

    @ViewInject(R.id.unit_hs)
    private TextView unit_hs;

    @ViewInject(R.id.unit_tv_vs)
    private TextView unit_tv_vs;

    @ViewInject(R.id.unit_tv_h)
    private TextView unit_tv_h;

    @ViewInject(R.id.unit_tv_d)
    private TextView unit_tv_d;


    @ViewInject(R.id.tv_add)
    private TextView tv_add;

    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;


    @ViewInject(R.id.tv_battery_capicity)
    private TextView tv_battery_capicity;

    @ViewInject(R.id.tv_battery_now)
    private TextView tv_battery_now;
    @ViewInject(R.id.error_info_txt)
    private TextView error_info_txt;
    private ImageView main_cameraSet;

    @ViewInject(R.id.main_rightlay)
    private View main_rightlay;

    /**
     * Java bytes are signed, so each holds -128 to 127. A value above 127 reads back negative when
     * widened; mask with & 0xFF to get 0 to 255.
     */
    private byte aile_dual_rate, aile_exp, elev_dual_rate, elev_exp, rudd_dual_rate, rudd_exp, thro_dual_rate, thro_exp;
    /**
     * Signed bytes, same range rule as the stick settings above.
     */
    private byte gimbal_speed, gimbal_exp, gimbalMode_yaw, gimbalMode_pitch, set_gimbal_angle;
    /**
     * Signed bytes holding -128 to 127.
     */
    private byte stickmode_send, stickmode_save;


    //BSE
    @ViewInject(R.id.tv_aile)
    private TextView tv_aile;
    @ViewInject(R.id.tv_thro)
    private TextView tv_thro;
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
    @ViewInject(R.id.battery_seekbar_warn)
    private NumberProgressBar battery_seekbar_warn;
    @ViewInject(R.id.battery_seekbar_danger)
    private NumberProgressBar battery_seekbar_danger;
    @ViewInject(R.id.battery_seekbar_setting)
    private SeekBar battery_seekbar_setting;


    /**
     * Together with SHOW_MSG (1), these codes take the values 0 to 3. Each must stay distinct, or
     * a switch on the message code cannot tell them apart. DISMISS_INIT_DIALOG (2) is numbered
     * below SHOW_INIT_DIALOG (3), so do not reorder by value.
     */
    private static final int UPDATE_LIST = 0;
    private static final int SHOW_INIT_DIALOG = 3;
    private static final int DISMISS_INIT_DIALOG = 2;
    /**
     * Starts at 0 before any alignment type is chosen.
     */
    private int currentFlyAligmentType;


    /**
     * Both start at 0 until set. A width-to-height ratio computed from them needs a zero check
     * first.
     */
    private int vedioWidth, veidoHeight;

    private GoogleApiClient client;

    /**
     * Not injected. It stays null until assigned in code.
     */
    private View setting_view_all;


    //OfflineMap
    @ViewInject(R.id.currency_offline_map)
    private LinearLayout currency_offline_map;

    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;

    @ViewInject(R.id.view_picFlow)
    private TextView view_picFlow;
    @ViewInject(R.id.view_picLock)
    private TextView view_picLock;

    @ViewInject(R.id.flow_lock_lay)
    private View flow_lock_lay;

    @ViewInject(R.id.downloaded_list_text)
    private TextView mDownloadedText;

    @ViewInject(R.id.download_list_text)
    private TextView mDownloadText;

    @ViewInject(R.id.content_viewpage)
    private ViewPager mContentViewPage;

    private PagerAdapter mPageAdapter;

    /**
     * Neither list is injected; both stay null until assigned in code.
     */
    private ExpandableListView mAllOfflineMapList;
    private ListView mDownLoadedList;

    private OfflineDownloadedAdapter mDownloadedAdapter;
    private OfflineListAdapter adapter;

    private int whichPage;

    /**
     * Null until the list is created. Check it before adding error messages.
     */
    ArrayList<String> errorInfoList;
    ErrorInfoPopuWindow errorInfoPopuWindow;

    @ViewInject(R.id.min_map)
    private TextureMapView mapView;

    FcUpdatePresenter fcUpdatePresenter;

    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;


    @ViewInject(R.id.airmode_btn)
    private ImageButton airmode_btn;

    @ViewInject(R.id.rel_save_way_line)
    private RelativeLayout rel_save_way_line;

    private SaveWayAdapter320 saveWayAdapter;

    @ViewInject(R.id.tv_jp_hand)
    private TextView tv_jp_hand;
    @ViewInject(R.id.tv_jp_other_hand)
    private TextView tv_jp_other_hand;

    @ViewInject(R.id.tv_usa_hand)
    private TextView tv_usa_hand;

    @ViewInject(R.id.tv_china_hand)
    private TextView tv_china_hand;

    @ViewInject(R.id.tv_mode_click)
    private TextView tv_mode_click;


    @ViewInject(R.id.imagebtn_save_way)
    private ImageButton imagebtn_save_way;

    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;

    @ViewInject(R.id.seekBar_low)
    private SeekBar seekBar_low;

    @ViewInject(R.id.seekBar_lower)
    private SeekBar seekBar_lower;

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

    /**
     * The field name differs from the layout id. Search for linear_fly_height to find the view in
     * the layout.
     */
    @ViewInject(R.id.linear_fly_height)
    private LinearLayout linear_drone_height;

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
    private TextView tv_math;

    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;

    /**
     * Holds five buttons, one for each panel constant CURRENCY (0) to BATTERY (4). Index it only
     * with those constants; any other index throws ArrayIndexOutOfBoundsException. Adding a panel
     * means adding both a constant and a slot.
     */
    @ViewInject(R.id.linear_tittle)
    private ImageButton[] imageButtons = new ImageButton[5];

}
