/*
 * Drives a camera settings and capture screen. It binds views already inflated in a host activity
 * and turns taps, wheel picks, list picks and zoom-slider moves into byte commands. It then
 * repaints the same views from the camera's replies. initManager must run before anything else: it
 * supplies the activity and two callbacks, then wires views in initView and builds the option
 * lists in getClickView. Commands go out through cameraCodeCallBack, which raises a shared loading
 * dialog and sends an EntityImpl built together with mHandlerProtocolV1. That handler closes the
 * dialog and passes reply bytes to processTcpResult, which dispatches on message type to the
 * update_ methods.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevex.base.bean.MyAppication;
import com.obbevex.base.myConfig.GriddingTYPE;
import com.obbevex.base.utils.IOSDialogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.cameraSetting.IcallBack.SelectCallBack;
import com.obbevex.cameraSetting.adapter.ChooseAdapter;
import com.obbevex.cameraSetting.adapter.ChooseTextAdapter;
import com.obbevex.cameraSetting.adapter.ChooseText_img_Adapter;
import com.obbevex.cameraSetting.cBean.MarginDecoration;
import com.obbevex.customView.CustomDialog;
import com.obbevex.customView.MyGriddingView;
import com.obbevex.customView.WheelView;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.Utils.PreferenceUtil;
import com.zc.obbevex.wk.AllPublic.View.VerticalSeekBarZoom;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.FtpFileActivity;
import com.zc.obbevex.wk.Voyager4.CameraCmdManger.CamareCodeClient;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.GetCameraCodeCallBack;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.IChangeSurfaceViewRatio;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.SendCode;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeVedioPreViewDataV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeVedioRecordDataV4;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.CtConnectFactory;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.IEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds references to the views of one activity and mirrors camera state in them. Picks write into
 * value bytes held by builders on camareCodeClient, and each send asks the builder for its current
 * code with getLastCode. Call initManager once, then readCameraAllInfo to pull the camera's
 * current settings into the controls.
 */
public class CameraView {
    /**
     * Null until initManager stores the host. View lookups, toasts, dialogs and the activity start
     * in processTcpResult all go through it, so any of them run before initManager throws
     * NullPointerException.
     */
    private Activity activity = null;
    /**
     * Last raw byte passed to take_photo_video. It is stored on every call, including repeats that
     * lastRemoteValue filters out.
     */
    byte recevice_remote;

    private View main_set_lay;
    private View main_set_subTitle_lay;

    private View btn_pro;
    private View btn_pic;
    private View btn_vedio;
    private View btn_other;

    private View view_pro;
    private View view_pic;
    private View view_vedio;
    private View view_other;

    private Chronometer chronometer_time;
    /**
     * Content panels for the four tabs, in the order pro, photo, video, other. Position i here
     * matches position i in clickViewList and titleItemIndex i + 1. setViewShowAndGon shows
     * exactly one of them.
     */
    private List<View> viewListWhole = new ArrayList<>();
    /**
     * Tab buttons in the same order as viewListWhole. setViewSelectedOrNot marks one as selected,
     * and initView selects position 0 so the pro tab starts highlighted.
     */
    private List<View> clickViewList = new ArrayList<>();

    /**
     * Remote-side sink supplied by initManager. This class passes it 10021 with a take-photo note,
     * 10022 with a start-recording note and 10023 with a stop-recording note.
     */
    private SendCode sendCode;

    /**
     * Created on first use by showIosLoading and reused for all later commands. One dialog
     * therefore covers however many requests are outstanding, and the first message that reaches
     * the handler hides it.
     */
    Dialog iosLoadingDialog;

    /**
     * Supplied by initManager. The photo-ratio list calls it with 100 for 4:3 and 101 for 16:9.
     */
    private IChangeSurfaceViewRatio iChangeSurfaceViewRatio;

    /**
     * Only fetches the command client. No view is touched until initManager, because activity is
     * still null here.
     */
    public CameraView() {
        camareCodeClient = CamareCodeClient.getCamerCodeClientIncetance();
    }

    //点击监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {


