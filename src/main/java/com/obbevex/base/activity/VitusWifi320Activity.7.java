package com.obbevex.base.activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.mapSetting.FlyPointInfoGD;
import com.obbevex.mapSetting.FlyPointInfoGoogle;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements
        View.OnClickListener,
        LocationSource, AMapLocationListener, OnMapReadyCallback,
        ViewPager.OnPageChangeListener, OfflineMapManager.OfflineMapDownloadListener
   {

    private Polyline singlepolyline;
    private Polygon polygon;
    private com.amap.api.maps.model.Marker marker;
    private com.amap.api.maps.model.Marker singleMarker;
    private AMapLocation aMapLocation;
    private AMap map;
    private GoogleMap google_mMap;
    private Marker single_google_Marker;
    private Marker google_marker_fly;

    @ViewInject(R.id.linear_fly_height)
    private LinearLayout linear_drone_height;
    @ViewInject(R.id.rel_save_way_line)
    private RelativeLayout rel_save_way_line;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.tv_clean)
    private TextView tv_clean;
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;
    @ViewInject(R.id.tv_hang)
    private TextView tv_hang;
    @ViewInject(R.id.tv_quit)
    private TextView tv_quit;
    @ViewInject(R.id.tv_r_state)
    private TextView tv_r_state;
    @ViewInject(R.id.tv_rao)
    private TextView tv_rao;
    @ViewInject(R.id.tv_start)
    private TextView tv_start;

    private byte operation;
    // 对齐方式: 水平居中(4), 顶部(8)
    final TextOptions textOptions = new TextOptions()
            .fontColor(Color.BLACK)
            .backgroundColor(Color.TRANSPARENT)
            .fontSize(30)
            .align(4, 8)
            .zIndex(1.f)//设置poiText的显示的优先级
            .typeface(Typeface.DEFAULT_BOLD);

    private boolean isStarStateNotToPause = true;
    //添加或者取消(添加点切换)布尔值
    private boolean isToAddFlyPoint = true;

    private void clearAndResetFlyRecord() {
        // Reset together with the slots so the next multi-point click writes to slot 1 again.
        countFlyPoint = 0;
        if (MyApplication.isUserOutofChina == 1) {
            map.clear();
            // The loop starts at 1 so the start position in slot 0 survives and the next route can
            // still begin from it. map.clear() also removes every marker, polyline and text drawn
            // so far.
            for (int i = 1; i < flyPointsList.length; i++) {
                flyPointsList[i] = null;
            }
        } else {
            google_mMap.clear();
            for (int i = 1; i < flyPointsListGoogle.length; i++) {
                flyPointsListGoogle[i] = null;
            }
        }
    }

    int bt_witch = 0;

    private void resetTextViewCompoundDrawablesAndTxt(TextView mTextView, int drawalbeResourceId, String msg) {
        mTextView.setText(msg);
        Drawable nav_up4 = this.getResources().getDrawable(drawalbeResourceId);
        // setCompoundDrawables uses the drawable's own bounds, which are empty until set, so they
        // are set to the minimum size first. The drawable is placed above the text.
        nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
        mTextView.setCompoundDrawables(null, nav_up4, null, null);
    }

    private void processStartToFly() {
        // Mode 0 only toggles the operation byte between 64 and 0 and sends nothing. Modes 1 and 2
        // need a waypoint in slot 1 and then send the route code. Mode 1 sends 1 to start and mode
        // 2 sends the current waypoint count; both send 0 to pause.
        switch (bt_witch) {
            case 0:
                tv_r_state.setVisibility(View.VISIBLE);
                // true means the button currently offers "start". Each press flips the flag and
                // swaps the icon and label.
                if (isStarStateNotToPause) {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    operation = 64;
                    isStarStateNotToPause = false;
                } else {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    operation = 0;
                    isStarStateNotToPause = true;
                }
                break;
            case 1:
                //判断是不是在中国
                if (MyApplication.isUserOutofChina == 1) {
                    // A value of 1 selects the AMap arrays and any other value selects the Google
                    // ones, the same split as in clearAndResetFlyRecord.
                    if (flyPointsList[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                } else {
                    if (flyPointsListGoogle[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                }
                if (isStarStateNotToPause) {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    isStarStateNotToPause = false;
                    sendFlightRouteCode(-1, 1);
                } else {
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    isStarStateNotToPause = true;
                    sendFlightRouteCode(-1, 0);
                }
                break;
            case 2:
                //判断是不是在中国
                if (MyApplication.isUserOutofChina == 1) {
                    if (flyPointsList[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                } else {
                    if (flyPointsListGoogle[1] == null) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str124));
                        return;
                    }
                }
                if (isStarStateNotToPause) {
                    isStarStateNotToPause = false;
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_zanting_1, this.getString(R.string.lo_pause));
                    sendFlightRouteCode(-1, countFlyPoint);
                } else {
                    isStarStateNotToPause = true;
                    resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
                    sendFlightRouteCode(-1, 0);
                }
                break;
        }
    }

    /**
     * Leaves route editing. It shows the mode buttons tv_rao, tv_dan and tv_hang, hides the
     * editing controls, resets the start and add buttons, and sends 0. The waypoint slots are not
     * cleared here, but countFlyPoint returns to 0, so new points overwrite from slot 1.
     */
    private void processStopToFly() {
        tv_rao.setVisibility(View.VISIBLE);
        tv_dan.setVisibility(View.VISIBLE);
        tv_hang.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.INVISIBLE);
        tv_quit.setVisibility(View.INVISIBLE);
        tv_r_state.setVisibility(View.INVISIBLE);
        tv_quit.setVisibility(View.INVISIBLE);
        tv_add.setVisibility(View.INVISIBLE);
        linear_drone_height.setVisibility(View.INVISIBLE);
        tv_clean.setVisibility(View.INVISIBLE);
        rel_save_way_line.setVisibility(View.INVISIBLE);
        resetTextViewCompoundDrawablesAndTxt(tv_start, R.mipmap.btn_map_kaishi_1, this.getString(R.string.lo_start));
        resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        operation = 0;
        countFlyPoint = 0;
        if (singleMarker != null) {
            singleMarker.remove();
        }
        if (singlepolyline != null) {
            singlepolyline.remove();
        }
        if (single_google_Marker != null) {
            single_google_Marker.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        sendFlightRouteCode(-1, 0);
    }

    private void single_add_way() {
        // The first press arms adding: the icon switches to the active one, and each map click
        // then sets the target. A second press only resets the flag and the icon.
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");

            if (map != null) {
                map.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
                        aMapLocation.setLatitude(latLng.latitude);
                        aMapLocation.setLongitude(latLng.longitude);

                        // The previous target marker and line are removed first so only one target
                        // is shown.
                        if (singleMarker != null) {
                            singleMarker.remove();
                        }
                        if (singlepolyline != null) {
                            singlepolyline.remove();
                        }

                        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.btn_dingdian_ico_3)));
                        markerOption.anchor(0.5f, 0.5f);
                        singleMarker = map.addMarker(markerOption);

                        // Slot 0 is kept in WGS form, so it is converted back to GCJ before it is
                        // drawn on the AMap next to the clicked point.
                        LatLng latLng0 = MyCoordinateTools.transformFromWGSToGCJ(flyPointsList[0].currentlatLng);

                        List<LatLng> latLngs = new ArrayList<>();
                        latLngs.add(latLng0);
                        latLngs.add(latLng);

                        singlepolyline = map.addPolyline(new PolylineOptions()
                                .addAll(latLngs)
                                .width(8f)
                                .color(Color.argb(255, 1, 1, 1)));

                        // The click arrives in GCJ form and is stored in WGS form. This matches
                        // slot 0, so the distance is measured between two points in the same
                        // frame.
                        double[] doubles = MyCoordinateTools.gcj2WGSExactly
                                (latLng.latitude, latLng.longitude);

                        FlyPointInfoGD flyPointInfoGDPre = flyPointsList[0];
                        FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
                        flyPointInfoGD.preLatLng = flyPointInfoGDPre.currentlatLng;
                        flyPointInfoGD.currentlatLng = new LatLng(doubles[0], doubles[1]);

                        flyPointInfoGD.tx_distance = MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,
                                flyPointInfoGD.currentlatLng);

                        addTextOptionOfGD(flyPointInfoGD);
                        // Single-point mode always writes slot 1 and replaces the previous target,
                        // so at most one waypoint exists in this mode. processStartToFly checks
                        // this slot before it sends anything.
                        flyPointsList[1] = flyPointInfoGD;
                    }
                });

            }
        } else {
            isToAddFlyPoint = true;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        }
    }

    private void single_add_way_google() {
        if (isToAddFlyPoint) {
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    // Same replacement as in the AMap branch. Here the line to the target is drawn
                    // as a two-point polygon, kept in polygon so the next click and
                    // processStopToFly can remove it.
                    if (single_google_Marker != null) {
                        single_google_Marker.remove();
                    }
                    if (polygon != null) {
                        polygon.remove();
                    }
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                    markerOption.draggable(true);
                    markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.btn_dingdian_ico_3)));
                    markerOption.anchor(0.5f, 0.5f);
                    single_google_Marker = google_mMap.addMarker(markerOption);
                    com.google.android.gms.maps.model.LatLng latLng0 = flyPointsListGoogle[0].currentlatLng;
                    PolygonOptions rectOptions = new PolygonOptions()
                            .add(latLng0)
                            .add(latLng)
                            .strokeWidth(8f)
                            .strokeColor(Color.BLACK);
                    polygon = google_mMap.addPolygon(rectOptions);
                    com.google.android.gms.maps.model.LatLng currentLatLng = latLng;
                    FlyPointInfoGoogle flyPointInfoGooglePre = flyPointsListGoogle[0];
                    FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();
                    flyPointInfoGoogle.preLatLng = flyPointInfoGooglePre.currentlatLng;
                    flyPointInfoGoogle.currentlatLng = currentLatLng;
                    flyPointInfoGoogle.tx_distance = MyCoordinateTools.calculateLineDistanceOfGoogle(flyPointInfoGooglePre.currentlatLng,
                            currentLatLng);
                    addTextOptionOfGoogle(flyPointInfoGoogle);
                    flyPointsListGoogle[1] = flyPointInfoGoogle;
                }
            });
        } else {
            isToAddFlyPoint = true;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
        }
    }


    private void updateFlyLocationMakerGd(LatLng latLngTemp) {
        //地图定位后为该条线路添加起点位置
        aMapLocation = new AMapLocation(String.valueOf(Location.CREATOR));
        aMapLocation.setLatitude(latLngTemp.latitude);
        aMapLocation.setLongitude(latLngTemp.longitude);

        // Only one aircraft marker is kept, so the old one is removed before the new one is added.
        // If map is null no new marker is added, but aMapLocation is still updated.
        if (marker != null) {
            marker.remove();
        }
        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
        markerOption.position(latLngTemp);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ico_map_feixingqi)));
        markerOption.anchor(0.5f, 0.5f);
        if (map != null) {
            marker = map.addMarker(markerOption);
        }
    }

    private void updateFlyLocationMakerGoogle(com.google.android.gms.maps.model.LatLng latLngTemp) {
        if (google_marker_fly != null) {
            google_marker_fly.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLngTemp);
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_feixingqi));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.draggable(true);
        google_marker_fly = google_mMap.addMarker(markerOptions);
    }

    private void addTextOptionOfGD(FlyPointInfoGD flyPointInfoGD) {
        // The shared textOptions is rewritten on every call. The label shows the distance in
        // metres at the new point.
        textOptions.text(flyPointInfoGD.tx_distance + "m");
        textOptions.position(flyPointInfoGD.currentlatLng);
        map.addText(textOptions);
    }

    private void addTextOptionOfGoogle(FlyPointInfoGoogle flyPointInfoGool) {
    }

    private void addFlyPointMarkerGD(LatLng latLng) {
        List<LatLng> allLatLng = new ArrayList<>();
        // Collects the non-null slots in index order with the start first, so the line runs from
        // the start through waypoint 1 onward. Each call adds a new full polyline, and earlier
        // ones remain until the map is cleared.
        for (int i = 0; i < flyPointsList.length; i++) {
            FlyPointInfoGD bean = flyPointsList[i];
            if (bean != null) {
                allLatLng.add(flyPointsList[i].currentlatLng);
            }
        }
        MyLogUtils.mLog_iNormal("添加多点=== " + allLatLng.size());

        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.btn_dingdian_ico_3)));
        markerOption.anchor(0.5f, 0.5f);
        map.addMarker(markerOption);

        map.addPolyline(new PolylineOptions()
                .addAll(allLatLng)
                .width(8f)
                .color(Color.argb(255, 1, 1, 1)));
    }

    private void addFlyPointMarkerGoogle(com.google.android.gms.maps.model.LatLng latLng) {
        List<com.google.android.gms.maps.model.LatLng> allLatLng = new ArrayList<>();
        for (int i = 0; i < flyPointsListGoogle.length; i++) {
            FlyPointInfoGoogle bean = flyPointsListGoogle[i];
            if (bean != null) {
                allLatLng.add(flyPointsListGoogle[i].currentlatLng);
            }
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
        markerOption.draggable(true);
        markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.mipmap.btn_dingdian_ico_3)));
        markerOption.anchor(0.5f, 0.5f);
        // Overwrites single_google_Marker, so only the marker of the latest point can be removed
        // through this field.
        single_google_Marker = google_mMap.addMarker(markerOption);

        google_mMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()
                .addAll(allLatLng)
                .width(8f)
                .color(Color.argb(255, 1, 1, 1)));
    }

    int countFlyPoint = 0;

    /**
     * Slot 0 holds the starting position set by initFlyLocationGd. Slots 1 to 10 hold waypoints,
     * so 11 entries cover the limit of 10 checked in addMultipleFlyPointOfGd. Waypoints are stored
     * after gcj2WGSExactly, so they are in WGS form, not in the frame the AMap click reported.
     */
    FlyPointInfoGD[] flyPointsList = new FlyPointInfoGD[11];
    /**
     * Same layout as flyPointsList: slot 0 is the start from initFlyLocationGoogle and slots 1 to
     * 10 are waypoints. Google clicks are stored as received, with no conversion.
     */
    FlyPointInfoGoogle[] flyPointsListGoogle = new FlyPointInfoGoogle[11];


    /**
     * 初始化航线(向航线队列添加第0号航点位置信息-高德)
     * 航点的编号（第0点则代表本人当前所在的位置信息）
     *
     * @param latitude
     * @param longitude
     */
    private void initFlyLocationGd(double latitude, double longitude) {

        FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
        flyPointInfoGD.preLatLng = null;
        flyPointInfoGD.currentlatLng = new LatLng(latitude, longitude);
        flyPointInfoGD.tx_distance = 0.0f;

        updateFlyLocationMakerGd(flyPointInfoGD.currentlatLng);
        flyPointsList[0] = flyPointInfoGD;


    }

    private void initFlyLocationGoogle(double latitude, double longitude) {
        FlyPointInfoGoogle flyPointInfoGoogle = new FlyPointInfoGoogle();
        flyPointInfoGoogle.preLatLng = null;
        flyPointInfoGoogle.currentlatLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        flyPointInfoGoogle.tx_distance = -100.0f;
        updateFlyLocationMakerGoogle(flyPointInfoGoogle.currentlatLng);
        flyPointsListGoogle[0] = flyPointInfoGoogle;


    }

    private void addMultipleFlyPointOfGd() {
        if (isToAddFlyPoint) {//点击为添加航点信息
            isToAddFlyPoint = false;
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_2, "");
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // At 10 the click is refused, which keeps the highest index at 10 inside the
                    // 11-slot array. The toast appends the current count.
                    if (countFlyPoint >= 10) {
                        MyToastTools.toastWarning(mContext, mContext.getString(R.string.alignment_Str134) +
                                countFlyPoint);
                        return;
                    }
                    double[] doubles = MyCoordinateTools.gcj2WGSExactly
                            (latLng.latitude, latLng.longitude);

                    // Incremented before use, so the previous point is at countFlyPoint - 1 and
                    // the new one at countFlyPoint. On the first click the count goes from 0 to 1,
                    // the previous point is the start in slot 0, and the new point goes to slot 1.
                    countFlyPoint++;

                    // Slot 0 must be set by initFlyLocationGd before the first click, or this
                    // dereference fails.
                    FlyPointInfoGD flyPointInfoGDPre = flyPointsList[countFlyPoint - 1];//前一个航点的数据信息
                    FlyPointInfoGD flyPointInfoGD = new FlyPointInfoGD();
                    flyPointInfoGD.preLatLng = flyPointInfoGDPre.currentlatLng;
                    flyPointInfoGD.currentlatLng = new LatLng(doubles[0], doubles[1]);

                    flyPointInfoGD.tx_distance = MyCoordinateTools.calculateLineDistanceOfGd(flyPointInfoGDPre.currentlatLng,
                            flyPointInfoGD.currentlatLng);

                    addTextOptionOfGD(flyPointInfoGD);
                    flyPointsList[countFlyPoint] = flyPointInfoGD;
                    addFlyPointMarkerGD(latLng);

                }
            });

        } else {
            resetTextViewCompoundDrawablesAndTxt(tv_add, R.mipmap.btn_map_dingdian_plus_1, "");
            isToAddFlyPoint = true;
        }
    }


}
