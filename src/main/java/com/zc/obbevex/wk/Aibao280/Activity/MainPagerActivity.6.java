package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.PreviewH264;
import com.zc.obbevex.wk.Aibao280.Function.CameraSlotSQLite;
import com.zc.obbevex.wk.Aibao280.Global.App.CameraSlot;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.CoordinateConvert;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGdInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack {
    private List<CameraSlot> camSlotList;

    private AlertDialog dialog;
    private LinkedList<SelectedCameraInfo> searchCameraInfoList;
    private AlertDialog optionDialog;

    protected boolean intentLock = false;

    private WifiSSReceiver wifiSSReceiver;

    public MyCamera currentCamera;


    private SDKEvent sdkEvent;




    @ViewInject(R.id.min_map)
    private TextureMapView mapView;

    @ViewInject(R.id.preview_h264)
    private PreviewH264 previewH264;

    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;

    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;


    @ViewInject(R.id.image_btn_direction)
    private ImageButton image_btn_direction;

    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;

    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;

    @ViewInject(R.id.google_fragment_map)
    private View google_fragment_map;

    @ViewInject(R.id.tv_add)
    private TextView tv_add;

    @ViewInject(R.id.topBar)
    private RelativeLayout topBar;

    private AMap map;


    //=============高德地图"单点"飞行 ==============
    private Marker singleMarker;//单点标记
    private Polyline singlepolyline;//单点拖拽线
    /**
     * Last single-point target in converted integer form, written only by the map click listener
     * in single_add_way.
     */
    int single_lon;
    int single_lat;
    /**
     * Null until a drone position is known; while null the single-point line starts at the phone
     * location.
     */
    private LatLng latLng_drone;
    int flag = 0;//默认点击一下  只可以有一个点
    //========================================================

    PhoneLocationGdInfo phoneLocationGdInfo = new PhoneLocationGdInfo();

    /**
     * Reset together with allowClickButtoms and intentLock each time showPreview runs.
     */
    private long lastCilckTime = 0;
    private boolean allowClickButtoms = true;

    private final Handler appStartHandler;

    final List<LatLng> latLngs;


    /**
     * Does nothing when no cameras were found. cameraMode 2, 1 and 3 are labelled Station, AP and
     * Ethernet; any other mode leaves that entry null.
     */
    private void showsearchCameraInfoListSingleDialog() {
        if (!searchCameraInfoList.isEmpty()) {
            CharSequence title = "Please select camera";
            CharSequence[] tempsearchCameraInfoList = new CharSequence[searchCameraInfoList.size()];
            for (int ii = 0; ii < tempsearchCameraInfoList.length; ii++) {
                if (searchCameraInfoList.get(ii).cameraMode == 2) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          Station";
                } else if (searchCameraInfoList.get(ii).cameraMode == 1) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          AP";
                } else if (searchCameraInfoList.get(ii).cameraMode == 3) {
                    tempsearchCameraInfoList[ii] = searchCameraInfoList.get(ii).cameraName + "\n" + searchCameraInfoList.get(ii).cameraIp + "          Ethernet";
                }
            }

            /*===============连接摄像头===============*/
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                // which is the row index, and it matches searchCameraInfoList because the labels
                // were built in list order.
                public void onClick(DialogInterface dialog, int which) {
                    appStartHandler.obtainMessage(8229, searchCameraInfoList.get(which)).sendToTarget();
                    optionDialog.dismiss();
                }
            };
            showOptionDialogSingle(title, tempsearchCameraInfoList, 0, listener, true);
        }
    }

    private void showOptionDialogSingle(CharSequence title, CharSequence[] selects, int checkedItem, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Only one option dialog at a time: while one is showing, new requests are dropped rather
        // than queued.
        if ((optionDialog == null) || (!optionDialog.isShowing())) {
            optionDialog = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(selects, checkedItem, listener).create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }

    /**
     * Cancelable info dialog that shows the message as its title.
     */
    private void showWarningDilaog(String msg) {
        AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
        ad1.setTitle(msg);
        ad1.setIcon(android.R.drawable.ic_dialog_info);
        ad1.setCancelable(true);
        ad1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        ad1.show();
    }


    /**
     * Not cancelable, so it closes only through OK.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }


    private int curMode;
    private boolean sdCardFullWarning;


    /**
     * Decides from the current Wi-Fi SSID and the slot's stored camera name whether to connect.
     * getSSID wraps names in quotes, which are stripped so they compare with the stored cname.
     */
    private void connectProgress(final String slotName) {
        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        final String wifiSsid = wifiInfo.getSSID().replaceAll("\"", "").toString();

        Cursor cursor = CameraSlotSQLite.getInstance().query(slotName);
        boolean isSlotRegister = false;
        String currentCamSsid = "";
        // Only the first row is read; an unregistered slot leaves currentCamSsid empty.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isSlotRegister = true;
            currentCamSsid = cursor.getString(cursor.getColumnIndex("cname"));
        }
        // An empty SSID or one containing "unknown ssid" counts as no usable Wi-Fi; message 5 is
        // then sent after the dialog.
        if (wifiSsid != null && !wifiSsid.isEmpty() && !wifiSsid.contains("unknown ssid")) {//如果连接上了wifi!!!!
            if (isSlotRegister) {
                // A registered slot connects only when the phone is on that slot's own camera
                // network.
                if (wifiSsid.equals(currentCamSsid)) {//如果该设备是本slot连接过的!!!!
                    appStartHandler.obtainMessage(6).sendToTarget();
                    final String finalCurrentCamSsid = currentCamSsid;
                    // connectCam runs on a worker thread and reports back only through
                    // appStartHandler messages; message 6 is posted before it starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            connectCam(slotName, finalCurrentCamSsid);//连接摄像头
                        }
                    }).start();
                } else {//连接wifi不是本slot注册!!!!
                    showDialog(this.getString(R.string.lo_connect) + currentCamSsid);
                }
            } else {//如果是新注册设备第一次使用的俺们需要去数据库里面查询下
                // A new slot may not take an SSID that is already stored in the database.
                Cursor corsor = CameraSlotSQLite.getInstance().queryCamName(wifiSsid);
                if (corsor.getCount() > 0) {//如果在数据库里面有注册
                    showDialog("Camera " + wifiSsid + " has been registered");
                } else {//如果在数据库里面没有注册过!!
                    appStartHandler.obtainMessage(6).sendToTarget();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connectCam(slotName, wifiSsid);//连接摄像头
                        }
                    }).start();
                }
            }
        } else {//wifiSsid为空　或者无效!!!
            showDialog(this.getString(R.string.lo_connect) + currentCamSsid);
            appStartHandler.obtainMessage(5).sendToTarget();
        }
    }


    /**
     * Runs on a worker thread. Posts 1 when the session cannot be prepared or the Wi-Fi check
     * fails, and 0 only after the camera is registered, initialised and the slot recorded.
     */
    private void connectCam(String slotName, String ssid) {
        currentCamera = new MyCamera();// 初始化将相机对象
        if (!currentCamera.getSDKsession().prepareSession()) {
            appStartHandler.obtainMessage(1).sendToTarget();
        } else if (currentCamera.getSDKsession().checkWifiConnection()) {//==>返回TURE表示wifi能用!!!
            // The camera is added and made current before initCamera and the property calls that
            // follow.
            GlobalInfo.getInstance().addCamera(currentCamera);
            GlobalInfo.getInstance().setCurrentCamera(currentCamera);
            currentCamera.initCamera();//SDK初始化动作!!!
            // synchronize the phone's local time to the camera
            if (CameraProperties.getInstance().hasFuction(20497)) {
                long t = System.currentTimeMillis();
                Date date = new Date(t);
                // Camera time string: eight-digit date, then 'T' in place of the space, six-digit
                // time, then ".0", in the shape yyyyMMddTHHmmss.0, using the phone's default time
                // zone.
                SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                String temp = myFmt.format(date);
                temp = temp.replaceAll(" ", "T");
                temp = temp + ".0";
                CameraProperties.getInstance().setCameraDate(temp);
            }
            currentCamera.setMyMode(1);
            // Slot and SSID are saved only on success, so a failed attempt leaves the previous
            // values.
            CameraSlotSQLite.getInstance().setCurrentCamSsid(ssid);
            CameraSlotSQLite.getInstance().setCurrentSlotName(slotName);
            appStartHandler.obtainMessage(0).sendToTarget();
        } else {
            appStartHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Rebuilds the list from scratch with exactly three entries, slot1 to slot3 in that order;
     * empty slots are included as unoccupied.
     */
    private void initCamSlotList() {
        if (camSlotList != null) {
            camSlotList.clear();
            camSlotList = null;
        }
        camSlotList = new ArrayList<CameraSlot>();
        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        String wifiSsid = wifiInfo.getSSID().replaceAll("\"", "").toString();

        //slot1

        Cursor cursor = CameraSlotSQLite.getInstance().query("slot1");
        CameraSlot camSlotItem;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot1", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            // A slot is connectable only when its stored camera name equals the current SSID.
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot1", false, null, null, false);
            camSlotList.add(camSlotItem);
        }
        //slot2
        cursor = CameraSlotSQLite.getInstance().query("slot2");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot2", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot2", false, null, null, false);
            camSlotList.add(camSlotItem);
        }

        //slot3

        cursor = CameraSlotSQLite.getInstance().query("slot3");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            camSlotItem = new CameraSlot("slot3", false, null, null, false);
            String camName = cursor.getString(cursor.getColumnIndex("cname"));
            byte[] imageBuf = cursor.getBlob(cursor.getColumnIndex("imagebuffer"));
            camSlotItem.isOccupied = true;
            camSlotItem.cameraName = camName;
            camSlotItem.cameraPhoto = imageBuf;
            if (camName.equals(wifiSsid)) {
                camSlotItem.enableConnect = true;
            } else {
                camSlotItem.enableConnect = false;
            }
            camSlotList.add(camSlotItem);
        } else {
            camSlotItem = new CameraSlot("slot3", false, null, null, false);
            camSlotList.add(camSlotItem);
        }
    }


    /**
     * Clears the SD-card warning and the click and intent guards each time the preview is shown.
     */
    private void showPreview() {
        sdCardFullWarning = false;
        lastCilckTime = 0;
        allowClickButtoms = true;
        intentLock = false;
        Tristate ret = Tristate.FALSE;
        initStatus();
        // Modes other than 3 and 1 leave ret FALSE without returning, so the preview is not
        // started but the receiver and event listeners below are still registered.
        if (curMode == 3) {
            ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
        } else if (curMode == 1) {
            ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
            if (ret == Tristate.FALSE) {
                return;
            }
        }
        // Only NORMAL starts the preview; any other result that is not FALSE continues without it.
        if (ret == Tristate.NORMAL) {
            startPreview();/*==================开启摄像头=============*/
        }
        IntentFilter wifiSSFilter = new IntentFilter(
                WifiManager.RSSI_CHANGED_ACTION);
        // The RSSI receiver is registered on every call of showPreview.
        registerReceiver(wifiSSReceiver, wifiSSFilter);
        sdkEvent.addEventListener(17);
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(34);
        sdkEvent.addEventListener(33);
        sdkEvent.addEventListener(82);
        sdkEvent.addEventListener(35);
        sdkEvent.addEventListener(1);
        sdkEvent.addEventListener(74);
        sdkEvent.addEventListener(81);
        sdkEvent.addCustomizeEvent(20481);
        sdkEvent.addEventListener(99);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Home and back keys exit the app.
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                ExitApp.getInstance().exit();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returning true marks home and back as handled so the default handling does not run.
        return true;
    }


    /**
     * The AMap view fills the screen with zero margins, and the video shrinks to a 90x90 dp
     * thumbnail at the bottom left, 10 dp from the left and 28 dp from the bottom.
     */
    private void changeToShowVedioMode() {

        //地图
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int marginValue_1 = MyDeviceInforHelper.getPixByDp(mContext, 0);
        layoutParams.leftMargin = marginValue_1;
        layoutParams.bottomMargin = marginValue_1;
        mapView.setLayoutParams(layoutParams);

        //视频 移动到 左下脚
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 90), MyDeviceInforHelper.getPixByDp(mContext, 90));
        // -1 is RelativeLayout.TRUE, so the rule is on.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        MyLogUtils.mLog_iNormal("返回地图模式 ,缩小surfaceview##:  ");
        lp.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
        lp.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 28);
        previewH264.setLayoutParams(lp);
        // bringToFront keeps the thumbnail drawn above the full-size map.
        previewH264.bringToFront();


        liner_right.setVisibility(View.VISIBLE);
        image_btn_direction.setVisibility(View.VISIBLE);
        image_btn_map.setVisibility(View.VISIBLE);
        line_map_switch.setVisibility(View.INVISIBLE);
        line_map_mode.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Same thumbnail layout as changeToShowVedioMode but for the Google map view; line_map_mode
     * visibility is left unchanged here.
     */
    private void scalGoogleMapToFull() {
        MyLogUtils.mLog_iNormal("scalGoogleMapToFull###");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        google_fragment_map.setLayoutParams(layoutParams);
        //视频小窗口 移动到 左下脚
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext, 90), MyDeviceInforHelper.getPixByDp(mContext, 90));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        lp1.leftMargin = MyDeviceInforHelper.getPixByDp(mContext, 10);
        lp1.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext, 28);
        previewH264.setLayoutParams(lp1);
        previewH264.bringToFront();


        liner_right.setVisibility(View.VISIBLE);
        image_btn_direction.setVisibility(View.VISIBLE);
        image_btn_map.setVisibility(View.VISIBLE);
        line_map_switch.setVisibility(View.INVISIBLE);
        topBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Toggles single-point mode: flag 0 means off, 1 means on. Turning it on swaps the add icon
     * and installs the map click listener. Turning it off only restores the icon and resets flag.
     */
    private void single_add_way() {//单点飞行
        if (flag == 0) {
            Drawable nav_up6 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up6, null, null);
            flag = 1;
            if (map != null) {
                map.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);
                        // The marker and line use the map's GCJ-02 position, while single_lat and
                        // single_lon come from the converted WGS-84 values.
                        double[] doubles = CoordinateConvert.gcj2WGSExactly(latLng1.latitude, latLng1.longitude);
                        // doubles holds latitude/longitude pairs
                        for (int i = 0; i * 2 + 1 < doubles.length; i++) {
                            // With more than one pair, each pass replaces the marker and line, so
                            // the last pair decides what is drawn and stored.
                            double lat = doubles[i * 2];
                            double lon = doubles[i * 2 + 1];
                            //为了只有一个标记点
                            if (singleMarker != null && singlepolyline != null) {   //都不为空
                                singleMarker.remove();
                                singlepolyline.remove();
                            }
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng1);
                            markerOption.draggable(true);
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), R.mipmap.btn_dingdian_ico_3)));
                            markerOption.anchor(0.5f, 0.5f);
                            singleMarker = map.addMarker(markerOption);

                            List<LatLng> latLngs = new ArrayList<LatLng>();

                            // Until a drone position is known, the line starts at the phone's
                            // location instead.
                            if (latLng_drone == null) {
                                latLngs.add(new LatLng(phoneLocationGdInfo.getLatitude(), phoneLocationGdInfo.getLongitude()));
                            } else {
                                latLngs.add(latLng_drone);
                            }

                            LogUtils.i("飞机经纬度", "" + String.valueOf(latLng_drone));
                            latLngs.add(latLng1);

                            singlepolyline = map.addPolyline(new PolylineOptions().
                                    addAll(latLngs).width(8).color(Color.argb(255, 1, 1, 1)));
                            // Only the integer form from convertGpsLocationFloatToFlyLocation is
                            // kept; these fields hold the most recently clicked target.
                            single_lat = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            single_lon = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            LogUtils.i("高德单点经纬", single_lat + "=" + single_lon);
                        }
                    }
                });
            }
        } else {
            Drawable nav_up6 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up6, null, null);
            flag = 0;
        }
    }


}
