/*
 * Shows a return-home screen that keeps a serial link to the ground board and streams a status
 * command built from the remote's latest settings. Incoming bytes pass one at a time through
 * DroneRemote. A type 91 packet fills the stored rate, expo, gimbal and stick-mode fields and sets
 * received[1]. Once the link connects, a background thread posts a tick every 50 ms, and the
 * handler packs those fields plus operation into an RCStatusCmd and sends it. operation starts at
 * 0, becomes 16 after 300 ms, and becomes 4 when the unlock slider completes, which also closes
 * the screen.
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

@ContentView(R.layout.activity_return_home)
public class ReturnHomeActivity extends BaseActivity implements View.OnClickListener, VFSerialListener {

    @ViewInject(R.id.close_return_home)
    private ImageButton close_return_home;//关闭

    @ViewInject(R.id.seekBarForunlock)
    private SeekBarForunlock seekBarForunlock;

    /**
     * Passing this makes the activity the listener for connect, disconnect and receive events.
     */
    private VFSerial groundSerial = new VFSerial(VFSerial.GroundBoard, this);

    /**
     * Nothing in the shown code fills this; init only feeds its 20 default bytes to the parser.
     */
    private byte[] receiveRemoteData = new byte[20];
    /**
     * Only index 1 is ever set true, by a type 91 status packet, and it gates every send.
     */
    private boolean received[] = new boolean[3];
    private DroneRemote remote = new DroneRemote();
    private byte[] recvBuf = new byte[0];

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
     * gps_fix and satellites are never assigned here, so the command carries their default 0.
     */
    private byte gps_fix;
    private byte satellites;
    private byte stickmode_send;
    private byte operation;
    private byte record;//这个继续保持0

    @Override
    protected void init(Bundle savedInstanceState) {

        // Pushes the twenty default bytes through the same byte-by-byte parser used for serial
        // data, before any connection exists.
        onVFSerialDidReceive(receiveRemoteData);

        received[0] = false;
        received[1] = false;
        received[2] = false;
        stickmode_send=0;
        operation = 0;

        close_return_home.setOnClickListener(this);

        seekBarForunlock.setIunlockCallBack(iunlockCallBack);
        seekBarForunlock.setmUnlockPercent(0.9f);

        // 延时300ms之后的处理
        final Timer timer = new Timer();
        // One-shot: after 300 ms operation becomes 16 and the timer is cancelled, so the next 50
        // ms tick sends the new value.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                operation = 16;
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 300);
    }

    @Override
    public void onVFSerialDidConnect() {
        // Sending starts only once the link is up.
        startRemoteTimer();
    }

    @Override
    public void onVFSerialDidConnectFailed() {

    }

    @Override
    public void onVFSerialDidDisconnect() {
        // Clearing received[1] stops the handler from sending until a fresh type 91 packet arrives
        // after a reconnect.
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

        Log.d("TAG","接收+++："+VFSerial.HexStringFromBytes(bytes));
        // Bytes are handed over one by one; a non-null result is treated as a completed packet.
        for (int i=0; i<bytes.length; i++) {
            DronePacket packet = remote.RemoteByte(bytes[i]);
            if (packet != null) {
                processPacket(packet);
            }
        }
    }

    private void processPacket(DronePacket packet) {
        // Only types 85 and 91 are handled. Type 85 is parsed and logged but changes no stored
        // state.
        switch (packet.msgType) {
            case 85:
            {
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
                Log.d("Remoter Channel", "takeoff_land:" + msg.takeoff_land);
                Log.d("Remoter Channel", "模式:" + msg.mode);
                break;
            }
            case 91:
            {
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

                // The remote's stick mode is kept in stickmode_save; the outgoing command uses
                // stickmode_send instead.
                stickmode_save = msg.stickMode;
                received[1] = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so sends
     * posted by the background loop run on that thread.
     */
    private Handler remoteDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // what 1 is the tick from RemoteTask. Nothing is sent before the first type 91 packet,
            // because the command repeats the remote's own rate and gimbal values.
            if (msg.what == 1 && received[1] == true) {
                RCStatusCmd rcStatusCmd=new RCStatusCmd();
                rcStatusCmd.elev_dual_rate = elev_dual_rate;
                rcStatusCmd.elev_exp       = elev_exp      ;
                rcStatusCmd.aile_dual_rate = aile_dual_rate;
                rcStatusCmd.aile_exp       = aile_exp;
                rcStatusCmd.thro_dual_rate = thro_dual_rate;
                rcStatusCmd.thro_exp       = thro_exp;
                rcStatusCmd.rudd_dual_rate = rudd_dual_rate;
                rcStatusCmd.rudd_exp       = rudd_exp;
                rcStatusCmd.gimbal_speed   = gimbal_speed;
                rcStatusCmd.gimbal_exp     = gimbal_exp ;
                rcStatusCmd.gimbalMode_pitch = gimbalMode_pitch;
                rcStatusCmd.gimbalMode_yaw   = gimbalMode_yaw  ;
                rcStatusCmd.gps_fix        = gps_fix     ;
                rcStatusCmd.satellites     = satellites  ;
                rcStatusCmd.stickmode      = stickmode_send   ;
                rcStatusCmd.operation      = operation   ;
                rcStatusCmd.record         = record      ;
                byte[] sendBytes = rcStatusCmd.pack();//转化成命令
                groundSerial.SendBytes(sendBytes);//发给飞控去执行
            }
        }
    };

    /**
     * volatile so the sender thread sees the stop written by the disconnect callback.
     */
    private volatile boolean DataStart = false;

    private void startRemoteTimer() {
        DataStart = true;
        // Each connect starts a new thread, which exits on its next loop check once DataStart is
        // false.
        Thread logThread = new Thread(new RemoteTask());
        logThread.start();
    }

    private void stopRemoteTimer() {
        DataStart = false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class RemoteTask implements Runnable {
        public void run() {
            while (DataStart == true) {
                try {
                    // Sleeping first puts the first tick 50 ms after connect, giving about 20
                    // sends a second.
                    Thread.sleep(50);
                    Message message = new Message();
                    message.what = 1;
                    remoteDataHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // 解锁回调
    private IunlockCallBack     iunlockCallBack = new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int type, String msg) {
            Log.d("执行", "解锁成功");
            // Later ticks carry 4 until the link is dropped in onStop.
            operation = 4;
            finish();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        groundSerial.ResumeListener();
        if (!groundSerial.IsConnected()) {
            // Reconnects on each return to the foreground, since onStop drops the link.
            groundSerial.TryConnect(3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The serial link is dropped whenever the screen leaves view.
        groundSerial.Disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        groundSerial.PauseListener();
    }
}
