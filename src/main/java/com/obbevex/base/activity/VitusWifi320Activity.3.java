package com.obbevex.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.H264Save.H264FileSotrPresenter;
import com.obbevex.IcallBack.IH264StoreFinishCallBack;
import com.obbevex.IcallBack.IMasterIUpdateCallBack;
import com.obbevex.VF320.DronePacket320;
import com.obbevex.base.bean.RtspMessageEvent;
import com.obbevex.base.utils.AirUnPackTools;
import com.obbevex.base.utils.GroundUnPackTools;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.cameraSetting.cBean.CamareCodeClient;
import com.obbevex.cameraSetting.cBean.CameraViewInitBean;
import com.obbevex.customView.Bezier3ValueChangeView;
import com.obbevex.customView.GestureView;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.MyDbSavePresenter;
import com.obbevex.ftpAndroidClinet.mUtils.FtpManager;
import com.obbevex.myNetty5.myBean.MsgAirResponse320;
import com.obbevex.myNetty5.myBean.MsgGrondResponse320;
import com.obbevex.myNetty5.nettyAir.NettyServiceAir;
import com.obbevex.myNetty5.nettyGround.NettyServiceGround;
import com.obbevex.rtspAndroidClient.RtspClient;
import com.obbevex.update.FWVersionBean;
import com.obbevex.update.fcUpdate.FcUpdatePresenter;
import com.obbevex.vfwifiSetting.SSIDPresenter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Main flight screen: plays the RTSP video on a SurfaceView, shows the map, and sends and receives
 * data over the ground and air Netty services. Results from those services arrive as EventBus
 * events.
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener, OfflineMapManager.OfflineMapDownloadListener {
    @ViewInject(R.id.activity_root320)
    private RelativeLayout activity_root320;
    @ViewInject(R.id.mainBoardVersionTxt)
    private TextView mainBoardVersionTxt;
    @ViewInject(R.id.ytVersionTxt)
    private TextView ytVersionTxt;
    @ViewInject(R.id.flyVersionTxt)
    private TextView flyVersionTxt;
    @ViewInject(R.id.cameraVersionTxt)
    private TextView cameraVersionTxt;
    @ViewInject(R.id.flyVersionTxtUpdate)
    private TextView flyVersionTxtUpdate;
    @ViewInject(R.id.ytVersionTxtUpdate)
    private TextView ytVersionTxtUpdate;
    @ViewInject(R.id.mainBoardVersionTxtUpdate)
    private TextView mainBoardVersionTxtUpdate;
    @ViewInject(R.id.cameraVersionTxtUpdate)
    private TextView cameraVersionTxtUpdate;
    @ViewInject(R.id.airmode_btn)
    private ImageButton airmode_btn;
    @ViewInject(R.id.error_info_txt)
    private TextView error_info_txt;
    @ViewInject(R.id.aerialMode)
    private ImageView aerialMode;

    @ViewInject(R.id.bse_elev)
    private Bezier3ValueChangeView bse_elev;
    @ViewInject(R.id.bse_aile)
    private Bezier3ValueChangeView bse_aile;
    @ViewInject(R.id.bse_thro)
    private Bezier3ValueChangeView bse_thro;
    @ViewInject(R.id.bse_rudd)
    private Bezier3ValueChangeView bse_rudd;
    @ViewInject(R.id.ed_return_home_height)
    private TextView ed_return_home_height;
    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;
    @ViewInject(R.id.et_id_math)
    private TextView et_id_math;
    @ViewInject(R.id.cameraPlatformAlignmentTxt)
    private TextView cameraPlatformAlignmentTxt;
    @ViewInject(R.id.alignmentBack)
    private TextView alignmentBack;
    @ViewInject(R.id.hand_back)
    private TextView hand_back;
    @ViewInject(R.id.firmware_back)
    private TextView firmware_back;

    @ViewInject(R.id.tv_elev)
    private TextView tv_elev;
    @ViewInject(R.id.tv_aile)
    private TextView tv_aile;
    @ViewInject(R.id.tv_thro)
    private TextView tv_thro;
    @ViewInject(R.id.tv_rudd)
    private TextView tv_rudd;
    private byte elev_exp;
    private byte aile_exp;
    private byte thro_exp;
    private byte rudd_exp;
    RtspClient mRtspClient;
    private ImageView main_cameraSet;
    private View setting_view_all;
    private Activity mactivity;
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    private H264FileSotrPresenter h264FileSotrPresenter;
    /**
     * Only a successful store dismisses the loading dialog. On failure the dialog stays up,
     * because nothing else here closes it.
     */
    private IH264StoreFinishCallBack ih264StoreFinishCallBack = new IH264StoreFinishCallBack() {
        @Override
        public void onStoreAndParseFinished(boolean result, String msgStr) {
            if (result) {
                disMissIosLoading();// .。。。。。。。。。。。。当保存好之后的回调
            }
        }
    };
    private String localH264FileName = "test.h264";
    /**
     * Checked each time the surface is created, so setting it before a surface recreation makes
     * the new RTSP session save to a local file.
     */
    private boolean isToSaveLocalVedio = false;
    FcUpdatePresenter fcUpdatePresenter;
    private CameraViewInitBean cameraViewInitBean;
    private CamareCodeClient camareCodeClient;
    private SSIDPresenter ssidPresenter;
    private MyDbSavePresenter myDbSavePresenter;
    private FlyRecord flyRecord;
    private FlyStateInfo flyStateInfo;
    @ViewInject(R.id.mygestureView)
    private GestureView mygestureView;
    GestureView.MoveDirectionCallBack moveDirectionCallBack;
    GestureView.TouchEventAndPointCallBack touchEventAndPointCallBack;
    private IMasterIUpdateCallBack iMasterIUpdateCallBack;
    SurfaceView surfaceView;
    @ViewInject(R.id.tv_device)
    private TextView tv_device;
    @ViewInject(R.id.image_fly_signal_hd)
    private ImageView image_fly_signal_hd;
    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;// 清空act
    @ViewInject(R.id.distancelimit_switch)
    private ImageButton distancelimit_switch;
    SharePreferenceUtil sharePreferenceUtil;
    private FtpManager ftpManager;
    @ViewInject(R.id.compass_calibra_txt)
    private TextView compass_calibra_txt;
    @ViewInject(R.id.accelerometer_calibra_txt)
    private TextView accelerometer_calibra_txt;
    @ViewInject(R.id.flyAlignmentBack)
    private TextView flyAlignmentBack;
    @ViewInject(R.id.flyAlignmentMagBack)
    private TextView flyAlignmentMagBack;
    @ViewInject(R.id.flyAlignmentMagTxt)
    private TextView flyAlignmentMagTxt;

    /**
     * Builds the preferences store first, then the FTP manager, then fills in the versions, so
     * everything the version step touches is ready.
     */
    private void initFirmWareUpdate() {
        sharePreferenceUtil = new SharePreferenceUtil(this, "firmWareSaveKey320");
        initFTPConfig();
        initVersionInfo();
    }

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
        // flyStateInfo must already exist here. This is why init() runs initFlyStoreAndState()
        // before initFirmWareUpdate().
        flyStateInfo.fcVersion = fwVersionBean.oldVersionFC;
        flyStateInfo.gimbalVersion = fwVersionBean.oldVersionGim;
    }

    private void initFTPConfig() {
        ftpManager = FtpManager.getFtpManagerInceTance();
        ftpManager.setmHandler(mHandler);
    }

    /**
     * A row is clickable only when an update is needed. A disabled view does not deliver clicks,
     * so the listeners on the Update texts only take effect in the blue state.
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

    private void goTouploadFileToRemote(String localFilePath) {
        ftpManager.executeUploadFileequest(localFilePath, uploadFinishedCallBack);
    }

    /**
     * Registers for EventBus before the TCP services start in init(), so no connection or packet
     * event is posted before this activity can receive it.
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
        // cameraViewInitBean is created here, and initCameaeUI() later reads through it. That is
        // why initBaseView() must run before initCameaeUI().
        cameraViewInitBean.initManager(this, isendVFCode, iChangeSurfaceViewRatio);
        ssidPresenter = new SSIDPresenter(this);
        mygestureView.setViewOperateMode(2);
        mygestureView.setMoveDirectionCallBack(moveDirectionCallBack);
        mygestureView.setTouchEventAndPointCallBack(touchEventAndPointCallBack);
        //bse view
        bse_elev.setPaintColorBse(Color.BLUE);
        bse_aile.setPaintColorBse(Color.GREEN);
        bse_thro.setPaintColorBse(Color.parseColor("#FF8247"));
        bse_rudd.setPaintColorBse(Color.WHITE);
        bse_elev.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                // The curve value is doubled before it is stored and before it is shown, so the
                // label always matches the byte kept in elev_exp. For example, a handle value of
                // 40 gives 80 in both places.
                elev_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_elev.setText(value * 2 + "");
            }
        });
        bse_aile.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                // Same doubling as elevator: value 25 is kept and shown as 50.
                aile_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_aile.setText(value * 2 + "");
            }
        });
        bse_thro.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                // Same doubling as elevator for throttle.
                thro_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_thro.setText(value * 2 + "");
            }
        });
        bse_rudd.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                // Same doubling as elevator for rudder.
                rudd_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_rudd.setText(value * 2 + "");
            }
        });
        // clean
        tv_clean.setVisibility(View.INVISIBLE);// 不用第一版CLEAN 功能
    }

    /**
     * Trims surrounding spaces before the text is parsed, so " 30 " and "30" are handled the same.
     */
    private void dealWithTheLimitData(int dataType, TextView inputText) {
        getInputKeyboardResult(dataType, inputText.getText().toString().trim());
    }

    /**
     * Toggling GONE then VISIBLE makes the view drop and rebuild its surface once it is attached.
     * Each new surface fires surfaceCreated, which reconnects RTSP.
     */
    private void initOrResetDeocedAndSurfaceView() {
        surfaceView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        SurfaceHolder holder = surfaceView.getHolder();
        // The callback is added after the toggle. This is fine because surface creation only
        // happens on a later layout pass, not during setVisibility.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Reconnects on every new surface, since the previous surface the decoder drew
                // into is gone.
                reConRtsp();
                if(isToSaveLocalVedio){
                    // The save path is the video directory plus the stored name plus ".h264".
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
     * Runs on the main thread because it changes views. A failed event also shows its state
     * message as an error toast.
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
    }
    /**
     * The order matters. Flight state comes first because version info writes into it. Base views
     * come before click setup, because surfaceView and main_cameraSet are assigned there. EventBus
     * registration in initBaseView comes before the TCP services start.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initFlyStoreAndState();
        initBaseView();
        initRightTopSettingLay();
        initFirmWareUpdate();
        initTcpOfAirAndGround();
        initFlyLocationGd(89.3930918, 42.852473);
        initMapOfGdAndGoogleMap(savedInstanceState);
        initOnClickEvent();
        initCameaeUI();
    }

    private void initCameaeUI() {
        cameraViewInitBean.readCameraAllInfo();
    }

    private void initFlyStoreAndState() {
        myDbSavePresenter = new MyDbSavePresenter();
        flyRecord = new FlyRecord("VITUS320-WIFI");
        flyStateInfo = new FlyStateInfo();
    }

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
     * Both values are zeroed before the services start and the sender thread runs, so the first
     * outgoing packets start from zero.
     */
    private void initTcpOfAirAndGround() {
        stickmode_send = 0;
        operation = 0;
        startService(new Intent(this, NettyServiceGround.class));
        startService(new Intent(this, NettyServiceAir.class));
        startSendBytesToAirAndGround();// 开始发送数据给到空中
    }

    /**
     * The flag is set before the thread starts, so the thread cannot observe a stale false at
     * startup.
     */
    private void startSendBytesToAirAndGround() {
        isSeedingMsg = true;
        new Thread(new SendByteRunable()).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgGrondResponse320 event) {
        // Types 4 and 5 show the same red icon. Type 6 carries data. Any other type is ignored.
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
                // One event can carry several raw packets. Each is unpacked on its own, and any
                // that fail to unpack (null) are skipped, so the rest are still processed.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgAirResponse320 event) {
        // Type 3 hides the alert. Types 4 and 5 show the same alert text. Type 6 carries packets.
        // Other types change nothing.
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
                // Same per-packet handling as the ground channel, but unpacked with AirUnPackTools
                // and passed to processPacketOfAir.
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
     * Sends only on every second call. Counts 1, 2, 3, 4 send on 2 and 4. Java's % keeps the sign,
     * so a wrapped negative count still gives 0 on even values, and the alternation continues past
     * overflow.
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
}
