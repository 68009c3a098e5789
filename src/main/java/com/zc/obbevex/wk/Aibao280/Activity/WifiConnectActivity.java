/*
 * Screen for joining a camera's Wi-Fi network and then opening a session with that camera. It
 * lists networks from WifiCheck and pre-fills passwords saved in WifiHistory. On connect it saves
 * the pair, asks WifiCheck to join, and polls the link from a Timer thread. Timer threads never
 * touch views; they post the what-codes below to MyHandler, which runs on the main thread, swaps
 * progress dialogs and calls initAPP. initAPP prepares the SDK session, registers the camera in
 * GlobalInfo, and reports back through the same handler, whose success case opens
 * MainPagerActivity.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zc.obbevex.wk.Aibao280.Adpter.WifiListAdapter;
import com.zc.obbevex.wk.Aibao280.BaseItems.WifiSsidPwd;
import com.zc.obbevex.wk.Aibao280.Function.SystemCheckTools;
import com.zc.obbevex.wk.Aibao280.Function.WifiCheck;
import com.zc.obbevex.wk.Aibao280.Function.WifiHistory;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;
import com.zc.obbevex.wk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiConnectActivity extends Activity {

    /**
     * what-codes for MyHandler: the first two come from the connect poll, the next two from
     * initAPP, and the last from the refresh wait.
     */
    public static final int CONNECT_WIFI_SUCCESS = 0;
    public static final int CONNECT_WIFI_FAIL = 1;
    public static final int CONNECT_DEVICE_SUCCESS = 2;
    public static final int CONNECT_DEVICE_FAIL = 3;
    public static final int REFRESH_TIME_OUT = 4;

    private TextView ssid;
    private List<ScanResult> wifiList;
    private ListView wifiListView;
    private WifiListAdapter wifiListAdapter;
    private EditText password;
    private Button connectWifi;
    private ProgressDialog progressDialog;
    private ImageView refresh;
    private TextView back;
    private MyHandler myHandler;
    private WifiCheck wifiCheck;
    /**
     * Set only by tapping a list row; the connect button refuses to run while it is null.
     */
    private ScanResult currentChooseWifi;
    private MyCamera currentCamera;
    /**
     * Counts failed polls of the current connect attempt and is reset to 0 on each button press.
     */
    private int reconnectTime;
    /**
     * timer serves the refresh wait and connectTimer the connection poll; onDestroy cancels
     * whichever instance each field holds.
     */
    private Timer timer;
    private Timer connectTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered with ExitApp so that exit(), from the home key or onStop, closes this screen
        // along with the rest.
        GlobalInfo.getInstance().setCurrentApp(this);
        ExitApp.getInstance().addActivity(this);
        wifiCheck = new WifiCheck();
        myHandler = new MyHandler();
        ssid = (TextView) findViewById(R.id.wifi_ssid);
        password = (EditText) findViewById(R.id.password);
        WifiManager mWifi = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        if(wifiInfo != null) {
            // getSSID returns the name in double quotes, which are stripped before the lookup: a
            // network named Cam arrives as "Cam" and becomes Cam.
            String tempSsid = wifiInfo.getSSID().replaceAll("\"","");
            ssid.setText(tempSsid);
            // null means no saved password, which clears the field instead of keeping old text.
            String temp = WifiHistory.getPwdByName(tempSsid, this);
            if(temp != null) {
                password.setText(temp);
            } else {
                password.setText("");
            }
        }
        wifiListView = (ListView) findViewById(R.id.choose_wifi_list);
        // wifiList must stay the list the adapter shows, because item clicks index it by position;
        // refresh replaces both together.
        wifiList = wifiCheck.getWifiListWithStartString();
        wifiListAdapter = new WifiListAdapter(this, wifiList);
        wifiListView.setAdapter(wifiListAdapter);

        connectWifi = (Button) findViewById(R.id.conenct_wifi);
        connectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row must be picked first, because the security type is read from that
                // ScanResult.
                if(currentChooseWifi == null) {
                    Toast.makeText(WifiConnectActivity.this,R.string.dialog_select_wifi,Toast.LENGTH_LONG).show();
                    return ;
                }
                // Accepts 8 to 10 characters inclusive: a 9-character password passes, while 7 or
                // 11 characters are rejected with a toast.
                if(password.getText().toString().length()<8||password.getText().toString().length()>10){
                    Toast.makeText(WifiConnectActivity.this, R.string.password_limit,Toast.LENGTH_LONG).show();
                }else {
                    // The pair is saved before the join is tried, so it is kept even if the
                    // connection fails.
                    WifiHistory.save(new WifiSsidPwd(ssid.getText().toString(), password.getText().toString()), WifiConnectActivity.this);
                    showProgressDialog(getString(R.string.dialog_init_network));
                    wifiCheck.connectWifi(ssid.getText().toString(), password.getText().toString(), wifiCheck.getSecurity(currentChooseWifi));
                    reconnectTime = 0;
                    // A new Timer per press; its task runs at once and then every 3000 ms on the
                    // timer thread.
                    connectTimer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // Checks against the chosen ScanResult's SSID, not the text field.
                            if (wifiCheck.isWifiConnected(WifiConnectActivity.this, currentChooseWifi.SSID)) {
                                if (connectTimer != null) {
                                    // Cancelling from inside the task stops further runs after
                                    // this one.
                                    connectTimer.cancel();
                                }
                                myHandler.obtainMessage(CONNECT_WIFI_SUCCESS).sendToTarget();
                            } else {
                                reconnectTime++;
                                // Gives up on the 20th failed check; with runs at 0, 3, … 57 s,
                                // that is about 57 s after the press.
                                if (reconnectTime >= 20) {
                                    if (connectTimer != null) {
                                        connectTimer.cancel();
                                    }
                                    myHandler.obtainMessage(CONNECT_WIFI_FAIL).sendToTarget();
                                }
                            }
                        }
                    };
                    connectTimer.schedule(task, 0, 3000);
                }
            }
        });

        refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            private TimerTask refreshTask;

            @Override
            public void onClick(View v) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                showProgressDialog(getString(R.string.dialog_refreshing));
                // Daemon timer, so it does not keep the process alive; each press replaces the
                // field.
                timer = new Timer(true);
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.obtainMessage(REFRESH_TIME_OUT).sendToTarget();
                    }
                };
                // No scan is started here; after 5000 ms the handler only re-reads WifiCheck's
                // list and rebuilds the adapter.
                timer.schedule(refreshTask,5000);
            }
        });

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's SSID, its ScanResult and any saved password are taken together,
                // keeping the field, the selection and the password in step.
                ssid.setText(wifiList.get(position).SSID);
                currentChooseWifi = wifiList.get(position);
                String temp = WifiHistory.getPwdByName(wifiList.get(position).SSID, WifiConnectActivity.this);
                if(temp != null) {
                    password.setText(temp);
                } else {
                    password.setText("");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.wifi_connect, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Home exits the whole app through ExitApp, while back only closes this screen.
            case KeyEvent.KEYCODE_HOME:
                ExitApp.getInstance().exit();
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen as the current one in GlobalInfo whenever it returns to the
        // front.
        GlobalInfo.getInstance().setCurrentApp(this);
    }

    /**
     * The connection polling and the refresh wait end with the screen; MyHandler drops what they
     * posted after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        // Leaving for another app, as opposed to another screen of this one, closes every
        // registered activity.
        if (SystemCheckTools.isApplicationSentToBackground(this)) {
            ExitApp.getInstance().exit();
        }
        super.onStop();
    }

    private void showProgressDialog(String message){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        // Any previous dialog is dismissed first, so at most one spinner is shown; the user cannot
        // cancel it, only code can dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Runs on the main thread because MyHandler calls it, so the what-codes it posts are handled
     * after it returns. It fails early if the SDK session cannot be prepared; the camera is added
     * and made current in GlobalInfo only after checkWifiConnection succeeds.
     */
    private void initAPP(final String ssid){

        currentCamera = new MyCamera();
        if (!currentCamera.getSDKsession().prepareSession()){
            myHandler.obtainMessage(CONNECT_DEVICE_FAIL).sendToTarget();
            return;
        }
        if (currentCamera.getSDKsession().checkWifiConnection()){

            GlobalInfo.getInstance().addCamera(currentCamera);

            GlobalInfo.getInstance().setCurrentCamera(currentCamera);
            currentCamera.initCamera();

            // set the camera date to the phone's current time
            if(CameraProperties.getInstance().hasFuction(20497)){
                long time = System.currentTimeMillis();
                Date date = new Date(time);
                SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
                String temp = myFmt.format(date).replaceAll(" ", "T");
                temp += ".0";
                CameraProperties.getInstance().setCameraDate(temp);
            }
            currentCamera.setMyMode(1);
            myHandler.obtainMessage(CONNECT_DEVICE_SUCCESS).sendToTarget();
        }else {
            myHandler.obtainMessage(CONNECT_DEVICE_FAIL).sendToTarget();
            return;
        }
    }
    /**
     * Created in onCreate on the main thread, so its cases may touch views even when posted from
     * Timer threads.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what){
                // Wi-Fi is up: the spinner switches to the camera step, and initAPP runs right
                // away inside this callback.
                case CONNECT_WIFI_SUCCESS:
                    if(progressDialog != null){
                        progressDialog.dismiss();

                    }
                    showProgressDialog(getString(R.string.dialog_connecting_to_cam));
                    initAPP(ssid.getText().toString());
                    break;
                case CONNECT_WIFI_FAIL:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(WifiConnectActivity.this, R.string.dialog_connect_failed,Toast.LENGTH_LONG).show();
                    break;
                case CONNECT_DEVICE_SUCCESS:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // The SSID is recorded in GlobalInfo before the next screen starts, and this
                    // screen stays in the back stack.
                    GlobalInfo.getInstance().setSsid(ssid.getText().toString());
                    Intent intent = new Intent(WifiConnectActivity.this,MainPagerActivity.class);
                    startActivity(intent);
                    break;
                case CONNECT_DEVICE_FAIL:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(WifiConnectActivity.this, R.string.dialog_connect_failed,Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_TIME_OUT:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The old adapter is notified, then replaced by one built over the re-read
                    // list, so rows and clicks use the same list.
                    wifiListAdapter.notifyDataSetChanged();
                    wifiList = wifiCheck.getWifiListWithStartString();
                    wifiListAdapter = new WifiListAdapter(WifiConnectActivity.this,wifiList);
                    wifiListView.setAdapter(wifiListAdapter);
                    break;
                default:
                    break;
            }
        }
    }
}
