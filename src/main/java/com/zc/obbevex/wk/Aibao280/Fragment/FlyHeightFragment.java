/*
 * Takes a return-home height typed by the user and sends it to the air board over VFSerial. When
 * temp has length two, the TextWatcher parses the field into return_home_height and starts a
 * DroneTask thread. After one second that thread posts code 2, and the handler packs a
 * DRReturnHomeCmd from the four public fields and sends its bytes. The serial listener is resumed
 * in onResume, with a connect attempt when unlinked, paused in onPause and disconnected in onStop.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DRReturnHomeCmd;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_flyheight)

public class FlyHeightFragment extends ControllerFragment_Set implements VFSerialListener {
    @ViewInject(R.id.ed_return_home_height)
    private EditText ed_return_home_height;
    /**
     * Created in initData for VFSerial.AirBoard and null until then; the handler sends through it.
     */
    private VFSerial airSerial = null;
    /**
     * Set by startDroneTimer and cleared by DroneTask after its sleep, so each started thread
     * normally makes one pass and posts one message.
     */
    private boolean DataStart = false;
    /**
     * All four values are packed into the command, but only return_home_height is assigned in this
     * class; the others keep their default 0.
     */
    public int return_home_longitude; //经度
    public int return_home_latitude; //纬度
    public short return_home_height; //返回高度
    public short circle_drone_radius; //绕圈半径
    /**
     * Holds the CharSequence given to beforeTextChanged; afterTextChanged checks its length to
     * choose a branch.
     */
    private CharSequence temp;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置
    private Handler DroneHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    DRReturnHomeCmd cmdDroneReturnHome = new DRReturnHomeCmd();
                    cmdDroneReturnHome.return_home_longitude = return_home_longitude;
                    cmdDroneReturnHome.return_home_latitude = return_home_latitude;
                    cmdDroneReturnHome.return_home_height = return_home_height;
                    cmdDroneReturnHome.circle_drone_radius = circle_drone_radius;
                    byte[] snedReturn = cmdDroneReturnHome.pack();
                    airSerial.SendBytes(snedReturn);
                    // The same packed bytes are logged as hex after the send.
                    LogUtils.i("sendAirData", "航点高度" + VFSerial.HexStringFromBytes(snedReturn));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // This fragment receives the serial callbacks; only received bytes are logged.
        airSerial = new VFSerial(VFSerial.AirBoard, this);
        ed_return_home_height.addTextChangedListener(watcher);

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
        Log.d("TAG", "接收+++：" + VFSerial.HexStringFromBytes(bytes));
    }

    private void startDroneTimer() {
        DataStart = true;
        new Thread(new DroneTask()).start();
    }

    private void stopDroneTimer() {
        DataStart = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        airSerial.ResumeListener();

        if (!airSerial.IsConnected()) {
            // A connect attempt with argument 3000 starts only when the link is down; onStop's
            // Disconnect makes this run again on the next resume.
            airSerial.TryConnect(3000);

        }

    }
    @Override
    public void onStop() {
        super.onStop();
        airSerial.Disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        airSerial.PauseListener();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = ed_return_home_height.getSelectionStart();
            editEnd = ed_return_home_height.getSelectionEnd();
            // Example: with "12" and the cursor at the end, the selection is 2..2, so delete
            // removes nothing and height becomes 12. Text that is not a number makes
            // Short.parseShort throw NumberFormatException.
            if (temp.length() == 2) {
                s.delete(editStart, editEnd);
                short height = Short.parseShort(ed_return_home_height.getText().toString().trim());
                //发送
                startDroneTimer();
                return_home_height = height;
                LogUtils.i("et", "输入高度" + return_home_height);
            }else if(temp.length()==3){
                SToast("输入长度超限");

            }
        }
    };


    /**
     * Sleeps one second and then posts code 2; an interrupt is printed, and the message is still
     * posted.
     */
    class DroneTask implements Runnable {

        @Override
        public void run() {
            while (DataStart) {
                try {
                    Thread.sleep(1000);
                    stopDroneTimer();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 2;
                DroneHandler.sendMessage(msg);
            }
        }
    }
}
