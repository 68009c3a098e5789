/*
 * Shows the remote's ground SSID in an edit box and writes a new one through a VFConfig link. On
 * resume, refresh shows a loading dialog and, for each side, either starts a connect attempt or
 * requests its values. The asynchronous VFConfig callbacks store results in the public fields and
 * call notifyDataSetChanged, which closes the dialog and posts code 3 so getInfo updates the box
 * through myHandle. Tapping the apply view sends the trimmed text through updateGoundSSID.
 * onVFConfigDidSetGroundSSID then stores the outcome and posts code 4 for the result toasts.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatix.vflibrary.config.VFConfig;
import com.bravatix.vflibrary.config.VFConfigListener;
import com.obbevex.base.utils.IOSDialogUtils;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ssid)
public class ControlSsidFragment extends ControllerFragment_Set implements VFConfigListener {
    /**
     * Created in initData with this fragment as its listener and null before that. Every read,
     * write, resume and pause goes through it.
     */
    private VFConfig mConfig;
    /**
     * Written by onVFConfigDidSetGroundSSID before code 4 is posted, then read by the handler to
     * pick the toast.
     */
    private boolean SSIDupdataReulst = false;
    public String groundSSID, airSSID, wirelessKey;
    /**
     * Starts as null, so the first getInfo differs even when groundSSID is "":
     * TextUtils.equals("", null) is false, and the box is set to "".
     */
    private String lastShownSSID;
    public int rssi;
    Dialog iosLoadingDialog;
    @ViewInject(R.id.ssidEdit) private EditText ssidEdit;
    @ViewInject(R.id.ssid_application) private TextView ssid_application;

    /**
     * Runs on the thread that created the fragment. Code 3 copies groundSSID into the edit box when
     * it has changed. Code 4 reports the result of the ground SSID write.
     */
    Handler myHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    getInfo();
                    break;
                case 4:
                    if (SSIDupdataReulst) {
                        SToast("SSID修改成功,请重启遥控器");
                        // The follow-up toast goes on a new Handler on the current looper, 1000 ms
                        // after the first toast.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SToast("请重启APP，连接新WiFi。");

                            }
                        }, 1000);
                    } else {
                        SToast("SSID修改失败");
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private View.OnClickListener monClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ssid_application://设置遥控器SSID
                    // Trimming makes input of only spaces equal "", so it takes the empty branch
                    // and nothing is sent.
                    String ssidNew = ssidEdit.getText().toString().trim();
                    if (!("").equals(ssidNew)) {
                        // The outcome arrives later in onVFConfigDidSetGroundSSID and is shown then.
                        updateGoundSSID(ssidNew);
                    } else {
                        SToast("SSID不能为空,请修改");

                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        mConfig = new VFConfig(this);
        groundSSID = "";
        airSSID = "";
        wirelessKey = "";
        // Empty values keep getInfo and the fields non-null until the first callback replaces
        // them.
        rssi = 0;

        ssid_application.setOnClickListener(monClickListener);
    }

    public void resume() {
        mConfig.ResumeListener();
    }

    public void pause() {
        mConfig.PauseListener();
    }

    /**
     * When a side is not connected, its values are requested later by the matching DidConnect
     * callback. The loading dialog stays up until any callback reaches notifyDataSetChanged,
     * failures included.
     */
    public void refresh() {
        showIosLoading();

        if (!mConfig.IsGroundConnected()) {
            mConfig.TryConnectGround(1000);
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
     * The parameter shadows the groundSSID field, which is not updated here, so the edit box
     * changes only after a later GetGroundSSID reply.
     */
    public void updateGoundSSID(String groundSSID) {
        mConfig.SetGroundSSID(groundSSID, true);
        mConfig.ApplyGroundConfig();
    }

    /**
     * Rewrites the box only on a changed value. Password and RSSI replies also post code 3, and
     * with the same SSID they leave the user's unsaved typing in place.
     */
    public void getInfo() {
        if (!TextUtils.equals(groundSSID, lastShownSSID)) {
            lastShownSSID = groundSSID;
            ssidEdit.setText(groundSSID);
        }
    }

    /**
     * The dialog is dismissed right away, while the box update is sent as a message and runs later
     * on myHandle's thread.
     */
    public void notifyDataSetChanged() {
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

    //region VFConfigListener

    @Override
    public void onVFConfigDidGroundConnect() {
        // These only request values; the answers come back through onVFConfigDidGetGroundSSID and
        // onVFConfigDidGetGroundPassword.
        mConfig.GetGroundSSID();
        mConfig.GetGroundPassword();
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirConnect() {
        mConfig.GetAirSSID();
        // Unlike the connected branch of refresh, the air connect path also requests the air
        // password.
        mConfig.GetAirPassword();
        mConfig.GetRSSI();
        notifyDataSetChanged();
        Log.i("vfconfig", "SSID --- onVFConfigDidAirConnect=");
    }

    @Override
    public void onVFConfigDidGroundConnectFailed() {
        Log.i("vfconfig", "SSID --- onVFConfigDidGroundConnectFailed=");
        // Failure and disconnect callbacks still call notifyDataSetChanged, so the loading dialog
        // is closed on those outcomes as well.
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirConnectFailed() {
        Log.i("vfconfig", "SSID --- onVFConfigDidAirConnectFailed=");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGroundDisconnect() {
        Log.i("vfconfig", "SSID --- onVFConfigDidGroundDisconnect=");
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidAirDisconnect() {
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetGroundSSID(String ssid) {
        Log.i("vfconfig", "SSID --- onVFConfigDidGetGroundSSID=" + ssid);
        groundSSID = ssid;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetGroundPassword(String password) {
        Log.i("vfconfig", "SSID --- onVFConfigDidGetGroundPassword");
        // Stored in wirelessKey but not shown in the view.
        wirelessKey = password;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetAirSSID(String ssid) {
        Log.i("vfconfig", "SSID --- onVFConfigDidGetAirSSID=" + ssid);
        airSSID = ssid;
        notifyDataSetChanged();
    }

    @Override
    public void onVFConfigDidGetAirPassword(String password) {
        Log.i("vfconfig", "SSID --- onVFConfigDidGetAirPassword");
        // The password argument is not stored; the call only triggers the view update.
        notifyDataSetChanged();

    }

    @Override
    public void onVFConfigDidSetGroundSSID(boolean result) {
        // The field must be set before the message is posted because the handler reads it rather
        // than the message.
        SSIDupdataReulst = result;
        Log.i("vfconfig", "SSID --- onVFConfigDidSetGroundSSID=" + SSIDupdataReulst);
        notifySSIDupdataResult();
    }

    @Override
    public void onVFConfigDidSetGroundPassword(boolean result) {
        Log.i("vfconfig", "SSID --- onVFConfigDidSetGroundPassword=" + result);
    }

    @Override
    public void onVFConfigDidSetAirSSID(boolean result) {
    }

    @Override
    public void onVFConfigDidSetAirPassword(boolean result) {

    }

    @Override
    public void onVFConfigDidGetRSSI(int rssi) {
        Log.i("vfconfig", "SSID --- onVFConfigDidGetRSSI=" + rssi);
        this.rssi = rssi;
        notifyDataSetChanged();
    }

    /**
     * The dialog is created once and reused; the isShowing check keeps repeated refresh calls from
     * showing it twice.
     */
    private void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(mContext);
        }

        if (!iosLoadingDialog.isShowing()){
            iosLoadingDialog.show();
        }
    }
    /**
     * Does nothing when showIosLoading has never run.
     */
    private void disMissIosLoading(){
        if (iosLoadingDialog != null){
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * The VFConfig listener follows the fragment: resumed in onResume, paused in onPause. The
     * reads start once it listens, so that no connect callback is missed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resume();
        refresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        pause();
    }
}
