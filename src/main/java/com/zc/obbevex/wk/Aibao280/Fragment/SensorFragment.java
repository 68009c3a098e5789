/*
 * Keeps an air-board serial link open while the page is in front and shows the latest sensor
 * report. Incoming bytes go one at a time through a DroneParser, which keeps partly read frames
 * between calls. Each complete type 3 packet is decoded into a DroneSensor and passed to
 * sensorHandler, which formats seven of its fields into one string. The link is resumed on every
 * onResume and connected if it is down, its listener is paused on onPause, and it is dropped on
 * onStop.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneParser;
import com.zc.obbevex.wk.AllPublic.VFData.DroneSensor;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Sensor page of the aircraft menu: shows the sensor state that the air board reports in its
 * type 3 frames (DroneSensor).
 */
@ContentView(R.layout.fragment_sensor)
public class SensorFragment extends ControllerFragment_Set implements VFSerialListener {

    @ViewInject(R.id.tv_sensor_state)
    private TextView tv_sensor_state;

    private VFSerial airSerial = new VFSerial(VFSerial.AirBoard, this);
    /**
     * One parser per page, so bytes from this link are assembled into frames apart from any other
     * page's link.
     */
    private DroneParser parser = new DroneParser();

    /**
     * Created with the fragment, so it runs on the thread that built it. The receive callback
     * hands it a decoded sensor instead of setting the TextView itself.
     */
    private Handler sensorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DroneSensor sensor = (DroneSensor) msg.obj;
            tv_sensor_state.setText(getString(R.string.set280_sensor_state, sensor.gyro_calibration,
                    sensor.acceleration_calibration, sensor.compass_calibration,
                    sensor.accelerometer_zero_bias, sensor.gyro_bias, sensor.compass_interference,
                    sensor.vibration_coefficient));
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        airSerial.ResumeListener();
        // After a pause the link may still be up; then only the listener resumes and no new
        // connection is tried.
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
        // Dropping the link here is why the next onResume finds it down and reconnects.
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
            // Packets of other types are dropped. The loop keeps going, so each of several packets
            // in one buffer is shown in turn.
            if (packet != null && packet.msgType == 3) {
                DroneSensor sensor = new DroneSensor();
                sensor.setData(packet.bytes);
                // The what value 3 only mirrors the message type; the handler doesn't read it.
                sensorHandler.obtainMessage(3, sensor).sendToTarget();
            }
        }
    }
}
