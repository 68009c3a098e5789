// Stand-in for AMap's map (com.amap.api.maps.AMap; the SDK is not served and draws with native
// code). Nothing is rendered: the map keeps what the app puts on it (markers, lines, texts, camera,
// map type, its own position) so that it can be read back.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // The SDK opens on Beijing at zoom 10.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private int mapType = MAP_TYPE_NORMAL;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private int myLocationType;
    private Location myLocation;
    private OnMapClickListener onMapClickListener;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(texts, options);
        texts.add(text);
        return text;
    }

    /** Removes every marker, line and text (the camera and map type stay). */
    public void clear() {
        markers.clear();
        polylines.clear();
        texts.clear();
    }

    public float getMaxZoomLevel() {
        return 19f;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition, getMaxZoomLevel());
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }

    /** As the SDK does, turning it on activates the location source, turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the location source handed in, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Text> getTexts() {
        return new ArrayList<>(texts);
    }

    /** A tap on the map at {@code latLng}, as the user's finger would give it. */
    public void performClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
