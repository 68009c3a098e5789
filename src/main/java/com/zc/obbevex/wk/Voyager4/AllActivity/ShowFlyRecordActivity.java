/*
 * Replays one recorded flight on a satellite AMap view and in the telemetry widgets. The samples
 * for the record id come from MyDbTools in a background AsyncTask. The whole track is drawn once
 * as a polyline, and then one sample at a time is shown through startPlayFlyStation. The shown
 * index comes from three places: the seek bar, the previous and next buttons, or a
 * PlayFlyStateRunnable on its own thread, whose callback goes through EventBus back to the main
 * thread. flyRecordList, maxStep and currentIndex are shared by all of these, and maxStep stays 0
 * until the query returns, which keeps playback and stepping disabled until then.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.customView.FlyRecordShowPopuWindow;
import com.obbevex.dbSave.FlyRecordMessageEvent;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.IFlyStatePlayCallBack;
import com.obbevex.dbSave.MyDbTools;
import com.obbevex.dbSave.PlayFlyStateRunnable;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_way_show_records)
public class ShowFlyRecordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.mapView)
    private MapView mapView;
    private AMap aMapGD;

    /**
     * Stays null until onPostExecute of the query assigns it, and an index into it equals the seek
     * bar progress.
     */
    List<FlyStateInfo> flyRecordList;

    @ViewInject(R.id.image_btn_back)
    private ImageButton image_btn_back;
    @ViewInject(R.id.image_battery_status)
    private ImageView image_battery_status;
    @ViewInject(R.id.image_fly_gps)
    private ImageView image_fly_gps;
    @ViewInject(R.id.tv_device_info)
    private TextView tv_device_info;
    @ViewInject(R.id.tv_gps_text)
    private TextView tv_gps_text;
    @ViewInject(R.id.image_mode_ico)
    private ImageView image_mode_ico;
    @ViewInject(R.id.image_gps_fix_info)
    private ImageView image_gps_fix_info;
    @ViewInject(R.id.tv_mode_text)
    private TextView tv_mode_text;
    @ViewInject(R.id.timeOfFlight)
    private TextView timeOfFlight;
    @ViewInject(R.id.tv_d_math)
    private TextView tv_d_math;
    @ViewInject(R.id.tv_h_math)
    private TextView tv_h_math;
    @ViewInject(R.id.tv_hs_math)
    private TextView tv_hs_math;
    @ViewInject(R.id.tv_vs_math)
    private TextView tv_vs_math;

    @ViewInject(R.id.tv_math_info)
    private TextView tv_math_info;

    @ViewInject(R.id.flyStateControlLay)
    private View flyStateControlLay;
    @ViewInject(R.id.flystate_pre)
    private ImageView flystate_pre;
    @ViewInject(R.id.flystate_play_pause)
    private ImageView flystate_play_pause;
    @ViewInject(R.id.flystate_next)
    private ImageView flystate_next;
    @ViewInject(R.id.playFlystatsSeekbar)
    private SeekBar playFlystatsSeekbar;
    /**
     * The one drone marker on the map, which is removed and rebuilt for every shown sample.
     */
    private Marker markerGD;
    String lat;
    String lon;
    FlyRecordShowPopuWindow flyRecordShowPopuWindow;

    /**
     * The number of loaded samples, and 0 before the query finishes or when it finds none; play,
     * next and chenckCurrentIndexLegal all refuse to act at 0.
     */
    private int maxStep;
    private Thread myCountSetpThread;
    private PlayFlyStateRunnable playFlyStateRunnable;

    /**
     * The listener also fires when startPlayFlyStation calls setProgress with a new value, so each
     * step renders twice; on the second pass setProgress gets the same value and triggers no
     * further callback.
     */
    private SeekBar.OnSeekBarChangeListener myOnSeekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentIndex = progress;
            MyLogUtils.mLog_iNormal("progress==" + progress);
            startPlayFlyStation(currentIndex);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Tracks whether the play button has started a runnable and decides which icon and branch the
     * next tap takes.
     */
    private boolean isPlaying = false;

    /**
     * The query is started before the map is obtained, but onPostExecute runs on the main thread
     * only after init returns, so aMapGD is set by the time initFlyLineOfRecord uses it; a missing
     * extra gives -1.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        int recodeId = getIntent().getIntExtra("recordId", -1);
        initClickLitener();
        queryAllFlyStatesByRecodeId(recodeId);
        mapView.onCreate(savedInstanceState);
        if (aMapGD == null) {
            aMapGD = mapView.getMap();
            aMapGD.setMapType(AMap.MAP_TYPE_SATELLITE);
            UiSettings uiSettings = aMapGD.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    private void initClickLitener() {
        image_btn_back.setOnClickListener(this);
        flystate_play_pause.setOnClickListener(this);
        flystate_pre.setOnClickListener(this);
        flystate_next.setOnClickListener(this);

        playFlystatsSeekbar.setOnSeekBarChangeListener(myOnSeekbarChangeListener);
        findViewById(R.id.flystateshow_btn_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_back:
                finish();
                break;
            case R.id.flystateshow_btn_set:
                showLandPopuWindow320();
                break;
            case R.id.flystate_pre:
                processPreAction();
                break;
            case R.id.flystate_play_pause:
                processPlayOrPauseAction();
                break;
            case R.id.flystate_next:
                processNextAction();
                break;
            default:
                break;
        }
    }

    /**
     * A new popup is built on each tap, and the firmware versions are filled in from the first
     * sample only once data has loaded.
     */
    private void showLandPopuWindow320() {
        flyRecordShowPopuWindow = new FlyRecordShowPopuWindow(mContext);
        MyLogUtils.mLog_iNormal(" maxStep " + maxStep);
        if (maxStep > 0) {
            FlyStateInfo flyStateInfo = flyRecordList.get(0);
            MyLogUtils.mLog_iNormal("flyStateInfo.fcVersion= " + flyStateInfo.fcVersion + "  " + flyStateInfo.gimbalVersion);
            flyRecordShowPopuWindow.setFcVersionInfo(flyStateInfo.fcVersion);
            flyRecordShowPopuWindow.setGimBalVersionInfo(flyStateInfo.gimbalVersion);
        }
        flyRecordShowPopuWindow.showAtLocation(flyStateControlLay, Gravity.CENTER, 0, 0);
    }

    /**
     * Each play builds a fresh runnable seeded with currentIndex, so playback resumes from the
     * paused or dragged-to sample; pause only signals the runnable through stopStepCount.
     */
    private void processPlayOrPauseAction() {
        if (maxStep <= 0) {
            MyToastTools.toastError(mContext, "数据异常");
        } else {
            if (isPlaying) {
                isPlaying = false;
                flystate_play_pause.setImageResource(R.mipmap.btn_shipin_bofang_1);

                stopStepCount();
            } else {
                isPlaying = true;
                flystate_play_pause.setImageResource(R.mipmap.btn_shipin_bofang_2);
                playFlyStateRunnable = new PlayFlyStateRunnable();
                playFlyStateRunnable.resetStepCount(currentIndex, maxStep);
                playFlyStateRunnable.setiFlyStatePlayCallBack(iFlyStatePlayCallBack);
                myCountSetpThread = new Thread(playFlyStateRunnable);
                myCountSetpThread.start();
            }
        }
    }

    /**
     * Does nothing before the first play, because no runnable exists yet; prev and next call it so
     * that a manual step halts playback first.
     */
    private void stopStepCount() {
        if (playFlyStateRunnable != null) {
            playFlyStateRunnable.stopStepCount();
            isPlaying = false;
            flystate_play_pause.setImageResource(R.mipmap.btn_shipin_bofang_1);
        }
    }

    /**
     * Valid indices run from 0 to maxStep - 1, and stepping back at 0 only shows a warning.
     */
    private void processPreAction() {
        if (currentIndex <= 0) {
            MyToastTools.toastWarning(mContext, "已经是第一条了");
        } else {
            stopStepCount();
            currentIndex--;
            startPlayFlyStation(currentIndex);
        }
    }

    /**
     * With 5 samples, next at index 4 hits 4 >= 4 and warns, and at index 3 it moves to 4.
     */
    private void processNextAction() {
        if (currentIndex >= maxStep - 1) {
            MyToastTools.toastWarning(mContext, "已经是最后一条了");
        } else {
            stopStepCount();
            currentIndex++;
            startPlayFlyStation(currentIndex);
        }
    }

    /**
     * Runs on the playback thread, so it only posts an event, and the UI work happens in
     * onMessageEvent on the main thread.
     */
    private IFlyStatePlayCallBack iFlyStatePlayCallBack = new IFlyStatePlayCallBack() {
        @Override
        public void onGetNextStepInfo(int currentIndex, boolean isLastStep) {
            EventBus.getDefault().post(new FlyRecordMessageEvent(currentIndex, isLastStep));
        }
    };

    /**
     * Written by the seek bar, prev/next and onMessageEvent, all of which run on the main thread.
     */
    private int currentIndex;

    /**
     * On the last step playback is stopped and the icon reset, and the final sample is still
     * rendered after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlyRecordMessageEvent flyRecordMessageEvent) {
        currentIndex = flyRecordMessageEvent.currentIndex;
        boolean isLastStep = flyRecordMessageEvent.isLastStep;
        if (isLastStep) {
            MyToastTools.toastSuccess(mContext, "播放结束");
            stopStepCount();
        }
        startPlayFlyStation(currentIndex);
        MyLogUtils.mLog_iNormal("iFlyStatePlayCallBack:  " + currentIndex + " / " + maxStep + "  " + isLastStep + "  ");

    }

    /**
     * The query runs off the main thread, and onPostExecute fills the list, the seek bar and the
     * track line on the main thread.
     */
    private void queryAllFlyStatesByRecodeId(final int recodeId) {
        showIosLoading();
        new AsyncTask<Void, Void, List<FlyStateInfo>>() {
            @Override
            protected List<FlyStateInfo> doInBackground(Void... params) {
                long start = System.currentTimeMillis();//记录开始时间

                List<FlyStateInfo> lists = MyDbTools.queryAllFlyStatesByRecodrdId(recodeId);

                long end = System.currentTimeMillis();//记录结束时间
                long costTime = end - start;//耗时计算

                MyLogUtils.mLog_iNormal("查询耗时= " + costTime + "  " + lists.size());
                return lists;
            }

            @Override
            protected void onPostExecute(List<FlyStateInfo> lists) {
                disMissIosLoading();

                flyRecordList = lists;
                // From here on the seek bar, the buttons and playback are bounded by this count.
                maxStep = flyRecordList.size();

                if (maxStep <= 0) {
                    MyToastTools.toastError(mContext, "飞行记录数据异常");
                } else {
                    initSeekbar(0, maxStep);
                    initFlyLineOfRecord(lists);
                }
            }
        }.execute();
        // Runs right after execute returns, before the query ends; the loader opened by
        // showIosLoading is closed separately in onPostExecute.
        dismissLoadingDialog();
    }

    /**
     * The maximum is count - 1 so that progress equals a list index, and 120 samples give a range
     * of 0..119.
     */
    private void initSeekbar(int progress, int max) {
        playFlystatsSeekbar.setProgress(progress);
        playFlystatsSeekbar.setMax(max - 1);
    }

    /**
     * Returns false when nothing is loaded or the offset is past the last sample; with maxStep 10,
     * offset 9 passes and 10 fails.
     */
    private boolean chenckCurrentIndexLegal(int offset, int maxStep) {
        if (maxStep <= 0) {
            return false;
        } else if (offset > maxStep - 1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Renders one sample into every widget and the map, and offsets that fail the check leave the
     * screen unchanged.
     */
    private void startPlayFlyStation(int offset) {
        boolean isLegal = chenckCurrentIndexLegal(offset, maxStep);
        if (isLegal) {
            playFlystatsSeekbar.setProgress(offset);
            FlyStateInfo flyRecord = flyRecordList.get(offset);
            tv_device_info.setText(flyRecord.drone_ConnectedInfo);
            timeOfFlight.setText(flyRecord.timeOfFight);

            // Modes 0, 1 and 2 map to the manual, GPS and motion icon and text, and any other
            // value leaves the previous ones shown.
            switch (flyRecord.drone_flyMode) {
                case 0:
                    image_mode_ico.setImageResource(R.mipmap.ico_m);
                    tv_mode_text.setText(getString(R.string.lo_manualmode));
                    break;
                case 1:
                    image_mode_ico.setImageResource(R.mipmap.ico_gps);
                    tv_mode_text.setText(getString(R.string.lo_gpsmode));
                    break;
                case 2:
                    image_mode_ico.setImageResource(R.mipmap.ico_s);
                    tv_mode_text.setText(getString(R.string.lo_motionmode));
                    break;
                default:
                    break;
            }


            int gps_fix = flyRecord.gps_fix;
            // Values 0 and 2 share an icon, and other values keep whatever icon was shown before.
            switch (gps_fix) {
                case 0:
                    image_gps_fix_info.setImageResource(R.mipmap.ico_xinhao_weixin0);
                    break;
                case 1:
                    image_gps_fix_info.setImageResource(R.mipmap.ico_xinhao_weixin1);
                    break;
                case 2:
                    image_gps_fix_info.setImageResource(R.mipmap.ico_xinhao_weixin0);
                    break;
                default:
                    break;
            }
            tv_gps_text.setText(String.valueOf(flyRecord.drone_satellites));

            // Lower accuracy values get a higher-numbered icon, so 150 fails >170 and passes >140,
            // giving icon 2; a value of 0 or below leaves the previous icon.
            int accuracy = flyRecord.horizontal_positioning_accuracy;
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


            // Bands are 90 and up, 60 and up, 30 and up, and the rest, so 59.9 shows the m icon.
            double battery = flyRecord.batery_remain;
            if (battery >= 90) {
                image_battery_status.setImageResource(R.mipmap.ico_dianchi_max);
            } else if (battery >= 60) {
                image_battery_status.setImageResource(R.mipmap.ico_dianchi_l);
            } else if (battery >= 30) {
                image_battery_status.setImageResource(R.mipmap.ico_dianchi_m);
            } else {
                image_battery_status.setImageResource(R.mipmap.ico_dianchi_s);
            }


            tv_d_math.setText(String.valueOf(flyRecord.drone_distance));
            tv_h_math.setText(String.valueOf(flyRecord.drone_height));
            tv_hs_math.setText(String.valueOf(flyRecord.drone_horizontal_speed));
            tv_vs_math.setText(String.valueOf(flyRecord.drone_vertical_speed));

            updateFlyCurrentLocationOnGdMap(flyRecord);
        }


    }

    /**
     * The stored coordinates are cast to int, converted by MyCoordinateTools, then shifted from
     * WGS-84 to the GCJ-02 system AMap draws in. The marker is rotated by the negated yaw, and the
     * camera is panned without changing zoom.
     */
    private void updateFlyCurrentLocationOnGdMap(FlyStateInfo flyRecord) {
        if (markerGD != null) {
            markerGD.remove();
        }
        LatLng latLng_drone = new LatLng(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLatitude), MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyRecord.flyLongitude));
        latLng_drone = MyCoordinateTools.transformFromWGSToGCJ(latLng_drone);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng_drone);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_map_feixingqi)));
        markerOption.anchor(0.5f, 0.5f);
        markerGD = aMapGD.addMarker(markerOption);
        markerGD.setRotateAngle(-flyRecord.drone_yaw);
        aMapGD.moveCamera(CameraUpdateFactory.changeLatLng(latLng_drone));
    }


    /**
     * Uses the same conversion as the marker so the line and the marker line up, and the line is
     * drawn only once, after loading.
     */
    private void initFlyLineOfRecord(List<FlyStateInfo> flyRecordList) {
        List<LatLng> latLngList = new ArrayList<>();
        for (FlyStateInfo flyStateInfo : flyRecordList) {
            LatLng latLng_drone = new LatLng(MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyStateInfo.flyLatitude), MyCoordinateTools.convertFlyLocationToGpsLocationDouble((int) flyStateInfo.flyLongitude));
            latLng_drone = MyCoordinateTools.transformFromWGSToGCJ(latLng_drone);
            latLngList.add(latLng_drone);
        }

        MyLogUtils.mLog_iNormal("latLngList ==" + latLngList.size());
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngList);
        polylineOptions.width(10f);
        polylineOptions.color(Color.argb(255, 1, 1, 1));
        aMapGD.addPolyline(polylineOptions);
    }

    /**
     * Playback is stopped so the worker stops posting, the subscriber is removed, map overlays are
     * cleared, and then the MapView lifecycle ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopStepCount();
        EventBus.getDefault().unregister(this);
        if (aMapGD != null) {
            aMapGD.clear();
        }
        mapView.onDestroy();
    }

}
