// Stand-in for AMap's OfflineMapCity: one city whose map can be downloaded.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
