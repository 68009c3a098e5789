// Stand-in for AMap's OfflineMapManager (the SDK and its map servers can't be had). It keeps a
// province and city list, and a download of a city reports its progress (status LOADING, 0 to 100)
// and its end (SUCCESS) through the listener on the main thread, one step every 100 ms, until it is
// paused. No map data is fetched.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class OfflineMapManager {
    public static final int LOADING = 0;
    public static final int PAUSE = 3;
    public static final int SUCCESS = 4;

    // Province, then its cities. The SDK lists single-city entries (the overview, the four
    // municipalities, Hong Kong, Macau) as provinces of their own.
    private static final String[][] PROVINCES = {
            {"全国概要图", "全国概要图"}, {"北京", "北京市"}, {"上海", "上海市"}, {"天津", "天津市"},
            {"重庆", "重庆市"}, {"香港", "香港特别行政区"}, {"澳门", "澳门特别行政区"},
            {"广东省", "广州市", "深圳市", "珠海市", "东莞市"}, {"浙江省", "杭州市", "宁波市", "温州市"},
            {"江苏省", "南京市", "苏州市", "无锡市"}, {"四川省", "成都市", "绵阳市"},
    };

    private final OfflineMapDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
    private final ArrayList<OfflineMapCity> downloaded = new ArrayList<>();
    private String downloading;
    private int progress;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (downloading == null) {
                return;
            }
            String name = downloading;
            if (progress < 100) {
                listener.onDownload(LOADING, progress, name);
                progress += 10;
                mainHandler.postDelayed(this, 100);
            } else {
                downloading = null;
                OfflineMapCity city = new OfflineMapCity();
                city.setCity(name);
                downloaded.add(city);
                listener.onDownload(SUCCESS, 100, name);
            }
        }
    };

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        for (String[] row : PROVINCES) {
            OfflineMapProvince province = new OfflineMapProvince();
            province.setProvinceName(row[0]);
            for (int i = 1; i < row.length; i++) {
                OfflineMapCity city = new OfflineMapCity();
                city.setCity(row[i]);
                province.getCityList().add(city);
            }
            provinces.add(province);
        }
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return provinces;
    }

    /** The cities whose download has finished, in that order. */
    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return new ArrayList<>(downloaded);
    }

    /** Starts the download of one city of the list; an unknown name is refused. */
    public void downloadByCityName(String cityName) {
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(cityName)) {
                    mainHandler.removeCallbacks(step);
                    downloading = cityName;
                    progress = 0;
                    mainHandler.post(step);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no offline map for " + cityName);
    }

    /** Stops the running download and reports it paused. */
    public void pause() {
        if (downloading != null) {
            mainHandler.removeCallbacks(step);
            String name = downloading;
            downloading = null;
            listener.onDownload(PAUSE, progress, name);
        }
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downloadName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }
}
