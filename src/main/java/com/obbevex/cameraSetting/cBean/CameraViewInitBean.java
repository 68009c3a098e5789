/*
 * Drives a camera settings screen: it binds the host activity's views, turns each user choice into
 * a settings packet for the camera, and writes the camera's replies back into the same views.
 * initManager must run first because it stores the activity and callbacks, finds every view, and
 * builds the option grids and wheels. Each send goes through cameraCodeCallBack, which shows a
 * loading dialog and hands an EntityImpl to the shared client connection. Each entity carries
 * mHandlerProtocolV1, whose success message leads to processTcpResult; that method reads the
 * message type and result code from fixed offsets and dispatches to an update_ method. The packet
 * templates and their value bytes live in one CamareCodeClient, so user edits and camera replies
 * change the same stored values.
 */
package com.obbevex.cameraSetting.cBean;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.base.activity.FtpFileShowActivity;
import com.obbevex.base.bean.MyAppication;
import com.obbevex.base.myConfig.CameraMsgTypeConfig;
import com.obbevex.base.myConfig.GriddingTYPE;
import com.obbevex.base.utils.IOSDialogUtils;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.cameraSetting.IcallBack.GetCameraCodeCallBack;
import com.obbevex.cameraSetting.IcallBack.IChangeSurfaceViewRatio;
import com.obbevex.cameraSetting.IcallBack.IsendVFCode;
import com.obbevex.cameraSetting.IcallBack.SelectCallBack;
import com.obbevex.cameraSetting.adapter.ChooseAdapter;
import com.obbevex.cameraSetting.adapter.ChooseTextAdapter;
import com.obbevex.cameraSetting.adapter.ChooseText_img_Adapter;
import com.obbevex.cameraSetting.cBean.CameraObserverBean.ReadCameraInfoClient;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioPreViewData;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioRecordData;
import com.obbevex.customView.CustomDialog;
import com.obbevex.customView.MyGriddingView;
import com.obbevex.customView.WheelView;
import com.obbevex.nettyAndroidClient.common.clientconnect.ClientConnectFactory;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.EntityImpl;
import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no constructor logic of its own; apart from field initialisers everything is set up by
 * initManager, and using any listener or readCameraAllInfo before that call would hit null views
 * and a null activity.
 */
public class CameraViewInitBean {

    /**
     * Receives the shutter and record trigger codes (1006 take photo, 1007 start recording, 1008
     * stop recording) with a log label; it is a separate path from the settings packets sent
     * through cameraCodeCallBack.
     */
    private IsendVFCode sendVFCode;

    /**
     * Told to switch the preview aspect: code 100 goes with 4:3 and code 101 with 16:9, both from
     * the photo ratio grid and from update_cameraMode.
     */
    private IChangeSurfaceViewRatio iChangeSurfaceViewRatio;
    private Activity activity = null;
    private View btn_pro;
    private View btn_pic;
    private View btn_vedio;
    private View btn_other;

    /**
     * Holds the four tab content views in the order pro, pic, video, other; index i here pairs
     * with index i in clickViewList and with titleItemIndex i + 1.
     */
    private List<View> viewListWhole = new ArrayList<>();
    /**
     * Holds the four tab buttons in the same order as viewListWhole; setViewSelectedOrNot marks
     * exactly one of them selected.
     */
    private List<View> clickViewList = new ArrayList<>();


    //预览界面
    private View view_pro;
    private View view_pic;
    private View view_vedio;
    private View view_other;

    //----主页 设置
    private View main_set_lay;
    private View main_set_subTitle_lay;
    private TextView btn_setting_titleMsg;

    //----- other set
    private View oher_view_1;//other预览
    private View other_gridding_lay;
    private View other_flicker_lay;
    private TextView other_gridding;
    private TextView other_flicker;

    //--------video------------
    private View veido_view_1;
    private View vidio_pre_resolution;
    private View vedio_pre_BitRate;
    private View vedio_recod_resolution;
    private View vedio_recode_BitRate;
    private View vedio_pre_CODE_code;


    /**
     * These video row labels double as the row buttons; tapping one opens its grid, and picking in
     * that grid writes the chosen text back here.
     */
    TextView vedio_Pre_Resolution;//预览分辨率
    TextView vedio_BitRate;//预览码率
    TextView vedio_Record_Resolution;//录像分辨率
    TextView vedio_record_BitRate;
    TextView vedio_pre_coding_CODE;//预览编码

    //-------photo--------
    private TextView pic_btn_takephotoMode;
    private TextView pic_btn_photoForm;
    private TextView pic_btn_photo_ratio;
    private TextView pic_btn_photo_resolution;
    private View pic_view_1;
    private View pic_takephotoMode;
    private View pic_photo_form;
    private View pic_photo_ratio;
    private View pic_photo_resolution;
    private View pic_takephotoMode_detail_lay;

    // ------pro----------
    private View pro_view_1;
    private ViewGroup pro_whiteBlance;
    private TextView pro_whiteBlance_btn;
    private View pro_auto;
    private View pro_handMode;


    //----预览画面
    private CheckBox btn_photo_vedio_mode;
    private ImageView btn_takephoto;
    private CheckBox btn_takeVedio;
    private ImageView btn_ftp;
    private View takeVedio_lay;
    private Chronometer chronometer_time;


    /**
     * Indexed by white balance tile position 0–5, which is one less than the value byte sent to
     * and read back from the camera.
     */
    private int[] whiteBlanceTitle = {R.string.lo_auto0_320, R.string.lo_cloudy_320, R.string.lo_sunny_320,
            R.string.lo_fluorescence_320, R.string.lo_indoor_320, R.string.lo_candlelight_320};

    /**
     * Indexed by photo mode minus one: mode byte 1 is single shot, 2 continuous, 3 timer and 4
     * time-lapse, matching the four tiles of the photo mode grid.
     */
    private int[] takephotoModeTitle = {R.string.lo_singleshot_320, R.string.lo_continuousshot, R.string.lo_cycleshot_320,
            R.string.lo_timelapse_320};

    /**
     * photo_resolution, photo_ratioTitle and photo_form are each indexed by the matching value
     * byte minus one, so a camera byte of 2 in the resolution slot shows "12M".
     */
    private String[] photo_resolution = {"8M", "12M"};
    private String[] photo_ratioTitle = {"4:3", "16:9"};
    private String[] photo_form = {"JPG", "RAW", "JPG+RAW"};

    private CustomDialog.Builder iosAlertDialogBuilder;
    /**
     * Position of the last tapped photo mode tile; the time and burst wheels write their labels
     * into the tile at this position.
     */
    private int currentPhotoMode = 0;

    /**
     * 1 for timer and 2 for time-lapse; set when tile 2 or 3 is picked and read by the
     * scroll_timeSet listener to choose which countdown branch runs.
     */
    private int timeDelay_Timer_Mode = 1;
    /**
     * At most one countdown is kept; a new time selection cancels the previous one before starting
     * its own.
     */
    private CountDownTimer countDownTimer;
    private MyGriddingView myGriddingView;


    private RecyclerView recyclerView_whiteBlance;
    private RecyclerView recyclerView_gridding;
    private RecyclerView recyclerView_flicker;
    private RecyclerView recyclerView_pro_resolution;
    private RecyclerView recyclerView_pre_BitRate;
    private RecyclerView recyclerView_recod_resolution;
    private RecyclerView recyclerView_recode_BitRate;
    private RecyclerView recyclerView_pre_CODE_code;
    private RecyclerView recyclerView_takephotoMode;
    private RecyclerView recyclerView_photo_resolution;
    private RecyclerView recyclerView_photo_form;
    private RecyclerView recyclerView_pic_photo_ratio;

    /**
     * Two-item list [pro_auto, pro_handMode] so update_EXP_MODE can highlight one by index with
     * setViewSelectedOrNot.
     */
    private List<View> autoAndHanldViews = new ArrayList<>();

