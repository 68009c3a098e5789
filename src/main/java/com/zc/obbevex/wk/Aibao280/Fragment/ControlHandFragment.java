/*
 * Shows and edits the exp setting of the remote's elev, aile, thro and rudd channels over the
 * ground-board serial link. DroneRemote decodes received bytes into packets. A 0x5B status packet
 * is copied into the byte fields, marks received[1] and is posted to hand_Handler, which updates
 * each channel's label and curve view. Once connected, RemoteTask posts a tick every 50 ms, and
 * after the first status has arrived remoteDataHandler packs the fields into an RCStatusCmd and
 * sends it. Dragging a curve overwrites that channel's exp field, so the next tick carries the
 * user's value.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.customView.Bezier3ValueChangeView;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_control_hand)
public class ControlHandFragment extends ControllerFragment_Set implements VFSerialListener {

    @ViewInject(R.id.bse_elev)
    private Bezier3ValueChangeView bse_elev;
    @ViewInject(R.id.bse_aile)
    private Bezier3ValueChangeView bse_aile;
    @ViewInject(R.id.bse_thro)
    private Bezier3ValueChangeView bse_thro;
    @ViewInject(R.id.bse_rudd)
    private Bezier3ValueChangeView bse_rudd;
    @ViewInject(R.id.tv_elev)
    private TextView tv_elev;
    @ViewInject(R.id.tv_aile)
    private TextView tv_aile;
    @ViewInject(R.id.tv_thro)
    private TextView tv_thro;
    @ViewInject(R.id.tv_rudd)
    private TextView tv_rudd;


    /**
     * The listener is this fragment, so connect, disconnect and receive events arrive in the
     * onVFSerial methods.
     */
    private VFSerial groundSerial = new VFSerial(VFSerial.GroundBoard, this);
    /**
     * Twenty zero bytes that initData feeds once through the decoder, before any link data.
     */
    private byte[] receiveRemoteData = new byte[20];
    /**
     * Only index 1 is ever set true, by a status packet, and it alone gates sending; all three are
     * cleared in initData and on disconnect.
     */
    private boolean[] received = new boolean[3];
    private DroneRemote remote = new DroneRemote();
    private byte[] recvBuf = new byte[0];
    /**
     * RemoteTask runs only while this is true and timerThread is still the thread running it. When
     * startRemoteTimer replaces timerThread, an older loop ends at its next check.
     */
    private boolean DataStart = false;
    private volatile Thread timerThread;

    /**
     * These mirror the last status packet and are what each tick sends, and the four exp fields
     * are also overwritten by curve drags. gps_fix, satellites and record are not assigned in this
     * class, so they keep 0. stickmode_save is stored, but the command takes stickmode_send.
     */
    private byte elev_dual_rate;
    private byte elev_exp;
    private byte aile_dual_rate;
    private byte aile_exp;
    private byte thro_dual_rate;
    private byte thro_exp;
    private byte rudd_dual_rate;
    private byte rudd_exp;
    private byte gimbal_speed;
    private byte gimbal_exp;
    private byte gimbalMode_pitch;
    private byte gimbalMode_yaw;
    private byte gps_fix;
    private byte satellites;
    private byte stickmode_save;
    private byte stickmode_send;
    private byte operation;
    private byte record;


    @Override
    protected void initData() {

        // Runs the zero buffer through the same decode path as link data, before the flags below
        // are reset.
        onVFSerialDidReceive(receiveRemoteData);

        received[0] = false;
        received[1] = false;
        received[2] = false;

        // The command sends stickmode_send and operation as set here, 0, because nothing else in
        // this class assigns them.
        stickmode_send = 0;
        operation = 0;

        bse_elev.setPaintColorBse(Color.BLUE);
        bse_aile.setPaintColorBse(Color.GREEN);
        bse_thro.setPaintColorBse(Color.parseColor("#FF8247"));
        bse_rudd.setPaintColorBse(Color.WHITE);


        // Each curve reports a value that is doubled before it is stored and shown, so 30 becomes
        // 60. hand_Handler halves received values for the curve, which keeps the two scales in
        // step.
        bse_elev.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                // intTo1ByteHex turns the doubled value into the byte that the next command
                // carries.
                elev_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_elev.setText(value * 2 + "");
            }
        });
        bse_aile.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                aile_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_aile.setText(value * 2 + "");
            }
        });
        bse_thro.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                thro_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_thro.setText(value * 2 + "");
            }
        });
        bse_rudd.setRemoteControlHandleValueCallBack(new Bezier3ValueChangeView.RemoteControlHandleValueCallBack() {
            @Override
            public void onRemoteControlHandleValueChanged(int value) {
                rudd_exp = MyStringUtils.intTo1ByteHex(value * 2);
                tv_rudd.setText(value * 2 + "");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener resumes every time, but a connection is attempted only when none is open,
        // so a link closed in onStop is reopened here.
        groundSerial.ResumeListener();
        if (!groundSerial.IsConnected()) {
            groundSerial.TryConnect(3000);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        groundSerial.Disconnect();

    }

    @Override
    public void onPause() {
        super.onPause();
        groundSerial.PauseListener();
    }

    @Override
    public void onVFSerialDidConnect() {
        // Ticks start only once the link is up, and they still send nothing until a status packet
        // sets received[1].
        startRemoteTimer();
    }

    @Override
    public void onVFSerialDidConnectFailed() {
    }

    @Override
    public void onVFSerialDidDisconnect() {
        // After the flags are cleared, a reconnect sends nothing until a new status packet refills
        // the fields; stopRemoteTimer ends the tick loop.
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
        // Bytes are decoded one at a time, and a non-null result is a complete packet that is
        // processed at once.
        for (int i = 0; i < bytes.length; i++) {
            DronePacket packet = remote.RemoteByte(bytes[i]);
            if (packet != null) {
                processPacket(packet);
            }
        }
    }

    private void processPacket(final DronePacket packet) {

        switch (packet.msgType) {
            // 0x55 channel packets are only decoded and logged.
            case 0x55: {
                RCChannel msg = new RCChannel();
                msg.setBytes(packet.bytes);
                Log.d("Remoter Channel", "模式:" + msg.mode);

                break;
            }
            case 0x5B: {
                final RCStatus msg = new RCStatus();
                msg.setBytes(packet.bytes);

                Log.d("Remoter Status", "elev_dual_rate:" + msg.elev_dual_rate + " exp:" + msg.elev_exp);
                Log.d("Remoter Status", "aile_dual_rate:" + msg.aile_dual_rate + " exp:" + msg.aile_exp);
                Log.d("Remoter Status", "thro_dual_rate:" + msg.thro_dual_rate + " exp:" + msg.thro_exp);
                Log.d("Remoter Status", "rudd_dual_rate:" + msg.rudd_dual_rate + " exp:" + msg.rudd_exp);
                Log.d("Remoter Status", "波轮:" + msg.wheelState);
                Log.d("Remoter Status", "Button " + msg.button + "Pressed");
                Log.d("Remoter Status", "摇杆模式 " + msg.stickMode);

                // Copying the status into the fields and then setting received[1] lets each later
                // tick resend these values, with any curve drags applied on top.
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
                stickmode_save = msg.stickMode;
                received[1] = true;

                // Each channel's value goes out on its own thread as a Double in message.obj. The
                // four threads run independently, so their messages may arrive in any order, and
                // each message updates only its own channel.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        double elev_exp = msg.elev_exp;
                        Message message = new Message();
                        message.obj = elev_exp;
                        message.what = 10011;
                        hand_Handler.sendMessage(message);

                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        double aile_exp = msg.aile_exp;
                        Message message = new Message();
                        message.obj = aile_exp;
                        message.what = 10012;
                        hand_Handler.sendMessage(message);

                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        double thro_exp = msg.thro_exp;
                        Message message = new Message();
                        message.obj = thro_exp;
                        message.what = 10013;
                        hand_Handler.sendMessage(message);

                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        double rudd_exp = msg.rudd_exp;
                        Message message = new Message();
                        message.obj = rudd_exp;
                        message.what = 10014;
                        hand_Handler.sendMessage(message);

                    }
                }).start();

                break;
            }
        }
    }

    /**
     * Created without a Looper, so ticks are handled on the thread that constructed this fragment.
     */
    private Handler remoteDataHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Ticks that come before the first status packet send nothing, so the default zero
            // fields never go out.
            if (msg.what == 1) {
                if (received[1] == true) {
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
                    // pack() yields the bytes for one tick; with the 50 ms sleep that is up to
                    // about 20 frames a second.
                    byte[] sendBytes = cmd.pack();
                    groundSerial.SendBytes(sendBytes);
                }
            }
        }
    };

    private Handler hand_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10011:
                    // The Double from message.obj is unboxed, and the cast binds before the
                    // division, so 60.0 becomes 60 and then 30 for the curve while the label shows
                    // "60.0".
                    double elev_exp = (double) msg.obj;
                    tv_elev.setText(elev_exp + "");
                    bse_elev.setBezierUiByValue((int) elev_exp/2);
                    break;

                case 10012:
                    double aile_exp = (double) msg.obj;
                    tv_aile.setText(aile_exp+"");
                    bse_aile.setBezierUiByValue((int) aile_exp/2);
                    break;

                case 10013:
                    double thro_exp = (double) msg.obj;
                    tv_thro.setText(thro_exp+"");
                    bse_thro.setBezierUiByValue((int) thro_exp/2);
                    break;

                case 10014:
                    double rudd_exp = (double) msg.obj;
                    tv_rudd.setText(rudd_exp+"");
                    bse_rudd.setBezierUiByValue((int) rudd_exp/2);
                    break;
            }
        }
    };

    /**
     * Each call makes a new thread the current timerThread, and any older loop sees the mismatch
     * and exits.
     */
    private void startRemoteTimer() {
        DataStart = true;
        timerThread = new Thread(new RemoteTask());
        timerThread.start();
    }

    /**
     * This only clears the flag, so a loop in its sleep still posts one more tick before it exits.
     */
    private void stopRemoteTimer() {
        DataStart = false;
    }


    class RemoteTask implements Runnable {

        @Override
        public void run() {
            while (DataStart && Thread.currentThread() == timerThread) {
                try {
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 1;
                    remoteDataHandler.sendMessage(msg);

                } catch (Exception e) {
                    // An interrupt is only printed, and the loop keeps running while both
                    // conditions hold.
                    e.printStackTrace();
                }
            }
        }
    }

}
