/*
 * Keeps a serial link to the ground board open while on screen and periodically sends it a status
 * command that echoes back the remote's own settings. Incoming bytes are fed one at a time into
 * DroneRemote, which yields packets; a status packet (type 91) fills the rate, expo and gimbal
 * fields and sets received[1]. Once connected, a background thread posts a message every 50 ms to
 * a main-thread Handler, which packs an RCStatusCmd from those fields and sends it, but only once
 * received[1] is true. The operation byte in that command is 0 at start, 0x10 after 300 ms, and
 * 0x02 when the slide-to-unlock bar completes.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.IcallBack.IunlockCallBack;
import com.obbevex.customView.SeekBarForunlock;
import com.zc.obbevex.wk.AllPublic.Base.BaseActivity;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import com.zc.obbevex.wk.R;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_land)
public class LandActivity extends BaseActivity implements View.OnClickListener,
        VFSerialListener {

    @ViewInject(R.id.seekBarForunlock)
    private SeekBarForunlock seekBarForunlock;
    @ViewInject(R.id.close_land)
    private ImageButton close_land;

    /**
     * Created in the constructor with this activity as listener, so connect, disconnect and
     * receive callbacks land in the methods below.
     */
    private VFSerial groundSerial;
    /**
     * Not filled by this class; init passes it once through the same byte parser that serial input
     * uses.
     */
    private byte[] receiveRemoteData = new byte[20];
    /**
     * Only index 1 is ever set true, by a status packet; the send handler checks it, and
     * disconnect clears all three.
     */
    private boolean[] received = new boolean[3];
    private DroneRemote remote;
    private byte[] recvBuf;

    /**
     * Settings copied from the last status packet and echoed unchanged in every outgoing command.
     */
    private byte elev_dual_rate;
    private byte elev_exp;
    private byte aile_dual_rate;
    private byte aile_exp;
    private byte thro_dual_rate;
    private byte thro_exp;
    private byte rudd_dual_rate;
    private byte rudd_exp;
    private byte gimbal_exp;
    private byte gimbal_speed;
    private byte gimbalMode_pitch;
    private byte gimbalMode_yaw;
    private byte stickmode_save;

    /**
     * Loop flag for RemoteTask: startRemoteTimer sets it and stopRemoteTimer clears it, so the
     * sending thread exits after its current 50 ms sleep.
     */
    private boolean DataStart = false;
    /**
     * The command sends stickmode_send, which init sets to 0, while stickmode_save holds the mode
     * reported by the remote.
     */
    private byte stickmode_send;
    private byte operation;
    private byte record;
    private byte gps_fix;
    private byte satellites;

    public LandActivity() {
        groundSerial = new VFSerial(VFSerial.GroundBoard, this);
        remote = new DroneRemote();
        recvBuf = new byte[0];
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs the 20-byte buffer through onVFSerialDidReceive before any link exists, using the
        // same parse path as real input.
        onVFSerialDidReceive(receiveRemoteData);
        received[0] = false;
        received[1] = false;
        received[2] = false;
        stickmode_send = 0;
        operation = 0;
        close_land.setOnClickListener(this);
        seekBarForunlock.setIunlockCallBack(iunlockCallBack);
        seekBarForunlock.setmUnlockPercent(0.9f);
        // One-shot timer: 300 ms after init the operation byte becomes 0x10, and the task cancels
        // its own timer.
        final Timer timer1 = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                operation = 0x10;
                timer1.cancel();
            }
        };
        timer1.schedule(task, 300);
    }

    @Override
    public void onVFSerialDidConnect() {
        // Sending starts only once the link is up; each connect starts a new RemoteTask thread.
        startRemoteTimer();
    }

    @Override
    public void onVFSerialDidConnectFailed() {
    }

    @Override
    public void onVFSerialDidDisconnect() {
        // Clearing the flags means no command is sent after a reconnect until a fresh status
        // packet arrives.
        recvBuf = null;
        received[0] = false;
        received[1] = false;
        received[2] = false;
        this.stopRemoteTimer();
    }

    @Override
    public void onVFSerialDidSend(byte[] bytes) {

    }

    @Override
    public void onVFSerialDidReceive(byte[] newbyte) {
        // Bytes go to RemoteByte one at a time; it returns a packet only for some bytes, and each
        // returned packet is handled immediately.
        for (int i = 0; i < newbyte.length; i++) {
            DronePacket recvpacket = remote.RemoteByte(newbyte[i]);
            if (recvpacket != null) {
                processPacket(recvpacket);
            }
        }
    }

    private void processPacket(DronePacket packet) {
        switch (packet.msgType) {
            case 85:
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
                break;
            // Status packet: its fields are kept so later commands echo the remote's current
            // settings; this is the only place received[1] becomes true.
            case 91:
                RCStatus statusMsg = new RCStatus();
                statusMsg.setBytes(packet.bytes);
                elev_dual_rate = statusMsg.elev_dual_rate;
                elev_exp = statusMsg.elev_exp;
                aile_dual_rate = statusMsg.aile_dual_rate;
                aile_exp = statusMsg.aile_exp;
                thro_dual_rate = statusMsg.thro_dual_rate;
                thro_exp = statusMsg.thro_exp;
                rudd_dual_rate = statusMsg.rudd_dual_rate;
                rudd_exp = statusMsg.rudd_exp;
                gimbal_exp = statusMsg.gimbal_exp;
                gimbal_speed = statusMsg.gimbal_speed;
                gimbalMode_pitch = statusMsg.gimbalMode_pitch;
                gimbalMode_yaw = statusMsg.gimbalMode_yaw;
                stickmode_save = statusMsg.stickMode;
                received[1] = true;
                break;
            default:
                break;
        }
    }

    private void startRemoteTimer() {
        DataStart = true;
        new Thread(new RemoteTask()).start();
    }

    // Triggers a status command send every 50 ms while connected
    class RemoteTask implements Runnable {
        /**
         * Runs off the main thread and only posts messages; packing and sending happen in
         * remoteDataHandler. At 50 ms per loop that is roughly 20 sends per second.
         */
        public void run() {
            while (DataStart) {
                try {
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 1;
                    remoteDataHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it; the activity is
     * constructed on the main thread, so packing and sending run on the UI thread.
     */
    private Handler remoteDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // No command is sent until a status packet has filled the settings fields.
                if (received[1]) {
                    RCStatusCmd cmd = new RCStatusCmd();
                    cmd.elev_dual_rate = elev_dual_rate;
                    cmd.elev_exp = elev_exp;
                    cmd.aile_dual_rate = aile_dual_rate;
                    cmd.aile_exp = aile_exp;
                    cmd.thro_dual_rate = thro_dual_rate;
                    cmd.thro_exp = thro_exp;
                    cmd.rudd_dual_rate = rudd_dual_rate;
                    cmd.rudd_exp = rudd_exp;
                    cmd.gimbal_speed = gimbal_speed;
                    cmd.gimbal_exp = gimbal_exp;
                    cmd.gimbalMode_pitch = gimbalMode_pitch;
                    cmd.gimbalMode_yaw = gimbalMode_yaw;
                    cmd.gps_fix = gps_fix;
                    cmd.satellites = satellites;
                    cmd.stickmode = stickmode_send;
                    cmd.operation = operation;
                    cmd.record = record;
                    byte[] bytes = cmd.pack();
                    groundSerial.SendBytes(bytes);
                }
            }
        }
    };

    private void stopRemoteTimer() {
        DataStart = false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private IunlockCallBack iunlockCallBack = new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int carmeraState, String msgStr) {
            Log.d("执行","解锁成功");
            operation = (byte) 0x02;
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes listener callbacks and, if not connected, starts a connection attempt; the
        // connect callback then starts the sending thread.
        groundSerial.ResumeListener();
        if (!groundSerial.IsConnected()) {
            groundSerial.TryConnect(3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The link is dropped on stop, not on pause; onPause only pauses the listener, so the link
        // stays up while the screen is merely paused.
        groundSerial.Disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        groundSerial.PauseListener();
    }
}
