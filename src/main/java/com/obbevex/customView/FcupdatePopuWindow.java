/*
 * Shows update progress in a wrap-content transparent popup, as a circular bar, a percentage text
 * and an elapsed-time chronometer, then hands off to a one-button alert with the result. Callers
 * start the timer with resetUsedTime and feed updateProgress repeatedly, which hides the exit
 * button. They finish with setMastUpdateResult, which stops the timer, shows the exit button
 * again, dismisses this popup and shows a success or failure alert. showFileErrorMsg shows a
 * separate alert.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevex.base.utils.MyStringUtils;
import com.zc.obbevex.wk.R;

import java.text.DecimalFormat;

public class FcupdatePopuWindow extends PopupWindow implements View.OnClickListener {
    private View popuwindowRoot;
    private Context mCtx;
    private ImageButton fcupdate_exit;
    /**
     * Holds only the most recent alert; each method that shows one replaces it.
     */
    private IOSAlert1btnPopuWindow iosAlert1btnPopuWindow;
    private UpdateCircleProgressBar updateCircleProgressBar;
    private TextView fcupdateProgressTxt;
    private Chronometer chronometer_time;

    public FcupdatePopuWindow(Context context) {
        super(context);
        mCtx = context;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuwindowRoot = inflater.inflate(R.layout.fcupdatepopulay, null);
        fcupdate_exit = (ImageButton) popuwindowRoot.findViewById(R.id.fcupdate_exit);
        fcupdate_exit.setOnClickListener(this);
        fcupdateProgressTxt = (TextView) popuwindowRoot.findViewById(R.id.fcupdateProgressTxt);
        updateCircleProgressBar = (UpdateCircleProgressBar) popuwindowRoot.findViewById(R.id.fcupdateProgressbar);
        chronometer_time = (Chronometer) popuwindowRoot.findViewById(R.id.chronometer_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fcupdate_exit:
                this.dismiss();
                break;
        }
    }

    public void showFileErrorMsg(){
        iosAlert1btnPopuWindow = new IOSAlert1btnPopuWindow(mCtx,
                mCtx.getString(R.string.alignment_Str59), mCtx.getString(R.string.alignment_Str60));
        // Centred with no offset, using popuwindowRoot as the parent view for showAtLocation.
        iosAlert1btnPopuWindow.showAtLocation(popuwindowRoot, Gravity.CENTER, 0, 0);
    }
    public void setMastUpdateResult(boolean isSuccess) {
        fcupdate_exit.setVisibility(View.VISIBLE);
        chronometer_time.stop();
        if (isSuccess) {
            iosAlert1btnPopuWindow = new IOSAlert1btnPopuWindow(mCtx,
                    mCtx.getString(R.string.alignment_Str55), mCtx.getString(R.string.alignment_Str57));
        } else {
            iosAlert1btnPopuWindow = new IOSAlert1btnPopuWindow(mCtx,
                    mCtx.getString(R.string.alignment_Str56), mCtx.getString(R.string.alignment_Str58));
        }
        // This popup is dismissed first, and the result alert still uses its root view as the
        // showAtLocation parent.
        this.dismiss();
        iosAlert1btnPopuWindow.showAtLocation(popuwindowRoot, Gravity.CENTER, 0, 0);
    }

    public void updateProgress(int max, int progress) {
        fcupdate_exit.setVisibility(View.INVISIBLE);
        updateCircleProgressBar.setMax(max);
        updateCircleProgressBar.setProgress(progress);
        // Float division keeps the fraction from truncating to 0: max 200 and progress 37 give
        // 0.185, which "#.##%" formats as 18.5%. A max of 0 yields NaN or Infinity instead of an
        // exception.
        float tempMax = (float) max;
        float lastProgree = progress / tempMax;
        DecimalFormat deformat2 = new DecimalFormat("#.##%");
        String progressStr = deformat2.format(lastProgree);
        progressStr = MyStringUtils.partDou2Point(progressStr);
        fcupdateProgressTxt.setText(progressStr);
    }
    public void resetUsedTime(){
        // Setting the base to now makes the chronometer count from zero; setMastUpdateResult stops
        // it, so a new update needs this call again.
        chronometer_time.setBase(SystemClock.elapsedRealtime());
        chronometer_time.start();
    }
}
