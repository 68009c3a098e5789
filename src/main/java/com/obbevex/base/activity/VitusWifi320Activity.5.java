package com.obbevex.base.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obbevex.VF320.DronePacket320;
import com.obbevex.base.bean.FcMessageEvent;
import com.obbevex.base.utils.ManimationTools;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.rtspAndroidClient.RtspClient;
import com.zc.obbevex.wk.Aibao280.OfflineMap.OfflineListAdapter;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.R;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen that plays the RTSP video, hosts a Google map and an AMap TextureMapView, and lists AMap
 * offline map provinces. isMapMode is true once a map fills the screen and the video has shrunk to
 * a 75 dp thumbnail.
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener
      , LocationSource, AMapLocationListener, OnMapReadyCallback,ViewPager.OnPageChangeListener ,OfflineMapManager.OfflineMapDownloadListener {

     private OfflineListAdapter adapter;
     @ViewInject(R.id.gd_layout)
     private RelativeLayout gd_layout;
     @ViewInject(R.id.gg_layout)
     private RelativeLayout gg_layout;
     @ViewInject(R.id.google_fragment_map)
     private View google_fragment_map;
     private GoogleMap google_mMap;
     private LocationManager locationManager;
     private String provider;
     private LocationListener locationListener;
     private Marker google_marker;
     @ViewInject(R.id.main_rightlay)
     private View main_rightlay;
     @ViewInject(R.id.image_btn_direction)
     private ImageButton image_btn_direction;
    @ViewInject(R.id.image_btn_map)
    private ImageButton image_btn_map;
    @ViewInject(R.id.landtakeoffreturnbtnlay)
    View landtakeoffreturnbtnlay;
    @ViewInject(R.id.line_map_mode)
    private LinearLayout line_map_mode;
    @ViewInject(R.id.line_map_switch)
    private LinearLayout line_map_switch;
    @ViewInject(R.id.liner_right)
    private LinearLayout liner_right;
    @ViewInject(R.id.min_map)
    private TextureMapView mapView;
    RtspClient mRtspClient;
    private Activity mactivity;
    SurfaceView surfaceView;
    private int vedioWidth;
    private int veidoHeight;
    private boolean isRate4_3 = true;
    private boolean isMapMode = false;
    @ViewInject(R.id.download_list_text)
    private TextView mDownloadText;
    @ViewInject(R.id.downloaded_list_text)
    private TextView mDownloadedText;
    private ExpandableListView mAllOfflineMapList;
    private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
    private OfflineMapManager amapManager = null;

    public void initAllCityList() {
        // The view is inflated with no parent, so the list is not attached to any layout here.
        mAllOfflineMapList = (ExpandableListView)LayoutInflater.from(mContext).inflate(R.layout.offline_province_listview, null).findViewById(R.id.province_download_list);
        amapManager = new OfflineMapManager(mContext, this);
        // Must run before the adapter is built, because the adapter takes provinceList.
        initProvinceListAndCityMap();
        adapter = new OfflineListAdapter(provinceList, amapManager, mContext);
        mAllOfflineMapList.setAdapter(adapter);
        // The same adapter handles both group collapse and group expand events.
        mAllOfflineMapList.setOnGroupCollapseListener(adapter);
        mAllOfflineMapList.setOnGroupExpandListener(adapter);
        // Passing null hides the default group arrow.
        mAllOfflineMapList.setGroupIndicator(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

    @Override
    public void onPageSelected(int position) {
        // The padding is read before the backgrounds change because a new background drawable can
        // replace a view's padding. Both tabs then get mDownloadedText's padding back.
        int tempPadding = mDownloadedText.getPaddingLeft();
        int tempPadding_top = mDownloadedText.getPaddingTop();
        switch (position){
            // Positions other than 0 and 1 leave both backgrounds as they were.
            case 0:
                  mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                  mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);
                break;
            case 1:
                  mDownloadText.setBackgroundResource(R.mipmap.btn_set_biaoqian1_0);
                  mDownloadedText.setBackgroundResource(R.mipmap.btn_set_biaoqian2_0);
                break;
        }
        line_map_handler.sendEmptyMessage(0);
        mDownloadedText.setPadding(tempPadding,tempPadding_top,tempPadding,tempPadding_top);
        mDownloadText.setPadding(tempPadding,tempPadding_top,tempPadding,tempPadding_top);
  }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDownload(int status, int completeCode, String downloadName) {
        switch (status){
            // 网络异常
            case 101:
                Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                  amapManager.pause();
                break;
            default:
        }
        line_map_handler.sendEmptyMessage(0);
    }
    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        // Message 1 carries its text in obj.
        Message message = new Message();
        message.what = 1 ;
        message.obj = "CheckUpdate " + name + " : " + hasNew;
        line_map_handler.sendMessage(message);
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
      // Message 0 is sent before the text message 1, and the handler receives them in that order.
      line_map_handler.sendEmptyMessage(0);
        Message message = new Message();
        message.what = 1 ;
        message.obj = "onRemove " + name + " : " + success + " , " + describe;
        line_map_handler.sendMessage(message);
    }
      //切换到视频模式
    private void changeToShowVedioMode() {
        // Despite the method name, this enters map mode: the map fills the parent and the video
        // becomes a small thumbnail.
        isMapMode = true;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          int tempPixBottomAndLeft = MyDeviceInforHelper.getPixByDp(mContext , 0);
          lp.leftMargin = tempPixBottomAndLeft;
          lp.bottomMargin = tempPixBottomAndLeft;
        mapView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext , 75), MyDeviceInforHelper.getPixByDp(mContext , 75));
          // FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns the
          // ALIGN_PARENT rules on.
          lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.FILL_PARENT);
          lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
          MyLogUtils.mLog_iNormal("返回地图模式 ,缩小surfaceview##:  ");
          lp1.leftMargin = MyDeviceInforHelper.getPixByDp(mContext , 10);
          lp1.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext , 30);
          surfaceView.setLayoutParams(lp1);
          // The thumbnail is declared with the map in the same RelativeLayout. Without
          // bringToFront the full-size map would draw over it.
          surfaceView.bringToFront();
          liner_right.setVisibility(View.VISIBLE);
          image_btn_direction.setVisibility(View.VISIBLE);
          image_btn_map.setVisibility(View.VISIBLE);
          line_map_switch.setVisibility(View.INVISIBLE);
          line_map_mode.setVisibility(View.VISIBLE);
        main_rightlay.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be assigned before getLocation(), because the location listener calls
        // updateToNewLocation, which uses google_mMap.
        google_mMap = googleMap;
        openGPSSettings(false);
        getLocation();
        // Tapping the map view and tapping inside the map both switch to full-screen map mode.
        google_fragment_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalGoogleMapToFull();
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                scalGoogleMapToFull();
            }
        });
        UiSettings mUiSettings = googleMap.getUiSettings();
        mUiSettings.setMapToolbarEnabled(false);
        mUiSettings.setCompassEnabled(false);
        google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // The camera zooms to the maximum level first. A later location fix then moves it to zoom
        // 16.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
        initFlyLocationGoogle(89.3930918 ,42.852473);

  }

      //检测开启位置信息
    private void openGPSSettings(boolean isBaidu) {
        LocationManager alm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // This only warns when GPS is off and opens no settings screen. The flag chooses between
        // two message strings.
        if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            if(isBaidu){
                MyToastTools.toastError(mContext,mContext.getString(R.string.alignment_Str115));
            }else{
                MyToastTools.toastError(mContext,mContext.getString(R.string.alignment_Str116));
            }
        }
  }

    private void scalGoogleMapToFull() {
        isMapMode = true;
        MyLogUtils.mLog_iNormal("scalGoogleMapToFull###");
        RelativeLayout.LayoutParams  tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          google_fragment_map.setLayoutParams(tempParams);
          // Same 75 dp thumbnail layout as changeToShowVedioMode, with a 10 dp left and 30 dp
          // bottom margin.
          RelativeLayout.LayoutParams  tempCameraParams = new RelativeLayout.LayoutParams(MyDeviceInforHelper.getPixByDp(mContext , 75), MyDeviceInforHelper.getPixByDp(mContext , 75));
          tempCameraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.FILL_PARENT);
          tempCameraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
          tempCameraParams.leftMargin = MyDeviceInforHelper.getPixByDp(mContext , 10);
          tempCameraParams.bottomMargin = MyDeviceInforHelper.getPixByDp(mContext , 30);
          surfaceView.setLayoutParams(tempCameraParams);
          surfaceView.bringToFront();
          liner_right.setVisibility(View.VISIBLE);
          image_btn_direction.setVisibility(View.VISIBLE);
          image_btn_map.setVisibility(View.VISIBLE);
          line_map_switch.setVisibility(View.INVISIBLE);
          main_rightlay.setVisibility(View.INVISIBLE);

    }

    private void getLocation() {
        String context = LOCATION_SERVICE ;
        locationManager = (LocationManager) getSystemService(context);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly set to true, this returns null when no matching provider is enabled,
        // and that case shows the failure toast.
        provider = locationManager.getBestProvider(criteria, true);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateToNewLocation(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
                // A disabled provider is reported as a null location, which shows the error toast.
                updateToNewLocation(null);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        if (locationManager == null) {
            MyToastTools.toastWarning(mContext , "请打开GPS");
        } else {
            if (provider != null) {
                // Updates arrive at intervals of at least 5000 ms, with no minimum distance.
                locationManager.requestLocationUpdates(provider,  5 * 1000, 0, locationListener);
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER , 5 * 1000, 0, locationListener);
                }
            } else {
                MyToastTools.toastError(mContext , "定位失败") ;
            }
        }
    }

    private void updateToNewLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            // Removing the old marker first means only one position marker is shown at a time.
            if (google_marker != null) google_marker.remove();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.ico_map_yaokongqi));
            // An anchor of 0.5, 0.5 centres the icon on the coordinate.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(true);
            google_marker = google_mMap.addMarker(markerOptions);
            google_mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude) , 16));
        } else {
            MyToastTools.toastError(mContext , mContext.getString(R.string.alignment_Str117));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private GoogleApiClient client;

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName(" VitusWifi320Activity Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    private void processPacketOfGround(DronePacket320 packet) {
        // Only these three message types are posted as FcMessageEvent, with their bytes unchanged.
        // All other types are dropped.
        switch (packet.msgType) {
            case 85:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
            case 90:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
            case 91:
                EventBus.getDefault().post(new FcMessageEvent(packet.msgType, packet.bytes));
                break;
        }
    }
    private void reConRtsp() {
          // A new client is created on every call.
          mRtspClient = new RtspClient(eventHandler, "rtsp://192.168.1.235/",554);
          mRtspClient.setSurfaceView(surfaceView);
          mRtspClient.start();
          veidoHeight = MyDeviceInforHelper.getHeight(mactivity);
          vedioWidth = MyDeviceInforHelper.getWidth(mactivity);
          // Overwrites the size read just above with the aspect-ratio size for the current
          // isRate4_3 setting.
          setSurfaceViewRateChange(isRate4_3);
    }
    // 按 4:3 或 16:9 设置视频画面尺寸
    private void setSurfaceViewRateChange(boolean isRate4_3){
          if(isRate4_3){
                int vedioHeght_4_3 = MyDeviceInforHelper.getHeight(mactivity);
                // Dividing by 3.0 keeps the fraction until the cast truncates. For example, a
                // height of 1080 gives 1080 / 3.0 * 4 = 1440, and a height of 1000 gives 1333.33,
                // which becomes 1333.
                int vedioWidth_4_3 = (int) ((vedioHeght_4_3 / 3.0) * 4);
                veidoHeight = vedioHeght_4_3;
                vedioWidth = vedioWidth_4_3;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.width = vedioWidth;
                lp.height = veidoHeight;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Keeps the surface buffer the same size as the view, so frames are not drawn at a
                // different buffer size.
                surfaceView.getHolder().setFixedSize(vedioWidth, veidoHeight);
                surfaceView.setLayoutParams(lp);
          }else{
                int vedioHeght_16_9 = MyDeviceInforHelper.getHeight(mactivity);
                // For example, a height of 1080 gives 1920, and a height of 1000 gives 1777.78,
                // which becomes 1777. The height always fills the screen, so the width can be
                // wider than the display.
                int vedioWidth_16_9 = (int) ((vedioHeght_16_9 / 9.0) * 16);
                veidoHeight = vedioHeght_16_9;
                vedioWidth = vedioWidth_16_9;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.width = vedioWidth;
                lp.height = veidoHeight;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.getHolder().setFixedSize(vedioWidth, veidoHeight);
                surfaceView.setLayoutParams(lp);
        }
  }
    private byte operation ;
    private byte record ;
    //通过遥控器拍照
    private void takePhotoThrowRemoteControler(byte tempPhotoByte){
          showIosLoading();
          // The previous byte is restored on this thread's looper after 500 ms. A second call
          // within that window saves the first call's byte as oldByte, so that byte is what gets
          // restored.
          byte oldByte = operation;
          operation = tempPhotoByte;
          new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                      operation = oldByte;
                      disMissIosLoading();
                }
          } , 500);
    }
    // 开始和停止视频
    private void startOrStopVedioThrowRemoteControler(byte tempRecordByte) {
          // The value stays until the next call and is never reset here.
          record = tempRecordByte;
    }
    private void hideOtherViews(boolean isToSmall){
          // In map mode only the video thumbnail moves. Otherwise both map containers move. All
          // moves use the same 500 ms duration so they stay in step.
          if(isToSmall){
                ManimationTools.moveToLeft(landtakeoffreturnbtnlay , 500);
                ManimationTools.moveToRight(main_rightlay , 500);
                if(isMapMode){
                      ManimationTools.moveToLeftBottom(surfaceView , 500);
                }else{
                      ManimationTools.moveToLeftBottom(gd_layout , 500);
                      ManimationTools.moveToLeftBottom(gg_layout , 500);
                }

          }else{
                ManimationTools.moveFromLeft(landtakeoffreturnbtnlay , 500);
                ManimationTools.moveFromRight(main_rightlay , 500);
                if(isMapMode){
                      ManimationTools.moveFromLeftBottom(surfaceView , 500);
                }else{
                      ManimationTools.moveFromLeftBottom(gd_layout , 500);
                      ManimationTools.moveFromLeftBottom(gg_layout , 500);
                }
          }
    }
}
