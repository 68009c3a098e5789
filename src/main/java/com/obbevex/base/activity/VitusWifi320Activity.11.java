package com.obbevex.base.activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.VF320.BatteryDangerAndWarnP;
import com.obbevex.VF320.DroneInfrared320;
import com.obbevex.VF320.RCStatus320;
import com.obbevex.VF320.RCStatusCmd0x5a320;
import com.obbevex.base.bean.FcMessageEvent;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.base.utils.Voltage2EQUtils;
import com.obbevex.cameraSetting.cBean.mCodePackage.MasterVersionReceive320;
import com.obbevex.customView.Bezier3ValueChangeView;
import com.obbevex.customView.ExitConfirPopuWindow;
import com.obbevex.customView.InputKeyBoardWindow;
import com.obbevex.update.FWVersionBean;
import com.obbevex.update.fcUpdate.FcUpdatePresenter;
import com.obbevex.update.fcUpdate.MasterUpdateReceive320;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;

import java.text.DecimalFormat;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener,
        OfflineMapManager.OfflineMapDownloadListener {

    @ViewInject(R.id.activity_root320)
    private RelativeLayout activity_root320;

    /**
     * 0 keeps the obstacle overlays hidden.
     */
    private int isFlyUnlock;

    ExitConfirPopuWindow exitConfirPopuWindow;
    InputKeyBoardWindow inputKeyBoardWindow;

    DroneInfrared320 droneInfrared320;
    private boolean isSavedMasterVersion;

    FcUpdatePresenter fcUpdatePresenter; //更新套件

    // wifi 参数码包 上次存储值
    private byte elev_exp, elev_dual_rate, aile_exp, aile_dual_rate, thro_exp, thro_dual_rate, rudd_exp, rudd_dual_rate;
    private byte gimbal_exp, gimbal_speed, gimbalMode_pitch, gimbalMode_yaw, stickmode_save;


    MasterUpdateReceive320 masterUpdateReceive320;
    Handler handlerFcUpdate;
    Runnable runnableFcUpdate;

    @ViewInject(R.id.et_id_math)
    private TextView et_id_math; //接收的id 配码值

    // 遥控器模式
    @ViewInject(R.id.tv_mode_click)
    private TextView tv_mode_click;

    // 电量
    @ViewInject(R.id.image_yao)
    private ImageView image_yao;
    @ViewInject(R.id.rcbaterayleft)
    private TextView rcbaterayleft;
    private double voltageIntOld;

    //左下的扩展系数条
    @ViewInject(R.id.tv_elev)
    private TextView tv_elev;
    @ViewInject(R.id.tv_rudd)
    private TextView tv_rudd;
    @ViewInject(R.id.tv_thro)
    private TextView tv_thro;
    @ViewInject(R.id.tv_aile)
    private TextView tv_aile;
    @ViewInject(R.id.bse_elev)
    private Bezier3ValueChangeView bse_elev;
    @ViewInject(R.id.bse_rudd)
    private Bezier3ValueChangeView bse_rudd;
    @ViewInject(R.id.bse_thro)
    private Bezier3ValueChangeView bse_thro;
    @ViewInject(R.id.bse_aile)
    private Bezier3ValueChangeView bse_aile;

    private boolean isFeet;

    private int currentRcMode = -1;
    //指点模式
    @ViewInject(R.id.tv_usa_hand)
    private TextView tv_usa_hand;
    @ViewInject(R.id.tv_jp_hand)
    private TextView tv_jp_hand;
    @ViewInject(R.id.tv_jp_other_hand)
    private TextView tv_jp_other_hand;
    @ViewInject(R.id.tv_china_hand)
    private TextView tv_china_hand;

    //OSD
    @ViewInject(R.id.unit_tv_vs)
    private TextView unit_tv_vs;
    @ViewInject(R.id.unit_tv_h)
    private TextView unit_tv_h;
    @ViewInject(R.id.unit_tv_d)
    private TextView unit_tv_d;
    @ViewInject(R.id.unit_hs)
    private TextView unit_hs;

    //新增更新 Gimbal Controller Camera Mainboard
    @ViewInject(R.id.cameraVersionTxtUpdate)
    private TextView cameraVersionTxtUpdate;
    @ViewInject(R.id.flyVersionTxtUpdate)
    private TextView flyVersionTxtUpdate;
    @ViewInject(R.id.ytVersionTxtUpdate)
    private TextView ytVersionTxtUpdate;
    @ViewInject(R.id.mainBoardVersionTxtUpdate)
    private TextView mainBoardVersionTxtUpdate;


    //寄出障碍物
    @ViewInject(R.id.infrarelayTop)
    private View infrarelayTop;
    @ViewInject(R.id.infrarelayLeft)
    private View infrarelayLeft;
    @ViewInject(R.id.infrarelayRight)
    private View infrarelayRight;
    @ViewInject(R.id.warningLeft)
    private ImageView warningLeft;
    @ViewInject(R.id.warningRight)
    private ImageView warningRight;
    @ViewInject(R.id.warningTop)
    private ImageView warningTop;
    @ViewInject(R.id.leftDistance)
    private TextView leftDistance;
    @ViewInject(R.id.rightDistance)
    private TextView rightDistance;
    @ViewInject(R.id.topDistance)
    private TextView topDistance;

    /**
     * Checked on each update reply; once true, no further frames are requested.
     */
    private boolean isMasterUpdateTimeout;
    private InputKeyBoardWindow.MyInputCallback myInputCallback;


    /**
     * Versions are saved only once per activity instance; later packets are ignored. Each version
     * string uses bytes 1 to 3 and skips byte 0, e.g. {x, 1, 2, 3} gives "1.2.3".
     */
    private void saveMastUpdataInfo(byte[] msgBytes) {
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


            // Reusing the stored bean keeps its other fields when only the old versions are
            // overwritten.
            FWVersionBean fwVersionBean = getFWVersionBean();
            fwVersionBean.oldVersionFC = sb3.toString();
            fwVersionBean.oldVersionGim = sb.toString();
            fwVersionBean.oldVersionMainBoard = sb2.toString();
            sharePreferenceUtil.saveObject("FWVersionBean320Key", fwVersionBean);
        }
    }

    SharePreferenceUtil sharePreferenceUtil;

    /**
     * Never returns null: with nothing stored under the key, a new empty bean is returned.
     */
    public FWVersionBean getFWVersionBean() {
        FWVersionBean fwVersionBean = (FWVersionBean) sharePreferenceUtil.getObject("FWVersionBean320Key");
        if (fwVersionBean == null) {
            fwVersionBean = new FWVersionBean();
        }
        return fwVersionBean;
    }


    /**
     * One popup is created lazily and reused for every back press.
     */
    private void exit320Activity() {
        if (exitConfirPopuWindow == null) {
            exitConfirPopuWindow = new ExitConfirPopuWindow(this);
        }
        exitConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }


    /**
     * The window is built once, so it keeps the callback present at first use; a later
     * myInputCallback is not picked up.
     */
    private void getInputKeyboardResult(int dataType, String initData) {
        if (inputKeyBoardWindow == null) {
            inputKeyBoardWindow = new InputKeyBoardWindow(this, myInputCallback);
        }
        inputKeyBoardWindow.setDataType(dataType);
        inputKeyBoardWindow.setInitData(initData);
        inputKeyBoardWindow.showAtLocation(activity_root320, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Back opens the exit confirmation instead of finishing, and Home goes through ExitApp. Both
     * return true so the default handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * Type 1 selects feet and 2 meters; any other value changes neither the labels nor isFeet.
     */
    public void showWithInchOrMeter(int type) {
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


    //发送电池告警值
    int currentWaringValue = 25;
    int currentDangerValue = 2;

    /**
     * Builds one packet with both thresholds and sends it once.
     */
    private void sendLowBatterayWarning() {
        byte warnByte = MyStringUtils.intTo1ByteHex(currentWaringValue);
        byte dangerByte = MyStringUtils.intTo1ByteHex(currentDangerValue);

        BatteryDangerAndWarnP batteryDangerAndWarnP = new BatteryDangerAndWarnP();
        batteryDangerAndWarnP.lowCapa_per = warnByte;
        batteryDangerAndWarnP.critlcal_capa_per = dangerByte;
        postBytesToAirOnce(batteryDangerAndWarnP.getLastCode());
    }

    /**
     * Delivered on the main thread because every branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FcMessageEvent fcMessageEvent) {
        switch (fcMessageEvent.msgType) {
            case 85: // 遥控器电量
                byte[] msgPower = fcMessageEvent.msgBytes;
                // The remote battery voltage is the two bytes at offsets 19 and 20 of the packet.
                byte[] bytesShort = MyStringUtils.subBytes(msgPower, 19, 2); //遥控器电池电压

                int voltageInt = MyStringUtils.bytes2ToShort(bytesShort);
                // A zero reading is skipped entirely, so it neither drags the average down nor
                // turns the remote icon green.
                if (voltageInt != 0) {
                    // Exponential smoothing: each reading moves the shown value 10% of the way
                    // toward it. voltageIntOld starts at 0, so with a steady raw 7400 the first
                    // result is 740, the second 1406, and it takes many packets to approach 7400.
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

                // The pairing id is built from idSetCode with the low byte first.
                int idCode = MyStringUtils.bytes4LowAndHeightToInt(rcStatusCmd0x5a320.idSetCode, 0);
                et_id_math.setText(String.valueOf(idCode));
                break;

            case 91:
                byte[] msgBytesWifi320 = fcMessageEvent.msgBytes;
                RCStatus320 rcStatus320 = new RCStatus320();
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
                int wheelState = rcStatus320.wheelState;

                // currentRcMode starts at -1, so the first status packet always shows the mode
                // banner. After that it appears only when the wheel state changes and hides again
                // after 1 s.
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

                // A wheel state other than 1 to 3 keeps the previous banner text.
                if (wheelState == 3) {  //手动模式
                    tv_mode_click.setText(getString(R.string.lo_manualmode));
                } else if (wheelState == 2) { // GPS模式
                    tv_mode_click.setText(getString(R.string.lo_gpsmode));
                } else if (wheelState == 1) { //运动模式
                    tv_mode_click.setText(getString(R.string.lo_motionmode));
                }

                // The exp byte is shown as a double, e.g. 40 shows "40.0". The cast applies before
                // the division, so the curve gets integer half the value: 41 gives 20.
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

                // Exactly one of the four hand-mode buttons is highlighted for stick modes 1 to 4;
                // any other value leaves the backgrounds as they were.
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
        // While isFlyUnlock is 0 every obstacle overlay is hidden and the packet is not unpacked.
        if (isFlyUnlock == 0) {
            infrarelayLeft.setVisibility(View.GONE);
            infrarelayRight.setVisibility(View.GONE);
            infrarelayTop.setVisibility(View.GONE);
        } else {
            droneInfrared320.unPackage(msgBytes);

            if (droneInfrared320.isShowTop) {
                // A warning level other than 1 or 2 leaves the previous icon in place while the
                // distance still updates.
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

    /**
     * The raw distance is divided by 100 and kept to at most two decimals, e.g. 256 gives "2.56"
     * before partDou2Point, then " m" is appended.
     */
    private String getFormedStr(float srcValue) {
        DecimalFormat deformat2 = new DecimalFormat("#.##");
        String str = deformat2.format(srcValue / 100);
        str = MyStringUtils.partDou2Point(str);
        return str + " m";
    }

    /**
     * The pending timeout is cancelled before anything else, so any reply, even one ignored below,
     * stops the timeout from firing.
     */
    private void processMasterUpdateReseponse(byte[] msgBytes) {
        handlerFcUpdate.removeCallbacks(runnableFcUpdate);
        if (masterUpdateReceive320 == null) {
            masterUpdateReceive320 = new MasterUpdateReceive320();
        }
        masterUpdateReceive320.unPackage(msgBytes);

        int deviceNum = MyStringUtils.bytes1ToInt(masterUpdateReceive320.deviceNum);
        // The frame number is read high byte first, unlike the pairing id, which is read low byte
        // first.
        int CurrentFrameNum = MyStringUtils.bytes4HeightAndLowToInt(masterUpdateReceive320.CurrentFrameNum, 0);
        int errorCode = MyStringUtils.bytes1ToInt(masterUpdateReceive320.errorCode);
        int resultCode = MyStringUtils.bytes1ToInt(masterUpdateReceive320.resultCode);
        // Once the timeout flag is set, late replies are unpacked but nothing more is sent.
        if (isMasterUpdateTimeout) {
            return;
        }
        // errorCode is the stage the reply refers to and resultCode its outcome (0 success, 1
        // failure). Success in stages 0 to 2 requests the next frame. A frame-check failure in
        // stage 0 resends the same frame. Failures in stages 1 to 3 only log and send nothing.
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
                // Only a successful final stage shows the result and re-enables the update button
                // for that device.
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

    /**
     * Only device numbers 0, 1, 3 and 10 have a button; any other number re-enables nothing.
     */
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
}