    /**
     * Shared by the shutter, ISO and exposure compensation wheels; it tells them apart by view id
     * and sends only on a settled selection, since onWheelItemChanged is empty.
     */
    WheelView.OnWheelItemSelectedListener selectedListener = new WheelView.OnWheelItemSelectedListener() {
        @Override
        public void onWheelItemChanged(WheelView parent, int position) {
        }

        @Override
        public void onWheelItemSelected(WheelView parent, int position, List<String> values) {


            switch (parent.getId()) {
                case R.id.scroll_kuaimen:
                    MyLogUtils.mLog_iNormal("shutter ##   " + values.get(position));
                    byte[] valuMsg_shutter = new byte[4];
                    // The shutter label must hold a "/", otherwise index 1 of the split does not
                    // exist and this line throws; the part after the slash is the denominator.
                    float denominator = Float.parseFloat(values.get(position).split("/")[1]);
                    // The exposure is 1/denominator scaled by one million and truncated, so
                    // "1/100" gives 0.01 × 1,000,000 = 10000 and "1/3" gives 333333.
                    int value_shutter = (int) (1 / denominator * 1000f * 1000f);
                    // The four value bytes are filled by the string utility and stored in the
                    // shutter packet, whose whole last code is then sent; the log label keeps the
                    // original text.
                    MyStringUtils.intTo4ByteArrayHex(value_shutter, valuMsg_shutter);
                    camareCodeClient.getCodeShutter().setValueMsg(valuMsg_shutter);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeShutter().getLastCode(), mHandlerProtocolV1), "shutter_" + values.get(position));
                    break;
                case R.id.scroll_iso:
                    MyLogUtils.mLog_iNormal("onWheelItemSelected iso  " +  values.get(position));
                    byte[] valueMsg = new byte[4];
                    // The ISO wheel label is parsed directly as an integer, so each ISO label must
                    // be plain digits; 400 is sent as the four-byte form of 400.
                    MyStringUtils.intTo4ByteArrayHex(Integer.parseInt(values.get(position)), valueMsg);
                    camareCodeClient.getCodeISO().setValueMsg(valueMsg);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeISO().getLastCode(), mHandlerProtocolV1), "iso_" + values.get(position));

                    break;
                case R.id.scroll_buchang:
                    byte[] valueMsg_scroll_buchang = new byte[1];
                    // The number sent comes from the numeric exposure list at the same position,
                    // not from the displayed text, so the UI list and the numeric list must keep
                    // the same order and length.
                    int exposureValueInt = MyAppication.getExposurecompensationVaule().get(position);

                    // Exposure compensation travels in a single byte, unlike shutter and ISO which
                    // use four.
                    byte exPosureValueByte = MyStringUtils.intTo1ByteHex(exposureValueInt);
                    valueMsg_scroll_buchang[0] = exPosureValueByte;
                    MyLogUtils.mLog_iNormal("scroll_buchang### " + exposureValueInt + "  " + MyStringUtils.byte2HexStr(valueMsg_scroll_buchang));

                    camareCodeClient.getCodeExposureCompensation().setValueMsg(valueMsg_scroll_buchang);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeExposureCompensation().getLastCode(), mHandlerProtocolV1), "ExposureCompensation_" + values.get(position));
                    break;
            }
        }
    };

    /**
     * Which tab is open, 1 to 4; the back button uses it so changePreViewAndDetailView restores
     * the first-level page of the right tab.
     */
    private int titleItemIndex = 1;
    /**
     * Handles every plain click on this screen. Tab buttons switch tabs, row buttons swap the
     * first-level page for a detail grid and show the subtitle bar, and the back button reverses
     * that. Ids with no case here, such as btn_takeVedio, do nothing on click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ftp:
                    // When the SD card is not yet known to be present, the code asks the camera
                    // for SD info instead of opening the file list; update_SDinfo sets
                    // isSDavaliable when the reply arrives.
                    if (!isSDavaliable) {
                        showIosLoading();
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO), mHandlerProtocolV1), "获取SD卡的信息");
                        // After 5 seconds the loading dialog is closed and the flag is checked
                        // again; if no usable reply came by then, a warning toast is shown and the
                        // user must tap again to open the file list.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                disMissIosLoading();
                                if (!isSDavaliable) {
                                    MyToastTools.toastWarning(activity, activity.getString(R.string.alignment_Str22));
                                }
                            }
                        }, 5000);
                    } else {
                        // Only reached once an SD reply has marked the card available; the
                        // settings activity is finished after the file browser starts.
                        Intent intent = new Intent(activity, FtpFileShowActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                case R.id.btn_takephoto:
                    sendVFCode.sendVFCode320(1006, "触发拍照");
                    break;
                case R.id.btn_pro:
                    // Tab index and list index differ by one: pro is titleItemIndex 1 but position
                    // 0 in both view lists.
                    titleItemIndex = 1;
                    setViewSelectedOrNot(clickViewList, 0);
                    setViewShowAndGon(viewListWhole, 0);
                    break;
                case R.id.btn_pic:
                    titleItemIndex = 2;
                    setViewSelectedOrNot(clickViewList, 1);
                    setViewShowAndGon(viewListWhole, 1);
                    break;
                case R.id.btn_vedio:
                    titleItemIndex = 3;
                    setViewSelectedOrNot(clickViewList, 2);
                    setViewShowAndGon(viewListWhole, 2);
                    break;
                case R.id.btn_other:
                    titleItemIndex = 4;
                    setViewSelectedOrNot(clickViewList, 3);
                    setViewShowAndGon(viewListWhole, 3);
                    break;


                // Goes back from any detail grid: it restores the main title bar and then the
                // first-level page of the tab recorded in titleItemIndex.
                case R.id.sub_set_goback:
                    changeFirstTitleView(true);
                    changePreViewAndDetailView(titleItemIndex);

                    break;
                // Detail pages of the other tab are mutually exclusive: showing the gridding grid
                // hides the first-level page and the flicker grid.
                case R.id.other_gridding:
                    changeFirstTitleView(false);
                    oher_view_1.setVisibility(View.GONE);
                    other_gridding_lay.setVisibility(View.VISIBLE);
                    other_flicker_lay.setVisibility(View.GONE);
                    break;

                case R.id.other_flicker:
                    changeFirstTitleView(false);
                    oher_view_1.setVisibility(View.GONE);
                    other_gridding_lay.setVisibility(View.GONE);
                    other_flicker_lay.setVisibility(View.VISIBLE);
                    break;

                // The dialog built in initView has both buttons wired to iosDialogOnclickListener,
                // which only cancels, so confirming sends nothing to the camera.
                case R.id.formateSd:
                    iosAlertDialogBuilder.create().show();
                    break;


                // Each photo row button shows one of the four photo detail pages and hides
                // pic_view_1 and the other three, so exactly one photo page is visible afterwards.
                case R.id.pic_btn_takephotoMode:
                    changeFirstTitleView(false);
                    pic_view_1.setVisibility(View.GONE);
                    pic_takephotoMode.setVisibility(View.VISIBLE);
                    pic_photo_form.setVisibility(View.GONE);
                    pic_photo_ratio.setVisibility(View.GONE);
                    pic_photo_resolution.setVisibility(View.GONE);
                    break;
                case R.id.pic_btn_photoForm:
                    changeFirstTitleView(false);
                    pic_view_1.setVisibility(View.GONE);
                    pic_takephotoMode.setVisibility(View.GONE);
                    pic_photo_form.setVisibility(View.VISIBLE);
                    pic_photo_ratio.setVisibility(View.GONE);
                    pic_photo_resolution.setVisibility(View.GONE);
                    break;
                case R.id.pic_btn_photo_ratio:
                    changeFirstTitleView(false);
                    pic_view_1.setVisibility(View.GONE);
                    pic_takephotoMode.setVisibility(View.GONE);
                    pic_photo_form.setVisibility(View.GONE);
                    pic_photo_ratio.setVisibility(View.VISIBLE);
                    pic_photo_resolution.setVisibility(View.GONE);
                    break;
                case R.id.pic_btn_photo_resolution:
                    changeFirstTitleView(false);
                    pic_view_1.setVisibility(View.GONE);
                    pic_takephotoMode.setVisibility(View.GONE);
                    pic_photo_form.setVisibility(View.GONE);
                    pic_photo_ratio.setVisibility(View.GONE);
                    pic_photo_resolution.setVisibility(View.VISIBLE);
                    break;

                // Sends the set-auto-exposure packet, then turns the shutter and ISO wheels off at
                // once without waiting for the camera; the camera's ack triggers a re-read of the
                // exposure mode, and update_EXP_MODE then sets the final state.
                case R.id.pro_auto:
                    Log.i("aivin", "pro_auto====");
                    camareCodeClient.getCodeSetExpAutoOrHand().setMsgType(CameraMsgTypeConfig.MSG_TYPE_SET_EXP_AUTO);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetExpAutoOrHand().getLastCode(), mHandlerProtocolV1), "设置自动曝光模式");
                    camareCodeClient.setProAutoMode(true);
                    setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
                    setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());

                    break;
                // Mirror of pro_auto: sends the manual exposure packet and enables the shutter and
                // ISO wheels at once; the ack again leads to a re-read of the exposure mode.
                case R.id.pro_handMode:
                    MyLogUtils.mLog_iNormal("pro_handMode###");
                    camareCodeClient.getCodeSetExpAutoOrHand().setMsgType(CameraMsgTypeConfig.MSG_TYPE_SET_EXP_MANUAL);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetExpAutoOrHand().getLastCode(), mHandlerProtocolV1), "设置手动曝光模式");
                    camareCodeClient.setProAutoMode(false);
                    setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
                    setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());
                    break;
                // The white balance grid is the only detail page of the pro tab; the back button
                // restores pro_view_1 through changePreViewAndDetailView case 1.
                case R.id.pro_whiteBlance_btn:
                    changeFirstTitleView(false);
                    pro_view_1.setVisibility(View.GONE);
                    pro_whiteBlance.setVisibility(View.VISIBLE);
                    break;


                // The five video rows each show one matching grid and hide veido_view_1 and the
                // other four grids.
                case R.id.vedio_Pre_Resolution://视屏预览分辨率
                    changeFirstTitleView(false);
                    veido_view_1.setVisibility(View.GONE);
                    vidio_pre_resolution.setVisibility(View.VISIBLE);
                    vedio_pre_BitRate.setVisibility(View.GONE);
                    vedio_recod_resolution.setVisibility(View.GONE);
                    vedio_recode_BitRate.setVisibility(View.GONE);
                    vedio_pre_CODE_code.setVisibility(View.GONE);
                    break;
                case R.id.vedio_BitRate:
                    changeFirstTitleView(false);
                    veido_view_1.setVisibility(View.GONE);
                    vidio_pre_resolution.setVisibility(View.GONE);
                    vedio_pre_BitRate.setVisibility(View.VISIBLE);
                    vedio_recod_resolution.setVisibility(View.GONE);
                    vedio_recode_BitRate.setVisibility(View.GONE);
                    vedio_pre_CODE_code.setVisibility(View.GONE);
                    break;
                case R.id.vedio_Record_Resolution:
                    changeFirstTitleView(false);
                    veido_view_1.setVisibility(View.GONE);
                    vidio_pre_resolution.setVisibility(View.GONE);
                    vedio_pre_BitRate.setVisibility(View.GONE);
                    vedio_recod_resolution.setVisibility(View.VISIBLE);
                    vedio_recode_BitRate.setVisibility(View.GONE);
                    vedio_pre_CODE_code.setVisibility(View.GONE);
                    break;
                case R.id.vedio_record_BitRate:
                    changeFirstTitleView(false);
                    veido_view_1.setVisibility(View.GONE);
                    vidio_pre_resolution.setVisibility(View.GONE);
                    vedio_pre_BitRate.setVisibility(View.GONE);
                    vedio_recod_resolution.setVisibility(View.GONE);
                    vedio_recode_BitRate.setVisibility(View.VISIBLE);
                    vedio_pre_CODE_code.setVisibility(View.GONE);
                    break;
                case R.id.vedio_pre_coding_CODE:
                    changeFirstTitleView(false);
                    veido_view_1.setVisibility(View.GONE);
                    vidio_pre_resolution.setVisibility(View.GONE);
                    vedio_pre_BitRate.setVisibility(View.GONE);
                    vedio_recod_resolution.setVisibility(View.GONE);
                    vedio_recode_BitRate.setVisibility(View.GONE);
                    vedio_pre_CODE_code.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };


    /**
     * Used for both buttons of the formatting prompt; either button only cancels the dialog.
     */
    DialogInterface.OnClickListener iosDialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };


    /**
     * Created once on first use and then reused; every send shows it and every reply case in
     * mHandlerProtocolV1 dismisses it.
     */
    Dialog iosLoadingDialog;

    /**
     * Does not show the dialog twice if it is already up. Each call posts its own 8-second
     * dismissal, so the dialog closes 8 seconds after any one send even when no reply ever
     * arrives. The Handler is created on the calling thread, so this has to be called from a
     * thread with a looper, as the UI listeners are.
     */
    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(activity);
        }
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                disMissIosLoading();
            }
        }, 8 * 1000);
    }

    /**
     * Safe to call before the dialog exists; with no dialog it does nothing.
     */
    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * Single exit for every settings and read packet: it shows the loading dialog, logs the bytes
     * as hex with the label, and passes the entity to the shared connection from
     * ClientConnectFactory.
     */
    private GetCameraCodeCallBack cameraCodeCallBack = new GetCameraCodeCallBack() {
        @Override
        public void setCameraSettingCode(EntityImpl iEntity, String msg) {
            showIosLoading();
            MyLogUtils.mLog_iNormal("收到并发送 指令： " + MyStringUtils.byte2HexStr(iEntity.getDataByte()) + " ++++++ " + msg);
            ClientConnectFactory.getInstance().sendEntity(iEntity);
        }
    };

    /**
     * Must be called once before anything else. initView has to run before getClickView, because
     * the grid callbacks and their initial selection write into title and row labels that initView
     * finds.
     */
    public void initManager(Activity activity, IsendVFCode isendVFCode, IChangeSurfaceViewRatio iChangeSurfaceViewRatio) {
        this.activity = activity;
        this.sendVFCode = isendVFCode;
        this.iChangeSurfaceViewRatio = iChangeSurfaceViewRatio;
        initView();
        getClickView();
    }

    /**
     * Looks up every view by id from the activity layout and attaches listeners. Listeners set
     * here may refer to views found later in this method or in getClickView; that only works
     * because they run on user input after setup ends.
     */
    private void initView() {
        btn_pro = activity.findViewById(R.id.btn_pro);
        btn_pro.setOnClickListener(onClickListener);

        btn_pic = activity.findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(onClickListener);

        btn_vedio = activity.findViewById(R.id.btn_vedio);
        btn_vedio.setOnClickListener(onClickListener);

        btn_other = activity.findViewById(R.id.btn_other);
        btn_other.setOnClickListener(onClickListener);
        // Order here must match viewListWhole; the pro tab starts selected, matching
        // titleItemIndex 1.
        clickViewList.add(btn_pro);
        clickViewList.add(btn_pic);
        clickViewList.add(btn_vedio);
        clickViewList.add(btn_other);
        clickViewList.get(0).setSelected(true);


        view_pro = activity.findViewById(R.id.view_pro);
        view_pic = activity.findViewById(R.id.view_pic);
        view_vedio = activity.findViewById(R.id.view_vedio);
        view_other = activity.findViewById(R.id.view_other);
        viewListWhole.add(view_pro);
        viewListWhole.add(view_pic);
        viewListWhole.add(view_vedio);
        viewListWhole.add(view_other);


        other_gridding = (TextView) activity.findViewById(R.id.other_gridding);
        other_gridding.setOnClickListener(onClickListener);
        other_flicker = (TextView) activity.findViewById(R.id.other_flicker);
        other_flicker.setOnClickListener(onClickListener);
        main_set_lay = activity.findViewById(R.id.main_set_lay);


        // main_set_lay and main_set_subTitle_lay are shown one at a time by changeFirstTitleView.
        main_set_subTitle_lay = activity.findViewById(R.id.main_set_subTitle_lay);
        activity.findViewById(R.id.sub_set_goback).setOnClickListener(onClickListener);
        btn_setting_titleMsg = (TextView) activity.findViewById(R.id.btn_setting_titleMsg);


        oher_view_1 = activity.findViewById(R.id.oher_view_1);
        other_gridding_lay = activity.findViewById(R.id.other_gridding_lay);
        other_flicker_lay = activity.findViewById(R.id.other_flicker_lay);
        activity.findViewById(R.id.formateSd).setOnClickListener(onClickListener);


        myGriddingView = (MyGriddingView) activity.findViewById(R.id.myGriddingView);
        //提示
        iosAlertDialogBuilder = new CustomDialog.Builder(activity);
        // The builder is kept and a new dialog is created from it on each tap of formateSd.
        iosAlertDialogBuilder.setTitle(R.string.lo_notice);
        iosAlertDialogBuilder.setMessage(R.string.prompt_msg);
        iosAlertDialogBuilder.setPositiveButton(R.string.lo_yes, iosDialogOnclickListener);
        iosAlertDialogBuilder.setNegativeButton(R.string.lo_no, iosDialogOnclickListener);


        //------video-------------------
        vedio_Pre_Resolution = (TextView) activity.findViewById(R.id.vedio_Pre_Resolution);
        vedio_Pre_Resolution.setOnClickListener(onClickListener);
        vedio_BitRate = (TextView) activity.findViewById(R.id.vedio_BitRate);
        vedio_BitRate.setOnClickListener(onClickListener);
        vedio_Record_Resolution = (TextView) activity.findViewById(R.id.vedio_Record_Resolution);
        vedio_Record_Resolution.setOnClickListener(onClickListener);
        vedio_record_BitRate = (TextView) activity.findViewById(R.id.vedio_record_BitRate);
        vedio_record_BitRate.setOnClickListener(onClickListener);
        vedio_pre_coding_CODE = (TextView) activity.findViewById(R.id.vedio_pre_coding_CODE);
        vedio_pre_coding_CODE.setOnClickListener(onClickListener);
        veido_view_1 = activity.findViewById(R.id.veido_view_1);
        vidio_pre_resolution = activity.findViewById(R.id.vidio_pre_resolution);
        vedio_pre_BitRate = activity.findViewById(R.id.vedio_pre_BitRate);
        vedio_recod_resolution = activity.findViewById(R.id.vedio_recod_resolution);
        vedio_recode_BitRate = activity.findViewById(R.id.vedio_recode_BitRate);
        vedio_pre_CODE_code = activity.findViewById(R.id.vedio_pre_CODE_code);
        //------photo-------------------
        pic_btn_takephotoMode = (TextView) activity.findViewById(R.id.pic_btn_takephotoMode);
        pic_btn_takephotoMode.setOnClickListener(onClickListener);

        pic_btn_photoForm = (TextView) activity.findViewById(R.id.pic_btn_photoForm);
        pic_btn_photoForm.setOnClickListener(onClickListener);

        pic_btn_photo_ratio = (TextView) activity.findViewById(R.id.pic_btn_photo_ratio);
        pic_btn_photo_ratio.setOnClickListener(onClickListener);

        pic_btn_photo_resolution = (TextView) activity.findViewById(R.id.pic_btn_photo_resolution);
        pic_btn_photo_resolution.setOnClickListener(onClickListener);

        pic_view_1 = activity.findViewById(R.id.pic_view_1);
        pic_takephotoMode = activity.findViewById(R.id.pic_takephotoMode);
        pic_photo_form = activity.findViewById(R.id.pic_photo_form);
        pic_photo_ratio = activity.findViewById(R.id.pic_photo_ratio);
        pic_photo_resolution = activity.findViewById(R.id.pic_photo_resolution);

        //------pro---------------------------
        pro_auto = activity.findViewById(R.id.pro_auto);
        pro_handMode = activity.findViewById(R.id.pro_handMode);
        // Manual exposure is shown as selected before any reply; update_EXP_MODE corrects it when
        // the camera answers.
        pro_handMode.setSelected(true);

        autoAndHanldViews.add(pro_auto);
        autoAndHanldViews.add(pro_handMode);

        pro_auto.setOnClickListener(onClickListener);
        pro_handMode.setOnClickListener(onClickListener);
        pro_view_1 = activity.findViewById(R.id.pro_view_1);
        pro_whiteBlance = (ViewGroup) activity.findViewById(R.id.pro_whiteBlance);
        pro_whiteBlance_btn = (TextView) activity.findViewById(R.id.pro_whiteBlance_btn);
        pro_whiteBlance_btn.setOnClickListener(onClickListener);


        // Checked means photo mode, unchecked means video mode; each change sends a camera mode
        // packet, whereas update_cameraMode only calls setSelected and so never fires this
        // listener.
        btn_photo_vedio_mode = (CheckBox) activity.findViewById(R.id.btn_photo_vedio_mode);
        btn_photo_vedio_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_takephoto.setVisibility(View.VISIBLE);
                    takeVedio_lay.setVisibility(View.GONE);


                    // Entering photo mode stops and resets the record timer and sends the stop
                    // recording code, so a recording started in video mode is ended first.
                    chronometer_time.stop();
                    chronometer_time.setBase(SystemClock.elapsedRealtime());
                    sendVFCode.sendVFCode320(1008, "向遥控器发送停止录像");
                    // Byte 4 of the photo base value is the aspect ratio slot (1 = 4:3, 2 = 16:9),
                    // the same slot the ratio grid writes, and it picks which photo camera mode is
                    // sent.
                    byte[] cameraDataValue=camareCodeClient.getCodePhotoBase().getValueMsg();
                    byte[] cameramode_photo =new byte[1];
                    cameramode_photo[0]=cameraDataValue[4];
                    int cameModeInt =MyStringUtils.bytes1ToInt(cameramode_photo);
                    // Ratio 1 (4:3) selects the 12M photo mode and ratio 2 (16:9) the 8M one,
                    // matching the ratio grid, which forces resolution 2 for 4:3 and 1 for 16:9.
                    // Any other ratio byte leaves the mode packet as it was and still sends it.
                    if(cameModeInt==1){
                        camareCodeClient.getCodeSetCameraMode().setValueMsg(CameraMsgTypeConfig.CAMERA_MODE_PHOTO_12M_Bye);
                    }else if(cameModeInt==2){
                        camareCodeClient.getCodeSetCameraMode().setValueMsg(cameramode_photo);
                        camareCodeClient.getCodeSetCameraMode().setValueMsg(CameraMsgTypeConfig.CAMERA_MODE_PHOTO_8M_Bye);
                    }

                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetCameraMode().getLastCode(), mHandlerProtocolV1), "发送进入拍照模式指令 " + MyStringUtils.byte2HexStr(cameramode_photo));
                } else {
                    // Video mode always sends the 4K 30 fps camera mode; no other video mode is
                    // chosen here.
                    btn_takephoto.setVisibility(View.GONE);
                    takeVedio_lay.setVisibility(View.VISIBLE);
                    byte[] cameramode_vedio = CameraMsgTypeConfig.CAMERA_MODE_VIDEO_4K_30FPS_Bye;
                    camareCodeClient.getCodeSetCameraMode().setValueMsg(cameramode_vedio);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetCameraMode().getLastCode(), mHandlerProtocolV1), "发送进入录像模式指令 " + MyStringUtils.byte2HexStr(cameramode_vedio));
                }

            }
        });
        btn_takephoto = (ImageView) activity.findViewById(R.id.btn_takephoto);
        btn_takephoto.setOnClickListener(onClickListener);
        takeVedio_lay = activity.findViewById(R.id.takeVedio_lay);
        chronometer_time = (Chronometer) activity.findViewById(R.id.chronometer_time);

        btn_takeVedio = (CheckBox) activity.findViewById(R.id.btn_takeVedio);
        // The click listener has no case for this id, so recording is driven only by the
        // checked-change listener below.
        btn_takeVedio.setOnClickListener(onClickListener);
        btn_takeVedio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Starting resets the base to now so the chronometer counts from zero;
                    // stopping also resets it so the display returns to zero.
                    chronometer_time.setBase(SystemClock.elapsedRealtime());
                    chronometer_time.start();
                    sendVFCode.sendVFCode320(1007, "向遥控器发送触发开启录像");
                } else {
                    chronometer_time.stop();
                    chronometer_time.setBase(SystemClock.elapsedRealtime());
                    sendVFCode.sendVFCode320(1008, "向遥控器触发停止录像");
                }
            }
        });

        btn_ftp = (ImageView) activity.findViewById(R.id.btn_ftp);
        btn_ftp.setOnClickListener(onClickListener);


        scroll_kuaimen = (WheelView) activity.findViewById(R.id.scroll_kuaimen);
        ArrayList<String> shutterVaules = MyAppication.getShutterVauleUI();
        scroll_kuaimen.setItems(shutterVaules);
        // Index 2 is only a starting position; update_exp_time moves the wheel to the camera's
        // value once the read reply arrives.
        scroll_kuaimen.selectIndex(2);
        // The last selectable index is the list's last element, so every value in the list can be
        // chosen.
        scroll_kuaimen.setMaxSelectableIndex(shutterVaules.size() - 1);
        scroll_kuaimen.setOnWheelItemSelectedListener(selectedListener);


        scroll_iso = (WheelView) activity.findViewById(R.id.scroll_iso);
        ArrayList<String> isoVaules = MyAppication.getISOVauleUI();
        scroll_iso.setItems(isoVaules);
        scroll_iso.selectIndex(2);
        scroll_iso.setMaxSelectableIndex(isoVaules.size() - 1);
        scroll_iso.setOnWheelItemSelectedListener(selectedListener);
        // The wheels start enabled or disabled from the client's auto flag; pro_handMode was just
        // marked selected, but the flag decides the wheels.
        setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
        setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());

        scroll_buchang = (WheelView) activity.findViewById(R.id.scroll_buchang);
        ArrayList<String> exposureVaules = MyAppication.getExposurecompensationVauleUI();
        scroll_buchang.setItems(exposureVaules);
        // Exposure compensation starts at index 0 until update_EV moves it to the camera's reply.
        scroll_buchang.selectIndex(0);
        scroll_buchang.setMaxSelectableIndex(exposureVaules.size() - 1);
        scroll_buchang.setOnWheelItemSelectedListener(selectedListener);

    }

    /**
     * Shutter and ISO are locked while auto exposure is on and freely set in manual mode.
     */
    private void setWheelviewEnable(WheelView wheelView, boolean isProAutoMode) {
        if (isProAutoMode) {
            wheelView.setEnabled(false);
        } else {
            wheelView.setEnabled(true);
        }
    }

    /**
     * Sends the read requests one after another without waiting: exposure mode, shutter, ISO,
     * compensation, white balance, photo parameters, main and second stream, camera mode and
     * finally SD info. Each reply arrives at mHandlerProtocolV1 and is matched by message type in
     * processTcpResult, not by the order sent.
     */
    public void readCameraAllInfo() {

        // 曝光模式
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");
        // 快门速度
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_TIME), mHandlerProtocolV1), "读取曝光时间值（快门）");
        // ISO 感光度
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_ISO), mHandlerProtocolV1), "读取ISO");
        // 曝光补数
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EV), mHandlerProtocolV1), "读取曝光补偿量");
        // 白平衡模式
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_WB), mHandlerProtocolV1), "读取白平衡模式");
        // ----photo---
        reGetPhotoInfo();
        //---vedio----------
        reGetVedioInfo();
        //-----模式 photo video
        reGetCameraMode();
        //---sd卡信息
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO), mHandlerProtocolV1), "获取SD卡的信息");
    }

    /**
     * Also called from updateCameraModeInfo after the camera acknowledges a mode change, so the
     * screen follows the camera's actual mode.
     */
    private void reGetCameraMode() {
        // 当前相机模式
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_CAMERA_MODE), mHandlerProtocolV1), "读取相机模式 （拍照 or录像）");
    }


    /**
     * The replies are only logged by update_mainStream and update_secondStream; no view is updated
     * from them.
     */
    private void reGetVedioInfo() {
        // 主码流
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_MAIN_STREAM), mHandlerProtocolV1), "读取主码流  (相机本地录制视频流信息 ,录像参数)");
        // 从码流
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SECOND_STREAM), mHandlerProtocolV1), "读取次码流 (图传视频流信息 ， 预览参数)");
    }

    /**
     * The reply fills the five photo base bytes through update_capture_imagesParam, which the
     * photo grids then edit in place.
     */
    private void reGetPhotoInfo() {
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_CAPTURE_IMAGES_PARAM), mHandlerProtocolV1), "读取拍照参数");
    }


    /**
     * Builds every option grid and the burst and time wheels. Most grid callbacks set the subtitle
     * and row label, write value bytes into the shared packet templates, and send at once; the
     * gridding and flicker grids only change the screen.
     */
    private void getClickView() {
        ArrayList<Integer> picResouces = new ArrayList<Integer>();
        picResouces.add(R.drawable.ico_set_awb);
        picResouces.add(R.drawable.ico_set_yingtian);
        picResouces.add(R.drawable.ico_set_qingtian);
        picResouces.add(R.drawable.ico_set_yingguang);
        picResouces.add(R.drawable.ico_set_baizhi);
        picResouces.add(R.drawable.ico_camera_wb_candle);
        // Six icons in three columns; the tile order must match whiteBlanceTitle and the values
        // 1–6 sent below.
        recyclerView_whiteBlance = (RecyclerView) this.activity.findViewById(R.id.recyclerView_whiteBlance);
        recyclerView_whiteBlance.setHasFixedSize(true);
        recyclerView_whiteBlance.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView_whiteBlance.addItemDecoration(new MarginDecoration(activity));

        recyclerView_whiteBlance.setAdapter(new ChooseAdapter(activity, picResouces, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                // White balance goes out as four bytes holding tile index plus one, so tile 0
                // sends 1 and tile 5 sends 6. An index outside 0–5 leaves the bytes at zero and
                // still sends them.
                byte[] valuse = new byte[4];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[0]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[0]));
                        MyStringUtils.intTo4ByteArrayHex(1, valuse);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[1]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[1]));
                        MyStringUtils.intTo4ByteArrayHex(2, valuse);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[2]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[2]));
                        MyStringUtils.intTo4ByteArrayHex(3, valuse);
                        break;
                    case 3:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[3]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[3]));
                        MyStringUtils.intTo4ByteArrayHex(4, valuse);
                        break;
                    case 4:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[4]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[4]));
                        MyStringUtils.intTo4ByteArrayHex(5, valuse);
                        break;
                    case 5:
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[5]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[5]));
                        MyStringUtils.intTo4ByteArrayHex(6, valuse);
                        break;

                }
                camareCodeClient.getCodeWhiteBalance().setValueMsg(valuse);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeWhiteBalance().getLastCode(), mHandlerProtocolV1), "白平衡_" + itemIndex);


            }
        }));

