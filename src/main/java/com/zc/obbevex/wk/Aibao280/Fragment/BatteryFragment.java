/*
 * Shows and sets the drone's battery alarms over the air-board serial link. initData opens the
 * link, registers this fragment with BatteryCallBackManager and wires two seek bars. Each bar
 * reports to the manager when a drag ends, with type 0 for severe low or 1 for low, and
 * onBatterayValueChange turns such a change into one frame carrying both levels. Incoming bytes
 * are parsed into packets, and the voltage from a type 0x00 packet reaches tv_low_battery through
 * a Handler. The two image buttons swap places and report a type 2 or 1 display switch, which sets
 * MyApplication.isShowVoltage.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.IcallBack.battery.BatteryCallBackManager;
import com.obbevex.IcallBack.battery.IBatteraySettingChangeCallBack;
import com.obbevex.VF320.BatteryDangerAndWarnP;
import com.obbevex.base.utils.MyStringUtils;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.AllPublic.VFData.DroneInfo;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneParser;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_battery)
public class BatteryFragment extends ControllerFragment_Set implements VFSerialListener,
        IBatteraySettingChangeCallBack {
    @ViewInject(R.id.description)
    private TextView description;
    @ViewInject(R.id.description_one)
    private TextView description_one;
    @ViewInject(R.id.tv_low_battery)
    private TextView tv_low_battery;
    @ViewInject(R.id.tv_time_left)
    private TextView tv_time_left;
    @ViewInject(R.id.tv_battery_now)
    private TextView tv_battery_now;
    @ViewInject(R.id.tv_battery_capicity)
    private TextView tv_battery_capicity;
    @ViewInject(R.id.image_close_battery)
    private ImageButton image_close_battery;
    @ViewInject(R.id.image_open_battery)
    private ImageButton image_open_battery;
    @ViewInject(R.id.seekBar_lower)
    private SeekBar seekBra_lower;
    @ViewInject(R.id.seekBar_low)
    private SeekBar seekBra_low;

    /**
     * danger_max and waring_max serve as the bars' maximum progress, not as the largest value, so
     * the severe-low value runs from 2 + 0 = 2% to 2 + 18 = 20%.
     */
    private int danger_min = 2;
    private int danger_max = 18;

    /**
     * The low bar likewise runs from 22 + 0 = 22% to 22 + 28 = 50%.
     */
    private int warning_min = 22;
    private int waring_max = 28;


    /**
     * Both current values start at their minimums, matching the bars' initial progress of 0. They
     * are only sent when a drag ends.
     */
    int currentDangerValue = danger_min;

    int currentWaringValue = warning_min;

    /**
     * The constructor gets this fragment as listener, so the link's events arrive in the
     * onVFSerial methods below.
     */
    private VFSerial mSerial = new VFSerial(VFSerial.AirBoard,this);
    /**
     * parser is reused across reads, while info is refilled from each packet in processDroneData.
     */
    private DroneParser parser = new DroneParser();
    private DroneInfo info = new DroneInfo();



    @Override
    protected void initData() {
        // The link is opened only here; the lifecycle methods below only resume or pause the
        // listener, and onStop disconnects.
        mSerial.TryConnect(3000);
        BatteryCallBackManager.getInstance().setiBatteraySettingChangeCallBack(this);
        image_close_battery.setOnClickListener(this);
        image_open_battery.setOnClickListener(this);
        if (MyApplication.isShowVoltage) {//显示电压
            image_close_battery.setVisibility(View.INVISIBLE);
            image_open_battery.setVisibility(View.VISIBLE);
        } else {//显示电量
            image_close_battery.setVisibility(View.VISIBLE);
            image_open_battery.setVisibility(View.INVISIBLE);
        }

        // Progress starts at 0, so each label starts at its bar's minimum, the same value its
        // current field holds.
        seekBra_lower.setProgress(0);
        seekBra_lower.setMax(danger_max); /*设置最大值*/
        description.setText(danger_min + "%");
        seekBra_lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 10 gives 2 + 10 = 12, shown as "12%".
                currentDangerValue = danger_min+progress;
                description.setText(currentDangerValue + "%");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag reports the value, so the manager gets one change per
                // drag rather than one per step; type 0 marks the severe-low level.
                BatteryCallBackManager.getInstance().sendBatteryChangedByUser(0,currentDangerValue, " 设置严重低电量报警");
            }
        });

        seekBra_low.setProgress(0);
        seekBra_low.setMax(waring_max); /*设置最大值*/
        description_one.setText(warning_min + "%");
        seekBra_low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 5 gives 22 + 5 = 27%.
                currentWaringValue = warning_min + progress;
                description_one.setText(currentWaringValue + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Type 1 marks the low level; the value sent is the one onProgressChanged set
                // last.
                BatteryCallBackManager.getInstance().sendBatteryChangedByUser(1,currentWaringValue, " 设置低电量报警");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button hides itself and shows the other, then reports the new mode: 2 for remaining
        // charge, 1 for voltage, both with 1000.
        switch (v.getId()) {
            case R.id.image_close_battery:
                image_open_battery.setVisibility(View.VISIBLE);
                image_close_battery.setVisibility(View.INVISIBLE);
                BatteryCallBackManager.getInstance().sendVoltageAndqQuantityLeftShowSwitch(2,1000, " 显示剩余电量");
                break;
            case R.id.image_open_battery:
                image_open_battery.setVisibility(View.INVISIBLE);
                image_close_battery.setVisibility(View.VISIBLE);
                BatteryCallBackManager.getInstance().sendVoltageAndqQuantityLeftShowSwitch(1,1000, " 显示电压");
                break;
        }
    }


    /**
     * Both alarm levels go to the air board in one frame, the same frame the 320 sends: the level
     * just set (type 0 severe-low, 1 low) and the other level as its bar shows it.
     */
    @Override
    public void onBatterayValueChange(int type, int minute, String message) {
        BatteryDangerAndWarnP batteryDangerAndWarnP = new BatteryDangerAndWarnP();
        // Each byte takes the reported value when the type matches, otherwise it recomputes the
        // other level from its bar. For example, type 1 with 25 and the severe bar at progress 3
        // sends low 25 and severe 2 + 3 = 5.
        batteryDangerAndWarnP.lowCapa_per = MyStringUtils.intTo1ByteHex(type == 1 ? minute : warning_min + seekBra_low.getProgress());
        batteryDangerAndWarnP.critlcal_capa_per = MyStringUtils.intTo1ByteHex(type == 0 ? minute : danger_min + seekBra_lower.getProgress());
        mSerial.SendBytes(batteryDangerAndWarnP.getLastCode());
    }

    /**
     * Type 2 comes from image_close_battery, after which image_open_battery shows; initData shows
     * image_open_battery while isShowVoltage is set, as the 320's screen does.
     */
    @Override
    public void onVoltageAndqQuantityLeftShowSwitch(int type, int minute, String message) {
        MyApplication.isShowVoltage = type == 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSerial.ResumeListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        mSerial.Disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSerial.PauseListener();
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
        // Bytes go to the parser one at a time, and a non-null result is a completed packet that
        // is handled at once, so one read can yield several packets or none.
        for (int i = 0; i < bytes.length; i++) {
            DronePacket packet = parser.parseByte(bytes[i]);
            if (packet != null) {
                processDroneData(packet);
            }
        }
    }

    public void processDroneData(DronePacket packet) {

        // info is refilled from every packet, whatever its type, before the type is checked.
        info.setData(packet.bytes);

        // Only message type 0x00 is acted on; other types only update info.
        switch (packet.msgType) {
            case (byte) 0x00:
                // A raw value of 1185 is shown as "11.85". It is read here, before the next
                // packet overwrites info.
                final String data = String.valueOf(info.battery_voltage / 100.0);
                // The worker thread only posts the text; the Handler delivers it on the thread
                // that created the fragment, where the TextView is set.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.obj = data;
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructed this fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 5 carries the voltage string, so "11.85" is shown as "11.85V".
                case 5:

                    String battery_voltage = (String) msg.obj;
                    tv_low_battery.setText(battery_voltage +"V");

                    break;

            }
        }
    };

}
