/*
 * Feeds an expandable list with the provinces as groups and their cities as children, read
 * straight from the province list passed in. The same adapter also listens for the list's group
 * expand and collapse events. It keeps them in isOpen, which getGroupView turns into a leading "-
 * " or "+ " on the province name. Each child row shows the city's name and a visible download
 * button. Clicking that button asks the manager to download the city by name, and progress comes
 * back to the manager's listener, not here.
 */
package com.zc.obbevex.wk.Aibao280.OfflineMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.zc.obbevex.wk.R;

import java.util.List;

/**
 * The offline maps that can be downloaded: the provinces as groups (marked open or closed) and
 * their cities as children, each with a button that starts its download through the manager,
 * whose listener then reports it.
 */
public class OfflineListAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    private final List<OfflineMapProvince> provinceList;
    private final OfflineMapManager amapManager;
    private final Context mContext;
    /**
     * One open flag per province, index for index with provinceList. It is sized once in the
     * constructor, so the province list must not grow afterwards, or a later group would index
     * past its end.
     */
    private final boolean[] isOpen;

    public OfflineListAdapter(List<OfflineMapProvince> provinceList, OfflineMapManager amapManager, Context mContext) {
        this.provinceList = provinceList;
        this.amapManager = amapManager;
        this.mContext = mContext;
        isOpen = new boolean[provinceList.size()];
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return provinceList.get(groupPosition).getCityList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return provinceList.get(groupPosition).getCityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. hasStableIds returns false, so the list does not rely on
        // them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_offline_city, parent, false);
        ((TextView) row.findViewById(R.id.offline_name)).setText(
                (isOpen[groupPosition] ? "- " : "+ ") + provinceList.get(groupPosition).getProvinceName());
        // Group rows share the city-row layout, so the download button is hidden for provinces.
        // getChildView shows it again when a recycled row becomes a child.
        row.findViewById(R.id.offline_download).setVisibility(View.GONE);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_offline_city, parent, false);
        final OfflineMapCity city = (OfflineMapCity) getChild(groupPosition, childPosition);
        ((TextView) row.findViewById(R.id.offline_name)).setText(city.getCity());
        View download = row.findViewById(R.id.offline_download);
        download.setVisibility(View.VISIBLE);
        // A new listener replaces the old one on every bind, so a recycled row always downloads
        // the city it now shows. The city is captured final for the click.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amapManager.downloadByCityName(city.getCity());
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        isOpen[groupPosition] = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        isOpen[groupPosition] = true;
    }
}
