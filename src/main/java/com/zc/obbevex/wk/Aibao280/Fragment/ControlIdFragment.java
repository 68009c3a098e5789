/*
 * Lets the user send an ID code, or a clear request, to the ground board over a VFSerial link, and
 * shows a code read back from it. A click on either button sets set_id (1 with the parsed code, 2
 * to clear) and starts one background loop that every 50 ms packs table_pitch, table_roll, set_id
 * and id_code into an RCTableCmd and sends it. Incoming bytes go one at a time through
 * DroneRemote, and the code from an RCCode packet is posted through get_Code_Handler to become the
 * input field's hint. The send loop runs until onDestroy clears rcDataStart, while the lifecycle
 * callbacks resume, pause and close the serial link.
 */
package com.zc.obbevex.wk.Aibao280.Fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCChannel;
import com.zc.obbevex.wk.AllPublic.VFData.RCCode;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatus;
import com.zc.obbevex.wk.AllPublic.VFData.RCTableCmd;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_control_id)
public class ControlIdFragment extends ControllerFragment_Set implements VFSerialListener{

    /**
     * Passing this fragment as the listener routes the link's events to the VFSerialListener
     * callbacks below.
     */
    private VFSerial groundSerial = new VFSerial(VFSerial.GroundBoard, this);
    /**
     * These go out as they stand in every RCTableCmd; nothing in this class assigns them.
     */
    public  short table_pitch,table_roll;
    public int id_code;
    /**
     * Read by the send loop: 1 after a valid apply, 2 after clear, 0 before any click.
     */
    public byte set_id;
    private byte[] receiveRemoteData = new byte[20];
    @ViewInject(R.id.tv_application)
    private TextView tv_application;
    @ViewInject(R.id.tv_cleared)
    private TextView tv_cleared;

    private boolean[] received = new boolean[3];
    private DroneRemote remote = new DroneRemote();

    /**
     * volatile because the UI thread writes it and RemoteTableTask polls it as its loop condition.
     */
    private volatile boolean rcDataStart = false;
    private Thread remoteThread;
    @ViewInject(R.id.et_id_math)
    private EditText et_id_math;//数字

    String get_et_id;
    private int editStart ;
    private int editEnd ;

    private CharSequence temp;//监听前的文本

    @Override
    protected void initData() {
        // Feeds receiveRemoteData through the same parse path as real serial input; the flags are
        // reset afterwards, so nothing it sets remains.
        onVFSerialDidReceive(receiveRemoteData);
        received[0] = false;
        received[1] = false;
        received[2] = false;
        tv_application.setOnClickListener(this);
        tv_cleared.setOnClickListener(this);
        //edittext输入文本

        et_id_math.addTextChangedListener(watcher_id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_application:
                int code;
                try {
                    // Empty or non-numeric text, or a number outside int range, throws and ends
                    // the case early, so no loop starts and set_id and id_code keep their old
                    // values. For example "123456" gives id_code 123456 with set_id 1.
                    code = Integer.parseInt(et_id_math.getText().toString().trim());
                } catch (NumberFormatException e) {
                    break;
                }
                startRemoteTimer();
               set_id=1;
               id_code= code;

                break;
            case R.id.tv_cleared:
                // Clear keeps the last id_code, so only set_id changes to 2.
                startRemoteTimer();
                set_id=2;
                break;
            }
    }
    TextWatcher watcher_id = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = et_id_math.getSelectionStart();
            editEnd = et_id_math.getSelectionEnd();
            // When temp holds 6 characters, the current selection span is deleted and the
            // remaining text is kept in get_et_id and logged; at 7 only a toast is shown.
            if (temp.length() == 6) {
                // 输入内容长度到达6位,删除多余输入的字
                s.delete(editStart, editEnd);
                get_et_id = et_id_math.getText().toString().trim();
                LogUtils.i("et","输入id"+get_et_id);
            }else if (temp.length()==7){
                SToast("输入长度超限");
            }
        }
    };

    /**remote data**/
    private void startRemoteTimer() {
        rcDataStart = true;
        // A live thread is reused, and setting the flag first keeps it going, so repeated clicks
        // never start a second loop; a new thread is made only when none exists or the last one
        // ended.
        if (remoteThread == null || !remoteThread.isAlive()) {
            remoteThread = new Thread(new RemoteTableTask());
            remoteThread.start();
        }

    }

    private void stopRemoteTimer() {
        // The loop exits after its current sleep and send finish, not at once.
        rcDataStart = false;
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

        // Each byte is fed to the parser in turn, and any non-null result is dispatched as a
        // finished packet.
        for (int i=0;i<bytes.length;i++)
        {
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
                received[1] = true;
                break;
            // The code is handed to get_Code_Handler as message 10018, so the EditText hint is set
            // on the handler's thread rather than on the worker.
            case 0x5A:
                final RCCode rcCode = new RCCode();
                rcCode.setBytes(pt.bytes);
                LogUtils.i("code", "=" + rcCode.code);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int get_code = rcCode.code;
                        Message message = new Message();
                        message.obj = get_code;
                        message.what=10018;
                        get_Code_Handler.sendMessage(message);

                    }
                }).start();
                break;
            default:
                break;
        }
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Only what 10018 is handled, and its obj must be an Integer.
     */
    private Handler get_Code_Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10018:
                    int get_code= (int) msg.obj;
                    String str=String.valueOf(get_code);
                    et_id_math.setHint(str);

                   break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();

        groundSerial.ResumeListener();
        // Reconnects each time the fragment returns to the foreground, but only if the link is
        // down.
        if (!groundSerial.IsConnected())
        {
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
    public void onDestroy() {
        stopRemoteTimer();
        super.onDestroy();
    }
    class RemoteTableTask implements Runnable{
        @Override
        public void run() {
            while (rcDataStart){
                try {
                    // The sleep comes before each send, so the first packet leaves about 50 ms
                    // after the loop starts. Each packet is rebuilt from the current field values.
                    Thread.sleep(50);

                    RCTableCmd msg = new RCTableCmd();
                    msg.table_pitch=table_pitch;
                    msg.table_roll=table_roll;
                    msg.set_id=set_id;
                    msg.id_code=id_code;
                    byte[] sendTableBytes =msg.pack();

                    groundSerial.SendBytes(sendTableBytes);
                    LogUtils.i("zc_0xb",VFSerial.HexStringFromBytes(sendTableBytes));

                }catch (Exception e){
                    // A failure in one round is printed, and the loop goes on with the next.
                    e.printStackTrace();
                }
            }

        }
    }
}
