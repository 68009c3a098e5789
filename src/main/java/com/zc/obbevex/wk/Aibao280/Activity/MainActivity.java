/*
 * Hosts the app's four main pages as fragments behind a column of four tab labels, keeping exactly
 * one fragment shown and its tab styled as selected through translapage, which tracks the current
 * index in whichPage. Startup, tab clicks, intent extras and results from other screens all funnel
 * into translapage. On start it also asks for storage and location permissions. Whenever the
 * window gains focus while MyApplication.isUserOutofChina is still -1, it starts GPS and network
 * location updates. The first fix stores whether the user is inside or outside China, and
 * otherwise a region picker popup is shown.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyToastTools;
import com.obbevex.customView.LocationConfirmPopuWindow;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Config.AppManager;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mian)
public class MainActivity extends BaseFragmentActivity {
    private Activity activity;

    @ViewInject(R.id.mainRootView)
    private View mainRootView;

    @ViewInject(R.id.tv_first)
    private TextView tv_first;
    @ViewInject(R.id.tv_second)
    private TextView tv_second;
    @ViewInject(R.id.tv_third)
    private TextView tv_third;
    @ViewInject(R.id.tv_four)
    private TextView tv_four;

    private TextView[] textViews = new TextView[4];
    private Drawable[] drawables_unselect = new Drawable[4];
    private Drawable[] drawables_select = new Drawable[4];
    /**
     * Media directory that init creates when fileIsExists reports it missing.
     */
    private File f = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Obbevex/");

    /**
     * Fragments, labels and both icon arrays share the FIRST..FOUR indices, so index 2 always
     * means the third tab everywhere.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    /**
     * Index of the fragment currently shown; translapage reads it to restyle the old tab before
     * overwriting it.
     */
    private int whichPage;
    @Override
    protected void init(Bundle savedInstanceState) {
        activity=this;
        // A failed exists() check counts as missing, so mkdirs is attempted.
        if (!fileIsExists())
            f.mkdirs();
        //添加Fragment
        fragments = new Fragment[4];
        fragmentManager = getSupportFragmentManager();
        fragments[FIRST] = fragmentManager.findFragmentById(R.id.frag_first);
        fragments[SECOND] = fragmentManager.findFragmentById(R.id.frag_second);
        fragments[THIRD] = fragmentManager.findFragmentById(R.id.frag_third);
        fragments[FOUR] = fragmentManager.findFragmentById(R.id.frag_four);
        // Hiding all four and then showing the first leaves exactly one visible page at start,
        // whatever the layout declares.
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(fragments[FIRST])
                .hide(fragments[SECOND])
                .hide(fragments[THIRD])
                .hide(fragments[FOUR]);
        fragmentTransaction.show(fragments[FIRST]).commit();
        // The first tab is not restyled here, since translapage returns early when asked for the
        // page already current.
        whichPage = FIRST;

        textViews[0] = tv_first;
        textViews[1] = tv_second;
        textViews[2] = tv_third;
        textViews[3] = tv_four;

        drawables_unselect[0] = getResources().getDrawable(R.mipmap.ico_feixinqi_2);
        drawables_unselect[1] = getResources().getDrawable(R.mipmap.ico_meitiku_2);
        drawables_unselect[2] = getResources().getDrawable(R.mipmap.ico_dongtai_2);
        drawables_unselect[3] = getResources().getDrawable(R.mipmap.ico_shezhi_2);

        drawables_select[0] = getResources().getDrawable(R.mipmap.ico_feixinqi_1);
        drawables_select[1] = getResources().getDrawable(R.mipmap.ico_meitiku_1);
        drawables_select[2] = getResources().getDrawable(R.mipmap.ico_dongtai_1);
        drawables_select[3] = getResources().getDrawable(R.mipmap.ico_shezhi_1);

        // A camera extra of "11111" opens the second page. If data_myconstants is also true, the
        // fourth page wins because it is applied afterwards.
        String camera=getIntent().getStringExtra("camera");
        if (camera!=null) {
            if (camera.equals("11111"))
            translapage(SECOND);
        }
        try {
            // getExtras() returns null when the intent carries no extras; the resulting exception
            // is swallowed and the page stays unchanged.
            Boolean change = getIntent().getExtras().getBoolean("data_myconstants",false);
            if (change) {//切换到右侧--》系统
                translapage(FOUR);
            }
        }catch (Exception e){

        }
        // The system request uses code 200 and is answered in onRequestPermissionsResult. The
        // library request below uses code 100 and asks for storage and both location permissions
        // together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请 WRITE_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUSET_CODE_WRITE_EXTERNAL_STORAGE);
        }
        requestPermission(MainActivity.this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, but getLocationByGps does nothing once the region is known.
        if(hasFocus){
                getLocationByGps(MainActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // This transaction is committed only for the four tab ids; for any other view it is built
        // and dropped. When the tapped tab is already current, translapage returns early and this
        // commit alone keeps that page shown.
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(fragments[FIRST])
                .hide(fragments[SECOND])
                .hide(fragments[THIRD])
                .hide(fragments[FOUR]);
        switch (v.getId()) {
            case R.id.tv_first: {
                fragmentTransaction.show(fragments[FIRST]).commit();
                translapage(FIRST);
                break;
            }
            case R.id.tv_second: {
                fragmentTransaction.show(fragments[SECOND]).commit();
                translapage(SECOND);
                break;
            }
            case R.id.tv_third: {
                fragmentTransaction.show(fragments[THIRD]).commit();
                translapage(THIRD);
                break;
            }
            case R.id.tv_four: {
                fragmentTransaction.show(fragments[FOUR]).commit();
                translapage(FOUR);
                break;
            }
        }
    }

    /**
     * 切换到指定的 页面
     */
    public void translapage(int which){
        // Indices outside 0..3 are ignored without error.
        if (which >=0 && which <4){
            //如果所要切换的页面 与当前已经选择的页面一致 则不操作
            if (which==whichPage)
                return;
            // Example: moving from page 0 to page 2 gives tab 0 the default text color, unselected
            // icon and F2F2F2 background, while tab 2 gets 00ADEF text, the selected icon and the
            // selected frame.
            textViews[whichPage].setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.common_google_signin_btn_text_light_default)));
            textViews[which].setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_00ADEF)));

            textViews[which]
                    .setCompoundDrawablesWithIntrinsicBounds(drawables_select[which], null, null, null);
            textViews[whichPage]
                    .setCompoundDrawablesWithIntrinsicBounds(drawables_unselect[whichPage], null, null, null);

            textViews[which].setBackground(getResources().getDrawable(R.mipmap.btn_zuokuang_xuanzhe));
            textViews[whichPage].setBackground(getResources().getDrawable(R.color.color_F2F2F2));

            fragmentTransaction = fragmentManager.beginTransaction()
                    .hide(fragments[FIRST])
                    .hide(fragments[SECOND])
                    .hide(fragments[THIRD])
                    .hide(fragments[FOUR]);
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved, which can happen when this runs from onActivityResult.
            fragmentTransaction.show(fragments[which]).commitAllowingStateLoss();
            whichPage=which;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK&&!fragments[whichPage].isRemoving()) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * Static, so the pending-exit flag is shared by every instance of this activity and outlives
     * any one of them.
     */
    private static Boolean isExit = false;
    /**
     * Example: a back press at 0 s shows the toast and arms the flag; a second press at 1.5 s
     * exits the app, but a press at 2.5 s only shows the toast again because the timer thread has
     * cleared the flag.
     */
    private void exitBy2Click() {
        final Timer tExit;
        if (isExit == false) {
            isExit = true; // 准备退出
           SToast(getString(R.string.lo_exit_finsh));
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling stops the timer thread after its single run.
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // 正常退出
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10005 is handled; result codes 10001 to 10004 select pages FIRST to
        // FOUR, and any other code leaves the page unchanged.
        if (requestCode == 10005) {
            if (resultCode == 10001) {
                translapage(FIRST);
            }
            if (resultCode == 10002) {
                translapage(SECOND);
            }
            if (resultCode == 10003) {
                translapage(THIRD);
            }
            if (resultCode == 10004) {//系统设置
                translapage(FOUR);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false both when the directory is absent and when the check itself throws.
     */
    public boolean fileIsExists(){

        boolean isFlag;
        try{
            isFlag = f.exists();
        }
        catch (Exception e) {
            return false;
        }

        return isFlag;
    }
    /**
     * Two codes keep the two permission requests apart: 200 for the system call and 100 for the
     * library call.
     */
    private final int REQUSET_CODE_WRITE_EXTERNAL_STORAGE = 200;
    private final int requestCode_ = 100;
    public void requestPermission(Activity activity) {
        AndPermission.with(activity)
                .requestCode(requestCode_)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();

    }
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的 requestCode 就是申请时设置的 requestCode。
            // 这里的 grantedPermissions 就是被授予的权限列表。
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            MyToastTools.toastWarning(mContext,"请同意开启权限，否则不能正常使用App");
        }
    };
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // requestCode:RequestCode，也就是请求权限时传入的判断值；
            // rationale：是再次请求的执行对象。
            // 弹出说明对话框，由用户决定是否再次申请
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };

    private LocationConfirmPopuWindow  locationConfirmPopuWindow;
    /**
     * Shown only while the region is unknown (-1). The popup is created once and reused, and the
     * window is dimmed to 70% alpha before it is centered on the root view.
     */
    private void showLocationSelectWindow(){
            if (MyApplication.isUserOutofChina==-1) {//如果在未知状态
                if (locationConfirmPopuWindow == null) {
                    locationConfirmPopuWindow = new LocationConfirmPopuWindow(MainActivity.this);
                }
                // Timeouts and listener callbacks can arrive after the activity is closing, so
                // this check keeps the popup off a dead window.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    locationConfirmPopuWindow.showAtLocation(mainRootView, Gravity.CENTER, 0, 0);
                }
            }
    }

    /**
     * Without any location permission, the region picker is shown at once. Otherwise GPS (with the
     * fine permission only) and network updates start for whichever provider is enabled, every
     * 2000 ms with no distance threshold.
     */
    private void getLocationByGps(Activity activity){
        // -1 means unknown; the listeners later store 0 or 1, which stops this from running again.
        if (MyApplication.isUserOutofChina==-1) {//如果在未知状态路
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
// 获取位置信息
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //定位权限未授权
                MyToastTools.toastError(activity, mContext.getString(R.string.alignment_Str52));
                showLocationSelectWindow();
            } else {
                    // GPS needs the fine permission, whereas network updates run with either
                    // location permission.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkTheProviderIsEnabled(LocationManager.GPS_PROVIDER))//判断是否GPS定位和网路lign位置是否开启
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, myLocationListener);
                    if (checkTheProviderIsEnabled(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, myLocationListenerNetWork);
                    }
                // Each focus gain posts another 5 s check. Example: a fix at 3 s sets 0 or 1, so
                // at 5 s showLocationSelectWindow sees a known region and shows nothing.
                setGetLocationTimeOut(5000);//设置定位超时时间
            }
        }
    }
    /**
     * Returns the provider's enabled state as reported by the location service.
     */
    private boolean checkTheProviderIsEnabled(String provide){
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        boolean is_gps = lm.isProviderEnabled(provide);

        if(is_gps){
            return true;
        }else{
            return false;
        }
    }
    private void setGetLocationTimeOut(int timeTout){
        // The Handler binds to the calling thread's looper, here the main thread, and the posted
        // runnable is never cancelled.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocationSelectWindow();
            }
        },timeTout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLocationLitener();
    }
    /**
     * locationManager stays null when the region was already known, so nothing is removed then.
     * Both listeners are removed together, so the first fix from either provider ends both.
     */
    private void removeLocationLitener(){
        if (locationManager!=null&&(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED|| ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationManager.removeUpdates(myLocationListener);
            locationManager.removeUpdates(myLocationListenerNetWork);
        }
    }
    /**
     * Set only in getLocationByGps; package-private and shared with the two listeners.
     */
    LocationManager locationManager;

    private LocationListener myLocationListener= new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location!=null){
                // outOfChina true is stored as 0 and false as 1, so 1 means inside China.
                boolean isOutofChina = MyCoordinateTools.outOfChina(location.getLongitude(), location.getLatitude());
                MyApplication.isUserOutofChina=isOutofChina?0:1;
                MyLogUtils.mLog_iNormal("定位成功=  myLocationListener "+location.getLongitude()+"  "+location.getLatitude()+"  "+MyApplication.isUserOutofChina);
                removeLocationLitener();
            }else{
                // A null fix leaves the region unknown and falls back to the picker.
                showLocationSelectWindow();
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
            // Turning a provider off while waiting brings up the picker, but only if the region is
            // still unknown.
            showLocationSelectWindow();
        }
    };
    /**
     * Network-provider twin of myLocationListener, using the same 0/1 mapping and teardown.
     */
    private LocationListener myLocationListenerNetWork= new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location!=null){
                boolean isOutofChina = MyCoordinateTools.outOfChina(location.getLongitude(), location.getLatitude());
                // Same mapping as the GPS listener: outside China gives 0, inside gives 1.
                MyApplication.isUserOutofChina=isOutofChina?0:1;
                MyLogUtils.mLog_iNormal("定位成功=  myLocationListenerNetWork "+location.getLongitude()+"  "+location.getLatitude()+"  "+MyApplication.isUserOutofChina);
                removeLocationLitener();
            }else{
                showLocationSelectWindow();
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
            // As with GPS, the picker appears only while the region is still -1.
            showLocationSelectWindow();
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the system storage request (200) is matched. A grant takes no action, and other
        // codes pass through without super being called.
        switch (requestCode) {
            case REQUSET_CODE_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                }
                break;

        }
    }



}
