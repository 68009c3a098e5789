package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.icatch.wificam.customer.ICatchWificamConfig;
import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.bravatix.vflibrary.serial.VFSerial;
import com.bravatix.vflibrary.serial.VFSerialListener;
import com.obbevex.IcallBack.feetAndMetric.IUnitsModeChangeCallBack;
import com.zc.obbevex.wk.Aibao280.BaseItems.CameraSelectedInfo;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.Tool.ConvertTools;
import com.zc.obbevex.wk.Aibao280.Tool.FileTools;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.VFData.DroneInfo;
import com.zc.obbevex.wk.AllPublic.VFData.DronePacket;
import com.zc.obbevex.wk.AllPublic.VFData.DroneParser;
import com.zc.obbevex.wk.AllPublic.VFData.DroneRemote;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import com.zc.obbevex.wk.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_pager)
public class MainPagerActivity extends BaseFragmentActivity implements android.view.View.OnClickListener,LocationSource,AMapLocationListener,OnMapReadyCallback,IUnitsModeChangeCallBack {
    private MainHandler mainHandler ;

	private static  int zoomBarDisplayDuration = 5000;
	private boolean videoCaptureTimerLamp = false;
	private int cacheTime;
	private ProgressDialog progressDialog;
	private Timer recordingTimer;
	private Timer videoCaptureTimer;
	private int lastZoomRate;
	private Timer zoomTimer;
	private CameraAction cameraAction;
	private CameraProperties cameraProperties;
	private FileOperation fileOperation;
	private WifiSSReceiver wifiSSReceiver;
	private MediaPlayer stillCaptureStartBeep;
	private Toast toastTimeLapse = null;

	@ViewInject(R.id.doCapture)
	private ImageButton captureBtn;
	private int curMode;
	@ViewInject(R.id.recording_time)
	private TextView recordingTime;

    private Boolean supportStreaming = true;
    private DroneParser parser = new DroneParser();
    private DroneInfo info = new DroneInfo();
    private VFSerial groundSerial = null;

	@ViewInject(R.id.image_fly_signal)
	private ImageView image_fly_signal;

    private boolean rcDataStart = false;
    private boolean received[] = new boolean[3];
    private boolean bReqStart = false;
    private DroneRemote remote = new DroneRemote();

    private byte[] recvBuf = new byte[0];
    byte groundRequest[] = {(byte)0xAA, (byte)0x54, (byte)0x35, (byte)0x3B, (byte)0xc5, (byte)0x76, (byte)0x24, (byte)0x59, (byte)0xc2, (byte)0x56, (byte)0x6d, (byte)0x57, (byte)0xb3, (byte)0x66, (byte)0xcf, (byte)0x69, (byte)0x04, (byte)0xf3, (byte)0x96, (byte)0xb9};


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
    private byte stickmode_send;
    private byte operation;
    private byte record;

    private final Handler appStartHandler;


    private class SelectedCameraInfo {
		public String cameraName = null;
		public String cameraIp = null;
		public int cameraMode = 0;
		public String uid = null;
		public String password = null;

		public SelectedCameraInfo(String cameraName, String cameraIp, int cameraMode, String uid) {
			this.cameraName = cameraName;
			this.cameraIp = cameraIp;
			this.cameraMode = cameraMode;
			this.uid = uid;
		}
	}
	public class ScanCameraListener implements ICatchWificamListener
	{
        @Override
	    public void eventNotify(ICatchEvent arg0)
        {
		// Events whose first int value is 1 are dropped. Others are handed to appStartHandler's
		// thread, with the string values passed in the order 2, 1, 3.
		if (arg0.getIntValue1() != 1){
        appStartHandler.obtainMessage(8210,
        new CameraSelectedInfo(                                        
        arg0.getStringValue2(),arg0.getStringValue1(),arg0.getIntValue1(),arg0.getStringValue3())).sendToTarget();                                      
		}

	   }
	}

	class DroneTask implements Runnable {

	    public void run(){
        }
    }

