package com.obbevex.base.activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.VF320.AlignmentPackage;
import com.obbevex.VF320.FenceData320;
import com.obbevex.VF320.GimBalCmdSendBean320;
import com.obbevex.VF320.VF320CodeClient;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.customView.GestureView;
import com.obbevex.customView.SSIDUpdateConfirPopuWindow;
import com.obbevex.customView.ShowAirLineConfirPopuWindow;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener, LocationSource
        , AMapLocationListener, OnMapReadyCallback, ViewPager.OnPageChangeListener, OfflineMapManager
        .OfflineMapDownloadListener {

    @ViewInject(R.id.activity_root320)
    private RelativeLayout activity_root320;
    private int currentFlyAligmentType;

    @ViewInject(R.id.airmode_btn)
    private ImageButton airmode_btn;
    @ViewInject(R.id.control)
    private View control;
    @ViewInject(R.id.flow_lock_lay)
    private View flow_lock_lay;
    @ViewInject(R.id.followAndLockLay)
    private View followAndLockLay;
    @ViewInject(R.id.mygestureView)
    private GestureView mygestureView;
    @ViewInject(R.id.tv_jp_hand)
    private TextView tv_jp_hand;
    @ViewInject(R.id.tv_china_hand)
    private TextView tv_china_hand;
    @ViewInject(R.id.tv_usa_hand)
    private TextView tv_usa_hand;
    @ViewInject(R.id.tv_jp_other_hand)
    private TextView tv_jp_other_hand;

    @ViewInject(R.id.linear_tittle)
    private ImageButton[] imageButtons = new ImageButton[5];
    private Drawable[] drawables_unselect = new Drawable[5];
    private Drawable[] drawables_select = new Drawable[5];
    private int whichPage;

    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    private AMap map;
    private OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;
    @ViewInject(R.id.et_put_height)
    private TextView et_put_height;
    private byte set_gimbal_angle;
    private byte rollEnable;
    private byte roll_adjust;
    private float pitch;
    private byte stickmode_send;

    int countFlyPoint = 0;
    /**
     * Slot 0 holds the starting point, and slots 1 to 10 hold the points added by map clicks. That
     * is why the array has 11 entries while the click limit is 10.
     */
    FlyPointInfoGoogle flyPointsListGoogle[] = new FlyPointInfoGoogle[11];

    @ViewInject(R.id.ssidSet)
    private View ssidSet;
    FenceData320 fenceData320 = new FenceData320();

    private GoogleMap google_mMap;
    private boolean isToAddFlyPoint = true;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    Handler handlerGetAlignmentStepOfFlyACC = new Handler();
    /**
     * The runnable posts itself again every 50 ms. Polling continues until
     * removeCallBackOfFlyAligment removes it.
     */
    Runnable runnableGetAlignmentStepOfFlyACC = new Runnable() {
        @Override
        public void run() {
            getAlignmentStepOfFlyACC();
            handlerGetAlignmentStepOfFlyACC.postDelayed(this, 50L);
        }
    };
    Handler handlerGetAlignmentStepOfFlyMag = new Handler();
    /**
     * The runnable posts itself again every 500 ms. It runs until removeCallBackOfFlyAligmentMag
     * removes it.
     */
    Runnable runnableGetAlignmentStepOfFlyMag = new Runnable() {
        @Override
        public void run() {
            getAlignmentStepOfFlyMag();
            handlerGetAlignmentStepOfFlyMag.postDelayed(this, 500L);
        }
    };

    private void addMultipleFlyPointOfGoogle() {
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    // Clicks are counted only while fewer than 10 points exist. Once countFlyPoint
                    // reaches 10, each click only shows the warning with the current count
                    // appended.
                    if (countFlyPoint >= 10) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str134)
                                + countFlyPoint);
                    } else {
                        countFlyPoint++;

                        // Slot 0 must already hold a point with currentlatLng set before the first
                        // click. Each new point reads the previous slot to get its start position
                        // and its distance.
                        FlyPointInfoGoogle flyPointInfoGooglePre = flyPointsListGoogle[countFlyPoint - 1];
                        FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();

                        flyPointInfoGoogle.preLatLng = flyPointInfoGooglePre.currentlatLng;
                        flyPointInfoGoogle.currentlatLng = latLng;
                        flyPointInfoGoogle.tx_distance = MyCoordinateTools
                                .calculateLineDistanceOfGoogle(flyPointInfoGooglePre.currentlatLng,
                                        flyPointInfoGoogle.currentlatLng);
                        // 添加转折点
                        addTextOptionOfGoogle(flyPointInfoGoogle);
                        // The point is stored only after its label is drawn. Slots 1 to 10 fill in
                        // click order, and a point is never overwritten.
                        flyPointsListGoogle[countFlyPoint] = flyPointInfoGoogle;
                        // 添加标记
                        addFlyPointMarkerGoogle(latLng);
                    }

                }
            });
        } else {
            // Switching add mode off only changes the icon and the flag. The map click listener
            // set earlier is not replaced here.
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
            isToAddFlyPoint = true;
        }
    }


    /**
     * This only stops future runs of the poll. A command already sent is not recalled.
     */
    private void removeCallBackOfFlyAligment() {
        // 移除定时发送
        handlerGetAlignmentStepOfFlyACC.removeCallbacks(runnableGetAlignmentStepOfFlyACC);
    }

    private void removeCallBackOfFlyAligmentMag() {
        // 移除定时发送
        handlerGetAlignmentStepOfFlyMag.removeCallbacks(runnableGetAlignmentStepOfFlyMag);
    }

    private void getAlignmentStepOfFlyACC() {
        // The package is fetched from the shared client, filled in, and stored back. Later reads
        // through the client therefore see these field values.
        AlignmentPackage flyAccStepPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getFlyAccStepPackage();
        flyAccStepPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x02);
        flyAccStepPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x04);
        flyAccStepPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
        VF320CodeClient.getCamerCodeClientIncetance().setFlyAccStepPackage(flyAccStepPackage);
        // 飞控校准accPackage发送命令
        postBytesToAirOnce(flyAccStepPackage.getLastCode());
    }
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

    private void stopAlignment() {
        AlignmentPackage stopAlignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getStopAlignmentPackage();
        // These bytes match step 4 of processAlignment.
        stopAlignmentPackage.sensor_num = MyStringUtils.intTo1ByteHexArray(0x09);
        stopAlignmentPackage.cmd = MyStringUtils.intTo1ByteHexArray(0x05);
        stopAlignmentPackage.data = MyStringUtils.intTo1ByteHexArray(0x00);
        VF320CodeClient.getCamerCodeClientIncetance().setStopAlignmentPackage
                (stopAlignmentPackage);
        // 图传栈指令发送命令
        postBytesToAirOnce(stopAlignmentPackage.getLastCode());
    }

    private void processFlyAligment() {
        showIosLoading();
        flyAlignmentTxt.setEnabled(false);

        AlignmentPackage flyAlignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getAlignmentPackage();
        // A type outside 1 to 4 leaves the fetched package fields unchanged. That package is still
        // stored and sent.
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

        // The count is captured before the 5 s timer starts. The button is restored and failure is
        // shown only if aligmentCount has not risen above this snapshot by then.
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
     * Starts at step 5, so a first run without a step change sends the 0x09/0x05/0x01 command.
     */
    private int currentStepOfCameraPlatromAlignment = 5;
    /**
     * Both processAlignment and processFlyAligment compare against this one counter. A rise caused
     * by either flow counts as a reply for both pending timers.
     */
    private int aligmentCount = 0;

    private void processAlignment() {
        showIosLoading();
        cameraPlatformAlignmentTxt.setEnabled(false);
        AlignmentPackage alignmentPackage = VF320CodeClient.getCamerCodeClientIncetance()
                .getAlignmentPackage();
        // Steps 1 to 3 differ only in sensor number and data byte. Steps 4 and 5 also run a local
        // camera platform action before sending. Any other value sends the package as fetched.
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

        // The check works the same way as the fly alignment timeout. If nothing arrives within 5
        // s, the button is re-enabled and a failure toast is shown.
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

    private boolean isLimitDistanceOpen = false;

    @ViewInject(R.id.distancelimit_switch)
    private ImageButton distancelimit_switch;
    @ViewInject(R.id.limitDistanceEdit)
    private TextView limitDistanceEdit;
    @ViewInject(R.id.distanceDataInputlay)
    private View distanceDataInputlay;

    /**
     * isOpen is the current state, and the call switches it to the opposite. The UI and the flag
     * change before the packet is built.
     */
    private void enableLimitDistance(boolean isOpen) {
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

        // Both text fields must hold decimal integers. Empty or non-numeric text makes
        // Integer.parseInt throw before anything is sent, but after the switch UI and flag have
        // already flipped.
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
        // Here isOpen is the state to show, which is the opposite meaning from
        // enableLimitDistance. Nothing is sent and isLimitDistanceOpen is not changed.
        if (!isOpen) {
            distanceDataInputlay.setVisibility(View.INVISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_3);
        } else {
            distanceDataInputlay.setVisibility(View.VISIBLE);
            distancelimit_switch.setImageResource(R.mipmap.btn_kaiguan_1);
        }
    }

    @ViewInject(R.id.showAirLineSwitch)
    private ImageButton showAirLineSwitch;
    private boolean isShowAirLine = false;

    /**
     * 是否打开显示航线*
     */
    private void enableShowAirLine(boolean isOpen) {
        // Closing only shows the confirmation popup. This method does not change isShowAirLine or
        // the icon on that path.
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
                        // A cancelled confirmation leaves both views as they were.
                        if (isConfir) {
                            //显示
                            ssidSet.setVisibility(View.VISIBLE);
                            control.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        ssidUpdateConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }

    ShowAirLineConfirPopuWindow showAirLineConfirPopuWindow;

    private void showAirLineConfirPopuWindow() {
        // The popup is created once and reused on later calls.
        if (showAirLineConfirPopuWindow == null) {
            showAirLineConfirPopuWindow = new ShowAirLineConfirPopuWindow(this, showAirLineCallBack);
        }
        showAirLineConfirPopuWindow.showAtLocation(activity_root320, Gravity.CENTER, 0, 0);
    }




    @ViewInject(R.id.cameraPlatformAlignmentTxt)
    private TextView cameraPlatformAlignmentTxt;
    @ViewInject(R.id.flyAlignmentTxt)
    private TextView flyAlignmentTxt;

    private void changeControlMode(int index0) {
        // Indices 0 to 3 map to stickmode_send values 9 to 12 and highlight one label. Any other
        // index changes nothing. The value is only stored here and is not sent.
        switch (index0) {
            case 0:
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
        // A new bean is built from the current gimbal fields on every call, so it sends whatever
        // those fields hold at that moment.
        GimBalCmdSendBean320 gimBalCmdSendBean = new GimBalCmdSendBean320();
        gimBalCmdSendBean.set_gimbal_angle = set_gimbal_angle;
        gimBalCmdSendBean.pitch = pitch;
        gimBalCmdSendBean.roll_adjust = roll_adjust;
        gimBalCmdSendBean.rollEnable = rollEnable;
        byte sendBytes[] = gimBalCmdSendBean.getLastCode();
        postBytesToAirOnce(sendBytes);
    }
    public void translapage(int index) {
        if (index < 0 || index > 5) {
            return;
        }
        // Selecting the page already shown is ignored, so its highlight is not cleared.
        if (index == whichPage) {
            return;
        }
        imageButtons[index].setImageDrawable(drawables_select[index]);
        imageButtons[whichPage].setImageDrawable(drawables_unselect[whichPage]);
        imageButtons[index].setBackground(getResources().getDrawable(R.mipmap.btn_set_biaoqian_2));
        imageButtons[whichPage].setBackground(getResources().getDrawable(R.color
                .color_00000000));
        // whichPage is updated last because the two lines above use it to restore the previous
        // page's icon and background.
        whichPage = index;
    }

    /**
     * 设置需要显示的View
     *
     * @param viewList
     * @param index 需要显示的下标
     */
    private void setViewShowAndGon(List<View> viewList, int index) {
        // Only the view at index is made visible. An index outside the list hides every view.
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

            // Only state 1 hides the follow and lock layouts and sets gesture mode 2. States 2 and
            // 3 change just the icon and the layout visibility they name, and other values change
            // nothing.
            case 1:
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

        // The map view saves its own state only when the activity forwards this call.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is the AMap success value. Failed or null fixes are dropped without
        // any action.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            // These getter results are not stored, so the calls have no effect on the map.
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

            // Only the first successful fix zooms the map and centres it. Later fixes do not move
            // the camera or reach mListener.
            if (isFirstLoc) {
                // Zoom is set before the camera is centred, so the map ends at maximum zoom on the
                // fix.
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getMaxZoomLevel()));
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                // mListener must be set by this point, or this line throws a NullPointerException
                // on the first fix.
                mListener.onLocationChanged(aMapLocation);
                isFirstLoc = false;
            }
        }
    }

}
