package com.obbevex.base.activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.H264Save.H264FileSotrPresenter;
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
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.cameraSetting.IcallBack.IChangeSurfaceViewRatio;
import com.obbevex.cameraSetting.IcallBack.IsendVFCode;
import com.obbevex.customView.GestureView;
import com.obbevex.customView.InputKeyBoardWindow;
import com.obbevex.customView.ShowAirLineConfirPopuWindow;
import com.obbevex.ftpAndroidClinet.mFtpThread.DameonFtpConnector;
import com.obbevex.ftpAndroidClinet.mListener.UploadFinishedCallBack;
import com.obbevex.ftpAndroidClinet.mUtils.FtpManager;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.obbevex.rtspAndroidClient.RtspClient;
import com.obbevex.update.FWVersionBean;
import com.obbevex.update.fcUpdate.FcUpdatePresenter;
import com.obbevex.update.fcUpdate.MasterUpdateReceive320;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineDownloadedAdapter;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineListAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.ToastUtil;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener, OfflineMapManager.OfflineMapDownloadListener {

    private OfflineListAdapter adapter;

    @ViewInject(R.id.et_id_math)
    private TextView et_id_math;

    @ViewInject(R.id.limitDistanceEdit)
    private TextView limitDistanceEdit;

    @ViewInject(R.id.cameraVersionTxtUpdate)
    private TextView cameraVersionTxtUpdate;

    @ViewInject(R.id.ed_return_home_height)
    private TextView ed_return_home_height;

    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;

    @ViewInject(R.id.content_viewpage)
    private ViewPager mContentViewPage;

    @ViewInject(R.id.showAirLineSwitch)
    private ImageButton showAirLineSwitch;
    ShowAirLineConfirPopuWindow showAirLineConfirPopuWindow;

    /**
     * Air mode has three states numbered from 1 and starts closed.
     */
    private final int airmodeState_close=1;
    private final int airmodeState_open=2;
    private final int airmodeState_selected=3;
    private int airmodeState=airmodeState_close;

    /**
     * 0 means no picture mode. 1–4 select gesture, follow, lock and aerial.
     */
    private final int picMode_None=0;
    private final int picMode_gesture=1;
    private final int picMode_floww=2;
    private final int picMode_lock=3;
    private final int picMode_aerial=4;

    private boolean isInitedBattaryPara=false;
    private boolean isSavedMasterVersion=false;

    
    RtspClient    mRtspClient;

    @ViewInject(R.id.sk_height_m)
    private SeekBar sk_height_m;

    @ViewInject(R.id.tv_height_m)
    private TextView tv_height_m;

    
    private ProgressDialog initDialog;

    private OfflineDownloadedAdapter mDownloadedAdapter;

    /**
     * There are five icons, one per tab, in both the selected and unselected arrays.
     */
    private Drawable[] drawables_unselect = new Drawable[5];

    private Drawable[] drawables_select = new Drawable[5];
    
    private List<View> viewListWhole = new ArrayList<>();

    private String currentDir = "";

	/**
	 * Danger distance runs from 2 to 20 and warning distance from 6 to 30. The current values, 2
	 * and 25, lie inside those ranges.
	 */
	private int danger_min = 2;
	private int danger_max = 20;
	private int warning_min = 6;
	private int waring_max = 30;
	int currentWaringValue = 25;
	int currentDangerValue = 2;

    private int isRecodeVedioAtLocal=1;


    private OfflineMapManager amapManager = null;// 离线地图下载控制器
    private List<OfflineMapProvince> provinceList = new ArrayList<>();

    FcUpdatePresenter fcUpdatePresenter;



    private boolean isRotateMap=false;



    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;


    private FtpManager ftpManager;

    boolean visibility_Flag=false;

    /**
     * Height in meters times 100, set from sk_height_m.
     */
    private short height;

    int bt_witch=0;

    private float pitch;

    /**
     * A single options object is shared by map text labels: black bold size-30 text on a
     * transparent background.
     */
    final TextOptions textOptions = new TextOptions()
            .fontColor(Color.BLACK)
            .backgroundColor(Color.TRANSPARENT)
            .fontSize(30)
            .align(4, 8)
            .zIndex(1.f)
            .typeface(Typeface.DEFAULT_BOLD);

    int countFlyPoint=0;
    /**
     * Both arrays hold at most 11 waypoints. countFlyPoint counts how many are in use.
     */
    FlyPointInfoGD[] flyPointsList=new FlyPointInfoGD[11];
    FlyPointInfoGoogle[] flyPointsListGoogle=new FlyPointInfoGoogle[11];



    private DroneAirWay320 droneAirWay=new DroneAirWay320();

    private int currentRcMode=-1;

    private H264FileSotrPresenter h264FileSotrPresenter;

    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The FTP keep-alive thread is created only once and is a daemon, so it does
                    // not keep the process alive. The camera file upload runs on every message 1.
                    if (ftpManager.getmDameonThread() == null) {
                        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
                        ftpManager.getmDameonThread().setDaemon(true);
                        ftpManager.getmDameonThread().start();
                    }

                    FWVersionBean fwVersionBean=getFWVersionBean();
                    // The file uploaded is the last camera file name from the stored firmware
                    // version info.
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

    private UploadFinishedCallBack uploadFinishedCallBack=new UploadFinishedCallBack() {
        @Override
        public void onUploadFinishedResult(boolean state, String msgStr) {
            // Only a successful upload re-enables the version button and shows the success toast.
            // The loading dialog is dismissed in both cases.
            if(state){
                cameraVersionTxtUpdate.setEnabled(true);
                MyToastTools.toastSuccess(mContext,mContext.getString(R.string.alignment_Str73));
            }
            disMissIosLoading();
        }
    };



    /**
     * A failed store leaves the loading dialog on screen.
     */
    private IH264StoreFinishCallBack ih264StoreFinishCallBack=new IH264StoreFinishCallBack() {
        @Override
        public void onStoreAndParseFinished(boolean result, String msgStr) {
            if(result){
                disMissIosLoading();
            }
        }
    };

    FenceData320 fenceData320=new FenceData320();
    FlyBackAndCircleSend320 flyBackAndCircleSend320=new FlyBackAndCircleSend320();

    RtspClient.RtspEventHandler eventHandler = new RtspClient.RtspEventHandler() {
        @Override
        public void rtspNetConnectFailed(RtspClient rtsp,String strFailedReason) {

            RtspMessageEvent event=new RtspMessageEvent();
            event.setSuccess(false);
            event.setMsgStr(strFailedReason);
            event.setMsgState(getString(R.string.alignment_Str72));

            EventBus.getDefault().post(event);

        }


        @Override
        public void rtspCmdStateCallBack(RtspClient rtsp,String cmd, String strState) {

            RtspMessageEvent event=new RtspMessageEvent();
            event.setSuccess(true);
            event.setMsgStr(cmd);
            event.setMsgState(strState);

            EventBus.getDefault().post(event);
        }
    };



    private boolean isSeedingMsg=true;

    private int airTypeTurn=0;
	private int gourndTypeTurn=0;

	private Handler line_map_handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // Only the list on the visible page is refreshed: page 0 uses the province
                    // list, and any other page uses the downloaded list.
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
                    // This assumes initDialog exists. After dismissing, it posts message 0 so the
                    // visible list shows the new data.
                    initDialog.dismiss();
                    line_map_handler.sendEmptyMessage(0);
                    break;
                case 3:
                    // The dialog may not be created yet, so message 3 is skipped silently in that
                    // case.
                    if (initDialog != null) {
                        initDialog.show();
                    }

                    break;
            }
        }

    };

    IsendVFCode isendVFCode = new IsendVFCode() {
        @Override
        public void sendVFCode320(int english_code, String msg) {

            // Codes from the remote: 1006 takes a photo, 1007 starts recording and 1008 stops it.
            // Other codes are ignored.
            switch (english_code){
                case 1006:
                    takePhotoThrowRemoteControler((byte) 17);
                    break;
                case 1007:
                    startOrStopVedioThrowRemoteControler((byte) 0x80);
                    // Local H.264 saving only happens when isRecodeVedioAtLocal is 0. With the
                    // default of 1, only the remote is told to record.
                    if(isRecodeVedioAtLocal==0){
                        h264FileSotrPresenter.startStoreH264();
                        // The time string captured here names the file written at stop. Stopping
                        // must use the same localH264FileName, so it must not change in between.
                        localH264FileName=MyStringUtils.getCurrentDataStr();

						isToSaveLocalVedio=true;

                        // The RTSP client is shut down and the decoder and surface are rebuilt
                        // after the store has started and the flag is set.
                        mRtspClient.shutdown();
                        initOrResetDeocedAndSurfaceView();


                    }
                    break;
                case 1008:
                    startOrStopVedioThrowRemoteControler((byte) 0x00);
                    if(isRecodeVedioAtLocal==0){

                        // This loading dialog is dismissed by ih264StoreFinishCallBack, and only
                        // when the store reports success.
                        showIosLoading();

						isToSaveLocalVedio=false;

                        // The path is the video directory plus the name from the start code plus
                        // ".h264".
                        mRtspClient.saveH264ToLocal(false, MyFileUtils.getVedioDir()+localH264FileName+".h264");
                        h264FileSotrPresenter.stopStoreH264();

                    }
                    break;

            }

        }
    };


    /**
     * This default is replaced by a time string each time local recording starts.
     */
    private String localH264FileName="test.h264";


    private boolean isToSaveLocalVedio=false;


    private boolean isRate4_3=true;
    IChangeSurfaceViewRatio iChangeSurfaceViewRatio=new IChangeSurfaceViewRatio() {
        @Override
        public void onSurfaceViewRatioChanged(int state, String msgStr) {
            // 101 switches the surface to the non-4:3 ratio and 100 back to 4:3. Other states
            // change nothing.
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


	private boolean isLimitDistanceOpen=false;


	private boolean isShowAirLine=false;


	IunlockCallBack showAirLineCallBack=new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int state, String msgStr) {

            // Every unlock message turns the air-line display off and resets the popup, whatever
            // state it reports.
            showAirLineSwitch.setImageResource(R.mipmap.btn_kaiguan_3);
            isShowAirLine=false;

            showAirLineConfirPopuWindow.resetUnlock();
            showAirLineConfirPopuWindow.dismiss();
        }
    };

    private InputKeyBoardWindow.MyInputCallback myInputCallback=new InputKeyBoardWindow.MyInputCallback() {
        @Override
        public void inputResult(int inputType, int inputResult) {

            // Types 1–3 update one field and then send the whole packet from getLastCode. Any
            // other fields in that packet go out with whatever values they currently hold. Type 4
            // only updates the display.
            switch (inputType){
                case 1:


                    et_put_height.setText(""+inputResult);


                    fenceData320.fence_height_meters= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(fenceData320.getLastCode());
                    break;
                case 2:

                    limitDistanceEdit.setText(""+inputResult);


                    fenceData320.fence_radius_meters= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(fenceData320.getLastCode());

                    break;
                case 3:
                    ed_return_home_height.setText(""+inputResult);

                    flyBackAndCircleSend320.backHeight= MyStringUtils.intTo2ByteArrayHexNormal(inputResult);
                    postBytesToAirOnce(flyBackAndCircleSend320.getLastCode());
                    break;
				case 4:
					et_id_math.setText(String.valueOf(inputResult));
					break;
            }
        }
    };

    private boolean isFeet=false;

    Handler handlerGetAlignmentStepOfFlyACC=new Handler();
    /**
     * Accelerometer alignment is polled every 50 ms. The runnable reposts itself until it is
     * removed from its handler.
     */
    Runnable runnableGetAlignmentStepOfFlyACC=new Runnable() {
        @Override
        public void run() {

            getAlignmentStepOfFlyACC();

            handlerGetAlignmentStepOfFlyACC.postDelayed(this,50);
        }
    };

    Handler handlerGetAlignmentStepOfFlyMag=new Handler();
    /**
     * Magnetometer alignment is polled every 500 ms, on its own handler so each poll can be
     * stopped separately.
     */
    Runnable runnableGetAlignmentStepOfFlyMag=new Runnable() {
        @Override
        public void run() {

            getAlignmentStepOfFlyMag();

            handlerGetAlignmentStepOfFlyMag.postDelayed(this,500);
        }
    };



    /**
     * Pitch and roll commands range from 1100 to 1900 and start at the maximum.
     */
    private short pitchMix=1100;
    private short pitchMax=1900;
    private short pitchCurrent=pitchMax;

    GestureView.MoveDirectionCallBack moveDirectionCallBack=new GestureView.MoveDirectionCallBack() {



        @Override
        public void sendDirectionMsg(int direction, String msg) {

            // Each step moves pitch by 10 and is clamped to [pitchMix, pitchMax]. Starting from
            // 1900, the value stays a multiple of 10 and lands exactly on 1100 or 1900. Other
            // directions leave it unchanged but still rewrite the command.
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

            // Pitch and roll get the same value.
            rcStatusCmd0x5b320.pitch=MyStringUtils.shortTobytes2_height_low(pitchCurrent);
            rcStatusCmd0x5b320.roll=MyStringUtils.shortTobytes2_height_low(pitchCurrent);
        }
    };

    private RCStatusCmd0x5b320 rcStatusCmd0x5b320=new RCStatusCmd0x5b320();

    GestureView.TouchEventAndPointCallBack touchEventAndPointCallBack = new GestureView.TouchEventAndPointCallBack() {
        @Override
        public void sendTouchEventAndPoint(int eventType, float x, float y, String msg) {

            // Lifting the finger zeroes pitch and roll. This is 0, not the 1100–1900 range used
            // while moving.
            switch (eventType) {

                case MotionEvent.ACTION_UP:
                    rcStatusCmd0x5b320.pitch=MyStringUtils.shortTobytes2_height_low((short) (0));
                    rcStatusCmd0x5b320.roll=MyStringUtils.shortTobytes2_height_low((short) (0));
                    break;
            }

        }
    };

    private int isFlyUnlock=0;

    DroneInfrared320 droneInfrared320=new DroneInfrared320();

    MasterUpdateReceive320 masterUpdateReceive320=null;

    FenceDataReceive320 fenceDataReceive320 = new FenceDataReceive320();
    FlyBackAndCircleReceive320 flyBackAndCircleReceive320=new FlyBackAndCircleReceive320();

    private IMasterIUpdateCallBack iMasterIUpdateCallBack=new IMasterIUpdateCallBack() {
        @Override
        public void sendBinByte(byte[] bytes) {

            // Every chunk posts another copy of the timeout runnable.
            // removeCallbacks(runnableFcUpdate) on handlerFcUpdate clears all pending copies at
            // once.
            postBytesToAirOnce(bytes);

            // treat the update as failed if no answer arrives within 5 s
            handlerFcUpdate.postDelayed(runnableFcUpdate,5000);

        }

    };


    private boolean isMasterUpdateTimeout=false;

    Handler handlerFcUpdate=new Handler();
    Runnable runnableFcUpdate=new Runnable() {
        @Override
        public void run() {
            // The flag is set before the alert and the button resets, so anything checking it sees
            // the timeout first.
            isMasterUpdateTimeout=true;
            fcUpdatePresenter.mastUpdatResultAlert(false);
            resetMasterUpdateBtn(0);
            resetMasterUpdateBtn(1);
            resetMasterUpdateBtn(3);
            resetMasterUpdateBtn(10);
        }
    };


    private SeekBar.OnSeekBarChangeListener myOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.sk_height_m:
                    // The bar starts at 30 m, so progress 0 shows 30 and progress 20 shows 50.
                    // height is that value times 100, so 50 becomes 5000. It stays within a short
                    // only up to 327 m.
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

                    MyToastTools.toastSuccess(mContext, getString(R.string.lo_set_height) + "   " + tv_height_m.getText().toString());


                    break;
            }

        }
    };




    private AMap.OnMapClickListener myGdOnMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

            changeToShowVedioMode();


        }
    };



    private GoogleMap.OnMapClickListener myGoogleMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
            scalGoogleMapToFull();
        }
    };

	private boolean isMapMode=false;

    private boolean isStarStateNotToPause=true;



    private boolean isToAddFlyPoint=true;

    private int currentStepOfCameraPlatromAlignment=5;

    private int aligmentCount = 0;

}
