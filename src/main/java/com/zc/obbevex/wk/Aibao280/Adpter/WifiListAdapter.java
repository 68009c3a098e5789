/*
 * Fills one-line rows from the platform's simple list item with each scan result's SSID. getItem
 * returns the ScanResult itself, and recycled rows are reused with only their text replaced.
 */
package com.zc.obbevex.wk.Aibao280.Adpter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per Wi-Fi network: its name.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ScanResult> list;

    public WifiListAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.list = list;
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
        // A new row is inflated only when no recycled one is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).SSID);
        return convertView;
    }
}