//===========================网格
        ArrayList<Integer> picResouces_recyclerView_gridding = new ArrayList<Integer>();
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_none);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_jing);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_jingcha);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_dian);
        // Gridding only changes the local overlay in myGriddingView; nothing is sent to the
        // camera.
        recyclerView_gridding = (RecyclerView) this.activity.findViewById(R.id.recyclerView_gridding);
        recyclerView_gridding.setHasFixedSize(true);
        recyclerView_gridding.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView_gridding.addItemDecoration(new MarginDecoration(activity));
        // Text ids by tile: none, grid, grid with diagonals, centre point, in the same order as
        // the icons above.
        final int[] griddingText = {R.string.lo_form0_NONE, R.string.lo_form0_320, R.string.lo_form0diagonal_320, R.string.lo_centerpoint_320};
        recyclerView_gridding.setAdapter(new ChooseAdapter(activity, picResouces_recyclerView_gridding, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(activity.getString(griddingText[0]));
                        other_gridding.setText(activity.getString(griddingText[0]));
                        myGriddingView.setGridding(GriddingTYPE.TYPE_NONE);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText(activity.getString(griddingText[1]));
                        other_gridding.setText(activity.getString(griddingText[1]));
                        myGriddingView.setGridding(GriddingTYPE.TYPE_JING);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText(activity.getString(griddingText[2]));
                        other_gridding.setText(activity.getString(griddingText[2]));
                        myGriddingView.setGridding(GriddingTYPE.TYPE_JING_ACROSS);
                        break;
                    case 3:
                        btn_setting_titleMsg.setText(activity.getString(griddingText[3]));
                        other_gridding.setText(activity.getString(griddingText[3]));
                        myGriddingView.setGridding(GriddingTYPE.TTYPE_POINT);
                        break;

                }
            }
        }));

        // Tile 0 (no grid) starts selected and its text is shown; the subtitle text set here is
        // overwritten by the flicker setup below.
        final ChooseAdapter adaptergridding = (ChooseAdapter) recyclerView_gridding.getAdapter();
        adaptergridding.updateSelectedItem(0);
        btn_setting_titleMsg.setText(activity.getString(griddingText[0]));
        other_gridding.setText(activity.getString(griddingText[0]));

