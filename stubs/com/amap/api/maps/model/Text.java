// Stand-in for AMap's Text: a label on a map stand-in. It copies the options when it is added, as
// the app reuses one TextOptions for several labels.
package com.amap.api.maps.model;

import java.util.List;

public class Text {
    private final List<?> owner;
    private final String text;
    private final LatLng position;
    private final int fontColor;
    private final int fontSize;

    /** Made by the map stand-in, which keeps it in {@code owner}. */
    public Text(List<?> owner, TextOptions options) {
        this.owner = owner;
        text = options.text;
        position = options.position;
        fontColor = options.fontColor;
        fontSize = options.fontSize;
    }

    public void remove() {
        owner.remove(this);
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }
}