        // One listener serves every clickable view wired in initView and dispatches on view id.
        // Tab buttons switch panels, row buttons open a detail panel under the sub-title header,
        // and the capture buttons send camera commands and remote codes.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_photo:
                    LogUtils.i("zc", " btn_takephoto###");
                    // Sends the take-photo command to the camera, then code 10021 to the remote
                    // side. The camera's reply has no branch in processTcpResult, so its only
                    // effect is that the handler closes the loading dialog.
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakePhoto().getLastCode(), mHandlerProtocolV1), "拍照_");
                    sendCode.send_Cmera_Code(10021, "触发拍照");
                    break;

                case R.id.image_video:
                    // Recording toggle; flag holds the state (0 idle, 1 recording). With
                    // record_isSelected false (drone row, saved value 2), the camera gets a start
                    // or stop command as well as the remote code. With it true, only the remote
                    // side gets 10022 or 10023.
                    if (!record_isSelected) {
                        // Idle state: show the recording icon, restart the timer from zero, send
                        // the start command, notify the remote, then mark recording.
                        if (flag == 0) {

                            image_video.setImageResource(R.mipmap.btn_shexiang_2);
                            // Setting the base to the current elapsedRealtime before start makes
                            // the chronometer count from 00:00 instead of from an earlier base.
                            chronometer_time.setBase(SystemClock.elapsedRealtime());
                            chronometer_time.start();

                            byte[] vedioMsgType = CameraMsgType.NSS_MSG_TYPE_COMM_RECORD_LOCAL_FILE;
                            // Start and stop share the one builder from
                            // getCodeTakeVedioStartOrStop. The message type must be set before
                            // getLastCode is read, or the entity carries whichever type was set
                            // last.
                            camareCodeClient.getCodeTakeVedioStartOrStop().setMsgType(vedioMsgType);
                            cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakeVedioStartOrStop().getLastCode(), mHandlerProtocolV1), "开始录像_");
                            LogUtils.i("zc", "开始录像##");
                            sendCode.send_Cmera_Code(10022, "向遥控器发送触发开启录像");
                            // flag changes only after both sends, and the next tap takes the stop
                            // branch below.
                            flag = 1;

                        } else {
                            // Recording state: restore the idle icon, stop and re-base the timer,
                            // send the stop command, notify the remote and return to idle.
                            image_video.setImageResource(R.mipmap.btn_shexiang_1);
                            chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                            chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）


                            byte[] vedioMsgType = CameraMsgType.NSS_MSG_TYPE_STOP_RECORD_LOCAL_FILE;
                            camareCodeClient.getCodeTakeVedioStartOrStop().setMsgType(vedioMsgType);
                            cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakeVedioStartOrStop().getLastCode(), mHandlerProtocolV1), "停止录像_");
                            LogUtils.i("zc", "停止录像##");
                            sendCode.send_Cmera_Code(10023, "向遥控器触发停止录像");
                            flag = 0;
                        }

                    } else if (record_isSelected) {
                        // Same toggle as above, but no camera command is built. The loading dialog
                        // therefore does not appear, and flag flips on the tap alone.
                        if (flag == 0) {

                            image_video.setImageResource(R.mipmap.btn_shexiang_2);
                            chronometer_time.setBase(SystemClock.elapsedRealtime());
                            chronometer_time.start();

                            LogUtils.i("zc", "开始录像##");
                            sendCode.send_Cmera_Code(10022, "向遥控器发送触发开启录像");
                            flag = 1;

                        } else {
                            image_video.setImageResource(R.mipmap.btn_shexiang_1);
                            chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                            chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）

                            LogUtils.i("zc", "停止录像##");
                            sendCode.send_Cmera_Code(10023, "向遥控器触发停止录像");
                            flag = 0;
                        }

                    }

                    break;

                case R.id.image_choose_mode_photo:
                    // Switches the bar to video mode. The video-mode chooser, the record button
                    // and the timer appear; the photo button and photo-mode chooser hide.
                    image_choose_mode_photo.setVisibility(View.GONE);
                    image_choose_mode_video.setVisibility(View.VISIBLE);
                    image_video.setVisibility(View.VISIBLE);
                    image_photo.setVisibility(View.GONE);
                    chronometer_time.setVisibility(View.VISIBLE);

                    break;

                case R.id.image_choose_mode_video:
                    // Switches back to photo mode. The record controls and timer hide, the timer
                    // is stopped and re-based, and code 10023 goes to the remote side.
                    image_choose_mode_photo.setVisibility(View.VISIBLE);
                    image_choose_mode_video.setVisibility(View.GONE);
                    image_photo.setVisibility(View.VISIBLE);
                    image_video.setVisibility(View.GONE);
                    chronometer_time.setVisibility(View.GONE);
                    chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                    chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）
                    sendCode.send_Cmera_Code(10023, "向遥控器发送停止录像");
                    break;

                case R.id.btn_ftp:
                    // Sends two requests on the one SD builder: first the info query, then the
                    // mount request. The info reply goes to update_SDinfo. A successful mount
                    // reply starts FtpFileActivity and finishes this activity; a failed one shows
                    // the card-removed toast.
                    byte[] sd_stauts_MsgType = CameraMsgType.NSS_MSG_TYPE_GET_SD_INFO;
                    camareCodeClient.getCodeSDInfo().setMsgType(sd_stauts_MsgType);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSDInfo().getLastCode(), mHandlerProtocolV1), "SD卡状态");

                    byte[] sd_MsgType = CameraMsgType.NSS_MSG_TYPE_SD_MOUNT;
                    camareCodeClient.getCodeSDInfo().setMsgType(sd_MsgType);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSDInfo().getLastCode(), mHandlerProtocolV1), "SD卡挂载");

                    break;
                case R.id.tv_recode_local:
                    // Chooses the local row, setting record_isSelected true so later record taps
                    // and remote value 0 skip the camera command. The selected mark moves to this
                    // row and the other row gets the empty mark. Value 1 is saved for initView to
                    // restore.
                    record_isSelected = true;
                    Drawable nav_l = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_1);
                    // setCompoundDrawables draws a Drawable only within bounds it already has.
                    // Each one is therefore sized to its minimum width and height first.
                    nav_l.setBounds(0, 0, nav_l.getMinimumWidth(), nav_l.getMinimumHeight());
                    tv_recode_local.setCompoundDrawables(null, null, nav_l, null);
                    Drawable nav_l1 = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_0);
                    nav_l1.setBounds(0, 0, nav_l1.getMinimumWidth(), nav_l1.getMinimumHeight());
                    tv_recode_drone.setCompoundDrawables(null, null, nav_l1, null);
                    ToastMsg(activity.getString(R.string.lo_settingsuccess));
                    // Key "recode_local" holds 1 for this row and 2 for the drone row. initView
                    // reads it with 2 as the default.
                    PreferenceUtil.commitInt("recode_local", 1);
                    break;

                case R.id.tv_recode_drone:
                    // Mirror of the local row: record_isSelected becomes false so record actions
                    // also send camera commands, the marks swap, and 2 is saved.
                    record_isSelected = false;
                    Drawable nav_d = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_1);
                    nav_d.setBounds(0, 0, nav_d.getMinimumWidth(), nav_d.getMinimumHeight());
                    tv_recode_drone.setCompoundDrawables(null, null, nav_d, null);
                    Drawable nav_d1 = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_0);
                    nav_d1.setBounds(0, 0, nav_d1.getMinimumWidth(), nav_d1.getMinimumHeight());
                    tv_recode_local.setCompoundDrawables(null, null, nav_d1, null);
                    ToastMsg(activity.getString(R.string.lo_settingsuccess));
                    PreferenceUtil.commitInt("recode_local", 2);
                    break;


                case R.id.btn_pro:
                    // Tab press. titleItemIndex records the open tab (1 pro, 2 photo, 3 video, 4
                    // other) for sub_set_goback. List position titleItemIndex minus 1 is then
                    // selected and shown, so here 1 maps to position 0.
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

                case R.id.sub_set_goback: //返回上级页面
                    // Back from a detail panel: the main header returns, and the open tab's
                    // first-level list is shown with its detail panels hidden. This relies on
                    // titleItemIndex still naming the tab whose detail was opened.
                    changeFirstTitleView(true);
                    changePreViewAndDetailView(titleItemIndex);
                    break;

                case R.id.other_gridding:
                    changeFirstTitleView(false);
                    // Opens the grid-overlay panel. The sub-title header replaces the main one,
                    // the other-tab list hides, and only the grid choices show. The flicker case
                    // below does the same for its own panel.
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

                case R.id.formateSd: //弹出dilago
                    // Creates a new dialog from the builder prepared in initView on each tap. Both
                    // of its buttons use iosDialogOnclickListener.
                    iosAlertDialogBuilder.create().show();
                    break;
                /** 2.第二级标题-拍照*/
                case R.id.pic_btn_takephotoMode:
                    // Photo-tab detail openers. Each one swaps to the sub-title header, hides
                    // pic_view_1 and shows exactly one of the four photo detail panels;
                    // changePreViewAndDetailView undoes this on back.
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

                /** 3.第二级标题-专业*/
                case R.id.pro_auto:
                    LogUtils.i("zc", "pro_auto====");
                    // Auto exposure. The set-mode command goes out, and the client's flag is set
                    // so the shutter and ISO wheels are disabled; pro_auto is highlighted. When
                    // the camera confirms, processTcpResult reads the mode back and
                    // update_EXP_MODE applies the camera's answer.
                    camareCodeClient.getCodeSetExpAutoOrHand().setMsgType(CameraMsgType.MSG_TYPE_SET_EXP_AUTO);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetExpAutoOrHand().getLastCode(), mHandlerProtocolV1), "设置自动曝光模式");
                    camareCodeClient.setProAutoMode(true);
                    // The wheels follow the flag just stored on camareCodeClient, the same flag
                    // initView and update_EXP_MODE read.
                    setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
                    setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());
                    // autoAndHanldViews holds pro_auto at 0 and pro_handMode at 1.
                    setViewSelectedOrNot(autoAndHanldViews, 0);
                    break;

                case R.id.pro_handMode:
                    LogUtils.i("zc", "pro_handMode###");
                    // Manual exposure mirrors pro_auto: it sends the manual message type, clears
                    // the flag so shutter and ISO become editable, and highlights pro_handMode.
                    camareCodeClient.getCodeSetExpAutoOrHand().setMsgType(CameraMsgType.MSG_TYPE_SET_EXP_MANUAL);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeSetExpAutoOrHand().getLastCode(), mHandlerProtocolV1), "设置手动曝光模式");
                    camareCodeClient.setProAutoMode(false);
                    setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
                    setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());
                    setViewSelectedOrNot(autoAndHanldViews, 1);
                    break;

                case R.id.pro_whiteBlance_btn:
                    // White balance opens its panel in place of pro_view_1, and back restores
                    // both.
                    changeFirstTitleView(false);
                    pro_view_1.setVisibility(View.GONE);
                    pro_whiteBlance.setVisibility(View.VISIBLE);
                    break;

                /** 4.第二级标题-视频*/
                case R.id.vedio_Pre_Resolution:
                    // Video-tab detail openers, one per row. Each hides veido_view_1 and shows
                    // exactly one of the five video detail panels under the sub-title header.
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

    private int mode = 0;
    /**
     * 发送相机设置指令
     */
    private GetCameraCodeCallBack cameraCodeCallBack = new GetCameraCodeCallBack() {
        // Single path for every camera command in this class. The loading dialog is raised first,
        // the bytes are logged as hex with the caller's note, and the shared instance from
        // CtConnectFactory sends the entity. The note is used only in the log.
        @Override
        public void setCameraSettingCode(EntityImpl cameraSettingCode, String msg) {
            // Needs activity to be set, since the dialog is created from it on first use.
            showIosLoading();
            LogUtils.i("收到并发送", " 指令： " + MyStringUtils.byte2HexStr(cameraSettingCode.getDataByte()) + " ++++++ " + msg);
            CtConnectFactory.getInstance().sendEntity(cameraSettingCode);

        }
    };


    /**
     * Replies and errors for commands sent from here arrive on this handler. Built with the
     * no-argument constructor, it runs on the looper of the thread that constructs CameraView.
     * Message 1025 carries an IEntity reply; 1026 and 1027 carry a String to show as a toast.
     */
    public Handler mHandlerProtocolV1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the loading dialog before parsing, so even a reply that processTcpResult
                // ignores still clears it.
                case 1025:
                    disMissIosLoading();
                    IEntity ientity = (IEntity) msg.obj;
                    processTcpResult(ientity.getDataByte());
                    break;

                // A null obj returns at once and leaves the dialog up; otherwise the dialog closes
                // and the text is shown. Case 1027 handles its message the same way.
                case 1026:
                    if (msg == null || msg.obj == null) {
                        return;
                    }
                    disMissIosLoading();
                    ToastMsg((String) msg.obj);

                    break;
                case 1027:
                    if (msg == null || msg.obj == null || null == msg || null == msg.obj) {
                        return;
                    }
                    disMissIosLoading();
                    ToastMsg((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Applies a mode value from the remote: 0 is video mode with a recording toggle, 1 is photo
     * mode with a shot. The value is acted on only when it differs from lastRemoteValue, so a
     * repeated value does nothing until a different one arrives.
     */
    public void take_photo_video(byte recevice_remote) {
        this.recevice_remote = recevice_remote;
        LogUtils.i("recevice_remote", recevice_remote + "");
        // Example: calls with 1, 1, 0 take one photo on the first call, ignore the second, and
        // start or stop recording on the third. Any other value is still stored here but otherwise
        // ignored.
        if (lastRemoteValue != recevice_remote) {
            lastRemoteValue = recevice_remote;
            // Value 0 switches the controls to video mode exactly as the image_choose_mode_photo
            // tap does, then runs the record toggle.
            if (recevice_remote == 0) {
                image_choose_mode_photo.setVisibility(View.GONE);
                image_choose_mode_video.setVisibility(View.VISIBLE);
                image_video.setVisibility(View.VISIBLE);
                image_photo.setVisibility(View.GONE);
                chronometer_time.setVisibility(View.VISIBLE);

                // Same branches as the image_video click case. With record_isSelected false,
                // camera start or stop commands go out plus 10022 or 10023; with it true, only the
                // remote codes go out.
                if (!record_isSelected) {
                    if (flag == 0) {

                        image_video.setImageResource(R.mipmap.btn_shexiang_2);
                        chronometer_time.setBase(SystemClock.elapsedRealtime());
                        chronometer_time.start();

                        byte[] vedioMsgType = CameraMsgType.NSS_MSG_TYPE_COMM_RECORD_LOCAL_FILE;
                        camareCodeClient.getCodeTakeVedioStartOrStop().setMsgType(vedioMsgType);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakeVedioStartOrStop().getLastCode(), mHandlerProtocolV1), "开始录像_");
                        LogUtils.i("zc", "开始录像##");
                        sendCode.send_Cmera_Code(10022, "向遥控器发送触发开启录像");
                        flag = 1;

                    } else {
                        image_video.setImageResource(R.mipmap.btn_shexiang_1);
                        chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                        chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）


                        byte[] vedioMsgType = CameraMsgType.NSS_MSG_TYPE_STOP_RECORD_LOCAL_FILE;
                        camareCodeClient.getCodeTakeVedioStartOrStop().setMsgType(vedioMsgType);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakeVedioStartOrStop().getLastCode(), mHandlerProtocolV1), "停止录像_");
                        LogUtils.i("zc", "停止录像##");
                        sendCode.send_Cmera_Code(10023, "向遥控器触发停止录像");
                        flag = 0;
                    }

                } else if (record_isSelected) {
                    if (flag == 0) {

                        image_video.setImageResource(R.mipmap.btn_shexiang_2);
                        chronometer_time.setBase(SystemClock.elapsedRealtime());
                        chronometer_time.start();

                        LogUtils.i("zc", "开始录像##");
                        sendCode.send_Cmera_Code(10022, "向遥控器发送触发开启录像");
                        flag = 1;

                    } else {
                        image_video.setImageResource(R.mipmap.btn_shexiang_1);
                        chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                        chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）

                        LogUtils.i("zc", "停止录像##");
                        sendCode.send_Cmera_Code(10023, "向遥控器触发停止录像");
                        flag = 0;
                    }

                }

            } else if (recevice_remote == 1) {
                // Value 1 switches to photo mode as image_choose_mode_video does and tells the
                // remote side 10023. It then sends the take-photo command and code 10021, so each
                // change to 1 takes one shot.
                image_choose_mode_photo.setVisibility(View.VISIBLE);
                image_choose_mode_video.setVisibility(View.GONE);
                image_photo.setVisibility(View.VISIBLE);
                image_video.setVisibility(View.GONE);
                chronometer_time.setVisibility(View.GONE);
                chronometer_time.stop();//暂停计时器的计时。这个方法只是停止计时，重开Chronometer还是从frozen点开始的、
                chronometer_time.setBase(SystemClock.elapsedRealtime());//设置 起始点的时间标准（单位为毫秒）
                sendCode.send_Cmera_Code(10023, "向遥控器发送停止录像");


                LogUtils.i("zc", "进入拍照模式，停止录像##");
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeTakePhoto().getLastCode(), mHandlerProtocolV1), "拍照_");
                sendCode.send_Cmera_Code(10021, "触发拍照");
            }
        }
    }

    /**
     * Looks up views in the activity, attaches onClickListener, builds the tab and exposure view
     * lists and prepares the format dialog. It also wires the zoom slider, sets up the exposure
     * wheels and restores the record-target choice from preferences. initManager calls it before
     * getClickView.
     */
    private void initView() {
        btn_pro = activity.findViewById(R.id.btn_pro);
        btn_pro.setOnClickListener(onClickListener);

        btn_pic = activity.findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(onClickListener);

        btn_vedio = activity.findViewById(R.id.btn_vedio);
        btn_vedio.setOnClickListener(onClickListener);

        btn_vedio.setVisibility(View.VISIBLE);

        btn_other = activity.findViewById(R.id.btn_other);
        btn_other.setOnClickListener(onClickListener);

        // The order here defines the tab positions that every setViewSelectedOrNot call on this
        // list uses: 0 pro, 1 photo, 2 video, 3 other.
        clickViewList.add(btn_pro);
        clickViewList.add(btn_pic);
        clickViewList.add(btn_vedio);
        clickViewList.add(btn_other);

        // Matches titleItemIndex starting at 1. The panels' starting visibility comes from the
        // layout, since setViewShowAndGon is not called here.
        clickViewList.get(0).setSelected(true);

        view_pro = activity.findViewById(R.id.view_pro);
        view_pic = activity.findViewById(R.id.view_pic);
        view_vedio = activity.findViewById(R.id.view_vedio);
        view_other = activity.findViewById(R.id.view_other);

        viewListWhole.add(view_pro);
        viewListWhole.add(view_pic);
        viewListWhole.add(view_vedio);
        viewListWhole.add(view_other);

        //view other
        other_gridding = (TextView) activity.findViewById(R.id.other_gridding);
        other_gridding.setOnClickListener(onClickListener);
        other_flicker = (TextView) activity.findViewById(R.id.other_flicker);
        other_flicker.setOnClickListener(onClickListener);

        // changeFirstTitleView shows one of these two header layouts and hides the other.
        main_set_lay = activity.findViewById(R.id.main_set_lay);
        main_set_subTitle_lay = activity.findViewById(R.id.main_set_subTitle_lay);

        btn_setting_titleMsg = (TextView) activity.findViewById(R.id.btn_setting_titleMsg);

        activity.findViewById(R.id.sub_set_goback).setOnClickListener(onClickListener);

        /** 网格schema */
        oher_view_1 = activity.findViewById(R.id.oher_view_1);
        other_gridding_lay = activity.findViewById(R.id.other_gridding_lay);
        other_flicker_lay = activity.findViewById(R.id.other_flicker_lay);
        activity.findViewById(R.id.formateSd).setOnClickListener(onClickListener);
        myGriddingView = (MyGriddingView) activity.findViewById(R.id.myGriddingView);

        // Prepared once with title, message and two buttons from resources. The formateSd case
        // builds and shows a dialog from it on each tap.
        iosAlertDialogBuilder = new CustomDialog.Builder(activity);
        iosAlertDialogBuilder.setTitle(R.string.lo_notice);
        iosAlertDialogBuilder.setMessage(R.string.prompt_msg);

        iosAlertDialogBuilder.setPositiveButton(R.string.lo_yes,
                iosDialogOnclickListener);

        iosAlertDialogBuilder.setNegativeButton(R.string.lo_no,
                iosDialogOnclickListener);

        /** 第二级标题 */
        // vedio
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

        // Detail panels of the video tab. The vedio_ row TextViews above open them and also
        // display the chosen values.
        veido_view_1 = activity.findViewById(R.id.veido_view_1);
        vidio_pre_resolution = activity.findViewById(R.id.vidio_pre_resolution);
        vedio_pre_BitRate = activity.findViewById(R.id.vedio_pre_BitRate);
        vedio_recod_resolution = activity.findViewById(R.id.vedio_recod_resolution);
        vedio_recode_BitRate = activity.findViewById(R.id.vedio_recode_BitRate);
        vedio_pre_CODE_code = activity.findViewById(R.id.vedio_pre_CODE_code);


        // pic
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

        //pro
        pro_auto = activity.findViewById(R.id.pro_auto);
        pro_handMode = activity.findViewById(R.id.pro_handMode);

        // Manual is the starting highlight until update_EXP_MODE reports the camera's mode.
        pro_handMode.setSelected(true);

        // Positions in this list are what setViewSelectedOrNot uses for the exposure pair: 0 auto,
        // 1 manual.
        autoAndHanldViews.add(pro_auto);
        autoAndHanldViews.add(pro_handMode);
        pro_auto.setOnClickListener(onClickListener);
        pro_handMode.setOnClickListener(onClickListener);

        pro_view_1 = activity.findViewById(R.id.pro_view_1);
        pro_whiteBlance = (ViewGroup) activity.findViewById(R.id.pro_whiteBlance);

        pro_whiteBlance_btn = (TextView) activity.findViewById(R.id.pro_whiteBlance_btn);
        pro_whiteBlance_btn.setOnClickListener(onClickListener);

        //camera_btn
        btn_ftp = (ImageButton) activity.findViewById(R.id.btn_ftp);
        btn_ftp.setOnClickListener(onClickListener);

        // Zoom slider, and the label that processTcpResult fills with the camera's zoom figure
        // followed by X.
        ver_seek = (VerticalSeekBarZoom) activity.findViewById(R.id.ver_seek);
        tv_foucs_zoom = (TextView) activity.findViewById(R.id.tv_foucs_zoom);
        // The callback's stat says what happened: 0 while the slider moves, 1 on release. s is the
        // slider value.
        ver_seek.setonClick(new VerticalSeekBarZoom.ICoallBack() {
            @Override
            public void silde(int stat, int s) {
                // 根据stat判断你的滑动条改变，还是放开
                if (stat == 0) {//滑动条改变
                    LogUtils.i("滑动值", "" + s);
                    // While moving, a value below 0 sends ZOOM_FOCUS_A and a value above 650 sends
                    // ZOOM_FOCUS_B; 0 to 650 sends nothing. Each move command is followed by a
                    // zoom-parameter read so the label follows the camera.
                    if (s < 0) { // 变焦加
                        byte[] zoom_foucs_a = CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_A;
                        camareCodeClient.getCodeZoomFocus().setMsgType(zoom_foucs_a);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeZoomFocus().getLastCode(), mHandlerProtocolV1), "变焦加");
                        //读取变焦参数
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM), mHandlerProtocolV1), "读取变焦参数");
                        // Both sends raised the loading dialog, so closing it here keeps it off
                        // the screen during a drag. The replies still reach the handler and update
                        // tv_foucs_zoom.
                        disMissIosLoading();
                    } else if (s > 650) {
                        byte[] zoom_foucs_b = CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_B;
                        camareCodeClient.getCodeZoomFocus().setMsgType(zoom_foucs_b);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeZoomFocus().getLastCode(), mHandlerProtocolV1), "变焦减");
                        //读取变焦参数
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM), mHandlerProtocolV1), "读取变焦参数");
                        disMissIosLoading();
                    }
                } else if (stat == 1) {//松开了
                    LogUtils.i("松开值", "" + s);
                    // On release, a value under 800 sends the stop command and another zoom read;
                    // a release at 800 or above sends nothing.
                    if (s < 800) {
                        byte[] zoom_stop = CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_STOPB;
                        camareCodeClient.getCodeZoomFocus().setMsgType(zoom_stop);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeZoomFocus().getLastCode(), mHandlerProtocolV1), "变焦加停止");
                        //读取变焦参数
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM), mHandlerProtocolV1), "读取变焦参数");
                        disMissIosLoading();

                    }
                }
            }
        });
        //record
        tv_recode_drone = (TextView) activity.findViewById(R.id.tv_recode_drone);
        tv_recode_drone.setOnClickListener(onClickListener);
        tv_recode_local = (TextView) activity.findViewById(R.id.tv_recode_local);
        tv_recode_local.setOnClickListener(onClickListener);


        // 1 selects the local row; 2 or an absent key selects the drone row. Any other stored
        // value leaves record_isSelected false and both marks as the layout drew them.
        int recode_local = PreferenceUtil.getInt("recode_local", 2);

        if (recode_local == 2) {
            record_isSelected = false;
            Drawable nav_d = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_1);
            nav_d.setBounds(0, 0, nav_d.getMinimumWidth(), nav_d.getMinimumHeight());
            tv_recode_drone.setCompoundDrawables(null, null, nav_d, null);
            Drawable nav_d1 = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_0);
            nav_d1.setBounds(0, 0, nav_d1.getMinimumWidth(), nav_d1.getMinimumHeight());
            tv_recode_local.setCompoundDrawables(null, null, nav_d1, null);

        } else if (recode_local == 1) {
            record_isSelected = true;

            Drawable nav_l = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_1);
            nav_l.setBounds(0, 0, nav_l.getMinimumWidth(), nav_l.getMinimumHeight());
            tv_recode_local.setCompoundDrawables(null, null, nav_l, null);
            Drawable nav_l1 = activity.getResources().getDrawable(R.mipmap.btn_set_xuan_0);
            nav_l1.setBounds(0, 0, nav_l1.getMinimumWidth(), nav_l1.getMinimumHeight());
            tv_recode_drone.setCompoundDrawables(null, null, nav_l1, null);

        }

        // photo and video
        image_photo = (ImageView) activity.findViewById(R.id.image_photo);
        image_video = (ImageView) activity.findViewById(R.id.image_video);
        image_choose_mode_photo = (ImageView) activity.findViewById(R.id.image_choose_mode_photo);
        image_choose_mode_video = (ImageView) activity.findViewById(R.id.image_choose_mode_video);
        image_choose_mode_photo.setOnClickListener(onClickListener);
        image_choose_mode_video.setOnClickListener(onClickListener);
        image_photo.setOnClickListener(onClickListener);
        // The record timer. The record toggles start and stop it, and it is re-based whenever
        // recording stops.
        chronometer_time = (Chronometer) activity.findViewById(R.id.chronometer_time);
        image_video.setOnClickListener(onClickListener);


        // Shutter wheel built from display strings. selectedListener parses those strings again,
        // so each one must hold a "/" followed by a number.
        scroll_kuaimen = (WheelView) activity.findViewById(R.id.scroll_kuaimen);
        ArrayList<String> shutterVaules = MyAppication.getShutterVauleUI();
        scroll_kuaimen.setItems(shutterVaules);
        // Starts at index 2 until update_exp_time moves it to the camera's value.
        scroll_kuaimen.selectIndex(2);
        // The maximum selectable index is the last item, so every listed value can be picked.
        scroll_kuaimen.setMaxSelectableIndex(shutterVaules.size() - 1);
        scroll_kuaimen.setOnWheelItemSelectedListener(selectedListener);
        scroll_iso = (WheelView) activity.findViewById(R.id.scroll_iso);
        ArrayList<String> isoVaules = MyAppication.getISOVauleUI();
        scroll_iso.setItems(isoVaules);
        scroll_iso.selectIndex(2);
        scroll_iso.setMaxSelectableIndex(isoVaules.size() - 1);
        scroll_iso.setOnWheelItemSelectedListener(selectedListener);
        // The exposure wheels start disabled or enabled according to the client's current auto
        // flag.
        setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
        setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());

        /** 曝光补偿 */
        scroll_buchang = (WheelView) activity.findViewById(R.id.scroll_buchang);
        // Compensation wheel. Positions here must line up with
        // MyAppication.getExposurecompensationVaule(), which selectedListener and update_EV read
        // by the same index.
        ArrayList<String> exposureVaules = MyAppication.getExposurecompensationVauleUI();
        scroll_buchang.setItems(exposureVaules);
        scroll_buchang.selectIndex(0);
        scroll_buchang.setMaxSelectableIndex(exposureVaules.size() - 1);
        scroll_buchang.setOnWheelItemSelectedListener(selectedListener);
    }

    /**
     * Auto exposure disables a wheel and manual enables it, so the enabled state is the inverse of
     * isProAutoMode.
     */
    private void setWheelviewEnable(WheelView wheelView, boolean isProAutoMode) {
        if (isProAutoMode) {
            wheelView.setEnabled(false);
        } else {
            wheelView.setEnabled(true);
        }
    }

    /**
     * wheel选择监听器
     */
    WheelView.OnWheelItemSelectedListener selectedListener = new WheelView.OnWheelItemSelectedListener() {
        // Intermediate positions while a wheel moves send nothing; only onWheelItemSelected builds
        // a command.
        @Override
        public void onWheelItemChanged(WheelView wheelView, int position) {


        }

        // Shared by the shutter, ISO and compensation wheels, and dispatched on wheel id. Each
        // case writes new value bytes into its builder and sends the builder's current code.
        @Override
        public void onWheelItemSelected(WheelView wheelView, int position, List<String> values) {

            switch (wheelView.getId()) {
                case R.id.scroll_kuaimen:
                    LogUtils.i("zc", "shutter ##   " + values.get(position));

                    // The shutter label's denominator becomes a value of 1 / denominator times one
                    // million, written as four bytes.
                    byte[] valuMsg_shutter = new byte[4];
                    // Takes the text after the first "/". A label without one throws
                    // ArrayIndexOutOfBoundsException, and a non-number after it throws
                    // NumberFormatException.
                    float denominator = Float.parseFloat(values.get(position).split("/")[1]);
                    // Example: "1/1000" gives 1/1000 × 1,000,000 = 1000. The int cast truncates,
                    // so a float result a hair under a whole number drops to the one below.
                    int value_shutter = (int) (1 / denominator * 1000 * 1000);

                    MyStringUtils.intTo4ByteArrayHex(value_shutter, valuMsg_shutter);
                    camareCodeClient.getCodeShutter().setValueMsg(valuMsg_shutter);

                    // The label goes into the note only for the log.
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeShutter().getLastCode(), mHandlerProtocolV1), "shutter_" + values.get(position));
                    break;

                case R.id.scroll_iso:
                    LogUtils.i("zc", "onWheelItemSelected iso  " + values.get(position));

                    // ISO labels must be whole numbers. The label itself is parsed and written as
                    // four bytes, so a label such as "400" sends the integer 400.
                    byte[] valueMsg = new byte[4];
                    MyStringUtils.intTo4ByteArrayHex(Integer.parseInt(values.get(position)), valueMsg);
                    camareCodeClient.getCodeISO().setValueMsg(valueMsg);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeISO().getLastCode(), mHandlerProtocolV1), "iso_" + values.get(position));

                    break;
                case R.id.scroll_buchang:
                    // Compensation is one byte. The number comes from the parallel value list at
                    // the same position, not from the label, and intTo1ByteHex turns it into the
                    // byte.
                    byte[] valuMsg_scroll_buchang = new byte[1];
                    int exposureValueInt = MyAppication.getExposurecompensationVaule().get(position);
                    byte exPosureValueByte = MyStringUtils.intTo1ByteHex(exposureValueInt);
                    valuMsg_scroll_buchang[0] = exPosureValueByte;
                    LogUtils.i("zc", "scroll_buchang### " + exposureValueInt + "  " + MyStringUtils.byte2HexStr(valuMsg_scroll_buchang));
                    camareCodeClient.getCodeExposureCompensation().setValueMsg(valuMsg_scroll_buchang);
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeExposureCompensation().getLastCode(), mHandlerProtocolV1), "ExposureCompensation_" + values.get(position));
                    break;

            }

        }
    };

    /**
     * 读取相机参数信息
     */
    public void readCameraAllInfo() {

        // Queues eight reads: exposure mode, shutter, ISO, compensation, white balance, photo
        // parameters, main stream and second stream. They go out back to back without waiting.
        // Each reply is matched by message type in processTcpResult, so reply order does not
        // decide which control it updates. The first reply closes the loading dialog.
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_TIME), mHandlerProtocolV1), "读取曝光时间值（快门）");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_ISO), mHandlerProtocolV1), "读取ISO");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EV), mHandlerProtocolV1), "读取曝光补偿量");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_WB), mHandlerProtocolV1), "读取白平衡模式");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_CAPTURE_IMAGES_PARAM), mHandlerProtocolV1), "读取拍照参数");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.NSS_MSG_TYPE_GET_MAIN_STREAM), mHandlerProtocolV1), "读取主码流  (相机本地录制视频流信息 ,录像参数)");
        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.NSS_MSG_TYPE_GET_SECOND_STREAM), mHandlerProtocolV1), "读取次码流 (图传视频流信息 ， 预览参数)");

    }

    /**
     * List position last tapped in the photo-mode grid, starting at 0. The time and burst wheels
     * rewrite that position's label.
     */
    private int currentPhotoMode = 0;

    /**
     * Builds the option grids, each a RecyclerView with a GridLayoutManager, a MarginDecoration
     * and an adapter whose SelectCallBack receives the tapped position. It also sets up the time
     * and burst wheels. Several callbacks write into the same photo-parameter bytes, so one pick
     * keeps the others already stored there.
     */
    private void getClickView() {

        /** 白平衡 */
        ArrayList<Integer> picResouces = new ArrayList<>();
        // Six white-balance icons. Position i maps to camera value i + 1 and to
        // whiteBlanceTitle[i].
        picResouces.add(R.drawable.ico_set_awb);
        picResouces.add(R.drawable.ico_set_yingtian);
        picResouces.add(R.drawable.ico_set_qingtian);
        picResouces.add(R.drawable.ico_set_yingguang);
        picResouces.add(R.drawable.ico_set_baizhi);
        picResouces.add(R.drawable.ico_camera_wb_candle);

        recyclerView_whiteBlance = (RecyclerView) activity.findViewById(R.id.recyclerView_whiteBlance);
        recyclerView_whiteBlance.setHasFixedSize(true);
        // Three columns, so six items fill two rows.
        RecyclerView.LayoutManager layoutManager_whiteBlance = new GridLayoutManager(activity, 3);
        recyclerView_whiteBlance.setLayoutManager(layoutManager_whiteBlance);
        recyclerView_whiteBlance.addItemDecoration(new MarginDecoration(activity));
        ChooseAdapter recyclerView_adapter = new ChooseAdapter(activity, picResouces, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                // Example: tapping position 3 shows whiteBlanceTitle[3] in the header and on
                // pro_whiteBlance_btn, and writes 4 into the four value bytes.
                byte[] valuse = new byte[4];
                switch (itemIndex) {
                    case 0: //自动
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[0]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[0]));
                        MyStringUtils.intTo4ByteArrayHex(1, valuse);
                        break;
                    case 1: //阴天
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[1]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[1]));
                        MyStringUtils.intTo4ByteArrayHex(2, valuse);
                        break;
                    case 2: //晴天
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[2]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[2]));
                        MyStringUtils.intTo4ByteArrayHex(3, valuse);
                        break;
                    case 3: //荧光
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[3]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[3]));
                        MyStringUtils.intTo4ByteArrayHex(4, valuse);
                        break;
                    case 4: //室内
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[4]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[4]));
                        MyStringUtils.intTo4ByteArrayHex(5, valuse);
                        break;
                    case 5: //烛光
                        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[5]));
                        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[5]));
                        MyStringUtils.intTo4ByteArrayHex(6, valuse);
                        break;

                }

                // The new bytes replace the builder's value before its code is read. update_WB
                // maps the camera's byte back by subtracting 1.
                camareCodeClient.getCodeWhiteBalance().setValueMsg(valuse);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeWhiteBalance().getLastCode(), mHandlerProtocolV1), "白平衡_" + itemIndex);
            }
        });
        recyclerView_whiteBlance.setAdapter(recyclerView_adapter);
        //2加载网格
        ArrayList<Integer> picResouces_recyclerView_gridding = new ArrayList<>();
        // Grid overlay choices. Nothing is sent to the camera; a pick changes MyGriddingView and
        // two labels.
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_none);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_jing);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_jingcha);
        picResouces_recyclerView_gridding.add(R.drawable.ico_set_dian);
        recyclerView_gridding = (RecyclerView) activity.findViewById(R.id.recyclerView_gridding);
        //对一些属性值的改变则不会影响列表
        recyclerView_gridding.setHasFixedSize(true);
        //设置布局管理器，这里使用的是网格布局管理器，显示样式是网格，每行有4个按钮
        RecyclerView.LayoutManager layoutManager_gridding = new GridLayoutManager(activity, 4);
        recyclerView_gridding.setLayoutManager(layoutManager_gridding);
        //设置间隔样式
        recyclerView_gridding.addItemDecoration(new MarginDecoration(activity));
        // Positions 0 to 3 pass TYPE_NONE, TYPE_JING, TYPE_JING_ACROSS and TTYPE_POINT to the
        // overlay; other positions do nothing.
        ChooseAdapter recyclerView_gridding_adapter = new ChooseAdapter(activity, picResouces_recyclerView_gridding, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "###itemIndex=" + itemIndex);
                switch (itemIndex) {
                    case 0://NONE
                        btn_setting_titleMsg.setText("NONE");
                        other_gridding.setText("NONE");
                        myGriddingView.setGridding(GriddingTYPE.TYPE_NONE);

                        break;
                    case 1:
                        btn_setting_titleMsg.setText(R.string.lo_form0_320);
                        other_gridding.setText(R.string.lo_form0_320);
                        myGriddingView.setGridding(GriddingTYPE.TYPE_JING);
                        break;
                    case 2:
                        btn_setting_titleMsg.setText(R.string.lo_form0diagonal_320);
                        other_gridding.setText(R.string.lo_form0diagonal_320);
                        myGriddingView.setGridding(GriddingTYPE.TYPE_JING_ACROSS);
                        break;
                    case 3:
                        btn_setting_titleMsg.setText(R.string.lo_centerpoint_320);
                        other_gridding.setText(R.string.lo_centerpoint_320);
                        myGriddingView.setGridding(GriddingTYPE.TTYPE_POINT);
                        break;
                    default:
                        break;
                }
            }
        });
        //设置与recyclerView绑定
        recyclerView_gridding.setAdapter(recyclerView_gridding_adapter);
        //3.加载闪烁
        ArrayList<String> picResouces_recyclerView_flicker = new ArrayList<>();
        // Flicker choices are three resource strings. Picking one updates the header and the
        // other_flicker label, and builds no command.
        picResouces_recyclerView_flicker.add(activity.getString(R.string.lo_normal_320));
        picResouces_recyclerView_flicker.add(activity.getString(R.string.lo_auto0_320));
        picResouces_recyclerView_flicker.add(activity.getString(R.string.lo_closed_320));
        recyclerView_flicker = (RecyclerView) activity.findViewById(R.id.recyclerView_flicker);
        recyclerView_flicker.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_flicker = new GridLayoutManager(activity, 3);
        recyclerView_flicker.setLayoutManager(layoutManager_flicker);
        recyclerView_flicker.addItemDecoration(new MarginDecoration(activity));
        ChooseTextAdapter recyclerView_flicker_adapter = new ChooseTextAdapter(activity, picResouces_recyclerView_flicker, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_flicker itemIndex=" + itemIndex);
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_normal_320));
                        other_flicker.setText(activity.getString(R.string.lo_normal_320));

                        break;
                    case 1:
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_auto0_320));
                        other_flicker.setText(activity.getString(R.string.lo_auto0_320));

                        break;
                    case 2:
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_closed_320));
                        other_flicker.setText(activity.getString(R.string.lo_closed_320));
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerView_flicker.setAdapter(recyclerView_flicker_adapter);

        //3.加载视屏预览分辨率
        ArrayList<Integer> recyclerView_pro_resolution_pics = new ArrayList<>();
        // Preview resolution grid with two icons, one per column.
        recyclerView_pro_resolution_pics.add(R.drawable.ico_set_1080p30);
        recyclerView_pro_resolution_pics.add(R.drawable.ico_set_720p30);
        recyclerView_pro_resolution = (RecyclerView) activity.findViewById(R.id.recyclerView_pro_resolution);
        recyclerView_pro_resolution.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_pro_resolution = new GridLayoutManager(activity, 2);
        recyclerView_pro_resolution.setLayoutManager(layoutManager_pro_resolution);
        recyclerView_pro_resolution.addItemDecoration(new MarginDecoration(activity));
        ChooseAdapter recyclerView_pro_resolution_adapter = new ChooseAdapter(activity, recyclerView_pro_resolution_pics, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {

                LogUtils.i("zc", "recyclerView_pro_resolution_pics=" + itemIndex);
                // Preview settings live in one shared data object. The resolution, bitrate and
                // encode pickers each change their own field and send the whole preview code, so
                // the other fields keep their earlier values.
                CodeVedioPreViewDataV4 codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                byte[] width_1080P = new byte[2];
                byte[] heght_1080P = new byte[2];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(preview_ration[0]);
                        vedio_Pre_Resolution.setText(preview_ration[0]);
                        // Each dimension is written as two bytes: 1920 and 1080 for position 0,
                        // 1280 and 720 for position 1.
                        MyStringUtils.intTo2ByteArrayHex(1920, width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(1080, heght_1080P);
                        codeVedioPreViewData.setVedioPreWidth(width_1080P);
                        codeVedioPreViewData.setVedioPreHeght(heght_1080P);

                        break;
                    case 1:
                        btn_setting_titleMsg.setText(preview_ration[1]);
                        vedio_Pre_Resolution.setText(preview_ration[1]);

                        MyStringUtils.intTo2ByteArrayHex(1280, width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(720, heght_1080P);

                        codeVedioPreViewData.setVedioPreWidth(width_1080P);
                        codeVedioPreViewData.setVedioPreHeght(heght_1080P);
                        break;
                    default:
                        break;
                }
                // Sent after the switch. update_secondStream later shows 1080P if the camera
                // reports width 1920 or height 1080, and 720P otherwise.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览分辨率_" + itemIndex);
            }
        });
        recyclerView_pro_resolution.setAdapter(recyclerView_pro_resolution_adapter);


        //3.1加载视屏预览 码率
        ArrayList<String> recyclerView_pre_BitRate_txt = new ArrayList<>();
        // Preview bitrate labels 1M, 2M and 4M, whose positions write 1024, 2048 and 4096.
        recyclerView_pre_BitRate_txt.add(preview_resolution[0]);
        recyclerView_pre_BitRate_txt.add(preview_resolution[1]);
        recyclerView_pre_BitRate_txt.add(preview_resolution[2]);

        recyclerView_pre_BitRate = (RecyclerView) activity.findViewById(R.id.recyclerView_pre_BitRate);
        recyclerView_pre_BitRate.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_pre_BitRate = new GridLayoutManager(activity, 3);
        recyclerView_pre_BitRate.setLayoutManager(layoutManager_pre_BitRate);
        recyclerView_pre_BitRate.addItemDecoration(new MarginDecoration(activity));
        ChooseTextAdapter recyclerView_pre_BitRate_adapter = new ChooseTextAdapter(activity, recyclerView_pre_BitRate_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_pre_BitRate_txt##itemIndex=" + itemIndex);
                CodeVedioPreViewDataV4 codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                byte[] vedioBitRate = new byte[4];
                switch (itemIndex) {
                    case 0:
                        btn_setting_titleMsg.setText(preview_resolution[0]);
                        vedio_BitRate.setText(preview_resolution[0]);
                        // update_secondStream reverses this by dividing by 1024 and appending M.
                        // For example, 2048 / 1024 = 2 gives "2M", which matches position 1.
                        MyStringUtils.intTo4ByteArrayHex(1024, vedioBitRate);
                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);
                        break;
                    case 1:
                        btn_setting_titleMsg.setText(preview_resolution[1]);
                        vedio_BitRate.setText(preview_resolution[1]);
                        MyStringUtils.intTo4ByteArrayHex(2048, vedioBitRate);
                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);

                        break;
                    case 2:
                        btn_setting_titleMsg.setText(preview_resolution[2]);
                        vedio_BitRate.setText(preview_resolution[2]);
                        MyStringUtils.intTo4ByteArrayHex(4096, vedioBitRate);
                        codeVedioPreViewData.setVedioBitRate(vedioBitRate);
                        break;
                    default:
                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览码率_" + itemIndex);
            }
        });
        recyclerView_pre_BitRate.setAdapter(recyclerView_pre_BitRate_adapter);

        //3.2加载       视屏录像分辨率
        ArrayList<Integer> recyclerView_recod_resolution_pics = new ArrayList<>();
        // Record resolution uses its own data object from getCodeVedioRecord, separate from the
        // preview one, so preview and record sizes are set independently.
        recyclerView_recod_resolution_pics.add(R.drawable.ico_set_4k);
        recyclerView_recod_resolution_pics.add(R.drawable.ico_set_1080p30);
        recyclerView_recod_resolution = (RecyclerView) activity.findViewById(R.id.recyclerView_recod_resolution);
        recyclerView_recod_resolution.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_recod_resolution = new GridLayoutManager(activity, 2);
        recyclerView_recod_resolution.setLayoutManager(layoutManager_recod_resolution);
        //设置间隔样式
        recyclerView_recod_resolution.addItemDecoration(new MarginDecoration(activity));
        ChooseAdapter recyclerView_recod_resolution_adapter = new ChooseAdapter(activity, recyclerView_recod_resolution_pics, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_recod_resolution=" + itemIndex);
                // Record size is written as 2 bytes each: 3840 by 2160 at position 0 and 1920 by
                // 1080 at position 1. update_mainStream treats width 3840 or height 2160 as "4K".
                CodeVedioRecordDataV4 codeVedioRecordData = camareCodeClient.getCodeVedioRecord().getCodeVedioRecordData();
                switch (itemIndex) {
                    case 0:

                        btn_setting_titleMsg.setText(video_ratioTitle[0]);
                        vedio_Record_Resolution.setText(video_ratioTitle[0]);
                        byte[] vedioRecode_width_4k = new byte[2];
                        byte[] vedioRecode_heght_4k = new byte[2];
                        MyStringUtils.intTo2ByteArrayHex(3840, vedioRecode_width_4k);
                        MyStringUtils.intTo2ByteArrayHex(2160, vedioRecode_heght_4k);
                        codeVedioRecordData.setVedioPreWidth(vedioRecode_width_4k);
                        codeVedioRecordData.setVedioPreHeght(vedioRecode_heght_4k);
                        break;
                    case 1:
                        byte[] vedioRecode_width_1080P = new byte[2];
                        byte[] vedioRecode_heght_1080P = new byte[2];

                        MyStringUtils.intTo2ByteArrayHex(1920, vedioRecode_width_1080P);
                        MyStringUtils.intTo2ByteArrayHex(1080, vedioRecode_heght_1080P);
                        codeVedioRecordData.setVedioPreWidth(vedioRecode_width_1080P);
                        codeVedioRecordData.setVedioPreHeght(vedioRecode_heght_1080P);

                        btn_setting_titleMsg.setText(video_ratioTitle[1]);
                        vedio_Record_Resolution.setText(video_ratioTitle[1]);
                        break;
                    default:
                        break;
                }
                // Sends the record code with the new size. The bitrate stored earlier in the same
                // record data goes with it.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioRecord().getLastCode(), mHandlerProtocolV1), "视屏录像分辨率_" + itemIndex);
            }
        });
        recyclerView_recod_resolution.setAdapter(recyclerView_recod_resolution_adapter);

        //3.3  加载视屏录像码率
        ArrayList<String> recyclerView_recode_BitRate_txt = new ArrayList<>();
        // Record bitrate labels 8M to 64M. Positions 0 to 3 write 8192, 16384, 32768 and 65536,
        // each 1024 times the label's number.
        recyclerView_recode_BitRate_txt.add(video_resolution[0]);
        recyclerView_recode_BitRate_txt.add(video_resolution[1]);
        recyclerView_recode_BitRate_txt.add(video_resolution[2]);
        recyclerView_recode_BitRate_txt.add(video_resolution[3]);

        recyclerView_recode_BitRate = (RecyclerView) activity.findViewById(R.id.recyclerView_recode_BitRate);
        recyclerView_recode_BitRate.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_recode_BitRate = new GridLayoutManager(activity, 4);
        recyclerView_recode_BitRate.setLayoutManager(layoutManager_recode_BitRate);
        recyclerView_recode_BitRate.addItemDecoration(new MarginDecoration(activity));
        // Same pattern as the preview bitrate grid, but it writes into the record data object and
        // sends the record code.
        ChooseTextAdapter recyclerView_recode_BitRate_adapter = new ChooseTextAdapter(activity, recyclerView_recode_BitRate_txt, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_recode_BitRate itemIndex=" + itemIndex);
                CodeVedioRecordDataV4 codeVedioRecordData = camareCodeClient.getCodeVedioRecord().getCodeVedioRecordData();
                byte[] vedioRecodeBitRate = new byte[4];
                switch (itemIndex) {
                    case 0: // 视屏录像码率   8M
                        btn_setting_titleMsg.setText(video_resolution[0]);
                        vedio_record_BitRate.setText(video_resolution[0]);

                        // Example: 8192 / 1024 = 8, so update_mainStream shows "8M". Integer
                        // division means 8192 to 9215 all read back as 8M, and a quotient other
                        // than 8, 16, 32 or 64 matches no label.
                        MyStringUtils.intTo4ByteArrayHex(8192, vedioRecodeBitRate);
                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;

                    case 1: // 视屏录像码率   16M
                        btn_setting_titleMsg.setText(video_resolution[1]);
                        vedio_record_BitRate.setText(video_resolution[1]);

                        MyStringUtils.intTo4ByteArrayHex(16384, vedioRecodeBitRate);
                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;

                    case 2: // 视屏录像码率   32M
                        btn_setting_titleMsg.setText(video_resolution[2]);
                        vedio_record_BitRate.setText(video_resolution[2]);

                        MyStringUtils.intTo4ByteArrayHex(32768, vedioRecodeBitRate);
                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;

                    case 3: // 视屏录像码率   64M
                        btn_setting_titleMsg.setText(video_resolution[3]);
                        vedio_record_BitRate.setText(video_resolution[3]);

                        MyStringUtils.intTo4ByteArrayHex(65536, vedioRecodeBitRate);
                        codeVedioRecordData.setVedioBitRate(vedioRecodeBitRate);
                        break;
                    default:
                        break;
                }
                // Sends the record code, which carries the size from the resolution grid along
                // with the new bitrate.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioRecord().getLastCode(), mHandlerProtocolV1), "视屏录像码率_" + itemIndex);
            }


        });
        recyclerView_recode_BitRate.setAdapter(recyclerView_recode_BitRate_adapter);
        //        3.4   加载视屏预览编码
        ArrayList<String> recyclerView_pre_CODE_code_txt = new ArrayList<>();
        // Encode options come from preview_code, laid out in two columns.
        recyclerView_pre_CODE_code_txt.add(preview_code[0]);
        recyclerView_pre_CODE_code_txt.add(preview_code[1]);

        recyclerView_pre_CODE_code = (RecyclerView) activity.findViewById(R.id.recyclerView_pre_CODE_code);
        recyclerView_pre_CODE_code.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_pre_CODE_code = new GridLayoutManager(activity, 2);
        recyclerView_pre_CODE_code.setLayoutManager(layoutManager_pre_CODE_code);
        recyclerView_pre_CODE_code.addItemDecoration(new MarginDecoration(activity));
        // The encode grid writes one byte into the preview data and resends the whole preview
        // code.
        ChooseTextAdapter recyclerView_pre_CODE_code_adapter = new ChooseTextAdapter(activity, recyclerView_pre_CODE_code_txt, new SelectCallBack() {
            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_pre_CODE_code itemIndex=" + itemIndex);
                CodeVedioPreViewDataV4 codeVedioPreViewData = camareCodeClient.getCodeVedioPreview().getCodeVedioPreViewData();
                // The encode mode is one byte: H264 is 1 and H265 is 2. update_secondStream shows
                // preview_code[n-1] for mode n.
                byte[] vedioEnMode = new byte[1];
                switch (itemIndex) {
                    case 0:// h264
                        btn_setting_titleMsg.setText(preview_code[0]);
                        vedio_pre_coding_CODE.setText(preview_code[0]);
                        vedioEnMode[0] = MyStringUtils.intTo1ByteHex(1);

                        codeVedioPreViewData.setVedioEnMode(vedioEnMode);
                        break;
                    case 1: //h265

                        btn_setting_titleMsg.setText(preview_code[1]);
                        vedio_pre_coding_CODE.setText(preview_code[1]);
                        vedioEnMode[0] = MyStringUtils.intTo1ByteHex(2);

                        codeVedioPreViewData.setVedioEnMode(vedioEnMode);
                        break;
                    default:
                        break;
                }
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodeVedioPreview().getLastCode(), mHandlerProtocolV1), "视屏预览编码_" + itemIndex);
            }
        });
        recyclerView_pre_CODE_code.setAdapter(recyclerView_pre_CODE_code_adapter);

        //拍照分辨率
        ArrayList<String> recyclerView_photo_resolution_txt = new ArrayList<>();
        // Photo resolution text options. The header and pic_btn_photo_resolution take the label
        // from photo_resolution at the tapped position.
        recyclerView_photo_resolution_txt.add("8M");
        recyclerView_photo_resolution_txt.add("12M");

        recyclerView_photo_resolution = (RecyclerView) activity.findViewById(R.id.recyclerView_photo_resolution);
        recyclerView_photo_resolution.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_photo_resolution = new GridLayoutManager(activity, 3);
        recyclerView_photo_resolution.setLayoutManager(layoutManager_photo_resolution);
        recyclerView_photo_resolution.addItemDecoration(new MarginDecoration(activity));
        // Text grid with three columns for its two items.
        ChooseTextAdapter recyclerView_photo_resolution_adapter = new ChooseTextAdapter(activity, recyclerView_photo_resolution_txt, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_photo_resolution itemIndex=" + itemIndex);
                switch (itemIndex) {
                    case 0: // 8M
                        btn_setting_titleMsg.setText(photo_resolution[0]);
                        pic_btn_photo_resolution.setText(photo_resolution[0]);

                        break;
                    case 1: //12M
                        btn_setting_titleMsg.setText(photo_resolution[1]);
                        pic_btn_photo_resolution.setText(photo_resolution[1]);
                        break;
                    default:
                        break;
                }
                // In the photo value bytes as this file uses them: index 0 is the mode (1 single,
                // 2 burst, 3 timed, 4 time-lapse), 1 the burst count, 2 the format (1 JPG, 2 RAW, 3 JPG+RAW), 3 the
                // resolution (1 8M, 2 12M) and 4 the ratio (1 4:3, 2 16:9).
                // update_capture_imagesParam reads the same positions. Arrays.fill from 3 to 4
                // writes only index 3, here position+1.
                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 3, 4, valueByte);
                // The whole photo parameter code goes out, so the mode, burst count, format and
                // ratio already stored travel with the new resolution.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "分辨率_" + itemIndex);
            }


        });
        recyclerView_photo_resolution.setAdapter(recyclerView_photo_resolution_adapter);

        //拍照存储格式
        ArrayList<Integer> recyclerView_photo_form_pics = new ArrayList<>();
        // Format icons, in the same order as photo_form.
        recyclerView_photo_form_pics.add(R.drawable.ico_set_jpg);
        recyclerView_photo_form_pics.add(R.drawable.ico_set_raw);
        recyclerView_photo_form_pics.add(R.drawable.ico_set_jpgraw1);
        recyclerView_photo_form = (RecyclerView) activity.findViewById(R.id.recyclerView_photo_form);
        recyclerView_photo_form.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_photo_form = new GridLayoutManager(activity, 3);
        recyclerView_photo_form.setLayoutManager(layoutManager_photo_form);
        recyclerView_photo_form.addItemDecoration(new MarginDecoration(activity));
        // The switch only relabels. The byte after it is written for the tapped position whichever
        // case ran.
        ChooseAdapter recyclerView_photo_form_adapter = new ChooseAdapter(activity, recyclerView_photo_form_pics, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("zc", "recyclerView_photo_form=" + itemIndex);
                switch (itemIndex) {
                    case 0:// JPG
                        btn_setting_titleMsg.setText(photo_form[0]);
                        pic_btn_photoForm.setText(photo_form[0]);
                        break;
                    case 1: //raw
                        btn_setting_titleMsg.setText(photo_form[1]);
                        pic_btn_photoForm.setText(photo_form[1]);

                        break;
                    case 2://JPG+RAW

                        btn_setting_titleMsg.setText(photo_form[2]);
                        pic_btn_photoForm.setText(photo_form[2]);
                        break;
                    default:
                        break;
                }
                // Example: tapping RAW at position 1 writes 2 at index 2.
                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 2, 3, valueByte);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "存储格式_" + itemIndex);
            }
        });
        recyclerView_photo_form.setAdapter(recyclerView_photo_form_adapter);

        // 3.7 加载拍照比例
        ArrayList<Integer> recyclerView_pic_photo_ratio_pics = new ArrayList<>();
        // Ratio icons: 4:3 first, then 16:9.
        recyclerView_pic_photo_ratio_pics.add(R.drawable.ico_set_4bi3);
        recyclerView_pic_photo_ratio_pics.add(R.drawable.ico_set_16bi9);
        recyclerView_pic_photo_ratio = (RecyclerView) activity.findViewById(R.id.recyclerView_pic_photo_ratio);
        recyclerView_pic_photo_ratio.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_pic_photo_ratio = new GridLayoutManager(activity, 2);
        recyclerView_pic_photo_ratio.setLayoutManager(layoutManager_pic_photo_ratio);
        recyclerView_pic_photo_ratio.addItemDecoration(new MarginDecoration(activity));
        // The ratio callback writes two of the photo bytes and notifies the surface-ratio callback
        // before sending.
        ChooseAdapter recyclerView_pic_photo_ratio_adapter = new ChooseAdapter(activity, recyclerView_pic_photo_ratio_pics, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {
                LogUtils.i("recyclerView_pic_photo_ratio", "recyclerView_pic_photo_ratio=" + itemIndex);
                byte valueByte = MyStringUtils.intTo1ByteHex(itemIndex + 1);

                byte[] values_phoe_continue = camareCodeClient.getCodePhotoBase().getValueMsg();
                // The ratio goes to index 4 as position + 1. The case below also rewrites the
                // resolution at index 3, so a ratio pick overrides any earlier resolution pick.
                Arrays.fill(values_phoe_continue, 4, 5, valueByte);
                switch (itemIndex) {
                    case 0: //4:3 = 12M
                        btn_setting_titleMsg.setText(photo_ratioTitle[0]);
                        pic_btn_photo_ratio.setText(photo_ratioTitle[0]);
                        // 4:3 forces resolution value 2 and 16:9 forces value 1.
                        // iChangeSurfaceViewRatio is then told 100 or 101.
                        byte resolution_12M = MyStringUtils.intTo1ByteHex(2);
                        Arrays.fill(values_phoe_continue, 3, 4, resolution_12M);
                        iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(100, "4:3显示");
                        break;
                    case 1: //16:9
                        btn_setting_titleMsg.setText(photo_ratioTitle[1]);
                        pic_btn_photo_ratio.setText(photo_ratioTitle[1]);
                        byte resolution_8M = MyStringUtils.intTo1ByteHex(1);
                        Arrays.fill(values_phoe_continue, 3, 4, resolution_8M);
                        iChangeSurfaceViewRatio.onSurfaceViewRatioChanged(101, "16:9显示");
                        break;
                    default:
                        break;
                }
                // The log note carries all value bytes in hex; after a 16:9 pick, indexes 3 and 4
                // read 01 and 02.
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), itemIndex + " 照片比例_" + MyStringUtils.byte2HexStr(values_phoe_continue));
            }
        });
        recyclerView_pic_photo_ratio.setAdapter(recyclerView_pic_photo_ratio_adapter);

        //3.8 takePhotoDetail
        pic_takephotoMode_detail_lay = activity.findViewById(R.id.pic_takephotoMode_detail_lay);

        //拍照模式
        ArrayList<Integer> recyclerView_takephotoMode_pics = new ArrayList<>();
        // Four mode icons, each with a label. The labels start as "", "2", "5s" and "5s", and the
        // time and burst wheels rewrite them.
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_danzhang);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_lianpai);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_jishi);
        recyclerView_takephotoMode_pics.add(R.drawable.ico_set_yanshi);

        ArrayList<String> recyclerView_takephotoMode_txt = new ArrayList<>();
        recyclerView_takephotoMode_txt.add("");
        recyclerView_takephotoMode_txt.add("2");
        recyclerView_takephotoMode_txt.add("5s");
        recyclerView_takephotoMode_txt.add("5s");

        recyclerView_takephotoMode = (RecyclerView) activity.findViewById(R.id.recyclerView_takephotoMode);
        recyclerView_takephotoMode.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_takephotoMode = new GridLayoutManager(activity, 4);
        recyclerView_takephotoMode.setLayoutManager(layoutManager_takephotoMode);
        recyclerView_takephotoMode.addItemDecoration(new MarginDecoration(activity));
        // This adapter takes both the icon list and the label list. The wheels later edit labels
        // through getmLabels and refresh one item.
        ChooseText_img_Adapter recyclerView_takephotoMode_txt_adapter = new ChooseText_img_Adapter(activity, recyclerView_takephotoMode_pics, recyclerView_takephotoMode_txt, new SelectCallBack() {

            @Override
            public void SetSelectedCallBack(String msg, int itemIndex) {

                // Single and burst write index 0 (1 or 2) and send at once. Timed (2) and
                // time-lapse (3) write index 0 (3 or 4) and set timeDelay_Timer_Mode but send
                // nothing here; the photo code is sent when the time wheel is picked. Position 0 hides the detail
                // panel, and any other position shows it.
                currentPhotoMode = itemIndex;
                LogUtils.i("zc", "###recyclerView_takephotoMode=" + itemIndex);
                if (itemIndex == 0) {
                    pic_takephotoMode_detail_lay.setVisibility(View.GONE);
                } else {
                    pic_takephotoMode_detail_lay.setVisibility(View.VISIBLE);
                }

                switch (itemIndex) {

                    case 0: //单拍
                        byte[] values_phoe = camareCodeClient.getCodePhotoBase().getValueMsg();
                        Arrays.fill(values_phoe, 0, 1, (byte) 1);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "单拍_" + itemIndex);
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_singleshot_320));
                        pic_btn_takephotoMode.setText(activity.getString(R.string.lo_singleshot_320));
                        break;
                    case 1: //连拍
                        byte[] values_phoe_continue = camareCodeClient.getCodePhotoBase().getValueMsg();
                        // Burst also swaps the detail wheels: the burst-count wheel shows and the
                        // time wheel hides.
                        Arrays.fill(values_phoe_continue, 0, 1, (byte) 2);
                        cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "连拍_" + itemIndex);
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_continuousshot));
                        pic_btn_takephotoMode.setText(activity.getString(R.string.lo_continuousshot));
                        scroll_lianpai.setVisibility(View.VISIBLE);
                        scroll_timeSet.setVisibility(View.GONE);
                        break;
                    case 2: // 定时拍照
                        Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 0, 1, (byte) 3);
                        // Timed mode, like time-lapse below, shows the time wheel in place of the
                        // burst wheel.
                        timeDelay_Timer_Mode = 1;
                        pic_btn_takephotoMode.setText(activity.getString(R.string.lo_cycleshot_320));
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_cycleshot_320));
                        scroll_lianpai.setVisibility(View.GONE);
                        scroll_timeSet.setVisibility(View.VISIBLE);
                        break;
                    case 3: // 延时摄影
                        Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 0, 1, (byte) 4);
                        timeDelay_Timer_Mode = 2;
                        pic_btn_takephotoMode.setText(activity.getString(R.string.lo_timelapse_320));
                        btn_setting_titleMsg.setText(activity.getString(R.string.lo_timelapse_320));
                        scroll_lianpai.setVisibility(View.GONE);
                        scroll_timeSet.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
        recyclerView_takephotoMode.setAdapter(recyclerView_takephotoMode_txt_adapter);

        /** 定时 */
        scroll_timeSet = (WheelView) activity.findViewById(R.id.scroll_timeSet);
        // Time wheel fed with MyAppication.getTimeVaule(). "s" is drawn beside the centre item,
        // and each entry must parse as an int.
        ArrayList<String> times = MyAppication.getTimeVaule();
        scroll_timeSet.setItems(times);
        scroll_timeSet.selectIndex(0);
        scroll_timeSet.setAdditionCenterMark("s");
        // Picking a time starts a countdown. The mode byte must already be set by the photo-mode
        // grid, since onFinish sends whatever getCodePhotoBase() holds at that moment.
        scroll_timeSet.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView wheelView, int position) {

            }

            @Override
            public void onWheelItemSelected(WheelView wheelView, int position, List<String> values) {
                LogUtils.i("zc", "scroll_timeSet### " + wheelView.getId() + " " + position + "  ---  " + values.get(position));
                // Every selection cancels the running countdown and starts a new one. "5" gives
                // 5000 ms with a 1000 ms tick, and the photo code is sent when it finishes, unless
                // the host activity is finishing. The only difference between mode 1 and mode 2 is
                // the log text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                switch (timeDelay_Timer_Mode) {
                    case 1: // 定时拍照
                        final int time_Timer = Integer.parseInt(values.get(position));
                        countDownTimer = new CountDownTimer(time_Timer * 1000, 1000) {
                            @Override
                            public void onFinish() {
                                if (!activity.isFinishing()) {
                                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "定时拍照_" + time_Timer);
                                }
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                LogUtils.i("zc", "定时状态##");

                            }
                        };
                        countDownTimer.start();
                        break;
                    case 2:// 延时摄影
                        final int time_delay = Integer.parseInt(values.get(position));
                        CountDownTimer countDownTimer_photo = new CountDownTimer(time_delay * 1000, 1000) {
                            @Override
                            public void onFinish() {
                                if (!activity.isFinishing()) {
                                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "延时拍照_" + time_delay);
                                }
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                LogUtils.i("zc", "延时状态##");

                            }
                        };
                        countDownTimer = countDownTimer_photo;
                        countDownTimer_photo.start();
                        break;

                }
                // The label at currentPhotoMode becomes the picked value plus "s", for example
                // "10s". Only that item is redrawn, using the payload "update" plus the position.
                ChooseText_img_Adapter txt_img_adapter = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
                txt_img_adapter.getmLabels().set(currentPhotoMode, values.get(position) + "s");
                txt_img_adapter.notifyItemChanged(currentPhotoMode, "update" + currentPhotoMode);


            }
        });

        /** 连拍 */
        scroll_lianpai = (WheelView) activity.findViewById(R.id.scroll_lianpai);
        // Burst count wheel; each entry must parse as an int.
        ArrayList<String> photeContinueNum = MyAppication.getPhoteContinueNumVaule();
        scroll_lianpai.setItems(photeContinueNum);
        scroll_lianpai.selectIndex(0);
        // Like the other wheels, intermediate positions are ignored and only the settled pick
        // acts.
        scroll_lianpai.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView wheelView, int position) {

            }

            @Override
            public void onWheelItemSelected(WheelView wheelView, int position, List<String> values) {
                LogUtils.i("zc", "scroll_lianpai=== " + wheelView.getId() + " " + position + "  ---  " + values.get(position));

                int photoNum = Integer.parseInt(values.get(position));
                byte valueByte = MyStringUtils.intTo1ByteHex(photoNum);
                // The count goes to index 1 as one byte, and the code is sent right away rather
                // than after a countdown.
                Arrays.fill(camareCodeClient.getCodePhotoBase().getValueMsg(), 1, 2, valueByte);
                cameraCodeCallBack.setCameraSettingCode(new EntityImpl(camareCodeClient.getCodePhotoBase().getLastCode(), mHandlerProtocolV1), "连拍张数_" + photoNum);

                ChooseText_img_Adapter txt_img_adapter = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
                // The label here is the bare number with no "s", for example "3".
                txt_img_adapter.getmLabels().set(currentPhotoMode, values.get(position));
                txt_img_adapter.notifyItemChanged(currentPhotoMode, "update" + currentPhotoMode);
            }
        });

    }


    private int timeDelay_Timer_Mode = 1; // 1 为定时，2 为延时
    /**
     * Null until the first time pick; only the most recent countdown is kept.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tab number 1 to 4 of the last tab pressed. It starts at 1 to match the pro tab selected in
     * initView, and sub_set_goback passes it to changePreViewAndDetailView.
     */
    private int titleItemIndex = 1;


    private WheelView scroll_kuaimen; // 快门
    private WheelView scroll_iso;
    private WheelView scroll_buchang;
    private WheelView scroll_lianpai;
    private WheelView scroll_timeSet;


    TextView vedio_BitRate;
    TextView vedio_record_BitRate;
    TextView vedio_Pre_Resolution;
    TextView vedio_Record_Resolution;
    TextView vedio_pre_coding_CODE;
    private TextView pic_btn_takephotoMode;
    private TextView pic_btn_photoForm;
    private TextView pic_btn_photo_resolution;
    private TextView pic_btn_photo_ratio;
    private RecyclerView recyclerView_gridding;
    private RecyclerView recyclerView_flicker;
    private RecyclerView recyclerView_pro_resolution; //专业 ——视频预览分辨率
    private RecyclerView recyclerView_recode_BitRate; //视频录像码率
    private RecyclerView recyclerView_recod_resolution; //视频录像分辨率
    private RecyclerView recyclerView_pre_BitRate;   //视频预览码率
    private RecyclerView recyclerView_pre_CODE_code;// 视频预览编码
    private RecyclerView recyclerView_pic_photo_ratio;
    private RecyclerView recyclerView_photo_form;
    private RecyclerView recyclerView_photo_resolution;
    private RecyclerView recyclerView_takephotoMode;
    private RecyclerView recyclerView_whiteBlance; //白平衡

    private View oher_view_1;
    private View other_gridding_lay;
    private View other_flicker_lay;

    private MyGriddingView myGriddingView;
    private View pro_auto;
    private View pro_handMode;

    private View pro_view_1;
    private View pic_view_1;
    private View pic_takephotoMode;
    private View pic_takephotoMode_detail_lay;
    private View pic_photo_form;
    private View pic_photo_ratio;
    private View pic_photo_resolution;
    private View vidio_pre_resolution;
    private View vedio_pre_BitRate;
    private View vedio_recod_resolution;
    private View vedio_recode_BitRate;
    private View vedio_pre_CODE_code;

    private View veido_view_1;
    private TextView other_gridding;
    private TextView other_flicker;
    private ViewGroup pro_whiteBlance;
    private TextView pro_whiteBlance_btn;
    private TextView btn_setting_titleMsg;
    private TextView tv_recode_local;
    private TextView tv_recode_drone;
    private ImageButton btn_ftp;
    private ImageView image_photo;
    private ImageView image_video;
    private ImageView image_choose_mode_photo;
    private ImageView image_choose_mode_video;

    /**
     * True when the local row is chosen, in which case record toggles send only remote codes.
     * initView sets it from the saved preference.
     */
    public boolean record_isSelected = false;
    /**
     * Label sets whose positions match the option grids. Index i is shown for position i and pairs
     * with the size, bitrate or camera value written for that position in getClickView.
     */
    private String[] video_ratioTitle = {"4K", "1080P"};
    private String[] preview_resolution = {"1M", "2M", "4M"};
    private String[] video_resolution = {"8M", "16M", "32M", "64M"};
    private String[] preview_ration = {"1080P", "720P"};
    private String[] preview_code = {"H264", "H265"};
    private String[] photo_form = {"JPG", "RAW", "JPG+RAW"};
    private String[] photo_resolution = {"8M", "12M"};
    /**
     * Resource ids of the white-balance names; index i is camera value i + 1.
     */
    private int[] whiteBlanceTitle = {R.string.lo_auto0_320, R.string.lo_cloudy_320, R.string.lo_sunny_320, R.string.lo_fluorescence_320, R.string.lo_indoor_320, R.string.lo_candlelight_320};
    /**
     * Names for photo modes 1 to 4 at index mode − 1, read by update_capture_imagesParam.
     */
    private int[] takephotoModeTitle = {R.string.lo_singleshot_320, R.string.lo_continuousshot, R.string.lo_cycleshot_320, R.string.lo_timelapse_320};
    private String[] photo_ratioTitle = {"4:3", "16:9"};
    /**
     * Set up once in initView and reused for every format-dialog tap.
     */
    private CustomDialog.Builder iosAlertDialogBuilder;

    int flag = 0; // 0 未录像，1 录像中
    /**
     * Starts at -1. Since -1 is also a possible byte, a first call to take_photo_video with -1 is
     * treated as unchanged.
     */
    int lastRemoteValue = -1;//上次遥控器摇的值
    byte[] send_Thum = {36, 36, 0, 36, 0, 1, 1, 6, 0, 0, 8, 0, 36, 0, 50, 48, 49, 55, 95, 48, 54, 95, 49, 54, 95, 49,
            52, 95, 49, 56, 95, 49, 54, 95, 49, 46, 106, 112, 101, 103};
    /**
     * Set by the constructor. It supplies the command builders and the auto-exposure flag used
     * throughout.
     */
    private CamareCodeClient camareCodeClient;

    /**
     * 自动曝光ISO和快门是否可以见
     ***/
    private List<View> autoAndHanldViews = new ArrayList<>();

    private TextView tv_foucs_zoom; // 焦距显示
    private VerticalSeekBarZoom ver_seek; // 变焦的滑块

    /**
     * 初始化控件
     */
    public void initManager(Activity activity, SendCode issendCode, IChangeSurfaceViewRatio iChangeSurfaceViewRatio) {
        // Stores the host and callbacks, then runs initView and getClickView. Call it once per
        // instance: a second call adds to the view lists again and reattaches every listener.
        this.activity = activity;
        sendCode = issendCode;
        this.iChangeSurfaceViewRatio = iChangeSurfaceViewRatio;
        // initView runs first, so the header and row TextViews that the list callbacks write to
        // are found before those callbacks are created.
        initView();
        getClickView();
    }

    /**
     * Marks the view at index as selected and clears the rest; an index outside the list clears
     * every view. The parameter hides the field of the same name, so any list can be passed.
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
     * Both buttons of the format dialog use this listener. It closes the dialog and logs which
     * button was pressed.
     */
    DialogInterface.OnClickListener iosDialogOnclickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.cancel();
            LogUtils.i("zc", "iosDialogOnclickListener which = " + which);

        }
    };

    /**
     * 是否显示一级标题布局
     *
     * @param showFirstTitle
     */
    private void changeFirstTitleView(boolean showFirstTitle) {
        // true shows the main header and hides the sub-title header; false does the reverse.
        // Detail openers pass false and sub_set_goback passes true.
        if (showFirstTitle) {
            main_set_lay.setVisibility(View.VISIBLE);
            main_set_subTitle_lay.setVisibility(View.GONE);
        } else {
            main_set_lay.setVisibility(View.GONE);
            main_set_subTitle_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the first-level list of tab 1 to 4 and hides that tab's detail panels; other
     * numbers change nothing.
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
     * Shows the view at index and sets the rest to GONE, so they take no layout space; an index
     * outside the list hides all.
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
     * 数据解析
     *
     * @param dataByte
     */
    private void processTcpResult(byte[] dataByte) {
        // Parses one camera reply. Successful reads update the controls, and successful set
        // commands of some types trigger a fresh read. A failed SD mount shows a toast.
        String hexStr = MyStringUtils.byte2HexStr(dataByte);
        LogUtils.i("zc", "相机反馈信息>>>>>>>>>>>：  " + hexStr);
        byte[] msgType = MyStringUtils.subBytes(dataByte, 2, 2);// 类型
        LogUtils.i("zc", "msgType>>>>>>>>>>>：  " + MyStringUtils.byte2HexStr(msgType));
        // Bytes 2–3 give the type and bytes 4–5 the result. Payloads start at offset 10. A result
        // other than callBackValue_0100 or callBackValue_0000 falls through both checks and is
        // ignored.
        byte[] callBackValue = MyStringUtils.subBytes(dataByte, 4, 2);// 成功或者失败
        LogUtils.i("zc", "callBackValue>>>>>>>>>>>：  " + MyStringUtils.byte2HexStr(callBackValue));

        // On success the zoom reply is handled first. Every other type goes through the chain
        // below, and a type with no branch is dropped.
        if (Arrays.equals(callBackValue, CameraMsgType.callBackValue_0100)) {//成功
            if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM)) {//变焦参数获取
                // The zoom figure is the single byte at offset 10; for example, 3 shows "3X".
                String zoom_stop = String.valueOf(MyStringUtils.bytes1ToInt(MyStringUtils.subBytes(dataByte, 10, 1)));
                LogUtils.i("zc", "zoom_stop =   " + zoom_stop);
                tv_foucs_zoom.setText(zoom_stop+"X");
            } else {

                // Payload length depends on the type: 4 bytes for mode, shutter and ISO, 1 for
                // compensation and white balance, 5 for photo parameters, and 12 for the two
                // streams and SD info.
                byte[] dataArray;
                if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_EXP_MODE)) {//曝光模式获取
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 4);
                    update_EXP_MODE(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_EXP_TIME)) {//曝光时间
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 4);
                    update_exp_time(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_ISO)) {//获取ISO
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 4);
                    update_ISO(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_EV)) {//获取曝光补偿量
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 1);
                    update_EV(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_WB)) {//获取白平衡
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 1);
                    update_WB(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_GET_CAPTURE_IMAGES_PARAM)) {//获取拍照参数
                    // Five photo bytes, read by index in update_capture_imagesParam at the same
                    // positions the photo callbacks write.
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 5);
                    update_capture_imagesParam(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_GET_MAIN_STREAM)) {//获取主码流
                    // The main stream and second stream share one 12-byte layout.
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 12);
                    update_mainStream(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_GET_SECOND_STREAM)) {//获取次码流
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 12);
                    update_secondStream(dataArray);
                } else if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_GET_SD_INFO)) {//SD卡信息
                    // SD info is 12 bytes holding three 4-byte values.
                    dataArray = MyStringUtils.subBytes(dataByte, 10, 12);
                    LogUtils.i("dataArray", "" + MyStringUtils.byte2HexStr(dataArray));
                    update_SDinfo(dataArray);

                }
                //SD卡挂载，打开FTP
                else if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_SD_MOUNT)) {
                    // On a successful mount, FtpFileActivity is started and this activity
                    // finishes, which ends this screen.
                    Intent intent = new Intent(activity, FtpFileActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } // 自动 曝光
                else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_SET_EXP_AUTO)) {

                    // Set-mode replies are followed by reading the mode back, so the highlight and
                    // wheel state follow what the camera reports.
                    LogUtils.i("camera", MyStringUtils.byte2HexStr(msgType) + " 重新读取曝光模式1###");
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");

                } // 手动 曝光
                else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_SET_EXP_MANUAL)) {

                    LogUtils.i("camera", MyStringUtils.byte2HexStr(msgType) + " 重新读取曝光模式2###");
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_MODE), mHandlerProtocolV1), "读取曝光模式");

                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_SET_EV)) {
                    // After a compensation set succeeds, shutter and ISO are read again to refresh
                    // their wheels.
                    LogUtils.i("camera", MyStringUtils.byte2HexStr(msgType) + "设置Ev曝光补偿ok 返回 ,重新读取 快门 and iso");
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_TIME), mHandlerProtocolV1), "读取曝光时间值（快门）");
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_ISO), mHandlerProtocolV1), "读取ISO");
                } else if (Arrays.equals(msgType, CameraMsgType.MSG_TYPE_SET_CAMERA_MODE)) {
                    LogUtils.i("camera", MyStringUtils.byte2HexStr(msgType) + "设置 相机模式 返回 ,重新读取相机模式");
                    cameraCodeCallBack.setCameraSettingCode(new EntityImpl(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_CAMERA_MODE), mHandlerProtocolV1), "读取相机模式 （拍照 or录像）");

                }
            }


        }
        // Checked separately from success. Only a failed SD mount gets a response; other failures
        // pass silently after the handler has closed the dialog.
        if (Arrays.equals(callBackValue, CameraMsgType.callBackValue_0000)) {//失败
            if (Arrays.equals(msgType, CameraMsgType.NSS_MSG_TYPE_SD_MOUNT)) {
                ToastMsg(activity.getString(R.string.dialog_card_removed));

            }
        }
    }

    /**
     * 7.1更新曝光模式
     */
    private void update_EXP_MODE(byte[] data) {
        // The mode is a four-byte integer: 1 is auto and 0 is manual. Other values keep the
        // client's flag unchanged but still reapply it to the wheels.
        int expMode = MyStringUtils.bytes4LowAndHeightToInt(data, 0);
        LogUtils.i("相机初始化", "expMode =   " + expMode);
        if (expMode == 1) {//自动模式
            camareCodeClient.setProAutoMode(true);
            pro_auto.setSelected(true);
            pro_handMode.setSelected(false);
            setViewSelectedOrNot(autoAndHanldViews, 0);
        } else if (expMode == 0) {//手动模式
            camareCodeClient.setProAutoMode(false);
            pro_auto.setSelected(false);
            pro_handMode.setSelected(true);
            setViewSelectedOrNot(autoAndHanldViews, 1);
        }
        // Same rule as the pro_auto and pro_handMode clicks: auto disables shutter and ISO.
        setWheelviewEnable(scroll_kuaimen, camareCodeClient.isProAutoMode());
        setWheelviewEnable(scroll_iso, camareCodeClient.isProAutoMode());

        LogUtils.i("相机初始化", "更新曝光模式 " + MyStringUtils.byte2HexStr(data));
    }

    /**
     * 7.2更新曝光时间值（快门）
     */
    private void update_exp_time(byte[] data) {
        LogUtils.i("相机初始化", "更新曝光时间（快门） " + MyStringUtils.byte2HexStr(data));
        // The camera's shutter integer is looked up in the numeric list from
        // MyAppication.getShutterVaule(), and the index getNearestValueIndex returns moves the
        // wheel. That list must be in the same order as the display list.
        int expTimeInt = MyStringUtils.bytes4LowAndHeightToInt(data, 0);
        ArrayList<Integer> shuttervalues = MyAppication.getShutterVaule();
        int shutterIndex = MyStringUtils.getNearestValueIndex(shuttervalues, expTimeInt);
        scroll_kuaimen.selectIndex(shutterIndex);
        LogUtils.i("相机初始化", "更新曝光时间（快门） " + expTimeInt + "  " + shutterIndex);
    }

    /**
     * 7.3更新获取ISO
     */
    private void update_ISO(byte[] data) {
        // Same index lookup as the shutter, against MyAppication.getISOVaule().
        int isoInt = MyStringUtils.bytes4LowAndHeightToInt(data, 0);
        ArrayList<Integer> isoValues = MyAppication.getISOVaule();
        int isoIndex = MyStringUtils.getNearestValueIndex(isoValues, isoInt);
        scroll_iso.selectIndex(isoIndex);
        LogUtils.i("相机初始化", "更新iso " + isoInt + "  " + isoIndex);
    }

    /**
     * 7.4更新获取曝光补偿量
     */
    private void update_EV(byte[] data) {
        // One byte. The index chosen from the compensation value list moves the wheel to the
        // matching label.
        int evInt = MyStringUtils.bytes1ToInt(data);
        ArrayList<Integer> evValues = MyAppication.getExposurecompensationVaule();
        int evIndex = MyStringUtils.getNearestValueIndex(evValues, evInt);
        scroll_buchang.selectIndex(evIndex);
        LogUtils.i("相机初始化", "更新曝光补偿 " + MyStringUtils.byte2HexStr(data));
        LogUtils.i("相机初始化", "更新曝光补偿 " + evInt + "  " + evIndex);


    }

    /**
     * 7.5更新获取白平衡模式
     */
    private void update_WB(byte[] data) {
        LogUtils.i("相机初始化", "更新白平衡模式 " + MyStringUtils.byte2HexStr(data));
        // Camera values 1 to 6 map to positions 0 to 5 and to whiteBlanceTitle, the reverse of the
        // white-balance callback's position + 1.
        int index = MyStringUtils.bytes1ToInt(data);
        ChooseAdapter chooseAdapter = (ChooseAdapter) recyclerView_whiteBlance.getAdapter();
        chooseAdapter.updateSelectedItem(index - 1);
        btn_setting_titleMsg.setText(activity.getString(whiteBlanceTitle[index - 1]));
        pro_whiteBlance_btn.setText(activity.getString(whiteBlanceTitle[index - 1]));
    }

    /**
     * 7.6更新获取拍照参数
     */
    private void update_capture_imagesParam(byte[] data) {
        LogUtils.i("相机初始化", "更新拍照参数" + MyStringUtils.byte2HexStr(data));
//        2b01－单拍；2b02－连拍；
//        2b03－定时拍照；2b04－延时拍照；
        //拍照模式
        int photoMode = MyStringUtils.byte1ToInt(data[0]);
        // Mode byte 0 selects photo-mode grid position mode − 1 and its title.
        ChooseText_img_Adapter adapter = (ChooseText_img_Adapter) recyclerView_takephotoMode.getAdapter();
        adapter.updateSelectedItem(photoMode - 1);
        btn_setting_titleMsg.setText(activity.getString(takephotoModeTitle[photoMode - 1]));
        pic_btn_takephotoMode.setText(activity.getString(takephotoModeTitle[photoMode - 1]));
        //存储格式
        int photoType = MyStringUtils.byte1ToInt(data[2]);
        // Each later field is applied only if the one before passed its check. A format of at most
        // 3 lets resolution through, and a resolution of at most 2 lets ratio through. The header
        // text ends on the last field applied.
        LogUtils.i("photoType", "存储格式" + photoType);
        if (photoType <= 3) {
            ChooseAdapter adapterPhotoType = (ChooseAdapter) recyclerView_photo_form.getAdapter();
            adapterPhotoType.updateSelectedItem(photoType - 1);
            btn_setting_titleMsg.setText(photo_form[photoType - 1]);
            pic_btn_photoForm.setText(photo_form[photoType - 1]);
            //分辨率：2b01－8M；2b02－12M；
            int photoFBL = MyStringUtils.byte1ToInt(data[3]);
            if (photoFBL <= 2) {
                ChooseTextAdapter adapterPhotpFBL = (ChooseTextAdapter) recyclerView_photo_resolution.getAdapter();
                adapterPhotpFBL.updateSelectedItem(photoFBL - 1);
                btn_setting_titleMsg.setText(photo_resolution[photoFBL - 1]);
                pic_btn_photo_resolution.setText(photo_resolution[photoFBL - 1]);
                //照片比例：2b01－4:3；2b02－16:9；
                int photoRatio = MyStringUtils.byte1ToInt(data[4]);
                if (photoRatio <= 2) {

                    ChooseAdapter adapterphotoRatio = (ChooseAdapter) recyclerView_pic_photo_ratio.getAdapter();
                    adapterphotoRatio.updateSelectedItem(photoRatio - 1);
                    btn_setting_titleMsg.setText(photo_ratioTitle[photoRatio - 1]);
                    pic_btn_photo_ratio.setText(photo_ratioTitle[photoRatio - 1]);
                }
            }

        }

    }

    /**
     * 7.6更新获取 主码流
     */
    private void update_mainStream(byte[] data) {
        // Reads the main stream, which the record pickers set, and reflects its bitrate and size
        // in the record lists.
        LogUtils.i("相机初始化", "更新主码流信息 " + MyStringUtils.byte2HexStr(data));
        // Byte layout: 0 encode mode, 1–2 width, 3–4 height, 5 rate, 6 frame rate, 7–10 bitrate,
        // 11 I-frame interval. Only the bitrate and size reach the screen; the rest is logged.
        byte[] nEncodeMode = MyStringUtils.subBytes(data, 0, 1);
        byte[] nWidth = MyStringUtils.subBytes(data, 1, 2);
        byte[] nHeigth = MyStringUtils.subBytes(data, 3, 2);
        byte[] nrate_speed = MyStringUtils.subBytes(data, 5, 1);
        byte[] nframe_rate = MyStringUtils.subBytes(data, 6, 1);
        byte[] nBitrate = MyStringUtils.subBytes(data, 7, 4);
        byte[] nIFrameInter = MyStringUtils.subBytes(data, 11, 1);
        LogUtils.i("录像参数", "编码模式" + MyStringUtils.bytes1ToInt(nEncodeMode));
        LogUtils.i("录像参数", "分辩率宽度" + MyStringUtils.byte2int(nWidth));
        LogUtils.i("录像参数", "分辩率高度" + MyStringUtils.byte2int(nHeigth));
        LogUtils.i("录像参数", "速率" + MyStringUtils.bytes1ToInt(nrate_speed));
        LogUtils.i("录像参数", "帧率" + MyStringUtils.bytes1ToInt(nframe_rate));
        LogUtils.i("录像参数", "码率" + MyStringUtils.bytes4LowAndHeightToInt(nBitrate, 0));
        LogUtils.i("录像参数", "I帧间隔" + MyStringUtils.bytes1ToInt(nIFrameInter));
        // Example: 16384 / 1024 = 16 gives "16M", so position 1 of the record bitrate list is
        // selected.
        int bitrate = MyStringUtils.bytes4LowAndHeightToInt(nBitrate, 0) / 1024;
        LogUtils.i("录像参数", "bitrate=" + bitrate + "M");
        String bitrate_index = bitrate + "M";

//视屏录像码率
        ChooseTextAdapter adapterPhotpFBL = (ChooseTextAdapter) recyclerView_recode_BitRate.getAdapter();
        if (bitrate_index.equals(video_resolution[0])) {
            adapterPhotpFBL.updateSelectedItem(0);
            btn_setting_titleMsg.setText(video_resolution[0]);
            vedio_record_BitRate.setText(video_resolution[0]);

        } else if (bitrate_index.equals(video_resolution[1])) {
            adapterPhotpFBL.updateSelectedItem(1);
            btn_setting_titleMsg.setText(video_resolution[1]);
            vedio_record_BitRate.setText(video_resolution[1]);

        } else if (bitrate_index.equals(video_resolution[2])) {

            adapterPhotpFBL.updateSelectedItem(2);
            btn_setting_titleMsg.setText(video_resolution[2]);
            vedio_record_BitRate.setText(video_resolution[2]);
        } else if (bitrate_index.equals(video_resolution[3])) {
            adapterPhotpFBL.updateSelectedItem(3);
            btn_setting_titleMsg.setText(video_resolution[3]);
            vedio_record_BitRate.setText(video_resolution[3]);
        }

//视频录像分辨率
        LogUtils.i("录像参数", "分辩率宽度" + MyStringUtils.byte2int(nWidth));
        LogUtils.i("录像参数", "分辩率高度" + MyStringUtils.byte2int(nHeigth));
        int video_width = MyStringUtils.byte2int(nWidth);
        int video_hight = MyStringUtils.byte2int(nHeigth);
        String ration;
        // Either the width 3840 or the height 2160 is enough to select "4K". Anything else is
        // shown as "1080P".
        if (video_width == 3840 || video_hight == 2160) {
            ration = "4K";
        } else {
            ration = "1080P";
        }
        // "4K" selects position 0 of the record resolution grid; anything else selects position 1.
        ChooseAdapter adapterphotoRatio = (ChooseAdapter) recyclerView_recod_resolution.getAdapter();
        if (ration.equals(video_ratioTitle[0])) {
            adapterphotoRatio.updateSelectedItem(0);
            btn_setting_titleMsg.setText(video_ratioTitle[0]);
            vedio_Record_Resolution.setText(video_ratioTitle[0]);
        } else {
            adapterphotoRatio.updateSelectedItem(1);
            btn_setting_titleMsg.setText(video_ratioTitle[1]);
            vedio_Record_Resolution.setText(video_ratioTitle[1]);
        }

    }


    /**
     * 7.6更新获取 次码流 图传
     */
    private void update_secondStream(byte[] data) {
        // Applies the preview pickers' values from the second stream, using the same byte layout
        // as update_mainStream, and also sets the encode mode.
        LogUtils.i("相机初始化", "更新取次码流 " + MyStringUtils.byte2HexStr(data));
        byte[] nEncodeMode = MyStringUtils.subBytes(data, 0, 1);
        byte[] nWidth = MyStringUtils.subBytes(data, 1, 2);
        byte[] nHeigth = MyStringUtils.subBytes(data, 3, 2);
        byte[] nrate_speed = MyStringUtils.subBytes(data, 5, 1);
        byte[] nframe_rate = MyStringUtils.subBytes(data, 6, 1);
        byte[] nBitrate = MyStringUtils.subBytes(data, 7, 4);
        byte[] nIFrameInter = MyStringUtils.subBytes(data, 11, 1);
        LogUtils.i("预览参数", "编码模式" + MyStringUtils.bytes1ToInt(nEncodeMode));
        LogUtils.i("预览参数", "分辩率宽度" + MyStringUtils.byte2int(nWidth));
        LogUtils.i("预览参数", "分辩率高度" + MyStringUtils.byte2int(nHeigth));
        LogUtils.i("预览参数", "速率" + MyStringUtils.bytes1ToInt(nrate_speed));
        LogUtils.i("预览参数", "帧率" + MyStringUtils.bytes1ToInt(nframe_rate));
        LogUtils.i("预览参数", "码率" + MyStringUtils.bytes4LowAndHeightToInt(nBitrate, 0));
        LogUtils.i("预览参数", "I帧间隔" + MyStringUtils.bytes1ToInt(nIFrameInter));
        // Example: 4096 / 1024 = 4 gives "4M" and position 2. A quotient other than 1, 2 or 4
        // leaves the bitrate list alone.
        int bitrate = MyStringUtils.bytes4LowAndHeightToInt(nBitrate, 0) / 1024;
        LogUtils.i("bitrate", "bitrate=" + bitrate + "M");
        String bitrate_index = bitrate + "M";
// 码率与adapter对应
        ChooseTextAdapter adapterPhotpFBL = (ChooseTextAdapter) recyclerView_pre_BitRate.getAdapter();
        if (bitrate_index.equals(preview_resolution[0])) {
            adapterPhotpFBL.updateSelectedItem(0);
            btn_setting_titleMsg.setText(preview_resolution[0]);
            vedio_BitRate.setText(preview_resolution[0]);

        } else if (bitrate_index.equals(preview_resolution[1])) {
            adapterPhotpFBL.updateSelectedItem(1);
            btn_setting_titleMsg.setText(preview_resolution[1]);
            vedio_BitRate.setText(preview_resolution[1]);
        } else if (bitrate_index.equals(preview_resolution[2])) {

            adapterPhotpFBL.updateSelectedItem(2);
            btn_setting_titleMsg.setText(preview_resolution[2]);
            vedio_BitRate.setText(preview_resolution[2]);
        }

// 视频预览分辨率
        int video_width = MyStringUtils.byte2int(nWidth);
        int video_hight = MyStringUtils.byte2int(nHeigth);
        String ration;
        // Example: 1280 by 720 fails both tests and shows 720P, while width 1920 with any height
        // shows 1080P.
        if (video_width == 1920 || video_hight == 1080) {
            ration = "1080P";

        } else {
            ration = "720P";
        }
        ChooseAdapter adapterphotoRatio = (ChooseAdapter) recyclerView_pro_resolution.getAdapter();
        if (ration.equals(preview_ration[0])) {
            adapterphotoRatio.updateSelectedItem(0);
            btn_setting_titleMsg.setText(preview_ration[0]);
            vedio_Pre_Resolution.setText(preview_ration[0]);
        } else {
            adapterphotoRatio.updateSelectedItem(1);
            btn_setting_titleMsg.setText(preview_ration[1]);
            vedio_Pre_Resolution.setText(preview_ration[1]);
        }

        // 视频预览编码

        int encodeMode = MyStringUtils.bytes1ToInt(nEncodeMode);
        // The adapter built in getClickView is cast and moved. The header ends on the encode label
        // because this runs last.
        ChooseTextAdapter adapter = (ChooseTextAdapter) recyclerView_pre_CODE_code.getAdapter();
        adapter.updateSelectedItem(encodeMode - 1);
        btn_setting_titleMsg.setText(preview_code[encodeMode - 1]);
        vedio_pre_coding_CODE.setText(preview_code[encodeMode - 1]);

    }

    /**
     * 7.6 相机模式获取
     */
    private void update_cameraMode(byte[] data) {
        LogUtils.i("zc", "更新 相机模式 ");
        LogUtils.i("zc", "----: " + MyStringUtils.byte2HexStr(data));
        int camera_mode = MyStringUtils.bytes1ToInt(data);
        switch (camera_mode) {
            case 0://相机模式-拍照
                btn_pic.setVisibility(View.VISIBLE);
                btn_vedio.setVisibility(View.GONE);
                setViewShowAndGon(viewListWhole, 1);
                break;
            case 1://相机模式-拍照
                setViewShowAndGon(viewListWhole, 1);
                btn_pic.setVisibility(View.VISIBLE);
                btn_vedio.setVisibility(View.GONE);
                break;
            case 2://相机模式-视频
                btn_pic.setVisibility(View.GONE);
                btn_vedio.setVisibility(View.VISIBLE);
                setViewShowAndGon(viewListWhole, 2);
                break;
            case 3://相机模式-视频
                btn_pic.setVisibility(View.GONE);
                btn_vedio.setVisibility(View.VISIBLE);
                setViewShowAndGon(viewListWhole, 2);
                break;
        }
    }

    /**
     * 7.8 SD 更新SD相关信息
     * 可用空间不大于50时提示空间不足
     */
    private void update_SDinfo(byte[] data) {
        // Three four-byte integers in order: total, free and used space, decoded with the same
        // helper as the other four-byte values.
        int sdTotalsize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 0, 4), 0);
        int sdFreeSize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 4, 4), 0);
        int sdUsesize = MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(data, 8, 4), 0);
        LogUtils.i("zc", "sdTotalsize  " + sdTotalsize);
        LogUtils.i("zc", "sdFreeSize  " + sdFreeSize);
        LogUtils.i("zc", "sdUsesize  " + sdUsesize);

        // Warns when the free figure is 50 or less; otherwise the values are only logged.
        if (sdFreeSize <= 50 ) {
            ToastMsg(activity.getString(R.string.dialog_not_enough_space));
            LogUtils.i("zc", "SD卡不存在或可用空间不足" + "  " + sdTotalsize + "  " + sdFreeSize + "　" + sdUsesize);
        }
    }

    /**
     * Short toast shown on the host activity.
     */
    private void ToastMsg(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the dialog once from the activity, then shows it only when hidden, so back-to-back
     * sends do not stack dialogs.
     */
    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(activity);
        }
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    /**
     * Does nothing before the first send, since the dialog is created then.
     */
    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }


    float oldDist;

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