//======================================显示 闪烁
        ArrayList<String> picResouces_recyclerView_flicker = new ArrayList<String>();
        picResouces_recyclerView_flicker.add(activity.getString(R.string.lo_normal_320));
        picResouces_recyclerView_flicker.add((activity.getString(R.string.lo_auto0_320)));
        picResouces_recyclerView_flicker.add((activity.getString(R.string.lo_closed_320)));
        recyclerView_flicker = (RecyclerView) this.activity.findViewById(R.id.recyclerView_flicker);
        recyclerView_flicker.setHasFixedSize(true);
        recyclerView_flicker.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView_flicker.addItemDecoration(new MarginDecoration(activity));
        final int[] flickerText = {R.string.lo_normal_320, R.string.lo_auto0_320, R.string.lo_closed_320};
        // Flicker choices only update the labels; no packet is built or sent.
        recyclerView_flicker.setAdapter(new ChooseTextAdapter(activity, picResouces_recyclerView_flicker, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(activity.getString(flickerText[0]));
                        other_flicker.setText(activity.getString(flickerText[0]));
                        break;
                    case 1:
                        btn_setting_titleMsg.setText(activity.getString(flickerText[1]));
                        other_flicker.setText(activity.getString(flickerText[1]));
                        break;
                    case 2:
                        btn_setting_titleMsg.setText(activity.getString(flickerText[2]));
                        other_flicker.setText(activity.getString(flickerText[2]));
                        break;
                }
            }
        }));

        // Starts at "normal"; this is the last initial write to btn_setting_titleMsg before the
        // user opens a grid.
        final ChooseTextAdapter adapterflicker = (ChooseTextAdapter) recyclerView_flicker.getAdapter();
        adapterflicker.updateSelectedItem(0);
        btn_setting_titleMsg.setText(activity.getString(flickerText[0]));
        other_flicker.setText(activity.getString(flickerText[0]));

