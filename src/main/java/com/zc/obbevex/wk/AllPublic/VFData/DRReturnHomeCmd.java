/*
 * Packs a return-home command of type 4 with twelve payload bytes, all fields big-endian, into the
 * 17-byte frame whose checksum the base class adds.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DRReturnHomeCmd extends DRReturnHome {
    public int return_home_longitude;
    public int return_home_latitude;
    public short return_home_height;
    public short circle_drone_radius;

    @Override
    public byte[] pack() {
        msgType = 4;
        length = 12;
        // Longitude fills 4..7 high byte first, latitude 8..11, height 12..13, radius 14..15;
        // 0x0A0B0C0D becomes 0A 0B 0C 0D. The shifts alter the fields themselves.
        for (int i = 7; i >= 4; i--) {
            bytes[i] = new Integer(return_home_longitude & 0xff).byteValue();
            return_home_longitude >>= 8;
        }
        for (int i = 11; i >= 8; i--) {
            bytes[i] = new Integer(return_home_latitude & 0xff).byteValue();
            return_home_latitude >>= 8;
        }
        for (int i = 13; i >= 12; i--) {
            bytes[i] = new Integer(return_home_height & 0xff).byteValue();
            return_home_height >>= 8;
        }

        for (int i = 15; i >= 14; i--) {
            bytes[i] = new Integer(circle_drone_radius & 0xff).byteValue();
            circle_drone_radius >>= 8;
        }
        return super.pack();
    }
}
