/*
 * Drives the gimbal through the air board. Two buttons and a seek bar each call send(), which
 * fills a DRTableCmd and writes its packed bytes to the serial link. send() takes four values: a
 * mode byte (1 centre, 2 look down, 0 roll change alone), the pitch, the roll adjustment as a
 * signed byte and a flag that is 1 only for seek bar changes. Incoming type 8 frames are decoded
 * into a DRTableResult and shown through resultHandler. The serial link is opened, paused and
 * dropped with the page's lifecycle, as on the sensor page.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.VFData.DRTableCmd;
import com.zc.obbevex.wk.AllPublic.VFData.DRTableResult;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneParser;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Gimbal page: centre, look down and roll adjustment, sent to the air board as DRTableCmd (type 8);
 * the gimbal's reply (DRTableResult) shows the roll adjustment it holds.
 */
@ContentView(R.layout.fragment_table)
public class TableFragment extends ControllerFragment_Set implements VFSerialListener {

    @ViewInject(R.id.tv_table_center)
    private TextView tv_table_center;
    @ViewInject(R.id.tv_table_bottom)
    private TextView tv_table_bottom;
    @ViewInject(R.id.tv_roll_adjust)
    private TextView tv_roll_adjust;
    @ViewInject(R.id.seekBar_roll)
    private SeekBar seekBar_roll;

    private VFSerial airSerial = new VFSerial(VFSerial.AirBoard, this);
    private DroneParser parser = new DroneParser();

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DRTableResult result = (DRTableResult) msg.obj;
            // Only the first element of the result's roll_adjust array is shown.
            tv_roll_adjust.setText(getString(R.string.set280_gimbal_roll, result.roll_adjust[0]));
        }
    };

    @Override
    protected void initData() {
        tv_table_center.setOnClickListener(this);
        tv_table_bottom.setOnClickListener(this);
        // Fires on every progress step and doesn't check fromUser, so a drag sends one command per
        // step. For example, progress 150 sends a roll of 30, and progress 0 sends -120, which
        // still fits a signed byte.
        seekBar_roll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 120 is no adjustment, 0 is -120 and 240 is +120.
                send((byte) 0, 0, (byte) (progress - 120), (byte) 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_table_center:
                // Centre: mode 1, pitch 0, roll 0, roll flag 0.
                send((byte) 1, 0, (byte) 0, (byte) 0);
                break;
            case R.id.tv_table_bottom:
                // Look down keeps the roll from the seek bar but with flag 0; progress 100, for
                // example, puts a roll of -20 in the command.
                send((byte) 2, -90, (byte) (seekBar_roll.getProgress() - 120), (byte) 0);
                break;
        }
    }

    /**
     * Each call builds a new command, so no values carry over from one send to the next.
     */
    private void send(byte set_gimbal_angle, float pitch, byte roll_adjust, byte rollEnable) {
        DRTableCmd cmd = new DRTableCmd();
        cmd.set_gimbal_angle = set_gimbal_angle;
        cmd.pitch = pitch;
        cmd.roll_adjust = roll_adjust;
        cmd.rollEnable = rollEnable;
        airSerial.SendBytes(cmd.pack());
    }

    @Override
    public void onResume() {
        super.onResume();
        airSerial.ResumeListener();
        // Reconnects only when the link is down, for example after onStop dropped it.
        if (!airSerial.IsConnected()) {
            airSerial.TryConnect(3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        airSerial.PauseListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        airSerial.Disconnect();
    }

    @Override
    public void onVFSerialDidConnect() {
    }

    @Override
    public void onVFSerialDidConnectFailed() {
    }

    @Override
    public void onVFSerialDidDisconnect() {
    }

    @Override
    public void onVFSerialDidSend(byte[] bytes) {
    }

    @Override
    public void onVFSerialDidReceive(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            DronePacket packet = parser.parseByte(bytes[i]);
            // Only gimbal results (type 8) are decoded; every other complete packet is ignored.
            if (packet != null && packet.msgType == 8) {
                DRTableResult result = new DRTableResult();
                result.unPackage(packet.bytes);
                resultHandler.obtainMessage(8, result).sendToTarget();
            }
        }
    }
}