//===============================================视频分辨率
        ArrayList<Integer> recyclerView_pro_resolution_pics = new ArrayList<Integer>();
        // Two preview choices, 1080P and 720P, at tile positions 0 and 1.
        recyclerView_pro_resolution_pics.add(R.drawable.ico_set_1080p30);
        recyclerView_pro_resolution_pics.add(R.drawable.ico_set_720p30);
        recyclerView_pro_resolution = (RecyclerView) this.activity.findViewById(R.id.recyclerView_pro_resolution);
        recyclerView_pro_resolution.setHasFixedSize(true);
        recyclerView_pro_resolution.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_pro_resolution.addItemDecoration(new MarginDecoration(activity));

        recyclerView_pro_resolution.setAdapter(new ChooseAdapter(activity, recyclerView_pro_resolution_pics, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                // Width and height go into the shared preview data as two-byte values, 1920 × 1080
                // or 1280 × 720, and then the whole preview packet is sent, carrying its other
                // fields as last stored.
                CodeVedioPreViewData codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                byte[] width_1080P = new byte[2];
                byte[] heght_1080P = new byte[2];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText("1080P");
                        vedio_Pre_Resolution.setText("1080P");
                        MyStringUtils.intTo2ByteArrayHex(1920, width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(1080, heght_1080P);
                        codeVedioPreViewData.setVedioPreWidth(width_1080P);
                        codeVedioPreViewData.setVedioPreHeght(heght_1080P);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText("720P");
                        vedio_Pre_Resolution.setText("720P");
                        MyStringUtils.intTo2ByteArrayHex(1280, width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(720, heght_1080P);
                        codeVedioPreViewData.setVedioPreWidth(width_1080P);
                        codeVedioPreViewData.setVedioPreHeght(heght_1080P);
                        break;
                }

                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览分辨率_" + itemIndex);
            }
        }));
//-------------------------------------视频预览码率

        ArrayList<String> recyclerView_pre_BitRate_txt = new ArrayList<String>();
        recyclerView_pre_BitRate_txt.add("1M");
        recyclerView_pre_BitRate_txt.add("2M");
        recyclerView_pre_BitRate_txt.add("4M");
        recyclerView_pre_BitRate = (RecyclerView) this.activity.findViewById(R.id.recyclerView_pre_BitRate);
        recyclerView_pre_BitRate.setHasFixedSize(true);
        recyclerView_pre_BitRate.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView_pre_BitRate.addItemDecoration(new MarginDecoration(activity));
        // Preview bit rate uses 1024 per "M", so 1M, 2M and 4M send 1024, 2048 and 4096 as four
        // bytes inside the preview packet.
        recyclerView_pre_BitRate.setAdapter(new ChooseTextAdapter(activity, recyclerView_pre_BitRate_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                Log.i("aivin", "recyclerView_pre_BitRate_txt##itemIndex=" + itemIndex);
                CodeVedioPreViewData codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                byte[] vedioBitRate = new byte[4];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText("1M");
                        vedio_BitRate.setText("1M");
                        MyStringUtils.intTo4ByteArrayHex(1024, vedioBitRate);

                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText("2M");
                        vedio_BitRate.setText("2M");
                        MyStringUtils.intTo4ByteArrayHex(2 * 1024, vedioBitRate);

                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText("4M");
                        vedio_BitRate.setText("4M");
                        MyStringUtils.intTo4ByteArrayHex(4 * 1024, vedioBitRate);

                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);
                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览码率_" + itemIndex);
            }
        }));


        //------------------------视频录像分辨率
        ArrayList<Integer> recyclerView_recod_resolution_pics = new ArrayList<Integer>();
        // Recording choices are 4K (3840 × 2160) at position 0 and 1080P (1920 × 1080) at position
        // 1.
        recyclerView_recod_resolution_pics.add(R.drawable.ico_set_4k);
        recyclerView_recod_resolution_pics.add(R.drawable.ico_set_1080p30);
        recyclerView_recod_resolution = (RecyclerView) this.activity.findViewById(R.id.recyclerView_recod_resolution);
        recyclerView_recod_resolution.setHasFixedSize(true);
        recyclerView_recod_resolution.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_recod_resolution.addItemDecoration(new MarginDecoration(activity));

        recyclerView_recod_resolution.setAdapter(new ChooseAdapter(activity, recyclerView_recod_resolution_pics, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                Log.i("aivin", "recyclerView_recod_resolution=" + itemIndex);

                // Record size goes into the record data object, not the preview one, even though
                // the setters keep the preview names.
                CodeVedioRecordData codeVedioRecordData = camareCodeClient.getCodeVedioRecord().getCodeVedioRecordData();
                byte[] vedioRecode_width_4k;
                byte[] vedioRecode_heght_4k;
                byte[] vedioRecode_width_1080P;
                byte[] vedioRecode_heght_1080P;
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText("4K");
                        vedio_Record_Resolution.setText("4K");
                        vedioRecode_width_4k = new byte[2];
                        vedioRecode_heght_4k = new byte[2];
                        MyStringUtils.intTo2ByteArrayHex(3840, vedioRecode_width_4k);
                        MyStringUtils.intTo2ByteArrayHex(2160, vedioRecode_heght_4k);
                        codeVedioRecordData.setVedioPreWidth(vedioRecode_width_4k);
                        codeVedioRecordData.setVedioPreHeght(vedioRecode_heght_4k);
                        break;
                    case 1:
                        vedioRecode_width_1080P = new byte[2];
                        vedioRecode_heght_1080P = new byte[2];
                        MyStringUtils.intTo2ByteArrayHex(1920, vedioRecode_width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(1080, vedioRecode_heght_1080P);
                        codeVedioRecordData.setVedioPreWidth(vedioRecode_width_1080P);
                        codeVedioRecordData.setVedioPreHeght(vedioRecode_heght_1080P);
                        btn_setting_titleMsg.setText("1080P");
                        vedio_Record_Resolution.setText("1080P");
                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioRecord().getLastCode(), mHandlerProtocolV1), "视屏录像分辨率_" + itemIndex);
            }
        }));

        ArrayList<String> recyclerView_recode_BitRate_txt = new ArrayList<String>();
        recyclerView_recode_BitRate_txt.add("8M");
        recyclerView_recode_BitRate_txt.add("16M");
        recyclerView_recode_BitRate_txt.add("32M");
        recyclerView_recode_BitRate_txt.add("64M");
        recyclerView_recode_BitRate = (RecyclerView) this.activity.findViewById(R.id.recyclerView_recode_BitRate);
        recyclerView_recode_BitRate.setHasFixedSize(true);
        recyclerView_recode_BitRate.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView_recode_BitRate.addItemDecoration(new MarginDecoration(activity));
        // Record bit rate uses the same 1024 per "M" scale as preview: 8M sends 8192 and 64M sends
        // 65536.
        recyclerView_recode_BitRate.setAdapter(new ChooseTextAdapter(activity, recyclerView_recode_BitRate_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                Log.i("aivin", "recyclerView_recode_BitRate itemIndex=" + itemIndex);

                CodeVedioRecordData codeVedioRecordData = camareCodeClient.getCodeVedioRecord().getCodeVedioRecordData();
                byte[] vedioRecodeBitRate = new byte[4];

                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText("8M");
                        vedio_record_BitRate.setText("8M");
                        MyStringUtils.intTo4ByteArrayHex(8 * 1024, vedioRecodeBitRate);

                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText("16M");
                        vedio_record_BitRate.setText("16M");
                        MyStringUtils.intTo4ByteArrayHex(16 * 1024, vedioRecodeBitRate);

                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText("32M");
                        vedio_record_BitRate.setText("32M");
                        MyStringUtils.intTo4ByteArrayHex(32 * 1024, vedioRecodeBitRate);

                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;
                    case 3:
                        btn_setting_titleMsg.setText("64M");
                        vedio_record_BitRate.setText("64M");
                        MyStringUtils.intTo4ByteArrayHex(64 * 1024, vedioRecodeBitRate);

                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioRecord().getLastCode(), mHandlerProtocolV1), "视屏录像码率_" + itemIndex);
            }
        }));