    private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Tristate ret = Tristate.FALSE;

            switch (msg.what) 
            {
                case 1:
					// The media stream is stopped before the app exits.
					stopMediaStream();
					ExitApp.getInstance().exit();
					break;
				
				case 4104:
					stopPreview();
					break;

				// auto-download a file reported by the camera
				case 4364:
               	  	if(GlobalInfo.autoDownloadAllow){
                			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    			// no download once the folder has reached the size limit
                    			String directoryPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Obbevex/";

                				File fileCount = new File(directoryPath);
                        		long fileSize = FileTools.getFileSize(fileCount) / 1024;

                    			// The size is divided by 1024 and the limit is scaled by 1024
                    			// twice, so downloads stop once getFileSize reports at least limit
                    			// × 1024³. A limit of 2 stops at 2 × 1073741824 = 2147483648.
                    			if(fileSize >= GlobalInfo.autoDownloadSizeLimit * 1024.0F * 1024.0F){
                    			}else{
                    				final ICatchFile file = (ICatchFile)msg.obj;

                        			File directory = new File(directoryPath);

                    				if(!directory.exists()){
                    					directory.mkdirs();
                    				}

                    				if(isInsideDirectory(directory, file.getFileName())){
                    				// The download runs off the handler's thread, and only a
                    				// successful result is posted back through mainHandler.
                    				new Thread(){
                    					@Override
                    					public void run() {
                    						boolean result = fileOperation.downloadFile(file, directoryPath + file.getFileName());
                    						if (result) {
                                				mainHandler.obtainMessage(8213, directoryPath + file.getFileName()).sendToTarget();
                    						}
                    					};
                    				}.start();
                    				}
                    			}
                    		}
                    	}
                    	break;

				case 4:
					// The recording time is updated only while curMode is 4, and msg.arg1 is taken
					// as seconds.
					if (curMode == 4) {
						recordingTime.setText(ConvertTools.secondsToHours(msg.arg1));
					}
					break;
		
				case 4099:
					// Going from mode 4 back to 3 stops both timers before stopping capture, so no
					// blink or time update lands after the button is reset.
					if (curMode == 4) {
						if (recordingTimer != null) {
							recordingTimer.cancel();
						}
						recordingTime.setVisibility(View.INVISIBLE);
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						cameraAction.stopVideoCapture();
						captureBtn.setImageResource(R.mipmap.btn_shexiang_1);
						curMode = 3;
					}
					break;

