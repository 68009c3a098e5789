package com.obbevex.dbSave.flyLineRecord;

import org.litepal.crud.DataSupport;

/**
 * Description: 航线记录表. One saved route point; the points of one save share {@code time}, and
 * {@code distance} is the point's distance text ("123.4m").
 */
public class FlyLineRecordBean extends DataSupport {
    public int id;
    public String time;
    public String distance;
    public double lat;
    public double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "FlyLineRecordBean{id=" + id + ", time=" + time + ", distance=" + distance
                + ", lat=" + lat + ", lon=" + lon + "}";
    }
}
