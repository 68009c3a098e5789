/*
 * Reads and changes the ground and air SSID settings through the VFConfig library, which reports
 * results by calling this presenter back as its listener. refresh either starts asynchronous
 * connects, whose callbacks then request values, or requests the values directly. Each value,
 * connect, failure or disconnect callback stores what it got and calls notifyDataSetChanged, which
 * closes the loading dialog and posts message 3 so the edit field is refreshed. Setting an SSID
 * comes back through onVFConfigDidSetGroundSSID, which stores the result and posts message 4 to
 * show a toast.
 */
package com.obbevex.vfwifiSetting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatix.vflibrary.config.VFConfig;
import com.bravatix.vflibrary.config.VFConfigListener;
import com.obbevex.base.utils.IOSDialogUtils;
import com.zc.obbevex.wk.R;

@Deprecated
public class SSIDPresenterold implements VFConfigListener {

    private Activity activity;

    private EditText ssidEdit;
    private TextView ssid_application;

    /**
     * Filled in by the get callbacks. Only groundSSID is shown, in the edit field.
     */
    public String airSSID;
    public String groundSSID;
    public String wirelessKey;
    public int rssi;
    /**
     * Written by onVFConfigDidSetGroundSSID before message 4 is posted, and read when that message
     * is handled.
     */
    private boolean SSIDupdataReulst = false;
    Dialog iosLoadingDialog;
    private VFConfig mConfig;

    public SSIDPresenterold(Activity context) {
        activity = context;

        // Passing this makes every VFConfig callback below land on this presenter.
        mConfig = new VFConfig(this);
        // Starts as empty strings, so message 3 before any callback puts "" into the edit field
        // rather than null.
        airSSID = groundSSID = wirelessKey = "";
        rssi = 0;
        initSubView();
    }

    private void initSubView() {
        ssidEdit = (EditText) activity.findViewById(R.id.ssidEdit);
        ssid_application = (TextView) activity.findViewById(R.id.ssid_application);
        ssid_application.setOnClickListener(monClickListener);
    }

    public void resume() {
        mConfig.ResumeListener();
    }

    public void pause() {
        mConfig.PauseListener();
    }

    /**
     * 异步刷新
     */
    public void refresh() {
        showIosLoading();
        // Ground and air are handled independently. A missing connection is started with a 1000
        // timeout, and its connect callback then requests the values. An existing one is queried
        // at once.
        if (!mConfig.IsGroundConnected()) {
            mConfig.TryConnectGround(1000);//异步连接
        } else {
            mConfig.GetGroundSSID();
            mConfig.GetGroundPassword();
        }
        if (!mConfig.IsAirConnected()) {
            mConfig.TryConnectAir(1000);
        } else {
            mConfig.GetAirSSID();
            mConfig.GetRSSI();
        }
    }

    /**
     * 修改SSID
     *
     * @param groundSSID 新的地面端SSID
     */
    public void updateGoundSSID( String groundSSID) {
        // The outcome arrives later through onVFConfigDidSetGroundSSID. No loading dialog is shown
        // for this call.
        mConfig.SetGroundSSID(groundSSID, true);
        mConfig.ApplyGroundConfig();

    }

    public void getInfo() {
        // Runs on each message 3, so any later data callback replaces whatever the user has typed
        // with the stored ground SSID.
        ssidEdit.setText(groundSSID);
    }

    public void notifyDataSetChanged() {
        // Every callback ends up here, so failures and disconnects also close the loading dialog.
        disMissIosLoading();
        Message msg = new Message();
        msg.what = 3;
        myHandle.sendMessage(msg);
    }

    public void notifySSIDupdataResult() {
        Message msg = new Message();
        msg.what = 4;
        myHandle.sendMessage(msg);
    }

    /**
     * Bound to the looper of the thread that constructs the presenter; messages 3 and 4 are acted on.
     */
    Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    getInfo();
                    break;
                case 4:
                    if (SSIDupdataReulst) {
                        toastMsg("SSID修改成功,请重启遥控器");
                        // Created inside handleMessage, so it uses myHandle's looper. The restart
                        // hint appears 1000 ms after the success toast.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                toastMsg("请重启APP，连接新WiFi。");
                            }
                        }, 1000);
                    } else {
                        toastMsg("SSID修改失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onVFConfigDidGroundConnect() {
        // The values come back through the get callbacks, each of which calls notifyDataSetChanged
        // again.
        mConfig.GetGroundSSID();
        mConfig.GetGroundPassword();
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirConnect() {
        mConfig.GetAirSSID();
        // The air password is requested, but its callback only logs and refreshes. It stores
        // nothing.
        mConfig.GetAirPassword();
        mConfig.GetRSSI();
        notifyDataSetChanged();
        Log.i("ssidlog", "SSID --- onVFConfigDidAirConnect=");
    }

    @Override
    public void onVFConfigDidGroundConnectFailed() {
        Log.i("ssidlog", "SSID --- onVFConfigDidGroundConnectFailed=");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirConnectFailed() {
        Log.i("ssidlog", "SSID --- onVFConfigDidAirConnectFailed=");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGroundDisconnect() {
        Log.i("ssidlog", "SSID --- onVFConfigDidGroundDisconnect=");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirDisconnect() {
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetGroundSSID(String ssid) {
        Log.i("ssidlog", "SSID --- onVFConfigDidGetGroundSSID=" + ssid);
        groundSSID = ssid;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetGroundPassword(String password) {

        Log.i("ssidlog", "SSID --- onVFConfigDidGetGroundPassword");
        wirelessKey = password;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetAirSSID(String ssid) {

        Log.i("ssidlog", "SSID --- onVFConfigDidGetAirSSID=" + ssid);
        airSSID = ssid;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetAirPassword(String password) {

        Log.i("ssidlog", "SSID --- onVFConfigDidGetAirPassword");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidSetGroundSSID(boolean result) {

        // Stored before posting so the handler reads this call's result when message 4 is handled.
        SSIDupdataReulst = result;

        Log.i("ssidlog", "SSID --- onVFConfigDidSetGroundSSID=" + SSIDupdataReulst);
        notifySSIDupdataResult();

    }

    @Override
    public void onVFConfigDidSetGroundPassword(boolean result) {

        Log.i("ssidlog", "SSID --- onVFConfigDidSetGroundPassword=" + result);
    }

    @Override
    public void onVFConfigDidSetAirSSID(boolean result) {
    }

    @Override
    public void onVFConfigDidSetAirPassword(boolean result) {
    }

    @Override
    public void onVFConfigDidGetRSSI(int rssi) {
        Log.i("ssidlog", "SSID --- onVFConfigDidGetRSSI=" + rssi);
        this.rssi = rssi;
        notifyDataSetChanged();
    }

    private View.OnClickListener monClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ssid_application:
                    String ssidNew = ssidEdit.getText().toString().trim();
                    // Only an empty SSID is rejected here. No length or byte limit is applied
                    // before the value reaches VFConfig.
                    if ("".equals(ssidNew)) {
                        toastMsg("SSID不能为空,请修改");
                    } else {
                        // The result toast appears once the set result arrives as message 4. The
                        // restart hint follows 1000 ms after a success.
                        updateGoundSSID(ssidNew);
                    }
                    break;
            }
        }
    };

    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(activity);
        }
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }

        // Each call posts its own 8000 ms dismissal. A timer left from an earlier refresh still
        // runs and closes whichever dialog is showing then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                disMissIosLoading();
            }
        }, 8000);
    }

    private void disMissIosLoading() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }

    private void toastMsg(String strMsg) {
        Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
    }

}