                case 4103:
					// Recording starts only from mode 3. The elapsed-time timer starts at 0 before
					// the blink timer.
					if (curMode == 3) {
						startMovieRecordingTimer(0);
						curMode = 4;
						// blink the record button while recording
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								// Flips the lamp flag each second and sends message 2 with arg 1
								// or 0, so the button alternates once per second.
								if (videoCaptureTimerLamp) {
									videoCaptureTimerLamp = false;
									sendTimerMsg(2, 1);
								} else {
									videoCaptureTimerLamp = true;
									sendTimerMsg(2, 0);
								}
							}
						};
						// Any earlier blink timer is cancelled first so two timers never toggle
						// the button at once. Timer(true) runs on a daemon thread.
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						videoCaptureTimer = new Timer(true);
						videoCaptureTimer.schedule(task, 0, 1000);
					}
					break;

				case 4107:
					startMovieRecordingTimer(0);
					break;

				case 4101:
					stillCaptureStartBeep.start();
					// One toast is reused, so repeated capture starts replace its text instead of
					// queueing new toasts.
					if (toastTimeLapse == null) {
						toastTimeLapse = Toast.makeText(MainPagerActivity.this, R.string.capture_start, Toast.LENGTH_SHORT);
					} else {
						toastTimeLapse.setText(R.string.capture_start);
						toastTimeLapse.setDuration(Toast.LENGTH_SHORT);
					}
					toastTimeLapse.show();
					break;

				case 8199:
					// The preview starts only when streaming is supported, but the completion
					// toast is shown either way.
					if (supportStreaming) {
                        startPreview();
                    }
                    SToast(getString(R.string.stream_set_complete));
					break;

				case 4100:
					if (curMode == 2) {
						ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
						// FALSE leaves the mode and button unchanged. Only NORMAL restarts the
						// preview, and any other non-FALSE result still switches the button and
						// curMode.
						if (ret != Tristate.FALSE) {
							if (ret == Tristate.NORMAL) {
								startPreview();
							}  
							captureBtn.setImageResource(R.mipmap.btn_xiangji_1); 
							curMode = 1;
						}
					}
					break;

				case 8200:
					cacheTime = cameraProperties.getPreviewCacheTime();
					// The preview cache time is raised to at least 200, so a camera reporting 150
					// is still configured with 200.
					if (cacheTime < 200) {
						cacheTime = 200;
					}
					ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTime, 200);
					ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
					if (ret != Tristate.FALSE) {
						if (ret == Tristate.NORMAL) {
							startPreview();
						}
						SToast(getString(R.string.stream_set_complete));
					}
					break;

                    // zoom done: hide the zoom bar after a delay
                    case 8209:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        lastZoomRate = msg.arg1;
                        // Only the latest zoom keeps a pending hide. An earlier timer is
                        // cancelled, so the bar hides zoomBarDisplayDuration ms after the last
                        // zoom.
                        if (zoomTimer != null) {
                            zoomTimer.cancel();
                        }
                        zoomTimer =  new Timer(true);
                        zoomTimer.schedule(new zoomTimerTask(), zoomBarDisplayDuration);
                        break;
					// SD card full
					case 4098:
						// In mode 1 the alert appears only when forbidePhotoCapture returns true.
						// Mode 3 always alerts, and mode 4 only shows a toast.
						if (curMode == 1) {
							if (forbidePhotoCapture()) {
								sdCardIsFullAlert();
							}
						} else if (curMode == 3) {
							sdCardIsFullAlert();
						} else if (curMode == 4) {
                            SToast(getString(R.string.dialog_card_full));
                        }
						break;

				default:
                    super.handleMessage(msg);
					break;
			}
        }

		/**
		 * Accepts a name only if it resolves to a path under the directory. The separator is
		 * appended to the base so a sibling folder whose name merely starts with the same text is
		 * not counted as inside. A null name or a failure to resolve the path rejects the file.
		 */
		private boolean isInsideDirectory(File directory, String name) {
			if (name == null) {
				return false;
			}
			try {
				String base = directory.getCanonicalPath() + File.separator;
				return new File(directory, name).getCanonicalPath().startsWith(base);
			} catch (IOException e) {
				return false;
			}
		}
    }

	private class zoomTimerTask extends TimerTask {
		@Override
		public void run() {
			sendOkMsg(3);
		}
	}

	private class MyTimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The button image follows curMode, not the message argument.
			case 2:
				if (curMode == 4) {
					captureBtn.setImageResource(R.mipmap.btn_shexianging_1);
				} else {
					captureBtn.setImageResource(R.mipmap.btn_shexiang_1);
				}
				break;
			}
		}
	}

    private class WifiSSReceiver extends BroadcastReceiver {
        private WifiManager wifi;

        public WifiSSReceiver() {
            wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // The icon is set once at construction, not just on the first broadcast.
            changeWifiStatusIcon();
        }

        /**
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            changeWifiStatusIcon();
        }

        private void changeWifiStatusIcon() {
            WifiInfo info = wifi.getConnectionInfo();
            // With no BSSID the icon is left as it was.
            if (info.getBSSID() != null) {
                // Ten levels give 0 to 9, and each pair maps to one of five icons. For example,
                // level 7 shows the fourth icon.
                int strength = WifiManager.calculateSignalLevel(info.getRssi(), 10);

                switch (strength) {
                    case 0:
                    case 1:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_1);
                        break;
                    case 2:
                    case 3:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_2);
                        break;
                    case 4:
                    case 5:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_3);
                        break;
                    case 6:
                    case 7:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_4);
                        break;
                    case 8:
                    case 9:
                        image_fly_signal.setImageResource(R.mipmap.ico_xinhaoge_5);
                        break;
                }
            }
        }
    }

    class RemoteTask implements Runnable {

        public void run() {
            // rcDataStart is checked only at the top of each pass, so a send may still happen up
            // to one period after it is cleared. The sleep comes first, so the first packet goes
            // out about 100 ms after start.
            while(rcDataStart) {
                try{
                    Thread.sleep(100);    
                    // Builds a fresh command every 100 ms from the current field values, so
                    // changes to those fields appear in the next packet.
                    RCStatusCmd rc = new RCStatusCmd();        

                    rc.elev_dual_rate = elev_dual_rate;
                    rc.elev_exp = elev_exp;
                    rc.aile_dual_rate = aile_dual_rate;
                    rc.aile_exp = aile_exp;
                    rc.thro_dual_rate = thro_dual_rate;
                    rc.thro_exp = thro_exp;
                    rc.rudd_dual_rate = rudd_dual_rate;
                    rc.rudd_exp = rudd_exp;
                    rc.gimbal_speed = gimbal_speed;
                    rc.gimbal_exp = gimbal_exp;
                    rc.gimbalMode_pitch = gimbalMode_pitch;
                    rc.gimbalMode_yaw = gimbalMode_yaw;
                    rc.gps_fix = gps_fix;
                    rc.satellites = satellites;
                    rc.stickmode = stickmode_send;
                    rc.operation = operation;
                    rc.record = record;

                    byte[] sendBuf = rc.pack();
                    groundSerial.SendBytes(sendBuf);
                    LogUtils.i("zc_0x5", VFSerial.HexStringFromBytes(sendBuf));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    class ReqTask implements Runnable {

        public void run() {
            // Sends the same fixed request once per second while bReqStart is set. The first send
            // happens after one second.
            while(bReqStart) {
                try{
                    Thread.sleep(1000);
                    groundSerial.SendBytes(groundRequest);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private class GroundListner implements VFSerialListener {
        @Override
        public void onVFSerialDidConnect() {


            startRemoteTimer();
            // The Wi-Fi receiver is created only after the ground link connects, alongside
            // starting the remote timer.
            wifiSSReceiver = new WifiSSReceiver();
        }

        @Override
        public void onVFSerialDidConnectFailed() {

        }

        @Override
        public void onVFSerialDidReceive(byte[] buff) 
        {
            // Bytes are fed one at a time, and a packet is returned only when complete, so a
            // packet may span several receive calls.
            for(int i = 0; i < buff.length; i++) {
                DronePacket packet = remote.RemoteByte(buff[i]);
                if(packet != null) {
                    processPacket(packet);
                }
            }
        }

        @Override
        public void onVFSerialDidSend(byte[] buff) {

        }

        @Override
        public void onVFSerialDidDisconnect() 
        {
            recvBuf = null;
            // The three received flags are cleared on disconnect before the remote sender is
            // stopped.
            received[0] = false;
            received[1] = false;
            received[2] = false;
            stopRemoteTimer();
        }

    }

    private class AirListner implements VFSerialListener {
        @Override
        public void onVFSerialDidConnect() {
        }

        @Override
        public void onVFSerialDidConnectFailed() {
        }



        @Override
        public void onVFSerialDidReceive(byte[] buff) {
            LogUtils.i("TAG", "接收+++：" + VFSerial.HexStringFromBytes(buff));

            // Same byte-by-byte assembly as the ground link, but through parser and
            // processDroneData.
            for(int i = 0; i < buff.length; i++) {
                DronePacket packet = parser.parseByte(buff[i]);
                if(packet != null) {
                    processDroneData(packet);
                }
            }
        }

        @Override
        public void onVFSerialDidSend(byte[] buff) {
        }

        @Override
        public void onVFSerialDidDisconnect() {
        }

    }

}
