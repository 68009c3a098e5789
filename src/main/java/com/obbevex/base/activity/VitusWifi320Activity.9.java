package com.obbevex.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obbevex.H264Save.H264FileSotrPresenter;
import com.obbevex.VF320.DroneAirWay320;
import com.obbevex.VF320.DronePacket320;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.MyDbSavePresenter;
import com.obbevex.myNetty5.nettyAir.NettyServiceAir;
import com.obbevex.myNetty5.nettyGround.NettyServiceGround;
import com.obbevex.rtspAndroidClient.RtspClient;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKEvent;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * One screen that combines the map, RTSP video and packet handling for the 320 aircraft.
 * Location-source, map-ready, page and offline-download callbacks all come back to this activity.
 */
@ContentView(R.layout.activity_rtsp)
public class VitusWifi320Activity extends BaseFragmentActivity implements View.OnClickListener,
        LocationSource,
        AMapLocationListener,
        OnMapReadyCallback,
        ViewPager.OnPageChangeListener,
        OfflineMapManager.OfflineMapDownloadListener{
    private Activity mactivity;
    /*******************************map setting*********************************/
    @ViewInject(R.id.min_map) private TextureMapView mapView;
    private AMap map;
    private GoogleMap google_mMap;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    private boolean isSeedingMsg = true;
    @ViewInject(R.id.tv_2dmap) private TextView tv_2dmap;
    @ViewInject(R.id.satellite_map320) private TextView satellite_map320;
    int countFlyPoint = 0;

    /***************************** Rtsp *********************************/
    RtspClient mRtspClient;
    /**
     * A single instance is overwritten by each route packet it unpacks.
     */
    private DroneAirWay320 droneAirWay = new DroneAirWay320();
    private GoogleApiClient client;

    private H264FileSotrPresenter h264FileSotrPresenter;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private MyDbSavePresenter myDbSavePresenter;
    private FlyRecord flyRecord;

    /**
     * Does nothing while flyRecord is null. The coordinates are stored as the ints the caller
     * passes.
     */
    private void saveFlyLocationOfGdMap(int longitude ,int latitude){
        if(flyRecord != null){
            flyRecord.flyLongitude = longitude;
            flyRecord.flyLatitude = latitude;
        }
    }


    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is held only between activate and deactivate; after deactivate it is
        // null.
        mListener = listener;
    }
    //停止定位
    @Override
    public void deactivate() {
        mListener = null;
    }
    //初始化声明AMapLocationClientOption对象
    private void location(){
        //声明定位回调监听器
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Location results come back to this activity about every 2000 ms until the client is
        // stopped.
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDbSavePresenter.stopStoreFlyRecordAndState();
        EventBus.getDefault().unregister(this);
        h264FileSotrPresenter.stopThreadAndClearQueue();
        // Shutdown errors are swallowed so the rest of the teardown still runs. The isStarted
        // check skips a client that was never started.
        if(mRtspClient!=null&&mRtspClient.isStarted()) {
            try {
                mRtspClient.shutdown();
            } catch (Exception e) {
            }
        }
        SDKEvent.delStaticEventListener(19);
        //销毁地图,销毁Fragment
        mapView.onDestroy();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null){
                locationManager.removeUpdates(locationListener);
            }
            isSeedingMsg = false;
            stopService(new Intent(this,NettyServiceGround.class));
            stopService(new Intent(this,NettyServiceAir.class));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with client.disconnect() in onStop.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The RTSP client is shut down on every stop, so video must be restarted when the activity
        // returns to the foreground.
        if(mRtspClient!=null&&mRtspClient.isStarted()) {
            try {
                mRtspClient.shutdown();
            } catch (Exception e) {
            }
        }
        client.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * The two button icons swap to show which mode is selected. Only isUserOutofChina values 1 and
     * 0 change a map, and each touches only its own controller; any other value updates the icons
     * alone.
     */
    public void changeMapTypeShow(boolean isShow3Dmap){
        if(isShow3Dmap) {
            tv_2dmap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d), null, null);
            satellite_map320.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps2), null, null);
            if(MyApplication.isUserOutofChina == 1){//通过isUserOutofChina==1设定使用gaode地图
                map.setMapType(AMap.MAP_TYPE_SATELLITE);//设置卫星地图模式，map是地图控制器对象。
            }else if(MyApplication.isUserOutofChina == 0){//通过isUserOutofChina==0设定使用google地图
                google_mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        }else {
            tv_2dmap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_2d2), null, null);
            satellite_map320.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_map_dituxuan_gps), null, null);
            if(MyApplication.isUserOutofChina == 1){//通过isUserOutofChina==1设定使用gaode地图
                map.setMapType(AMap.MAP_TYPE_NORMAL);//设置回普通地图模式
            }else if(MyApplication.isUserOutofChina == 0){//通过isUserOutofChina==0设定使用google地图
                google_mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }

    /**
     * Packets of 5 bytes or fewer are dropped before the type is read. Type 5 resets the flight
     * route, type 9 saves mast update info, the listed types go to the UI, and any other type,
     * such as 11, is ignored.
     */
    public void processPacketOfAir(DronePacket320 packet){
        if (packet.bytes.length > 5) {
            switch (packet.msgType){
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 10:
                case 12:
                case 13:
                case 14:
                case 250:
                    updateUIByDatasFromAir(packet.msgType, packet.bytes);
                    break;
                case 5:
                    reSetFlyRouteParaByReceivedInfo(packet.bytes);
                    break;
                case 9:
                    saveMastUpdataInfo(packet.bytes);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the single droneAirWay instance, so fun and data reflect only the latest packet. Fun
     * 0x01 answers with the received value plus the current countFlyPoint; 0x03 toasts only when
     * the value is 1; 0xFF warns only when it is 255.
     */
    private void reSetFlyRouteParaByReceivedInfo(byte[] bytes) {
        droneAirWay.unPackage(bytes);
        int fun = droneAirWay.fun;
        int date = droneAirWay.data;
        switch (fun){
            case 0x01:
                sendFlightRouteCode(date, countFlyPoint);
                break;
            case 0x02:
                MyToastTools.toastSuccess(this, mactivity.getString(R.string.alignment_Str23)+date);
                break;
            case 0x03:
                if(date == 1) {
                    MyToastTools.toastSuccess(this, mactivity.getString(R.string.alignment_Str24));
                }
                break;
            case 0xFF:
                if(date == 255) {
                    MyToastTools.toastWarning(this, mactivity.getString(R.string.alignment_Str25));
                }
                break;
            default:
                break;
        }
    }

}
