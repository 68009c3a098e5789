/*
 * Shows the downloaded offline-map cities in a plain list. The constructor and each later
 * notifyDataChange copy the manager's downloaded-city list into cityList and tell the list view to
 * redraw. getView then fills one row per city. The rows share their layout with the all-cities
 * list, so the download button is hidden here.
 */
package com.zc.obbevex.wk.Aibao280.OfflineMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zc.obbevex.wk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded offline maps, as the manager lists them; notifyDataChange reads that list again.
 */
public class OfflineDownloadedAdapter extends BaseAdapter {
    private final Context mContext;
    private final OfflineMapManager amapManager;
    /**
     * Owned by the adapter and refilled only by notifyDataChange, so later changes in the manager
     * stay unseen until that call.
     */
    private final List<OfflineMapCity> cityList = new ArrayList<>();

    public OfflineDownloadedAdapter(Context mContext, OfflineMapManager amapManager) {
        this.mContext = mContext;
        this.amapManager = amapManager;
        notifyDataChange();
    }

    public void notifyDataChange() {
        cityList.clear();
        cityList.addAll(amapManager.getDownloadOfflineMapCityList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view offers one and inflates only otherwise. Both
        // fields are set below on every call, so nothing stale shows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_offline_city, parent, false);
        ((TextView) row.findViewById(R.id.offline_name)).setText(cityList.get(position).getCity());
        row.findViewById(R.id.offline_download).setVisibility(View.GONE);
        return row;
    }
}
