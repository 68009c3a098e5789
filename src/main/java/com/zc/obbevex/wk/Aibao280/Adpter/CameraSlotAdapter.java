/*
 * Fills one-line rows from the platform's simple list item with the fields of each CameraSlot.
 * Each getView reads the slot afresh, so a row reflects the slot as it stands when the row is
 * drawn.
 */
package com.zc.obbevex.wk.Aibao280.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Global.App.CameraSlot;

import java.util.List;

/**
 * One row per camera slot, a sixth of the screen high: the camera registered in it (with its
 * photo) or the slot's name when it is free. The screen's handler takes no slot message, so the
 * rows send none.
 */
public class CameraSlotAdapter extends BaseAdapter {

    private final Context context;
    private final List<CameraSlot> list;
    /**
     * A sixth of the given screen height, computed once; e.g. 1920 pixels gives 320-pixel rows,
     * and integer division drops any remainder.
     */
    private final int rowHeight;

    public CameraSlotAdapter(Context context, List<CameraSlot> list, int screenHeight, Handler handler) {
        this.context = context;
        this.list = list;
        this.rowHeight = screenHeight / 6;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CameraSlot slot = list.get(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setMinHeight(rowHeight);
        // An occupied slot shows the camera's name, a free one the slot's name.
        text.setText(slot.isOccupied ? slot.cameraName : slot.slotName);
        // Only an occupied slot whose enableConnect is false is drawn disabled; a free slot is
        // always enabled.
        text.setEnabled(!slot.isOccupied || slot.enableConnect);
        // Bytes are decoded on every getView; null or undecodable bytes give no left drawable,
        // which also clears a picture left on a recycled row.
        Bitmap photo = slot.cameraPhoto == null ? null
                : BitmapFactory.decodeByteArray(slot.cameraPhoto, 0, slot.cameraPhoto.length);
        text.setCompoundDrawablesWithIntrinsicBounds(
                photo == null ? null : new BitmapDrawable(context.getResources(), photo), null, null, null);
        return convertView;
    }
}
