package com.obbevex.base.utils;

import com.amap.api.maps.model.LatLng;
import com.obbevex.VF320.DroneGps320;
import com.obbevex.VF320.FlightRouteSend320;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCoordinateToolsTest {

    /** The region rule that picks AMap (inside China) or Google maps (outside) at the start. */
    @Test
    public void outOfChinaFollowsChinasBoundingBox() {
        assertFalse(MyCoordinateTools.outOfChina(116.397, 39.908));   // Beijing
        assertFalse(MyCoordinateTools.outOfChina(87.617, 43.826));    // Urumqi
        assertTrue(MyCoordinateTools.outOfChina(-0.128, 51.507));     // London
        assertTrue(MyCoordinateTools.outOfChina(139.692, 35.690));    // Tokyo, east of the box
        assertTrue(MyCoordinateTools.outOfChina(116.397, -33.0));     // south of the box
    }

    /**
     * A tap on the AMap (GCJ-02) becomes the WGS-84 waypoint that the aircraft gets; the aircraft's
     * GPS report of that point, shown back on the AMap, lands on the tap.
     */
    @Test
    public void mapTapGoesToTheAircraftInWgsAndComesBackToTheSamePoint() {
        LatLng wgs = new LatLng(31.2304, 121.4737);    // Shanghai
        LatLng gcj = MyCoordinateTools.transformFromWGSToGCJ(wgs);
        // GCJ-02 moves points in China by some hundred metres.
        float shift = MyCoordinateTools.calculateLineDistanceOfGd(wgs, gcj);
        assertTrue("shift " + shift, shift > 100 && shift < 1000);

        double[] back = MyCoordinateTools.gcj2WGSExactly(gcj.latitude, gcj.longitude);
        assertEquals(wgs.latitude, back[0], 1e-8);
        assertEquals(wgs.longitude, back[1], 1e-8);

        FlightRouteSend320 route = new FlightRouteSend320();
        route.latitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(back[0]);
        route.longitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(back[1]);
        byte[] frame = route.getLastCode();
        byte[] gpsReport = new byte[17];
        gpsReport[3] = 12;
        System.arraycopy(frame, 6, gpsReport, 4, 8);
        DroneGps320 gps = new DroneGps320();
        gps.setData(gpsReport);
        LatLng shown = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(
                MyCoordinateTools.convertFlyLocationToGpsLocationDouble(gps.air_dimension),
                MyCoordinateTools.convertFlyLocationToGpsLocationDouble(gps.air_longitude)));
        assertTrue(MyCoordinateTools.calculateLineDistanceOfGd(gcj, shown) < 0.02f);

        // Outside China both maps show GPS positions as they are.
        LatLng london = new LatLng(51.507, -0.128);
        LatLng notMoved = MyCoordinateTools.transformFromWGSToGCJ(london);
        assertEquals(london.latitude, notMoved.latitude, 0);
        assertEquals(london.longitude, notMoved.longitude, 0);
    }
}
