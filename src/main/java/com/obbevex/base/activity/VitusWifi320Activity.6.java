package com.obbevex.base.activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.base.adapter.ErrorInfoAdapter;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.base.utils.MyViewHelper;
import com.obbevex.cameraSetting.cBean.CameraViewInitBean;
import com.obbevex.customView.ErrorInfoPopuWindow;
import com.obbevex.dbSave.MyDbTools;
import com.obbevex.dbSave.flyLineRecord.FlyLineRecordBean;
import com.obbevex.dbSave.flyLineRecord.SaveWayAdapter320;
import com.obbevex.ftpAndroidClinet.mUtils.FtpManager;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.obbevex.update.fcUpdate.FcUpdateConfig320;
import com.obbevex.update.fcUpdate.FcUpdatePresenter;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineDownloadedAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Main flight screen for the 320: live video, either an AMap or a Google map, and a settings panel
 * with tabs. All taps go through onClick, and MyApplication.isUserOutofChina picks the map backend
 * for each action, with 1 selecting AMap.
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener, OfflineMapManager.OfflineMapDownloadListener {

    @ViewInject(R.id.image_bottom)
    private ImageButton image_bottom;
    @ViewInject(R.id.firmware_back)
    private TextView firmware_back;
    @ViewInject(R.id.gotoFirmWare)
    private TextView gotoFirmWare;
    @ViewInject(R.id.id_back)
    private TextView id_back;
    @ViewInject(R.id.et_id_math)
    private TextView et_id_math;
    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;
    @ViewInject(R.id.height_back)
    private TextView height_back;
    @ViewInject(R.id.ed_return_home_height)
    private TextView ed_return_home_height;
    @ViewInject(R.id.control)
    private View control;
    @ViewInject(R.id.gyro_calibra_txt)
    private TextView gyro_calibra_txt;
    @ViewInject(R.id.compass_calibra_txt)
    private TextView compass_calibra_txt;
    @ViewInject(R.id.accelerometer_calibra_txt)
    private TextView accelerometer_calibra_txt;
    @ViewInject(R.id.activity_root320)
    private RelativeLayout activity_root320;
    @ViewInject(R.id.fly_sensor)
    private LinearLayout fly_sensor;
    @ViewInject(R.id.error_info_txt)
    private TextView error_info_txt;
    @ViewInject(R.id.image_back)
    private ImageButton image_back;
    @ViewInject(R.id.control_id)
    private LinearLayout control_id;
    @ViewInject(R.id.fragment_firmwareupdate)
    private LinearLayout fragment_firmwareupdate;
    @ViewInject(R.id.control_mode)
    private LinearLayout control_mode;
    @ViewInject(R.id.control_hand)
    private RelativeLayout control_hand;
    @ViewInject(R.id.fly_height)
    private LinearLayout fly_height;
    @ViewInject(R.id.aerialMode)
    private ImageView aerialMode;
    @ViewInject(R.id.airmode_btn)
    private ImageButton airmode_btn;
    @ViewInject(R.id.flyAlignmentMagBack)
    private TextView flyAlignmentMagBack;
    @ViewInject(R.id.flyalignment_mag_xml)
    private LinearLayout flyalignment_mag_xml;
    @ViewInject(R.id.flyalignment_xml)
    private LinearLayout flyalignment_xml;
    @ViewInject(R.id.image_close_battery)
    private ImageButton image_close_battery;
    @ViewInject(R.id.flyAlignmentAlertMsg)
    private TextView flyAlignmentAlertMsg;
    @ViewInject(R.id.flyAlignmentBack)
    private TextView flyAlignmentBack;
    @ViewInject(R.id.flayAlignmentImg)
    private ImageView flayAlignmentImg;
    @ViewInject(R.id.flysetlay)
    private View flysetlay;
    @ViewInject(R.id.flow_lock_lay)
    private View flow_lock_lay;
    @ViewInject(R.id.hand_back)
    private TextView hand_back;
    @ViewInject(R.id.flyAlignmentLocationAlert)
    private TextView flyAlignmentLocationAlert;
    @ViewInject(R.id.followAndLockLay)
    private View followAndLockLay;
    @ViewInject(R.id.flyAlignmentMagTxt)
    private TextView flyAlignmentMagTxt;
    @ViewInject(R.id.holderAdjusting)
    private TextView holderAdjusting;
    @ViewInject(R.id.flyAlignmentTxt)
    private TextView flyAlignmentTxt;
    @ViewInject(R.id.alignmentAlertMsg)
    private TextView alignmentAlertMsg;
    @ViewInject(R.id.alignmentBack)
    private TextView alignmentBack;
    @ViewInject(R.id.currency)
    private View currency;
    @ViewInject(R.id.currency_offline_map)
    private LinearLayout currency_offline_map;
    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;
    @ViewInject(R.id.cameraPlatformlignmentLay)
    private View cameraPlatformlignmentLay;
    @ViewInject(R.id.cameraPlatformAlignmentTxt)
    private TextView cameraPlatformAlignmentTxt;
    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;
    @ViewInject(R.id.distancelimit_switch)
    private ImageButton distancelimit_switch;
    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;
    @ViewInject(R.id.cameraVersionTxtUpdate)
    private TextView cameraVersionTxtUpdate;
    @ViewInject(R.id.flyVersionTxtUpdate)
    private TextView flyVersionTxtUpdate;

    private GoogleMap google_mMap;
    private FtpManager ftpManager;
    private CameraViewInitBean cameraViewInitBean;
    /**
     * Which sensor calibration the shared flyalignment_xml page runs: 1 gyroscope, 2
     * accelerometer, 3 compass, 4 level. It is set when a calibration page is opened, before its
     * button can call processFlyAligment.
     */
    private int currentFlyAligmentType;

    private OfflineDownloadedAdapter mDownloadedAdapter;


    FcUpdatePresenter fcUpdatePresenter;

    /**
     * Parsed from et_id_math when tv_application is tapped; set_id is set to 1 at the same moment.
     */
    public int id_code;
    ErrorInfoPopuWindow errorInfoPopuWindow;
    /**
     * Fed to the fault popup opened from error_info_txt, as it stands at the time of the tap.
     */
    ArrayList<String> errorInfoList;


    /**
     * One handler for every clickable view, keyed by view id. Several cases repeat the same
     * cleanup steps, so a new page must be added to each of them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_map:
                MyToastTools.toastWarning(mContext,"min_map");
                changeToShowVedioMode();
                break;
            case R.id.tv_clean:
                clearAndResetFlyRecord();
                break;
            case R.id.tv_rao:
                // bt_witch decides what tv_add does: 1 adds a single point, 2 adds to a
                // multi-point route, and 0 makes tv_add do nothing.
                bt_witch = 0;
                tv_rao.setVisibility(View.INVISIBLE);
                tv_dan.setVisibility(View.INVISIBLE);
                tv_hang.setVisibility(View.INVISIBLE);
                tv_start.setVisibility(View.VISIBLE);
                tv_quit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add:
                // Only 1 selects the AMap path here; any other value goes to Google.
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
                processStopToFly();
                // Stopping is issued before the recorded points are cleared.
                clearAndResetFlyRecord();
                break;
            case R.id.image_btn_direction:
                // isRotateMap true means rotation gestures are off; the icon is swapped to match.
                if (!isRotateMap) {
                    map.getUiSettings().setRotateGesturesEnabled(false);
                    image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_1);
                    isRotateMap = true;
                } else {
                    map.getUiSettings().setRotateGesturesEnabled(true);
                    image_btn_direction.setBackgroundResource(R.mipmap.btn_fangxiang_0);
                    isRotateMap =  false;
                }
                break;
            case R.id.image_btn_map:
                // visibility_Flag mirrors whether line_map_switch is shown and must be flipped
                // together with it.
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
                // The panel's current visibility is the toggle state; hideOtherViews gets true
                // while the panel is open.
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
                errorInfoPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
                break;
            case R.id.image_top:
                showTakeOffPopuWindow320();

                break;
            case R.id.image_land:
                showLandPopuWindow320();
                break;
            case R.id.image_bottom:
                // The icon is changed before the return-home popup opens.
                image_bottom.setBackgroundResource(R.mipmap.btn_fanhang);
                showreturnHomePopuWindow();
                break;
            case R.id.airmode_btn:
                // States 1 and 2 alternate; 3, set by picking a shooting or follow mode, goes back
                // to 1. Any other value stays as it is, but the button is still redrawn.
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
                // Picking a mode forces state 3, so the next airmode_btn tap returns to 1.
                airmodeState = 3;
                changeAirModeBtnUi(airmodeState);
                view_picFlow.setSelected(true);
                view_picLock.setSelected(false);
                chanePicMode(2);
                // Every mode pick puts the gesture view into operate mode 1.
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
            // Tapping the video makes it full screen and shrinks the active map to a 75 dp square
            // at the bottom left, 10 dp from the left edge and 30 dp from the bottom.
            case R.id.surfaceView:
                isMapMode = false;
                main_rightlay.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // dd is the pixel size of 0 dp. The video margins use it, and the map click
                // listeners below are only attached when it is 0.
                int dd = MyDeviceInforHelper.getPixByDp(mContext, 0);
                layoutParams.leftMargin = dd;
                layoutParams.bottomMargin = dd;
                surfaceView.setLayoutParams(layoutParams);
                setSurfaceViewRateChange(isRate4_3);
                // Moves the video behind its siblings so the map thumbnail and overlays draw on
                // top of it.
                MyViewHelper.moveViewToBack(surfaceView);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 75), MyDeviceInforHelper.getPixByDp(mContext, 75));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
                lp.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 30);
                int isUserOutofChinaSurface = MyApplication.isUserOutofChina;
                // Only 1 and 0 are handled; any other value leaves both maps at their old size and
                // with their old listeners.
                if (isUserOutofChinaSurface == 1) {
                    mapView.setLayoutParams(lp);
                    if (dd == 0 && map != null)
                        map.setOnMapClickListener(new AMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                changeToShowVedioMode();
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
                // Waypoint controls are hidden while the video is full screen.
                linear_drone_height.setVisibility(View.INVISIBLE);
                liner_right.setVisibility(View.INVISIBLE);
                line_map_mode.setVisibility(View.INVISIBLE);
                tv_r_state.setVisibility(View.INVISIBLE);
                rel_save_way_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.main_cameraSet:
                // Camera settings are read only when the panel is opened, not when it is closed.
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
            // The five tab cases differ only in page index 0 to 4 and run the same reset. Every
            // sub-page is hidden, both calibration pollers are removed and alignment is stopped.
            // This way a tab always opens at its top-level page and no calibration keeps running
            // behind it.
            case R.id.tv_currency:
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
                v320_set_right.setVisibility(View.INVISIBLE);
                hideOtherViews(false);
                stopAlignment();
                break;
            case R.id.imagebtn_save_way:
                //显示保存的飞行记录列表
                List<FlyLineRecordBean> infoList = MyDbTools.queryAllFlyFlyPointRecords();
                // An empty result only shows a warning; otherwise duplicates are removed before
                // the list is shown.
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
                // The point arrays can hold null slots, so only non-null points are counted and
                // stored. Each record keeps the save time, shared by all points of this save, and
                // the point's distance followed by "m".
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
                            flyLineRecordBean.distance = String.valueOf(bean.tx_distance + "m");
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
                            listToStore.add(flyLineRecordBean);
                            validRecordCount++;
                        }
                    }
                }

                MyLogUtils.mLog_iNormal(" validRecordCount  ==" + validRecordCount);
                // Zero or one point is not saved. Only a route of two or more points reaches the
                // database.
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
                // Step 5 is the starting step. It is set both here on leaving and from
                // holderAdjusting on entering, along with the re-enabled button and the first
                // texts.
                currentStepOfCameraPlatromAlignment = 5;
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mactivity.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
                break;
            case R.id.cameraPlatformAlignmentTxt:
                processAlignment();
                break;
            // Leaving a calibration page cancels both pollers and stops alignment before the
            // sensor list is shown again.
            case R.id.flyAlignmentMagBack:
                fly_sensor.setVisibility(View.VISIBLE);
                flyalignment_mag_xml.setVisibility(View.GONE);
                removeCallBackOfFlyAligment();
                removeCallBackOfFlyAligmentMag();
                stopAlignment();
                break;
            // Both buttons run the same routine; currentFlyAligmentType tells it which calibration
            // is active.
            case R.id.flyAlignmentMagTxt:
            case R.id.flyAlignmentTxt:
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
                // isShowVoltage is app-wide; tapping the close icon sets it true and shows the
                // open icon.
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
            // Field codes passed to dealWithTheLimitData: 1 flight height, 2 distance limit, 3
            // return-home height, 4 ID.
            case R.id.et_id_math:
                dealWithTheLimitData(4, et_id_math);
                break;
            case R.id.tv_application:
                String get_et_id = et_id_math.getText().toString().trim();
                // The input is trimmed first, so whitespace alone counts as empty. set_id 1 asks
                // to apply id_code and 2 asks to clear it.
                if (get_et_id.equals("")) {
                    MyToastTools.toastWarning(mContext, "请输入ID");
                } else {
                    id_code = Integer.parseInt(get_et_id);
                    set_id = 1;
                }
                break;
            case R.id.tv_cleared:
                set_id = 2;
                break;
            case R.id.mode_back:
                control.setVisibility(View.VISIBLE);
                control_mode.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_jp_hand:
                // Control modes are numbered 0 to 3 in the order of these four buttons.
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
                // tv_english passes 1 and tv_china passes 2; the two backgrounds are swapped to
                // mark the choice.
                showWithInchOrMeter(1);
                break;
            case R.id.tv_china:
                tv_english.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                tv_china.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                showWithInchOrMeter(2);
                break;
            case R.id.showAirLineSwitch:
                // The current flag is passed in, and the toggle happens inside the called method.
                // distancelimit_switch works the same way.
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
                // Each update button disables itself before the update starts, so a second tap
                // cannot start another. Nothing in this handler enables it again.
                flyVersionTxtUpdate.setEnabled(false);
                fcUpdatePresenter.initFcBinFile(
                        getFWVersionBean().lastFileNameCamera,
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
                cameraVersionTxtUpdate.setEnabled(false);
                // Camera firmware goes over FTP instead of fcUpdatePresenter. A loading indicator
                // is shown, the connection is requested, and then the working directory is set.
                showIosLoading();
                ftpManager.executeConnectRequest();
                ftpManager.setCurrentDir(currentDir);
                break;
            case R.id.distancelimit_switch:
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
                currentFlyAligmentType = 3;//标识指南针校准
                flyAlignmentLocationAlert.setVisibility(View.GONE);
                // A zero delay posts the poller to run on a later pass of the handler's looper,
                // not inline. The back buttons and tab switches remove it again.
                handlerGetAlignmentStepOfFlyMag.postDelayed(runnableGetAlignmentStepOfFlyMag, 0);
                break;
            case R.id.accelerometer_calibra_txt:
                //加速度校准
                fly_sensor.setVisibility(View.GONE);
                flyalignment_xml.setVisibility(View.VISIBLE);
                // Unlike the gyroscope and level pages, this page shows the placement hint and
                // starts a poller.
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
                // Centre sends pitch 0 with roll adjustment 0. Bottom sends pitch -90 and keeps
                // the last roll adjustment. Both set rollEnable to 0.
                set_gimbal_angle = 1;
                rollEnable = 0;
                pitch = 0;
                roll_adjust = 0;
                sendBackAndDown();
                break;
            case R.id.tv_table_bottom:
                set_gimbal_angle = 2;
                rollEnable = 0;
                pitch = -90;
                sendBackAndDown();
                break;
            case R.id.holderAdjusting:
                table.setVisibility(View.GONE);
                cameraPlatformlignmentLay.setVisibility(View.VISIBLE);
                currentStepOfCameraPlatromAlignment = 5;
                cameraPlatformAlignmentTxt.setEnabled(true);
                alignmentAlertMsg.setText(mContext.getString(R.string.alignment_Str26));
                cameraPlatformAlignmentTxt.setText(mactivity.getString(R.string.alignment_Str28));
                break;
            case R.id.recodeAtLocal:
                recodeAtLocal.setBackgroundResource(R.mipmap.btn_set_xuan_1);
                recodeAtFly.setBackgroundResource(R.mipmap.btn_set_xuan_0);
                // 0 selects recording on the phone, 1 recording on the aircraft.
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
                // The padding is read before the backgrounds change because setting a background
                // drawable can replace a view's padding with the drawable's own. It is then set
                // again on both tabs.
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




}