//-----------------------------------------------//编码
        ArrayList<String> recyclerView_pre_CODE_code_txt = new ArrayList<String>();
        // Only one encoding is offered; choosing it sets the one-byte encode mode to 1 and
        // re-sends the preview packet.
        recyclerView_pre_CODE_code_txt.add("H264");

        recyclerView_pre_CODE_code = (RecyclerView) this.activity.findViewById(R.id.recyclerView_pre_CODE_code);
        recyclerView_pre_CODE_code.setHasFixedSize(true);
        recyclerView_pre_CODE_code.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_pre_CODE_code.addItemDecoration(new MarginDecoration(activity));
        recyclerView_pre_CODE_code.setAdapter(new ChooseTextAdapter(activity, recyclerView_pre_CODE_code_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {

                Log.i("aivin", "recyclerView_pre_CODE_code itemIndex=" + itemIndex);
                CodeVedioPreViewData codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                byte[] vedioEnMode = new byte[1];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText("H264");
                        vedio_pre_coding_CODE.setText("H264");
                        vedioEnMode[0] = MyStringUtils.intTo1ByteHex(1);
                        codeVedioPreViewData.setVedioEnMode(vedioEnMode);

                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览编码_" + itemIndex);
            }
        }));


        //--------------------------------------拍照参数-----------------------------------
        //分辨率
        ArrayList<String> recyclerView_photo_resolution_txt = new ArrayList<String>();
        // Photo resolution text and photo_resolution share order, so tile index plus one is the
        // byte sent: 8M is 1 and 12M is 2.
        recyclerView_photo_resolution_txt.add("8M");
        recyclerView_photo_resolution_txt.add("12M");

        recyclerView_photo_resolution = (RecyclerView) this.activity.findViewById(R.id.recyclerView_photo_resolution);
        recyclerView_photo_resolution.setHasFixedSize(true);
        recyclerView_photo_resolution.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView_photo_resolution.addItemDecoration(new MarginDecoration(activity));
        recyclerView_photo_resolution.setAdapter(new ChooseTextAdapter(activity, recyclerView_photo_resolution_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {


                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(photo_resolution[0]);
                        pic_btn_photo_resolution.setText(photo_resolution[0]);

                        break;
                    case 1:
                        btn_setting_titleMsg.setText(photo_resolution[1]);
                        pic_btn_photo_resolution.setText(photo_resolution[1]);

                        break;
                }
                // Only byte 3 of the photo base value is changed in place; the other four bytes
                // keep their last values and the whole packet is sent.
                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 3, 4, valueByte);


                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "分辨率_" + itemIndex);
            }
        }));


//            存储格式
        ArrayList<Integer> recyclerView_photo_form_pics = new ArrayList<Integer>();
        // Storage format tiles JPG, RAW and JPG+RAW map to byte 2 values 1, 2 and 3.
        recyclerView_photo_form_pics.add(R.drawable.ico_set_jpg);
        recyclerView_photo_form_pics.add(R.drawable.ico_set_raw);
        recyclerView_photo_form_pics.add(R.drawable.ico_set_jpgraw1);
        recyclerView_photo_form = (RecyclerView) this.activity.findViewById(R.id.recyclerView_photo_form);
        recyclerView_photo_form.setHasFixedSize(true);
        recyclerView_photo_form.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView_photo_form.addItemDecoration(new MarginDecoration(activity));

        recyclerView_photo_form.setAdapter(new ChooseAdapter(activity, recyclerView_photo_form_pics, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {

                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(photo_form[0]);
                        pic_btn_photoForm.setText(photo_form[0]);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText(photo_form[1]);
                        pic_btn_photoForm.setText(photo_form[1]);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText(photo_form[2]);
                        pic_btn_photoForm.setText(photo_form[2]);
                        break;
                }

                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 2, 3, valueByte);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "存储格式_" + itemIndex);
            }
        }));

//        照片比例
        ArrayList<Integer> recyclerView_pic_photo_ratio_pics = new ArrayList<Integer>();
        // Ratio tiles are 4:3 at position 0 and 16:9 at position 1.
        recyclerView_pic_photo_ratio_pics.add(R.drawable.ico_set_4bi3);
        recyclerView_pic_photo_ratio_pics.add(R.drawable.ico_set_16bi9);
        recyclerView_pic_photo_ratio = (RecyclerView) this.activity.findViewById(R.id.recyclerView_pic_photo_ratio);
        recyclerView_pic_photo_ratio.setHasFixedSize(true);
        recyclerView_pic_photo_ratio.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_pic_photo_ratio.addItemDecoration(new MarginDecoration(activity));


        recyclerView_pic_photo_ratio.setAdapter(new ChooseAdapter(activity, recyclerView_pic_photo_ratio_pics, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                // Byte 4 gets tile index plus one, and byte 3 is then forced to match: 4:3 writes
                // resolution 2 (12M) and 16:9 writes 1 (8M), so one send changes both ratio and
                // resolution.
                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);
                byte[] values_phoe_continue = camareCodeClient.getCodePhotoBase().getValueMsg();
                Arrays.fill(values_phoe_continue, 4, 5, valueByte);
                //4：3 时分辨率改为 12M，16：9 时改为 8M

                switch (itemIndex) {
                    case 0://4：3
                        btn_setting_titleMsg.setText(photo_ratioTitle[0]);
                        pic_btn_photo_ratio.setText(photo_ratioTitle[0]);
                        byte resolution_12M = MyStringUtils.intTo1ByteHex(2);
                        Arrays.fill(values_phoe_continue, 3, 4, resolution_12M);
                        // The preview surface is told to switch to 4:3 (code 100) right away,
                        // before the camera answers.
                        iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(100, "4:3显示");
                        break;
                    case 1: //16：9
                        btn_setting_titleMsg.setText(photo_ratioTitle[1]);
                        pic_btn_photo_ratio.setText(photo_ratioTitle[1]);

                        byte resolution_8M = MyStringUtils.intTo1ByteHex(1);
                        Arrays.fill(values_phoe_continue, 3, 4, resolution_8M);
                        iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(101, "16:9显示");
                        break;
                }

                // The log label uses the whole value array as hex, showing the ratio and forced
                // resolution just written.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), itemIndex + " 照片比例_" + MyStringUtils.byte2HexStr(values_phoe_continue));
            }
        }));


//---------拍照模式 单拍，连拍，。。。。。。。
        pic_takephotoMode_detail_lay = activity.findViewById(R.id.pic_takephotoMode_detail_lay);

        // Four tiles in the order single, continuous, timer and time-lapse; the labels below start
        // as "", "2", "5s" and "5s" and are replaced when a wheel value is picked.
        ArrayList<Integer> recyclerView_takephotoMode_pics = new ArrayList<Integer>();
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_danzhang);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_lianpai);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_jishi);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_yanshi);
        ArrayList<String> recyclerView_takephotoMode_txt = new ArrayList<String>();
        recyclerView_takephotoMode_txt.add("");
        recyclerView_takephotoMode_txt.add("2");
        recyclerView_takephotoMode_txt.add("5s");
        recyclerView_takephotoMode_txt.add("5s");
        recyclerView_takephotoMode = (RecyclerView) this.activity.findViewById(R.id.recyclerView_takephotoMode);
        recyclerView_takephotoMode.setHasFixedSize(true);
        recyclerView_takephotoMode.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView_takephotoMode.addItemDecoration(new MarginDecoration(activity));

        // Writes the mode into byte 0 of the photo base value: 1 single, 2 continuous, 3 timer, 4
        // time-lapse. Single and continuous send at once; the other two wait for scroll_timeSet.
        recyclerView_takephotoMode.setAdapter(new ChooseText_img_Adapter(activity, recyclerView_takephotoMode_pics, recyclerView_takephotoMode_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {

                currentPhotoMode = itemIndex;
                // Any mode but single shows the detail area holding the burst or time wheel.
                if (itemIndex == 0) {
                    pic_takephotoMode_detail_lay.setVisibility(View.GONE);
                } else {
                    pic_takephotoMode_detail_lay.setVisibility(View.VISIBLE);
                }

                switch (itemIndex) {
                    case 0: //单拍
                        byte[] values_phoe = camareCodeClient.getCodePhotoBase().getValueMsg();

                        Arrays.fill(values_phoe, 0, 1, (byte) 0x01);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "单拍_" + itemIndex);
                        btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[0]));
                        pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[0]));
                        break;
                    case 1://连拍
                        byte[] values_phoe_continue = camareCodeClient.getCodePhotoBase().getValueMsg();
                        Arrays.fill(values_phoe_continue, 0, 1, (byte) 0x02);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "连拍_" + itemIndex);
                        btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[1]));
                        pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[1]));
                        // Burst count is picked on scroll_lianpai, so the time wheel is hidden and
                        // the burst wheel shown.
                        scroll_lianpai.setVisibility(View.VISIBLE);
                        scroll_timeSet.setVisibility(View.GONE);
                        break;
                    // Timer and time-lapse send nothing on selection; they write mode 3 or 4 and
                    // set timeDelay_Timer_Mode. The packet goes out when a time is chosen on
                    // scroll_timeSet.
                    case 2://定时
                        Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 0, 1, (byte) 0x03);
                        timeDelay_Timer_Mode = 1;
                        pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[2]));
                        btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[2]));
                        scroll_lianpai.setVisibility(View.GONE);
                        scroll_timeSet.setVisibility(View.VISIBLE);

                        break;
                    case 3://时延拍照
                        Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 0, 1, (byte) 0x04);
                        timeDelay_Timer_Mode = 2;

                        pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[3]));
                        btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[3]));
                        scroll_lianpai.setVisibility(View.GONE);
                        scroll_timeSet.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }));

