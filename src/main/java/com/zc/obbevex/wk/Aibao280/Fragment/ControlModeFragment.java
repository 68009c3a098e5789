/*
 * Lets the user pick one of four stick modes and sends it, together with the remote's current
 * settings, to the ground board over VFSerial. An RCStatus packet (type 0x5B) copies the rate,
 * expo and gimbal values into fields, sets received[1] and posts the reported stick mode to
 * handler, which highlights the matching view. Connecting starts RemoteTask, which posts what 1 to
 * remoteDataHandler about every 50 ms. That handler echoes the copied settings in an RCStatusCmd
 * together with stickmode_send, and sends it only once an RCStatus has arrived. Disconnecting
 * clears the flags and stops the loop, while onResume, onPause and onStop drive the link.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_control_mode)
public class ControlModeFragment extends ControllerFragment_Set implements VFSerialListener{//modeseting
    private VFSerial groundSerial = new VFSerial(VFSerial.GroundBoard, this);
    private byte[] receiveRemoteData = new byte[20];
    @ViewInject(R.id.tv_jp_hand)
    private TextView tv_jp_hand;
    @ViewInject(R.id.tv_usa_hand)
    private TextView tv_usa_hand;
    @ViewInject(R.id.tv_jp_other_hand)
    private TextView tv_jp_other_hand;
    @ViewInject(R.id.tv_china_hand)
    private TextView tv_china_hand;
    private boolean[] received = new boolean[3];
    private DroneRemote remote = new DroneRemote();
    private byte[] recvBuf = new byte[0];
    /**
     * This is RemoteTask's loop flag, set on connect and cleared on disconnect.
     */
    private boolean DataStart= false;
    /**
     * volatile because each RemoteTask compares itself with this field; when startRemoteTimer
     * replaces it, an older thread sees the mismatch and exits.
     */
    private volatile Thread remoteThread;
    /**
     * These are copied from the latest RCStatus and sent back unchanged in each RCStatusCmd.
     */
    private byte elev_dual_rate, elev_exp,
            aile_dual_rate, aile_exp,
            thro_dual_rate, thro_exp,
            rudd_dual_rate, rudd_exp;
    private byte gimbal_exp, gimbal_speed, gimbalMode_pitch, gimbalMode_yaw;
    /**
     * gps_fix and satellites are never assigned in this class, so they go out as 0. stickmode_save
     * holds the mode the remote reported, and stickmode_send holds the one the user picked.
     */
    private byte gps_fix, satellites, stickmode_save, stickmode_send;
    /**
     * record is never assigned here either, and operation is only ever set to 0, so both go out as
     * 0.
     */
    private byte operation, record;
    @Override
    protected void initData() {
        tv_china_hand.setOnClickListener(this);
        tv_jp_hand.setOnClickListener(this);
        tv_jp_other_hand.setOnClickListener(this);
        tv_usa_hand.setOnClickListener(this);

        // Runs the receive buffer through the normal parse path; the flags are reset afterwards,
        // so no received state survives from it.
        onVFSerialDidReceive(receiveRemoteData);
        received[0] = false;
        received[1] = false;
        received[2] = false;

        // Until a button is clicked, 0 is sent as the stick mode.
        this.stickmode_send=0;
        this.operation =0;
    }

    @Override
    public void onClick(View v) {
        // Each button sets a send code from 9 to 12 and gives only the clicked view the _1
        // background. The code is not sent here; the next remoteDataHandler tick picks it up.
        // Codes 9, 10, 11 and 12 light the same views as reported modes 1, 2, 3 and 4 in handler.
        switch (v.getId()){
            case R.id.tv_jp_hand:
                this.stickmode_send=9;

                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case R.id.tv_usa_hand:
                this.stickmode_send=10;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case R.id.tv_jp_other_hand:
                this.stickmode_send=11;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                break;
            case R.id.tv_china_hand:
                this.stickmode_send=12;
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                break;
            default:break;
        }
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
        // Clearing received[1] stops remoteDataHandler from sending until a fresh RCStatus arrives
        // after the next connect.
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

        for (int i=0;i<bytes.length;i++)
        {

            // Each byte is fed to the parser in turn, and any non-null result is dispatched as a
            // finished packet.
            DronePacket pt = remote.RemoteByte(bytes[i]);
            if (pt!=null)
                processPacket(pt);
        }
    }
    private void processPacket(DronePacket pt) {

        switch (pt.msgType) {
            case 0x55:
                RCChannel msg = new RCChannel();
                msg.setBytes(pt.bytes);
                break;
            case 0x5B:

                RCStatus msg2 = new RCStatus();
                msg2.setBytes(pt.bytes);
                // Only the values copied here are echoed later, so the outgoing rates match what
                // the remote last reported.
                elev_dual_rate=msg2.elev_dual_rate;
                elev_exp = msg2.elev_exp;
                aile_dual_rate = msg2.aile_dual_rate;
                aile_exp = msg2.aile_exp;
                thro_dual_rate = msg2.thro_dual_rate;
                thro_exp = msg2.thro_exp;
                rudd_dual_rate = msg2.rudd_dual_rate;
                rudd_exp = msg2.rudd_exp;
                gimbal_exp=msg2.gimbal_exp;
                gimbal_speed=msg2.gimbal_speed;
                gimbalMode_pitch=msg2.gimbalMode_pitch;
                gimbalMode_yaw=msg2.gimbalMode_yaw;
                this.stickmode_save = msg2.stickMode;
                received[1] = true;
                // The mode goes through handler so the view backgrounds change on the handler's
                // thread. The byte is widened to int, so a value above 127 arrives negative and
                // matches no branch.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int mode= stickmode_save;
                        Message message = new Message();
                        message.obj =mode;
                        handler.sendMessage(message);

                    }
                }).start();

                break;
            default:
                break;
        }
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. It checks no what value, and obj must be an Integer.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mode= (int) msg.obj;
            // For example, reported mode 2 lights tv_usa_hand only; any value outside 1 to 4
            // leaves all four backgrounds unchanged.
            if (mode==1){
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
            }else  if (mode==2){
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
            }else if (mode==3){
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
            }else if (mode==4){
                tv_jp_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_usa_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_jp_other_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_0);
                tv_china_hand.setBackgroundResource(R.mipmap.frame_set_shoushi_1);
            }

        }
    };
    /**mode data**/
    private void startRemoteTimer() {
        DataStart = true;
       // Always makes a new thread and replaces remoteThread, so a repeated connect leaves the
       // older loop to exit on its next check instead of running beside the new one.
       remoteThread = new Thread(new RemoteTask());
       remoteThread.start();

    }

    private void stopRemoteTimer() {
        DataStart = false;
    }
    class RemoteTask implements Runnable {
        @Override
        public void run() {
            // Both conditions are checked each round: the flag stops every loop, and the identity
            // check stops a replaced one.
            while (DataStart && Thread.currentThread() == remoteThread){

                try{
                    // The thread only ticks; building and sending happen on remoteDataHandler's
                    // thread, which reads the fields written by the click and packet handlers.
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 1;
                    remoteDataHandler.sendMessage(msg);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
    }
    private Handler remoteDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what!=1)
                return;
            // Nothing is sent until an RCStatus has filled the settings, so the echoed rate, expo
            // and gimbal values are ones already reported rather than the field defaults.
            if (received[1]) {
                //RCStatusCmd（发送）
                RCStatusCmd msg2 = new RCStatusCmd();
                msg2.elev_dual_rate =elev_dual_rate;
                msg2.elev_exp = elev_exp;
                msg2.aile_dual_rate = aile_dual_rate;
                msg2.aile_exp = aile_exp;
                msg2.thro_dual_rate = thro_dual_rate;
                msg2.thro_exp = thro_exp;
                msg2.rudd_dual_rate = rudd_dual_rate;
                msg2.rudd_exp = rudd_exp;
                //增稳
                msg2.gimbal_speed=gimbal_speed;
                msg2.gimbal_exp = gimbal_exp;
                msg2.gimbalMode_pitch=gimbalMode_pitch;
                msg2.gimbalMode_yaw=gimbalMode_yaw;
                //gps
                msg2.gps_fix=gps_fix;
                msg2.satellites=satellites;
                //手模式
                msg2.stickmode = stickmode_send;
                msg2.operation = operation;
                msg2.record = record;

                // A fresh command is packed on every tick, so a new stick mode choice goes out
                // within about 50 ms.
                byte[] sendBytes = msg2.pack();
                groundSerial.SendBytes(sendBytes);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        groundSerial.ResumeListener();
        // Reconnects each time the fragment returns to the foreground, but only if the link is
        // down.
        if (!groundSerial.IsConnected()) {
            groundSerial.TryConnect(3000);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The link is closed whenever the fragment stops; onResume opens it again.
        groundSerial.Disconnect();

    }
    @Override
    public void onPause() {
        super.onPause();
        groundSerial.PauseListener();

    }

}
