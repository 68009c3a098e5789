// Stand-in for the StyleableToast library (com.muddzdev.styleabletoastlibrary), which is not
// served by Maven Central: a short Toast showing the text in the given text and background colours.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Builder builder) {
        toast = Toast.makeText(builder.context, builder.text, Toast.LENGTH_SHORT);
        TextView view = new TextView(builder.context);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(builder.text);
        view.setTextColor(builder.textColor);
        // The background here is a plain coloured rectangle, while the StyleableToast library
        // draws it as a shape with rounded corners.
        view.setBackgroundColor(builder.backgroundColor);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private int textColor;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public StyleableToast build() {
            return new StyleableToast(this);
        }
    }
}
