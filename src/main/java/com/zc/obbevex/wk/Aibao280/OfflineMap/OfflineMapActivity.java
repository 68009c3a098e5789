/*
 * Builds its two offline-map pages in initData. It creates the offline map manager with itself as
 * download listener. It inflates an expandable list of provinces and cities and a plain list of
 * downloaded cities, and hands both to the pager. Download callbacks update the progress text, and
 * a successful download makes the downloaded list read the manager again. Closing the view pauses
 * the manager.
 */
package com.zc.obbevex.wk.Aibao280.OfflineMap;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Offline maps page of the general settings (a settings page, despite its name): the cities whose
 * map can be downloaded and those downloaded, on two pages, through AMap's offline-map manager;
 * the running download shows its progress.
 */
@ContentView(R.layout.fragment_offline_map)
public class OfflineMapActivity extends ControllerFragment_Set implements OfflineMapManager.OfflineMapDownloadListener {

    @ViewInject(R.id.offline_pager)
    private ViewPager offline_pager;
    @ViewInject(R.id.offline_state)
    private TextView offline_state;

    private OfflineMapManager amapManager;
    private OfflineDownloadedAdapter mDownloadedAdapter;

    @Override
    protected void initData() {
        // The manager must exist before both adapters, because they read their data from it when
        // constructed and the city list starts downloads through it.
        amapManager = new OfflineMapManager(mContext, this);
        ExpandableListView allCities = (ExpandableListView) LayoutInflater.from(mContext)
                .inflate(R.layout.offline_province_listview, null);
        OfflineListAdapter adapter = new OfflineListAdapter(amapManager.getOfflineMapProvinceList(), amapManager, mContext);
        allCities.setAdapter(adapter);
        // The adapter is also the expand and collapse listener, which is how its plus and minus
        // marks stay in step with the list.
        allCities.setOnGroupCollapseListener(adapter);
        allCities.setOnGroupExpandListener(adapter);
        ListView downloaded = (ListView) LayoutInflater.from(mContext).inflate(R.layout.offline_downloaded_list, null);
        mDownloadedAdapter = new OfflineDownloadedAdapter(mContext, amapManager);
        downloaded.setAdapter(mDownloadedAdapter);
        offline_pager.setAdapter(new OfflinePagerAdapter(offline_pager, allCities, downloaded));
    }

    @Override
    public void onDownload(int status, int completeCode, String downloadName) {
        offline_state.setText(getString(R.string.set280_offline_progress, downloadName, completeCode));
        // Only a successful download changes what the downloaded list shows; other statuses only
        // update the text.
        if (status == OfflineMapManager.SUCCESS) {
            mDownloadedAdapter.notifyDataChange();
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
    }

    @Override
    public void onDestroyView() {
        amapManager.pause();
        super.onDestroyView();
    }
}