//-----------定时拍照
        scroll_timeSet = (WheelView) activity.findViewById(R.id.scroll_timeSet);
        // Time values from the app list are parsed as whole seconds, so each entry must be plain
        // digits; "s" is only a visual mark beside the centre.
        ArrayList<String> times = MyAppication.getTimeVaule();
        scroll_timeSet.setItems(times);
        scroll_timeSet.selectIndex(0);
        scroll_timeSet.setAdditionCenterMark("s");

        scroll_timeSet.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView parent, int position) {
            }

            @Override
            public void onWheelItemSelected(WheelView parent, int position, List<String> values) {

                // After a time is picked, a countdown of that many seconds runs and then sends the
                // current photo base packet. For example, "5" gives 5000 ms with 1000 ms ticks
                // that do nothing. Each pick cancels the running timer and starts a new one, which
                // sends nothing if the host activity is finishing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // When timeDelay_Timer_Mode is neither 1 nor 2 no timer starts, though any earlier
                // one was already cancelled above.
                switch (timeDelay_Timer_Mode) {
                    case 1://定时
                        // The timer and time-lapse branches do the same thing and differ only in
                        // their log label; the packet sent is the photo base as it stands when the
                        // countdown ends.
                        final int time_Timer = Integer.parseInt(values.get(position));
                        countDownTimer = new CountDownTimer(time_Timer * 1000, 1000) {
                            // 1000ms触发一次
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                // Skipping the send when the activity is finishing keeps a late
                                // timer from showing the loading dialog on a closing screen.
                                if (!activity.isFinishing()) {
                                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "定时拍照_" + time_Timer);
                                }
                            }
                        }.start();

                        break;
                    case 2:
                        final int time_delay = Integer.parseInt(values.get(position));
                        countDownTimer = new CountDownTimer(time_delay * 1000, 1000) {
                            // 1000ms触发一次
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (!activity.isFinishing()) {
                                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "延时拍照_" + time_delay);
                                }
                            }
                        }.start();

                        break;
                }

                // The tile at currentPhotoMode gets the picked value with "s", so picking "10"
                // shows "10s" on the timer or time-lapse tile; the notify payload limits the
                // refresh to that one tile.
                ChooseText_img_Adapter adapter_123 = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
                adapter_123.getmLabels().set(currentPhotoMode, values.get(position) + "s");
                adapter_123.notifyItemChanged(currentPhotoMode, "update" + currentPhotoMode);


            }
        });

        // Burst count wheel, shown only for continuous mode; its value goes into byte 1 of the
        // photo base value.
        scroll_lianpai = (WheelView) activity.findViewById(R.id.scroll_lianpai);

        ArrayList<String> photeContinueNum = MyAppication.getPhoteContinueNumVaule();
        scroll_lianpai.setItems(photeContinueNum);
        scroll_lianpai.selectIndex(0);
        scroll_lianpai.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView parent, int position) {
            }

            @Override
            public void onWheelItemSelected(WheelView parent, int position, List<String> values) {
                Log.i("aivin", "scroll_lianpai=== " + parent.getId() + " " + position + "  ---  " + values.get(position));

                // The label is parsed as the shot count and sent as one byte, so a pick of "3"
                // writes 3 into byte 1 and sends the packet at once.
                int photoNum = Integer.parseInt(values.get(position));
                byte valueByte = MyStringUtils.intTo1ByteHex(photoNum);
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 1, 2, valueByte);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "连拍张数_" + photoNum);
                //修改当前的连拍张数
                ChooseText_img_Adapter adapter_123 = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
                // Unlike the time wheel, the burst count label is stored without "s".
                adapter_123.getmLabels().set(currentPhotoMode, values.get(position));
                adapter_123.notifyItemChanged(currentPhotoMode, "update" + currentPhotoMode);


            }
        });

    }


    /**
     * true restores the main title bar; false shows the subtitle bar with the back button, used
     * whenever a detail grid opens.
     */
    private void changeFirstTitleView(boolean showFirstTitle) {
        if (showFirstTitle) {
            main_set_lay.setVisibility(View.VISIBLE);
            main_set_subTitle_lay.setVisibility(View.GONE);
        } else {
            main_set_lay.setVisibility(View.GONE);
            main_set_subTitle_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values 1–4 match titleItemIndex; each case shows that tab's first-level page and hides all
     * its detail pages. Other values change nothing.
     */
    private void changePreViewAndDetailView(int titleItemIndex) {
        switch (titleItemIndex) {
            case 1:
                pro_view_1.setVisibility(View.VISIBLE);
                pro_whiteBlance.setVisibility(View.GONE);
                break;
            case 2:
                pic_view_1.setVisibility(View.VISIBLE);
                pic_takephotoMode.setVisibility(View.GONE);
                pic_photo_form.setVisibility(View.GONE);
                pic_photo_ratio.setVisibility(View.GONE);
                pic_photo_resolution.setVisibility(View.GONE);
                break;

            case 3:
                veido_view_1.setVisibility(View.VISIBLE);
                vidio_pre_resolution.setVisibility(View.GONE);
                vedio_pre_BitRate.setVisibility(View.GONE);
                vedio_recod_resolution.setVisibility(View.GONE);
                vedio_recode_BitRate.setVisibility(View.GONE);
                vedio_pre_CODE_code.setVisibility(View.GONE);
                break;

            case 4:
                oher_view_1.setVisibility(View.VISIBLE);
                other_gridding_lay.setVisibility(View.GONE);
                other_flicker_lay.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Selects only the view at index and clears the rest; an index outside the list clears them
     * all.
     */
    private void setViewSelectedOrNot(List<View> clickViewList, int index) {
        for (int i = 0; i < clickViewList.size(); i++) {
            View view = clickViewList.get(i);
            if (i == index) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Shows only the view at index and hides the rest with GONE; an out-of-range index hides them
     * all.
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
    /**
     * ------------------------------------- 返信-------------------------------------
     */

    public Handler mHandlerProtocolV1 = new Handler() {
        // Code 1025 carries an IEntity with the camera's reply bytes, 1026 and 1027 carry an
        // optional error text. All three close the loading dialog, so it closes on a failure too.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1025:
                    disMissIosLoading();
                    // 成功回显：收到指令反应
                    IEntity iEntity = (IEntity) msg.obj;
                    processTcpResult(iEntity.getDataByte());
                    break;
                // With no error text the failure is silent apart from closing the dialog.
                case 1026:
                    disMissIosLoading();

                    // 连接异常：信息返回失败
                    if (msg == null || msg.obj == null) {
                        break;
                    }
                    MyToastTools.toastError(activity, (String) msg.obj);
                    break;
                case 1027:
                    disMissIosLoading();
                    // 连接异常：指令发送，接受无反应
                    if (msg != null && msg.obj != null && msg != null && msg.obj != null) {
                        MyToastTools.toastError(activity, (String) msg.obj);
                    }
                    break;
            }
        }
    };


    /**
     * Reply layout used here: the message type is the two bytes at offset 6, the result code the
     * two bytes at offset 8, and any payload starts at offset 14. Only a result equal to
     * callBackValue_0100 counts as success; any other result shows a failure toast with the type
     * in hex.
     */
    private void processTcpResult(byte[] dataByte) {
        String hexStr = MyStringUtils.byte2HexStr(dataByte);
        MyLogUtils.mLog_iNormal("相机反馈信息>>>>>>>>>>>：  " + hexStr);
        byte[] msgType = MyStringUtils.subBytes(dataByte, 6, 2);

        byte[] callBackValue = MyStringUtils.subBytes(dataByte, 8, 2);
        if (Arrays.equals(callBackValue, CameraMsgTypeConfig.callBackValue_0100)) {//返回成功
            byte[] dataArray = null;
            // 0. 当前曝光模式
            if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE)) {
                // Exposure mode, shutter and ISO take four payload bytes; compensation, white
                // balance and camera mode take one; SD info takes twelve.
                dataArray = MyStringUtils.subBytes(dataByte, 14, 4);
                update_EXP_MODE(dataArray);
                // 1. 快门
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_EXP_TIME)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 4);
                update_exp_time(dataArray);

                // 2. ISO 感光度
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_ISO)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 4);
                update_ISO(dataArray);
                // 3. 曝光补偿量
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_EV)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 1);
                update_EV(dataArray);

                // 4. 白平衡模式
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_WB)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 1);
                update_WB(dataArray);

                //拍照參數
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_CAPTURE_IMAGES_PARAM)) {
                // Photo parameters and both stream replies get the whole reply, and their methods
                // slice the payload from offset 14 themselves.
                update_capture_imagesParam(dataByte);

                //主码流信息
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.NSS_MSG_TYPE_GET_MAIN_STREAM)) {
                update_mainStream(dataByte);
                // 次码流（图传流）
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SECOND_STREAM)) {
                update_secondStream(dataByte);
                //相机当前的模式
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_GET_CAMERA_MODE)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 1);
                update_cameraMode(dataArray);
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO)) {
                dataArray = MyStringUtils.subBytes(dataByte, 14, 12);
                update_SDinfo(dataArray);
                // 6. 自动曝光模式
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_SET_EXP_AUTO)) {
                // A successful set of auto or manual exposure is followed by a fresh read of the
                // exposure mode, so the screen follows the camera rather than the tapped button.
                MyLogUtils.mLog_iNormal(MyStringUtils.byte2HexStr(msgType) + " 重新读取曝光模式1###");
                // 重新读取曝光模式
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");

                // 7. 手动曝光模式
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_SET_EXP_MANUAL)) {
                MyLogUtils.mLog_iNormal(MyStringUtils.byte2HexStr(msgType) + " 重新读取曝光模式2###");
                // 重新读取曝光模式
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");
                //曝光补偿修改
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_SET_EV)) {
                // After a compensation change the camera's shutter and ISO may differ, so both are
                // read again.
                MyLogUtils.mLog_iNormal(MyStringUtils.byte2HexStr(msgType) + "设置Ev曝光补偿ok 返回 ,重新读取 快门 and iso");
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_TIME), mHandlerProtocolV1), "读取曝光时间值（快门）");
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfoClient.getReadByteByMsgType(CameraMsgTypeConfig.MSG_TYPE_GET_ISO), mHandlerProtocolV1), "读取ISO");

                //设置 相机的模式  拍照 or录像
            } else if (Arrays.equals(msgType, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE)) {
                //重新读取相机模式
                updateCameraModeInfo(dataByte);
            } else {
                // Acks for sets with no case here, such as shutter, ISO, white balance, photo base
                // and stream packets, only reach this log line.
                MyLogUtils.mLog_iNormal(MyStringUtils.byte2HexStr(msgType) + " 没有匹配到命令###  " + hexStr);
            }
        } else {//返回失败
            MyToastTools.toastError(activity, "设置失败:" + MyStringUtils.byte2HexStr(msgType));
        }

    }


    /**
     * The bytes passed in are not read; it only asks the camera for its current mode again.
     */
    private void updateCameraModeInfo(byte[] bytes) {
        //重新读取相机模式
        reGetCameraMode();
    }

    /**
     * Found in initView and getClickView; the first three are driven by selectedListener, the last
     * two by their own listeners.
     */
    private WheelView scroll_kuaimen;//快门
    private WheelView scroll_iso;//iso
    private WheelView scroll_buchang;//补偿
    private WheelView scroll_lianpai;//连拍张数
    private WheelView scroll_timeSet;//定时 / 延时时间

    /**
     * Starts false, so the first tap on btn_ftp always requests SD info; it is set only by
     * update_SDinfo.
     */
    private boolean isSDavaliable = false;
    /**
     * One client for the whole screen: it holds every packet template and the auto-exposure flag,
     * and both the user handlers and the reply handlers read and write it.
     */
    private CamareCodeClient camareCodeClient = new CamareCodeClient();

    /**
     * A mode of 1 means auto and 0 manual; any other value leaves the stored flag as it was, but
     * the wheel enable state is still reapplied from it.
     */
    private void update_EXP_MODE(byte[] data) {
        MyLogUtils.mLog_iNormal("更新曝光模式 ");
        // Reads the first four payload bytes as an int, the same reader used for shutter, ISO and
        // SD sizes.
        int expMode = MyStringUtils.bytes4LowAndHeightToInt(data, 0);//当前的曝光模式
        MyLogUtils.mLog_iNormal("expMode =   " + expMode);
        if (expMode == 1) {
            camareCodeClient.setProAutoMode(true);
            pro_auto.setSelected(true);
            pro_handMode.setSelected(false);
            setViewSelectedOrNot(autoAndHanldViews, 0);

        } else if (expMode == 0) {
            camareCodeClient.setProAutoMode(false);
            pro_auto.setSelected(false);
            pro_handMode.setSelected(true);
            setViewSelectedOrNot(autoAndHanldViews, 1);
        }
        setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
        setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());
        MyLogUtils.mLog_iNormal("----: " + MyStringUtils.byte2HexStr(data));

    }

    // 1. 快门
    private void update_exp_time(byte[] data) {
        MyLogUtils.mLog_iNormal("----: " + MyStringUtils.byte2HexStr(data));

        // The camera's exposure value is matched to the nearest entry in the numeric shutter list,
        // and that index is used on the wheel built from the shutter UI list, so the two lists
        // must share order and length.
        int expTimeInt = MyStringUtils.bytes4LowAndHeightToInt(data, 0);
        ArrayList<Integer> shuttervalues = MyAppication.getShutterVaule();
        int shutterIndex = MyStringUtils.getNearestValueIndex(shuttervalues, expTimeInt);
        scroll_kuaimen.selectIndex(shutterIndex);
        MyLogUtils.mLog_iNormal("更新曝光时间（快门） " + expTimeInt + "  " + shutterIndex);
    }


    // 2. iso
    private void update_ISO(byte[] data) {

        MyLogUtils.mLog_iNormal("----: " + MyStringUtils.byte2HexStr(data));

        // Same nearest-match lookup as for shutter, on the numeric ISO list; the index selects the
        // ISO wheel entry.
        int isoInt = MyStringUtils.bytes4LowAndHeightToInt(data, 0);

        ArrayList<Integer> isoValues = MyAppication.getISOVaule();
        int isoIndex = MyStringUtils.getNearestValueIndex(isoValues, isoInt);
        scroll_iso.selectIndex(isoIndex);
        MyLogUtils.mLog_iNormal("更新 iso " + isoInt + "  " + isoIndex);
    }

    // 3. 曝光补偿量
    private void update_EV(byte[] data) {
        // Compensation is a single byte, matched to the nearest entry in the numeric list that
        // selectedListener uses for sending.
        int evInt = MyStringUtils.bytes1ToInt(data);
        ArrayList<Integer> evValues = MyAppication.getExposurecompensationVaule();
        int evIndex = MyStringUtils.getNearestValueIndex(evValues, evInt);
        scroll_buchang.selectIndex(evIndex);
        MyLogUtils.mLog_iNormal("----: " + MyStringUtils.byte2HexStr(data));

        MyLogUtils.mLog_iNormal("更新 曝光补偿 " + evInt + "  " + evIndex);

    }

    // 4. 白平衡模式
    private void update_WB(byte[] data) {
        // The white balance byte is the value sent, 1–6: one more than the tile and title index.
        int index = MyStringUtils.bytes1ToInt(data) - 1;
        // The reply moves the tile highlight and writes the same title to the subtitle bar and the
        // pro row button, as a user pick would.
        ChooseAdapter chooseAdapter = (ChooseAdapter) recyclerView_whiteBlance.getAdapter();
        chooseAdapter.updateSelectedItem(index);

        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[index]));
        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[index]));

    }

    // 拍照参数：拍照模式  连拍数  存储格式  分辨率  比例
    private void update_capture_imagesParam(byte[] data) {
        // Five photo bytes follow offset 14: mode, burst count or time, storage format, resolution
        // and ratio, each starting at 1 so that value minus one indexes the grids and title
        // arrays.
        if (data != null) {
            byte[] bs = MyStringUtils.subBytes(data, 14, 5);
            int photoMode = MyStringUtils.byte1ToInt(bs[0]);

            ChooseText_img_Adapter adapter = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
            // Mode bytes 1–4 select tiles 0–3; the subtitle bar ends up showing the ratio text, as
            // that is the last one written here.
            adapter.updateSelectedItem(photoMode - 1);
            btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[photoMode - 1]));
            pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[photoMode - 1]));
            // bs[1]: 连拍数  定时拍照  或者时延的 时间


            int photoType = MyStringUtils.byte1ToInt(bs[2]);
            // Format byte 1 selects JPG and 3 selects JPG+RAW.
            ChooseAdapter adapterPhotoType = (ChooseAdapter) recyclerView_photo_form.getAdapter();
            adapterPhotoType.updateSelectedItem(photoType - 1);
            btn_setting_titleMsg.setText(photo_form[photoType - 1]);
            pic_btn_photoForm.setText(photo_form[photoType - 1]);


            // Resolution byte 1 selects 8M and 2 selects 12M.
            int photoFBL = MyStringUtils.byte1ToInt(bs[3]);
            ChooseTextAdapter adapterPhotpFBL = (ChooseTextAdapter) recyclerView_photo_resolution.getAdapter();
            adapterPhotpFBL.updateSelectedItem(photoFBL - 1);
            btn_setting_titleMsg.setText(photo_resolution[photoFBL - 1]);
            pic_btn_photo_resolution.setText(photo_resolution[photoFBL - 1]);

            // Ratio byte 1 selects 4:3 and 2 selects 16:9; the preview surface ratio is not
            // changed here.
            int photoRatio = MyStringUtils.byte1ToInt(bs[4]);
            ChooseAdapter adapterphotoRatio = (ChooseAdapter) recyclerView_pic_photo_ratio.getAdapter();
            adapterphotoRatio.updateSelectedItem(photoRatio - 1);
            btn_setting_titleMsg.setText(photo_ratioTitle[photoRatio - 1]);
            pic_btn_photo_ratio.setText(photo_ratioTitle[photoRatio - 1]);

            // These five bytes become the photo base value that later user edits write into by
            // position and send whole.
            camareCodeClient.getCodePhotoBase().setValueMsg(bs);
        }

    }

    /**
     * Main stream replies are only logged, the whole reply and the five bytes from offset 14.
     */
    private void update_mainStream(byte[] data) {
        if (data == null) {
            MyLogUtils.mLog_iNormal("相机初始化 主码流 ==null");
        } else {
            MyLogUtils.mLog_iNormal(" 相机初始化 主码流" + MyStringUtils.byte2HexStr(data));
            MyLogUtils.mLog_iNormal(" 相机初始化 主码流22" + MyStringUtils.byte2HexStr(MyStringUtils.subBytes(data, 14, 5)));
        }
    }

    /**
     * Second stream replies are only logged, the whole reply and twelve bytes from offset 14.
     */
    private void update_secondStream(byte[] data) {
        if (data == null) {
            MyLogUtils.mLog_iNormal("相机初始化 次码流 ==null");
        } else {
            MyLogUtils.mLog_iNormal(" 相机初始化 次码流" + MyStringUtils.byte2HexStr(data));
            MyLogUtils.mLog_iNormal(" 相机初始化 次码流" + MyStringUtils.byte2HexStr(MyStringUtils.subBytes(data, 14, 12)));
        }
    }

    //0、1:拍照模式 2、3:录像模式
    private void update_cameraMode(byte[] data) {
        int camera_mode = MyStringUtils.bytes1ToInt(data);
        MyLogUtils.mLog_iNormal("相机初始化-- 当前相机模式= " + camera_mode);
        // Modes 0 and 1 are photo and 2 and 3 video. Only the matching tab button stays visible,
        // and the preview ratio is 4:3 for mode 0 and 16:9 for the rest; any other value changes
        // nothing.
        switch (camera_mode) {
            case 0:
                btn_pic.setVisibility(View.VISIBLE);
                btn_vedio.setVisibility(View.GONE);
                // setSelected changes only the selected state, not the checked state, so the mode
                // listener in initView does not run and no packet is sent back.
                btn_photo_vedio_mode.setSelected(true);
                iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(100, "4:3显示");
                break;
            case 1:
                btn_pic.setVisibility(View.VISIBLE);
                btn_vedio.setVisibility(View.GONE);
                btn_photo_vedio_mode.setSelected(true);
                iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(101, "16:9显示");
                break;
            case 2:
                btn_pic.setVisibility(View.GONE);
                btn_vedio.setVisibility(View.VISIBLE);
                btn_photo_vedio_mode.setSelected(false);
                iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(101, "16:9显示");
                break;
            case 3:
                btn_pic.setVisibility(View.GONE);
                btn_vedio.setVisibility(View.VISIBLE);
                btn_photo_vedio_mode.setSelected(false);
                iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(101, "16:9显示");
                break;
        }
    }

    //返回SD卡信息，前4字节为总容量
    private void update_SDinfo(byte[] data) {
        // The twelve payload bytes are three four-byte ints for total, used and usable size; only
        // the total decides availability.
        int sdTotalsize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 0, 4), 0);
        int sdUsedSize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 4, 4), 0);
        int sdUsableSize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 8, 4), 0);
        // A total of 50 or less counts as no card, for example 32, and shows the same warning as
        // the btn_ftp timeout; anything above 50, such as 51, marks the card available.
        if (sdTotalsize <= 50) {
            isSDavaliable = false;
            MyToastTools.toastWarning(activity, activity.getString(R.string.alignment_Str22));
        } else {
            isSDavaliable = true;

        }
    }
}
