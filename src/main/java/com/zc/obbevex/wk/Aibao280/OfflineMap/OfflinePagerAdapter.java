/*
 * Serves two fixed views to a pager: page 0 is the all-cities list and page 1 the downloaded list.
 * instantiateItem adds the stored view itself to the pager and returns it as the page key, which
 * is why isViewFromObject compares by identity. destroyItem only detaches the view, so the same
 * view is reused.
 */
package com.zc.obbevex.wk.Aibao280.OfflineMap;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The offline-map pager's two pages: the list of all cities and the list of the downloaded ones.
 */
public class OfflinePagerAdapter extends PagerAdapter {
    private final View[] pages;

    public OfflinePagerAdapter(ViewPager viewPager, View allCityList, View downloadedList) {
        pages = new View[]{allCityList, downloadedList};
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
