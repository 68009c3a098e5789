/*
 * Plays a local video file through the VideoPlayback and CameraAction singletons and draws frames
 * in either an Mjpg view or an H264 view, chosen by the stream's codec. onCreate opens the stream,
 * sizes the seek bar from the duration, and wires up play/pause, stop, seeking and tap-to-hide
 * controls. onStart and onStop attach and detach three SDK event listeners. Every SDK callback and
 * frame-position update becomes a message to VideoHandler, which changes the UI. The shared fields
 * mode (idle, play or pause), cacheFlag, waitForCaching and needUpdateSeekBar decide which of
 * those messages still take effect.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.LocalVideoPbH264;
import com.zc.obbevex.wk.Aibao280.ExtendComponent.LocalVideoPbMjpg;
import com.zc.obbevex.wk.Aibao280.Function.SystemCheckTools;
import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.VideoPlayback;
import com.zc.obbevex.wk.Aibao280.Tool.ConvertTools;
import com.zc.obbevex.wk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@Deprecated
public class PbLocalVideoActivity extends Activity {

    /**
     * VideoHandler uses these message codes for SDK events; the listener classes below post them.
     */
    public static final int EVENT_CACHE_STATE_CHANGED = 0x107;
    public static final int EVENT_CACHE_PROGRESS_NOTIFY = 0x108;
    public static final int EVENT_VIDEO_PLAY_COMPLETED = 0X111;
    /**
     * Starting value of currentTime until the first frame position arrives from a view's updateBar
     * callback.
     */
    public static final double DEFAULT_PARA = -1.0;
	
	private TextView timeLapsed, timeDuration;
	private ProgressBar progressBar;
	private TextView  loadPercent;
	protected Future<Object> future;
	private Button play, stop;
	private SeekBar seekBar;
	private VideoPlayback videoPlayback;
	private CameraAction cameraAction;
	/**
	 * The playback client taken from GlobalInfo in initClint; it is handed to whichever view
	 * startLocalVideoPb starts.
	 */
	private ICatchWificamVideoPlayback cameraVideoPlaybackClint;
	private ExecutorService executor;
	/**
	 * Created while the activity is being constructed, so it handles messages on the Looper of the
	 * thread that builds the activity.
	 */
	private VideoHandler handler = new VideoHandler();
	private RelativeLayout topBar; // playback bar
	private RelativeLayout bottomBar; // playback bar
	
	private LocalVideoPbMjpg  localVideoPbMjpg;
	private LocalVideoPbH264  localVideoPbH264;
	
	private final int MODE_VIDEO_PLAY = 1;
	private final int MODE_VIDEO_IDLE = 2;
	private final int MODE_VIDEO_PAUSE = 3;
	/**
	 * Holds one of the three MODE_ values. Button handlers change it only after the matching
	 * VideoPlayback call succeeds.
	 */
	private int mode;
	
	private String curLocalVideoPath;
	private int videoDuration = 0;
	private Toast toastFailed = null;

    /**
     * Last frame time reported by a view, in the same units the views pass to updateBar.
     */
    private double currentTime = DEFAULT_PARA;
	private CacheStateChangedListener cacheStateChangedListener;
	private CacheProgressListener cacheProgressListener;
	private VideoIsEndListener videoIsEndListener;
	/**
	 * Seek bar position saved when a drag starts or a seek succeeds, and restored when videoSeek
	 * fails.
	 */
	private int lastSeekBarPosition = 0;
	/**
	 * True while the player waits for cached data; only then does EVENT_CACHE_PROGRESS_NOTIFY
	 * update the percentage label.
	 */
	private Boolean waitForCaching;
	private boolean showFullScreen = false;
	/**
	 * Enables cache-state and cache-progress handling; set by startLocalVideoPb and cleared on
	 * stop or completion.
	 */
	private boolean cacheFlag = false;
	private static final int MESSAGE_HAS_EXCEPTION = 0x101;
	/**
	 * False while the user drags the thumb or after stop, so position messages cannot move the
	 * seek bar.
	 */
	private boolean needUpdateSeekBar = true;
	/**
	 * 134 is the same value as the 0x86 that startLocalVideoPb checks, so until a stream starts,
	 * stopThread stops the Mjpg view.
	 */
	private int currentCodec = 134;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalInfo.getInstance().setCurrentApp(this);
		// Keeps the screen on for as long as this window is shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().getDecorView().setSystemUiVisibility(0); // SHOW STATUS BAR
		setContentView(R.layout.activity_pb_local_video);
		topBar = (RelativeLayout) findViewById(R.id.local_video_top_bar);
		bottomBar = (RelativeLayout) findViewById(R.id.local_video_bottom_bar);
		localVideoPbMjpg  = (LocalVideoPbMjpg)findViewById(R.id.local_videoPbMjpg_view);
		localVideoPbH264  = (LocalVideoPbH264)findViewById(R.id.local_videoPbH264_view);
		timeLapsed = (TextView)findViewById(R.id.local_time_lapsed);
		timeDuration = (TextView)findViewById(R.id.local_time_duration);
		seekBar = (SeekBar)findViewById(R.id.local_seekBar);
		play = (Button)findViewById(R.id.local_video_play);
		stop = (Button)findViewById(R.id.local_video_stop);
		progressBar = (ProgressBar) findViewById(R.id.local_progressBar);
		loadPercent = (TextView) findViewById(R.id.local_loadPercent);
		// Max stays 0 until a stream is open and its duration is known.
		seekBar.setMax(0);
		setLoadingProgress(0);

		waitForCaching = false;
		mode = MODE_VIDEO_IDLE;
		Intent in = getIntent();		
		// The launching intent must carry the file path under the curfilePath extra.
		curLocalVideoPath = in.getExtras().getString("curfilePath");

		executor = Executors.newSingleThreadExecutor();
		// Must run before the startPlaybackStream call below, because it assigns videoPlayback and
		// cameraAction.
		initClint();
		destroySurface();

		// If opening fails, only a toast is shown; play, stop, seek and view listeners are never
		// installed, so the screen stays idle.
		if(!videoPlayback.startPlaybackStream(curLocalVideoPath)) {
			if (toastFailed == null) {
				toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
			} else {
				toastFailed.setText(R.string.dialog_failed);
				toastFailed.setDuration(Toast.LENGTH_SHORT);
			}
			toastFailed.show();
		} else {
			// Duration is in hundredths of the display unit: 12345 gives max 12345 and shows
			// secondsToHours(123).
			int tempDuration = videoPlayback.getVideoDuration();
			play.setBackgroundResource(R.drawable.pause);
			seekBar.setMax(tempDuration);
			timeDuration.setText(ConvertTools.secondsToHours(tempDuration / 100));
			videoDuration = tempDuration;
			startLocalVideoPb();
			mode = MODE_VIDEO_PLAY;
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

					// Progress is in hundredths, e.g. 4550 is shown as 45 and seeks to 45.5.
					timeLapsed.setText(ConvertTools.secondsToHours(seekBar.getProgress() / 100));
					if(videoPlayback.videoSeek(seekBar.getProgress() / 100.0)){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						lastSeekBarPosition = seekBar.getProgress();
					} else {
						// A failed seek snaps the thumb back to the position saved at drag start
						// or after the last successful seek.
						seekBar.setProgress(lastSeekBarPosition);
						if (toastFailed == null) {
							toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
						} else {
							toastFailed.setText(R.string.dialog_failed);
							toastFailed.setDuration(Toast.LENGTH_SHORT);
						}
						toastFailed.show();
					}
					// Lets frame updates drive the thumb again, whether the seek succeeded or
					// failed.
					needUpdateSeekBar = true;					
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Stops incoming position messages from moving the thumb while the user drags
					// it.
					needUpdateSeekBar = false;
					lastSeekBarPosition = seekBar.getProgress();
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					timeLapsed.setText(ConvertTools.secondsToHours((progress / 100)));

				}
			});

			play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Idle reopens and starts the stream, pause resumes, play pauses; the
					// play/pause icon and mode change only when the call succeeds.
					if (mode == MODE_VIDEO_IDLE) {
						if(!videoPlayback.startPlaybackStream(curLocalVideoPath)) {
							if (toastFailed == null) {
								toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
							} else {
								toastFailed.setText(R.string.dialog_failed);
								toastFailed.setDuration(Toast.LENGTH_SHORT);
							}
							toastFailed.show();
						} else {
							needUpdateSeekBar = true;
							int tempDuration = videoPlayback.getVideoDuration();
							play.setBackgroundResource(R.drawable.pause);
							seekBar.setMax(tempDuration);
							timeDuration.setText(ConvertTools.secondsToHours(tempDuration / 100));
							videoDuration = tempDuration;
							startLocalVideoPb();						
							mode = MODE_VIDEO_PLAY;
						}
					} else if (mode == MODE_VIDEO_PAUSE) {
						if(!videoPlayback.resumePlayback()) {
							if (toastFailed == null) {							
								toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
							} else {
								toastFailed.setText(R.string.dialog_failed);
								toastFailed.setDuration(Toast.LENGTH_SHORT);
							}
							toastFailed.show();
						} else {
							needUpdateSeekBar = true;
							play.setBackgroundResource(R.drawable.pause);
							mode = MODE_VIDEO_PLAY;
						}
					} else if (mode == MODE_VIDEO_PLAY) {
						if(!videoPlayback.pausePlayback()) {
							if (toastFailed == null) {
								toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
							} else {
								toastFailed.setText(R.string.dialog_failed);
								toastFailed.setDuration(Toast.LENGTH_SHORT);
							}
							toastFailed.show();
						} else {
							play.setBackgroundResource(R.drawable.play);
							mode = MODE_VIDEO_PAUSE;
						}
					}
				}
			});

			stop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// In idle mode there is no stream to stop, so only the thumb is reset.
					if (mode == MODE_VIDEO_IDLE) {
						seekBar.setProgress(0);
					} else {
						if (!videoPlayback.stopPlaybackStream()) {
							Log.d("1111", "failed to stopPlaybackStream");
							if (toastFailed == null) {
								toastFailed = Toast.makeText(PbLocalVideoActivity.this, R.string.dialog_failed, Toast.LENGTH_SHORT);
							} else {
								toastFailed.setText(R.string.dialog_failed);
								toastFailed.setDuration(Toast.LENGTH_SHORT);
							}
							toastFailed.show();
						} else {
							// Cleared before the render views stop, so position messages still
							// queued cannot move the reset thumb.
							needUpdateSeekBar = false;
							stopThread();
							play.setBackgroundResource(R.drawable.play);
							seekBar.setProgress(0);
							Log.d("1111", "has setProgress : 0  needUpdateSeekBar=" + needUpdateSeekBar);
							seekBar.setSecondaryProgress(0);
							// Later cache messages are ignored once stopped; a new start sets the
							// flag again.
							cacheFlag = false;
							showLoadingCircle(false);
							mode = MODE_VIDEO_IDLE;
						}		
					}
				}
			});

			// Tapping the video toggles between full screen, with bars, times and seek bar gone,
			// and the normal layout.
			localVideoPbMjpg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (showFullScreen) {
						topBar.setVisibility(View.VISIBLE);
						bottomBar.setVisibility(View.VISIBLE);
						timeLapsed.setVisibility(View.VISIBLE);
						timeDuration.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.VISIBLE);
						showFullScreen = false;
					} else {
						topBar.setVisibility(View.GONE);
						bottomBar.setVisibility(View.GONE);
						timeLapsed.setVisibility(View.GONE);
						timeDuration.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
						showFullScreen = true;						
					}
				}	
			});
			
			localVideoPbMjpg.addVideoPbUpdateBarLitener(new LocalVideoPbMjpg.LocalMjpgVideoPbUpdateBarLitener() {
				@Override
				public void updateBar(double pts) {
					if (mode == MODE_VIDEO_PLAY && needUpdateSeekBar) {
						currentTime = pts;
						// Converts pts to seek bar units by multiplying by 100 and truncating,
						// e.g. 12.345 becomes 1234. The value goes through the handler, which sets
						// the progress.
						int temp = new Double(currentTime * 100).intValue();
						handler.obtainMessage(8217, temp, 0).sendToTarget();
					}
				}
			});
			
			localVideoPbH264.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (showFullScreen) {
						topBar.setVisibility(View.VISIBLE);
						bottomBar.setVisibility(View.VISIBLE);
						timeLapsed.setVisibility(View.VISIBLE);
						timeDuration.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.VISIBLE);
						showFullScreen = false;
					} else {
						topBar.setVisibility(View.GONE);
						bottomBar.setVisibility(View.GONE);
						timeLapsed.setVisibility(View.GONE);
						timeDuration.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
						showFullScreen = true;						
					}
				}	
			});
			
			// Same update path as the Mjpg view, for H264 streams.
			localVideoPbH264.addVideoPbUpdateBarLitener(new LocalVideoPbH264.LocalH264VideoPbUpdateBarLitener() {
				@Override
				public void updateBar(double pts) {
					if (mode == MODE_VIDEO_PLAY && needUpdateSeekBar) {
						currentTime = pts;
						int temp = new Double(currentTime * 100).intValue();
						handler.obtainMessage(8217, temp, 0).sendToTarget();
					}
				}
			});			
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the stream and the render view, removes the three event listeners and
		// finishes; the key counts as handled.
		boolean isTaken = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			videoPlayback.stopPlaybackStream();
			stopThread();
			if (cacheStateChangedListener != null) {
				cameraAction.delEventListener(
						70,
						cacheStateChangedListener);
			}

			if (cacheProgressListener != null) {
				cameraAction.delEventListener(
						69,
						cacheProgressListener);
			}
			if (videoIsEndListener != null) {
				cameraAction.delEventListener(
						67,
						videoIsEndListener);
			}
			finish();
			isTaken = true;
			break;
		default:
			isTaken = super.onKeyDown(keyCode, event);
		}

		return isTaken;
	}
	
	
	  public boolean stopThread()
	    {
		  boolean retValue = false;
		  // Stops the view that matches the codec recorded by startLocalVideoPb; any other codec
		  // value stops neither view and returns false.
		  if(currentCodec == 134){
			  retValue = localVideoPbMjpg.stop();
		  }else if(currentCodec == 41){
			  retValue = localVideoPbH264.stop();
		  }

	        // Gives the executor 500 ms to finish, then forces shutdown and waits 500 ms more. An
	        // interrupt forces shutdown and keeps the thread's interrupt flag set.
	        executor.shutdown();
	        try
	        {
	        	if (!executor.awaitTermination(500L, TimeUnit.MILLISECONDS))
	        	{
		            executor.shutdownNow();
		            executor.awaitTermination(500L, TimeUnit.MILLISECONDS);
	        	}
	        }
	        catch (InterruptedException e)
	        {
	            executor.shutdownNow();
	            Thread.currentThread().interrupt();
	        }
	        // Brings back the controls, because full-screen mode may have hidden them.
	        topBar.setVisibility(View.VISIBLE);
	        bottomBar.setVisibility(View.VISIBLE);
	        timeLapsed.setVisibility(View.VISIBLE);
	        timeDuration.setVisibility(View.VISIBLE);
	        seekBar.setVisibility(View.VISIBLE);
	        
	        return retValue;
	    }
	

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Releases the render view and the executor when the activity is torn down.
		stopThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this activity as the current one again on return to the foreground.
		GlobalInfo.getInstance().setCurrentApp(this);		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// New listener objects are made on every start. onStop (or onKeyDown) removes them before
		// the next start.
		cacheStateChangedListener = new CacheStateChangedListener();
		cacheProgressListener = new CacheProgressListener();
		videoIsEndListener = new VideoIsEndListener();
		// Event IDs 70, 69 and 67 feed the cache-state, cache-progress and end-of-video listeners;
		// onStop and onKeyDown remove them with the same IDs.
		cameraAction.addEventListener(
				70,
				cacheStateChangedListener);
		cameraAction.addEventListener(
				69,
				cacheProgressListener);
		cameraAction.addEventListener(
				67, videoIsEndListener);
	}
	@Override
	protected void onStop() {
		// The listeners made in onStart are detached here; the next onStart registers new ones.
		if (cacheStateChangedListener != null) {
			cameraAction.delEventListener(
					70,
					cacheStateChangedListener);
		}
		if (cacheProgressListener != null) {
			cameraAction.delEventListener(
					69,
					cacheProgressListener);
		}
		if (videoIsEndListener != null) {
			cameraAction.delEventListener(
					67,
					videoIsEndListener);
		}
		// If the whole app has gone to the background, not just this screen, the app exits.
		if (SystemCheckTools.isApplicationSentToBackground(this)) {
		    Log.d("appexit", "onStop......destroy the app");
			ExitApp.getInstance().exit();
		}
		super.onStop();
		
	}
	/**
	 * handle the change about orientation of the screen
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		localVideoPbMjpg.getWidth();
		localVideoPbMjpg.getHeight();
	}

	/**
	 * Showing the spinner always resets the label to 0%, so old progress is not shown.
	 */
	public void showLoadingCircle(boolean showFlag) {
		if (showFlag) {
			progressBar.setVisibility(View.VISIBLE);
			loadPercent.setVisibility(View.VISIBLE);
			loadPercent.setText("0%");
		} else {
			progressBar.setVisibility(View.GONE);
			loadPercent.setVisibility(View.GONE);
		}
	}

	public void setLoadingProgress(int percentage) {
		// E.g. 42 becomes "42%".
		String temp = percentage + "%";
		loadPercent.setText(temp);
	}	
		private void destroySurface() {
			// Both views release their surfaces before a new stream starts, whichever codec was
			// used before.
			localVideoPbMjpg.destorySurface();
			localVideoPbH264.destorySurface();
	}
	private void initClint() {

		cameraVideoPlaybackClint = GlobalInfo.localVideoPlaybackClint;
		videoPlayback = VideoPlayback.getInstance();
		cameraAction = CameraAction.getInstance();
	}
	
		private void startLocalVideoPb() {
			// Caching UI starts on: the spinner shows and cache messages are accepted until stop
			// or completion.
			cacheFlag = true;
			showLoadingCircle(true);
			waitForCaching = true;
			// Codec 0x86 uses the Mjpg view and 0x29 the H264 view, and the other view is hidden.
			// For any other codec neither view starts.
			if (videoPlayback.getVideoFormat().getCodec() == 0x86) {
		localVideoPbMjpg.setVisibility(View.VISIBLE);
		localVideoPbMjpg.start(cameraVideoPlaybackClint);
		if (localVideoPbH264 != null) {
			localVideoPbH264.setVisibility(View.GONE);
		}
		} else if (videoPlayback.getVideoFormat().getCodec() == 0x29
	 ) {
		localVideoPbH264.setVisibility(View.VISIBLE);
		localVideoPbH264.start(cameraVideoPlaybackClint);
		if (localVideoPbMjpg != null) {
		localVideoPbMjpg.setVisibility(View.GONE);
		}
		}
		// Recorded so stopThread knows which view to stop.
		currentCodec = videoPlayback.getVideoFormat().getCodec();
	}

	/**
	 * Turns the SDK end-of-video event into EVENT_VIDEO_PLAY_COMPLETED on the handler.
	 */
	public class VideoIsEndListener implements ICatchWificamListener {

		@Override
		public void eventNotify(ICatchEvent arg0) {
			handler.obtainMessage(EVENT_VIDEO_PLAY_COMPLETED, 0, 0)
					.sendToTarget();
		}

	}

	public class CacheProgressListener implements ICatchWificamListener {

		@Override
		public void eventNotify(ICatchEvent arg0) {
			// arg1 carries the event's int value, shown as the load percentage. arg2 is the double
			// value times 100, truncated to seek bar units: 3.456 becomes 345.
			int temp = new Double(arg0.getDoubleValue1() * 100).intValue();
			handler.obtainMessage(EVENT_CACHE_PROGRESS_NOTIFY,
					arg0.getIntValue1(), temp).sendToTarget();
		}

	}

	public class CacheStateChangedListener implements ICatchWificamListener {

		@Override
		public void eventNotify(ICatchEvent arg0) {
			// arg1 carries the cache state that VideoHandler checks against 1 and 2.
			handler.obtainMessage(EVENT_CACHE_STATE_CHANGED, arg0.getIntValue1(), 0).sendToTarget();
		}

	}
	
	/**
	 * Runs every UI change for SDK and frame events on its Looper, gated by mode and the cache and
	 * seek flags.
	 */
	private class VideoHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_HAS_EXCEPTION:
				// Stops rendering and restores the controls.
				stopThread();
				break;
			case EVENT_CACHE_STATE_CHANGED:
				// Cache state only matters while a playback started by startLocalVideoPb is
				// active. Completion and stop clear the flag.
				if (cacheFlag) {
					// 1: waiting for cache, 2: cache is enough
					if (msg.arg1 == 1) {
						showLoadingCircle(true);
						waitForCaching = true;
					} else if (msg.arg1 == 2) {
						showLoadingCircle(false);
						waitForCaching = false;
					}
				}
				break;

			case EVENT_CACHE_PROGRESS_NOTIFY:
				// Skipped in idle mode, so progress events arriving after a stop leave the
				// secondary bar at 0.
				if (cacheFlag && mode != MODE_VIDEO_IDLE) {
					// The percentage label changes only while caching is awaited; the secondary
					// bar shows buffered progress either way.
					if (waitForCaching) {
						setLoadingProgress(msg.arg1);
					}
					seekBar.setSecondaryProgress(msg.arg2);
				}
				break;
			case EVENT_VIDEO_PLAY_COMPLETED:
				// Handled only in play mode; a completion event during pause or idle changes
				// nothing.
				if (mode == MODE_VIDEO_PLAY) {
					cacheFlag = false;
					showLoadingCircle(false);
					// Shows the full duration as elapsed time, then resets to idle as the stop
					// button does.
					timeLapsed.setText(ConvertTools.secondsToHours(videoDuration / 100));
					videoPlayback.stopPlaybackStream();
					stopThread();
					play.setBackgroundResource(R.drawable.play);
					seekBar.setProgress(0);
					seekBar.setSecondaryProgress(0);
					mode = MODE_VIDEO_IDLE;
				}
				break;
			case 8217:
				// player position update
				if (mode == MODE_VIDEO_PLAY && needUpdateSeekBar) {
					// arg1 is the pts times 100 posted from a view's updateBar; the mode and flag
					// are checked again here because they may have changed since it was posted.
					seekBar.setProgress(msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	}
	

}
