package com.zc.obbevex.wk.Aibao280.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.obbevex.base.utils.MyCoordinateTools;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.CoordinateConvert;
import com.zc.obbevex.wk.AllPublic.Utils.CoordinateUtil;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGdInfo;
import com.zc.obbevex.wk.Voyager4.AllActivity.PhoneLocationGoogleInfo;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// Map-click handlers that place waypoint markers, draw the route line and label the
// distances, for the Google map and the AMap.
@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements View.OnClickListener, LocationSource, AMapLocationListener, OnMapReadyCallback, IUnitsModeChangeCallBack

{
    /**
     * A through J hold waypoints 1 to 10 in GCJ-02, the coordinates the AMap draws in, each filled
     * on the matching click count.
     */
    LatLng A, B, C, D, E, F, G, H, I, J;

    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    private Marker add_marker;
    private Polyline add_polyline;
    private PolygonOptions rectOptions;
    private Polygon polygon;

    private AMap map;
    private GoogleMap google_mMap;
    private Marker marker;
    private LatLng latLng_drone;
    private com.google.android.gms.maps.model.Marker google_marker_drone;
    private com.google.android.gms.maps.model.LatLng GlatLng;
    private com.google.android.gms.maps.model.Marker single_google_Marker;
    int single_lat_google;
    int single_lon_google;

    /**
     * tx_distanceN is the length in metres of leg N; leg 1 runs from the start point to A.
     */
    float tx_distance1, tx_distance2, tx_distance3, tx_distance4;
    float tx_distance5, tx_distance6, tx_distance7, tx_distance8;
    float tx_distance9, tx_distance10;
    /**
     * tx_dcN is the running total up to waypoint N, shown as that waypoint's label. For example,
     * legs of 120 m and 80 m give B the label "200.0m".
     */
    float tx_dc2, tx_dc3, tx_dc4, tx_dc5;
    float tx_dc6, tx_dc7, tx_dc8, tx_dc9;
    float tx_dc10;

    /**
     * These are fly-format integers from WGS-84 coordinates. The unsuffixed pair is waypoint 1 and
     * suffix k is waypoint k+1, so the suffix is always one less than count.
     */
    int match_lat, match_lat1, match_lat2, match_lat3;
    int match_lat4, match_lat5, match_lat6, match_lat7;
    int match_lat8, match_lat9;
    int match_lon, match_lon1, match_lon2, match_lon3;
    int match_lon4, match_lon5, match_lon6, match_lon7;
    int match_lon8, match_lon9;

    // Add point parameters
    int flag = 0;
    PhoneLocationGdInfo phoneLocationGdInfo = new PhoneLocationGdInfo();
    PhoneLocationGoogleInfo googleInfo = new PhoneLocationGoogleInfo();
    /**
     * count is the number of the waypoint being placed, starting at 1. match_add_way does not
     * reset it, while it does clear latLngs.
     */
    int count;
    /**
     * These are the route vertices in draw order. The start point comes first, then A onward, so
     * the polyline always begins at the drone or the phone.
     */
    final List<LatLng> latLngs;
    final TextOptions textOptions;


    /**
     * Google Map native way to add alternate points
     */
    private void single_add_way_google() {
        // flag toggles add mode. At 0 it turns the mode on, swaps in the "plus_2" icon and
        // installs the click listener. At 1 it only restores the "plus_1" icon and sets flag back
        // to 0.
        if (flag == 0) {
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 1;
            google_mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                    // The previous marker and line are removed only when both exist, so only one
                    // tapped point and one line are kept at a time.
                    if (single_google_Marker != null && polygon != null) {
                        single_google_Marker.remove();
                        polygon.remove();
                    }
                    com.google.android.gms.maps.model.LatLng l = new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                    com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions();
                    markerOption.position(new com.google.android.gms.maps.model.LatLng(l.latitude, l.longitude));
                    markerOption.draggable(true);
                    markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.btn_dingdian_ico_3)));
                    markerOption.anchor(0.5f, 0.5f);
                    single_google_Marker = google_mMap.addMarker(markerOption);

                    // This two-vertex polygon draws a single line from the tapped point to the
                    // drone, or to the phone when there is no drone marker. The black 8-pixel
                    // stroke is set only in the drone case.
                    PolygonOptions rectOptions = new PolygonOptions();
                    if (google_marker_drone != null) {
                        rectOptions.add(l).add(GlatLng)
                                .strokeWidth(8)
                                .strokeColor(Color.BLACK);
                    } else {
                        rectOptions.add(l).add(new com.google.android.gms.maps.model.LatLng(
                                googleInfo.getLatitude(), googleInfo.getLongitude()));
                    }
                    polygon = google_mMap.addPolygon(rectOptions);
                    // The tapped point is stored in fly format. The Google map coordinates are
                    // used as given, with no GCJ conversion.
                    single_lat_google = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(l.latitude);
                    single_lon_google = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(l.longitude);


                }
            });
        } else {

            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 0;
        }
    }


    /**
     * Add multiple waypoints
     */
    private void match_add_way() {
        if (flag == 0) {
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_2);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 1;
            // Starting a new route empties the vertex list, so the first click after it pushes the
            // start point again.
            latLngs.clear();
            map.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The tap arrives in GCJ-02 and is converted to WGS-84 here. The fly-format
                    // values must be taken from WGS-84, not from what the map shows.
                    double WsG[] = CoordinateConvert.gcj2WGSExactly(latLng.latitude, latLng.longitude);
                    // The array holds lat/lon pairs
                    for (int i = 0; i * 2 + 1 < WsG.length; i++) {
                        double lat = WsG[i * 2];
                        double lon = WsG[i * 2 + 1];
                        // count is advanced before the range check, so it keeps rising past 11 on
                        // every further click.
                        count++;
                        if (count == 1) {
                            match_lat = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            // Convert back to GCJ-02 coordinates for display on the AMap
                            A = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));

                            // When the drone marker exists, the route and the first leg start at
                            // latLng_drone. Otherwise they start at the phone's location.
                            if (marker != null) {
                                latLngs.add(latLng_drone);
                                tx_distance1 = AMapUtils.calculateLineDistance(latLng_drone, A);
                            } else {
                                latLngs.add(new LatLng(phoneLocationGdInfo.getLatitude(), phoneLocationGdInfo.getLongitude()));
                                tx_distance1 = AMapUtils.calculateLineDistance(new LatLng(phoneLocationGdInfo.getLatitude(),
                                        phoneLocationGdInfo.getLongitude()), A);
                            }
                            latLngs.add(A);
                            // The one textOptions object is reused. Its text and position are set
                            // immediately before each addText, so each label takes the values set
                            // just before it.
                            textOptions.text(tx_distance1 + "m");
                            textOptions.position(A);
                            map.addText(textOptions);
                        } else if (count == 2) {
                            match_lat1 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon1 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            B = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(B);
                            // Figure out the distance
                            tx_distance2 = AMapUtils.calculateLineDistance(A, B);
                            // Each label adds up all legs so far rather than showing one leg.
                            // Every earlier tx_distance must already be set for its count.
                            tx_dc2 = tx_distance1 + tx_distance2;
                            textOptions.text(tx_dc2 + "m");
                            textOptions.position(B);
                            map.addText(textOptions);
                        } else if (count == 3) {
                            match_lat2 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon2 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            C = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(C);
                            // Figure out the distance
                            tx_distance3 = AMapUtils.calculateLineDistance(B, C);
                            tx_dc3 = tx_distance1 + tx_distance2 + tx_distance3;
                            textOptions.text(tx_dc3 + "m");
                            textOptions.position(C);
                            map.addText(textOptions);
                        } else if (count == 4) {
                            match_lat3 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon3 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            D = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(D);
                            // Figure out the distance
                            tx_distance4 = AMapUtils.calculateLineDistance(C, D);
                            tx_dc4 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4;
                            textOptions.text(tx_dc4 + "m");
                            textOptions.position(D);
                            map.addText(textOptions);
                        } else if (count == 5) {
                            match_lat4 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon4 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            E = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(E);
                            // Figure out the distance
                            tx_distance5 = AMapUtils.calculateLineDistance(D, E);
                            tx_dc5 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5;
                            textOptions.text(tx_dc5 + "m");
                            textOptions.position(E);
                            map.addText(textOptions);
                        } else if (count == 6) {
                            match_lat5 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon5 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            F = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(F);
                            // Figure out the distance
                            tx_distance6 = AMapUtils.calculateLineDistance(E, F);
                            tx_dc6 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6;
                            textOptions.text(tx_dc6 + "m");
                            textOptions.position(F);
                            map.addText(textOptions);
                        } else if (count == 7) {
                            match_lat6 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon6 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            G = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(G);
                            // Figure out the distance
                            tx_distance7 = AMapUtils.calculateLineDistance(F, G);
                            tx_dc7 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7;
                            textOptions.text(tx_dc7 + "m");
                            textOptions.position(G);
                            map.addText(textOptions);
                        } else if (count == 8) {
                            match_lat7 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon7 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            H = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(H);
                            // Figure out the distance
                            tx_distance8 = AMapUtils.calculateLineDistance(G, H);
                            tx_dc8 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7 + tx_distance8;
                            textOptions.text(tx_dc8 + "m");
                            textOptions.position(H);
                            map.addText(textOptions);
                        } else if (count == 9) {
                            match_lat8 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon8 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            I = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(I);
                            // Figure out the distance
                            tx_distance9 = AMapUtils.calculateLineDistance(H, I);
                            tx_dc9 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 + tx_distance6 + tx_distance7 + tx_distance8 + tx_distance9;
                            textOptions.text(tx_dc9 + "m");
                            textOptions.position(I);
                            map.addText(textOptions);
                        } else if (count == 10) {
                            match_lat9 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
                            match_lon9 = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lon);
                            J = CoordinateUtil.transformFromWGSToGCJ(new LatLng(lat, lon));
                            latLngs.add(J);
                            // Figure out the distance
                            tx_distance10 = AMapUtils.calculateLineDistance(I, J);
                            tx_dc10 = tx_distance1 + tx_distance2 + tx_distance3 + tx_distance4 + tx_distance5 +
                                    tx_distance6 + tx_distance7 + tx_distance8 + tx_distance9 + tx_distance10;
                            textOptions.text(tx_dc10 + "m");
                            textOptions.position(J);
                            map.addText(textOptions);
                        } else if (count >= 11) {
                            SToast("最多添加10个点");
                            return;
                        }
                        // The marker sits on the raw tapped point, while the line runs through the
                        // round-tripped vertex.
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.mipmap.btn_dingdian_ico_3)));
                        markerOption.anchor(0.5f, 0.5f);
                        add_marker = map.addMarker(markerOption);
                        // Each click draws a new polyline over the full vertex list. add_marker
                        // and add_polyline keep only the latest ones.
                        add_polyline = map.addPolyline(new PolylineOptions()
                                .addAll(latLngs)
                                .width(8)
                                .color(Color.argb(255, 1, 1, 1)));
                    }
                }
            });
        } else {
            Drawable nav_up1 = getResources().getDrawable(R.mipmap.btn_map_dingdian_plus_1);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_add.setCompoundDrawables(null, nav_up1, null, null);
            flag = 0;
        }
    }

}
