/*
 * Builds a title-less dialog from a layout and fills it from a Builder. The Builder only stores
 * values. create() makes a fresh CustomDialog, sets the title when one was given, sets the
 * message, and wires each button through bind, which hides a button whose text id is 0. A button
 * with a listener does not dismiss the dialog, so that listener must call dismiss itself.
 */
package com.obbevex.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

/**
 * Confirm dialog with a title, a message and two buttons. Each button hands its listener the
 * dialog and DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; a button without a listener just
 * closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog_lay);
    }

    /**
     * Keeps the texts and listeners; every create() builds a new dialog from them.
     */
    public static class Builder {
        private final Context context;
        /**
         * A string resource id. The default 0 leaves the layout's own title text in place.
         */
        private int title;
        private String message;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            // Resolves the resource at once with the builder's context.
            return setMessage(context.getString(message));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            if (title != 0) {
                ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            }
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // The positive and negative buttons are looked up by the ids the layout must provide,
            // so findViewById returning null there would fail.
            bind(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bind(final CustomDialog dialog, int id, int text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = (TextView) dialog.findViewById(id);
            // A zero text id means the button was never set up, so it is hidden rather than shown
            // empty.
            if (text == 0) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is passed through so that one listener can serve both buttons and
                        // tell them apart.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
