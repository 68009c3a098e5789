/*
 * Plain data record holding an id, a name, coordinates as doubles, and time and distance kept as
 * text.
 */
package com.zc.obbevex.wk.AllPublic.SaveWaySQLite;

public class MemberInfo {
    public int id;
    public String name;
    public double lat;
    public double lon;
    public String time;
    public String distance;

    /**
     * Leaves the numbers at zero and the strings null.
     */
    public MemberInfo() {
    }

    public MemberInfo(int id, String name, double lat, double lon, String time, String distance) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.time = time;
        this.distance = distance;
    }
}
