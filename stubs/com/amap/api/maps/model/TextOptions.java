// Stand-in for AMap's TextOptions: a label and where and how it is drawn.
package com.amap.api.maps.model;

import android.graphics.Typeface;

public class TextOptions {
    String text;
    LatLng position;
    int fontColor = 0xff000000;
    int backgroundColor = 0xffffffff;
    int fontSize = 20;
    int alignX;
    int alignY;
    float zIndex;
    Typeface typeface = Typeface.DEFAULT;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
