/*
 * Take-off screen that talks to the ground board over VFSerial and keeps a remote-status command
 * flowing while it is open. Incoming serial bytes go through DroneRemote one at a time. A
 * completed status packet (type 91) copies the remote's rate, expo and gimbal settings into fields
 * and sets received[1]. Once the link connects, RemoteTask posts a tick every 50 ms, and the
 * main-thread handler packs those fields into an RCStatusCmd together with the operation byte and
 * the send-side stick mode. The operation byte starts at 0, becomes 0x10 after 300 ms, and becomes
 * 0x01 when the unlock slider reports success just before the screen closes.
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

@ContentView(R.layout.activity_take_off)
public class TakeOffActivity extends BaseActivity implements View.OnClickListener,VFSerialListener {

    @ViewInject(R.id.seekBarForunlock)
    private SeekBarForunlock seekBarForunlock;
    @ViewInject(R.id.close_take_off)
    private ImageButton close_take_off;

    /**
     * Created with this activity as its listener, so connect, disconnect and receive callbacks
     * arrive in the methods below.
     */
    private VFSerial groundSerial = new VFSerial(VFSerial.GroundBoard, this);
    private byte[] receiveRemoteData = new byte[20];
    /**
     * Only index 1 is read: it turns true when a status packet has been parsed and false again on
     * disconnect.
     */
    private boolean[] received = new boolean[3];

    private DroneRemote remote = new DroneRemote();
    private byte[] recvBuf = new byte[0];

    private byte elev_dual_rate;
    private byte aile_dual_rate;
    private byte elev_exp;
    private byte aile_exp;
    private byte thro_dual_rate;
    private byte thro_exp;
    private byte rudd_dual_rate;
    private byte rudd_exp;
    private byte gimbal_exp;
    private byte gimbal_speed;
    private byte gimbalMode_pitch;
    private byte gimbalMode_yaw;
    /**
     * stickmode_save holds the mode the remote reported, while stickmode_send is what goes out,
     * and it stays 0 here.
     */
    private byte stickmode_save;
    private byte stickmode_send;
    private byte operation;
    /**
     * record, gps_fix and satellites are never assigned in this class, so they go out as 0.
     */
    private byte record;
    private byte gps_fix;
    private byte satellites;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs the fresh 20-byte buffer through the same byte-by-byte parser as live serial input.
        onVFSerialDidReceive(receiveRemoteData);
        received[0] = false;
        received[1] = false;
        received[2] = false;
        // Outgoing stick mode and operation start at 0, so any tick before the timer below fires
        // reports operation 0.
        stickmode_send = 0;
        operation = 0;
        close_take_off.setOnClickListener(this);

        seekBarForunlock.setIunlockCallBack(iunlockCallBack);
        seekBarForunlock.setmUnlockPercent(0.90f);

        // One-shot: after 300 ms the task raises operation to 0x10 and cancels its own Timer,
        // which ends that Timer's thread.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                operation = 0x10;
                timer.cancel();
            }
        };
        timer.schedule(task,300);
    }

    @Override
    public void onVFSerialDidConnect() {
        // Each connect starts a new RemoteTask thread; replacing remoteThread makes any older loop
        // stop at its next check.
        startRemoteTimer();
    }

    @Override
    public void onVFSerialDidConnectFailed() {
    }

    @Override
    public void onVFSerialDidDisconnect() {
        // Clearing received[1] stops the handler from sending until a new status packet arrives,
        // and stopRemoteTimer ends the 50 ms loop.
        recvBuf = null;
        received[0] = false;
        received[1] = false;
        received[2] = false;
        stopRemoteTimer();
    }

    @Override
    public void onVFSerialDidSend(byte[] bytes) {
    }

    @Override
    public void onVFSerialDidReceive(byte[] bytes) {
        DronePacket packet;
        // DroneRemote is fed one byte at a time and returns a packet only once one is complete, so
        // a packet may span several calls.
        for (int i = 0; i < bytes.length; i++) {
            packet = remote.RemoteByte(bytes[i]);
            if (packet != null) {
                processPacket(packet);
            }
        }
    }

    private void processPacket(DronePacket packet)
    {
        switch (packet.msgType) {
            // Channel packets are decoded into a local RCChannel; none of their values are kept.
            case 85: {
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
            }
            break;

            case 91: {
                RCStatus msg = new RCStatus();
                msg.setBytes(packet.bytes);
                elev_dual_rate = msg.elev_dual_rate;
                elev_exp = msg.elev_exp;
                aile_dual_rate = msg.aile_dual_rate;
                aile_exp = msg.aile_exp;
                thro_dual_rate = msg.thro_dual_rate;
                thro_exp = msg.thro_exp;
                rudd_dual_rate = msg.rudd_dual_rate;
                rudd_exp = msg.rudd_exp;
                gimbal_exp = msg.gimbal_exp;
                gimbal_speed = msg.gimbal_speed;
                gimbalMode_pitch = msg.gimbalMode_pitch;
                gimbalMode_yaw = msg.gimbalMode_yaw;

                // The remote's stick mode is stored but not echoed; the command carries
                // stickmode_send instead.
                stickmode_save = msg.stickMode;
                // Marks the settings as filled, which enables the periodic command in
                // remoteDataHandler.
                received[1] = true;
            }
            break;

            default:
                break;
        }
    }

    private void startRemoteTimer()
    {
        DataStart = true;
        remoteThread = new Thread(new RemoteTask());
        remoteThread.start();
    }

    private void stopRemoteTimer()
    {
        // Only clears the flag; a loop that is mid-sleep still posts one more tick before it sees
        // the change.
        DataStart = false;
    }

    @Override
    public void onClick(View v) {
        // Only close_take_off is registered, so any click arriving here closes the screen.
        finish();
    }

    private volatile boolean DataStart;
    private volatile Thread remoteThread;
    class RemoteTask implements Runnable
    {
        @Override
        public void run() {
            // The loop ends when DataStart is cleared or when a newer thread has replaced
            // remoteThread.
            while(DataStart && remoteThread == Thread.currentThread())
            {
                try {
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 1;
                    remoteDataHandler.sendMessage(msg);//发送消息到主线程
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built with the default Looper of the thread constructing the activity, so RemoteTask ticks
     * and the serial writes below run on that thread.
     */
    private Handler remoteDataHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Nothing is sent until a status packet has filled the fields; the command
                    // echoes the remote's own settings with this screen's operation byte.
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

                        byte[] sendBytes = cmd.pack();
                        groundSerial.SendBytes(sendBytes);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        groundSerial.ResumeListener();
        if(!groundSerial.IsConnected()) {
            // Connects only when not already connected; success leads to onVFSerialDidConnect and
            // the send loop.
            groundSerial.TryConnect(3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The link is dropped whenever the screen stops, and onResume reconnects it.
        groundSerial.Disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        groundSerial.PauseListener();
    }
    private IunlockCallBack iunlockCallBack = new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int state, String msgStr) {
            Log.d("执行","解锁成功");
            // 0x01 replaces the 0x10 set by the start-up timer for any tick that still runs.
            operation = 0x01;
            TakeOffActivity.this.finish();
        }
    };
}
