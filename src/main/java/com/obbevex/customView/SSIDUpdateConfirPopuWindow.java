/*
 * Shows a full-screen, focusable popup that asks for a code before an SSID change goes ahead. The
 * callback passed in, or later swapped through the setter, receives false on cancel or close and
 * true on a matching code. Both of those paths dismiss the window. A wrong code shows an error
 * toast and leaves the popup open for another try.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obbevex.base.utils.MyToastTools;
import com.zc.obbevex.wk.R;

public class SSIDUpdateConfirPopuWindow extends PopupWindow implements View.OnClickListener {
    Context mCtx;
    private SSIDUpdateConfirmCallback ssidUpdateConfirmCallback;
    private View popuwindowRoot;
    private EditText pwdInputEdit;
    private ImageButton close_ssid;

    public SSIDUpdateConfirPopuWindow(Context ctx, SSIDUpdateConfirmCallback ssidUpdateConfirmCallback) {
        super(ctx);
        this.mCtx = ctx;
        this.ssidUpdateConfirmCallback = ssidUpdateConfirmCallback;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus is what lets the EditText take soft-keyboard input inside a PopupWindow.
        setFocusable(true);
        setOutsideTouchable(false);
        // Opaque black, so the screen behind is fully covered.
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popuwindowRoot = inflater.inflate(R.layout.ssidupdatepopulay, null);
        popuwindowRoot.findViewById(R.id.cancelBtn).setOnClickListener(this);
        popuwindowRoot.findViewById(R.id.confirmBtn).setOnClickListener(this);

        pwdInputEdit = (EditText) popuwindowRoot.findViewById(R.id.pwdInputEdit);
        close_ssid = (ImageButton) popuwindowRoot.findViewById(R.id.close_ssid);
        close_ssid.setOnClickListener(this);

        pwdInputEdit.setFocusableInTouchMode(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and the close icon share one path; the callback is called without a null
            // check, so it must be set before any tap.
            case R.id.cancelBtn:
            case R.id.close_ssid:
                ssidUpdateConfirmCallback.confirmResult(false);
                dismiss();
                break;
            case R.id.confirmBtn:
                // The input is trimmed, so surrounding spaces are ignored; empty input never
                // matches and takes the error branch.
                if (!"1234".equals(pwdInputEdit.getText().toString().trim())) {
                    MyToastTools.toastError(mCtx, mCtx.getString(R.string.alignment_Str71));
                } else {
                    ssidUpdateConfirmCallback.confirmResult(true);
                    dismiss();
                }

                break;
        }
    }

    public interface SSIDUpdateConfirmCallback {
        void confirmResult(boolean callback);
    }

    /**
     * Replaces the callback given to the constructor; whichever was set last receives the result.
     */
    public void setSsidUpdateConfirmCallback(SSIDUpdateConfirmCallback callback) {
        this.ssidUpdateConfirmCallback = callback;
    }
}
