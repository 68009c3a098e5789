/*
 * Parses a position message: two big-endian 32-bit coordinates, a fix byte, then a satellite count
 * and accuracy that depend on the length byte.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneGps extends DroneData {
    public int air_longitude;
    public int air_dimension;
    public short gps_fix;
    public short number_of_satellites;
    public short horizontal_positioning_accuracy;

    @Override
    public void setData(byte[] data) {
        super.setData(data);
        short index = 4;
        // Offsets 4..7 and 8..11 read high byte first as operands evaluate left to right; 0x00
        // 0x00 0x01 0x00 gives 256, and a set top bit makes the value negative.
        air_longitude = (data[index++] & 0xff) << 24 | (data[index++] & 0xff) << 16 | (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
        air_dimension = (data[index++] & 0xff) << 24 | (data[index++] & 0xff) << 16 | (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
        // Fix is the unsigned byte at 12, read whatever the length.
        gps_fix = (short) (data[index++] & 0xff);
        // The satellite count at 13 needs length above 9, otherwise 0.
        if (length > 9) {
            number_of_satellites = (short) (data[index++] & 0xff);
        } else {
            number_of_satellites = 0;
        }
        // Accuracy at 14..15 needs length above 11, otherwise 255. Raw values above 32767 turn
        // negative through the short cast.
        if (length > 11) {
            horizontal_positioning_accuracy = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        } else {
            horizontal_positioning_accuracy = 0xff;
        }
    }
}
