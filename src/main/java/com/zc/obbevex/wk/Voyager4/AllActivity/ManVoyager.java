package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obbevex.base.utils.MyDeviceInforHelper;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.CameraCmdManger.CamareCodeClient;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.CameraView;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.IChangeSurfaceViewRatio;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.IcallBack.SendCode;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.CtConnectFactory;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;

/**
 * The V4 screen, in the plainest form that the camera panel needs: its layout holds CameraView's
 * views and the camera's video surface. It builds the panel, asks the camera for its firmware
 * version and, once the camera answers, has the panel read all the camera's settings. The panel's
 * codes for the remote controller set the operation and record bytes the way the 320 screen sets
 * them (nothing in the tree links the V4 to a remote controller that would carry them); the
 * panel's photo ratio resizes the video surface to 4:3 or 16:9.
 */
public class ManVoyager extends Activity {

    /**
     * The bytes for the remote controller: operation is 17 for half a second after a photo, record
     * is 0x80 while the camera records and 0x00 after.
     */
    byte operation;
    byte record;

    /** Photos whose half second has not ended yet, and the operation byte from before the first. */
    private int photoCodesPending;
    private byte operationBeforePhoto;

    private CameraView cameraView;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_voyager);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        cameraView = new CameraView();
        cameraView.initManager(this, sendCode, iChangeSurfaceViewRatio);
        CtConnectFactory.getInstance().sendEntity(new EntityImpl(
                CamareCodeClient.getCamerCodeClientIncetance().getFirmwareVersion().getLastCode(), cameraAnswer));
    }

    /**
     * The firmware version's reply (1025) shows that the camera answers; 1026 and 1027 carry the
     * link's text.
     */
    private Handler cameraAnswer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1025) {
                cameraView.readCameraAllInfo();
            } else if (msg.obj instanceof String) {
                Toast.makeText(ManVoyager.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private SendCode sendCode = new SendCode() {
        @Override
        public void send_Cmera_Code(int codeType, String sendCode) {
            switch (codeType) {
                case 10021:
                    if (photoCodesPending++ == 0) {
                        operationBeforePhoto = operation;
                    }
                    operation = 17;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (--photoCodesPending == 0) {
                                operation = operationBeforePhoto;
                            }
                        }
                    }, 500);
                    break;
                case 10022:
                    record = (byte) 0x80;
                    break;
                case 10023:
                    record = 0x00;
                    break;
            }
        }
    };

    private IChangeSurfaceViewRatio iChangeSurfaceViewRatio = new IChangeSurfaceViewRatio() {
        @Override
        public void onSurfaceViewRatioChanged(int state, String ratio_name) {
            switch (state) {
                case 101:
                    setSurfaceViewRate(16, 9);
                    break;
                case 100:
                    setSurfaceViewRate(4, 3);
                    break;
            }
        }
    };

    /**
     * The video fills the screen's height, and its width follows the ratio.
     */
    private void setSurfaceViewRate(int width, int height) {
        int videoHeight = MyDeviceInforHelper.getHeight(this);
        int videoWidth = (int) (videoHeight / (double) height * width);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
        surfaceView.setLayoutParams(lp);
    }
}
