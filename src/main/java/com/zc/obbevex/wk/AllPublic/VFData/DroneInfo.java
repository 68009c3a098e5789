/*
 * Parses a status message of single unsigned bytes from offset 4, one big-endian voltage word, and
 * two trailing flags read only when the length byte allows.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneInfo extends DroneData {

    public short drone_mode;
    public short nav_mode;
    public short drone_state;
    public short battery_capicity;
    public short battery_electricity_remain;
    public double battery_voltage;
    public short battery_low_voltage_flag;
    public short nohead_fly_flag;
    public short disarmed;

    @Override
    public void setData(byte[] data) {
        super.setData(data);
        short index = 4;
        drone_mode = (short) (data[index++] & 0xff);
        nav_mode = (short) (data[index++] & 0xff);
        drone_state = (short) (data[index++] & 0xff);
        battery_capicity = (short) (data[index++] & 0xff);
        battery_electricity_remain = (short) (data[index++] & 0xff);
        // Stored raw, without scaling: 0x04 0xB0 at 9..10 gives 1200.0.
        battery_voltage = (data[index++] & 0xff) * 256 + (data[index++] & 0xff);
        battery_low_voltage_flag = (short) (data[index++] & 0xff);
        if (length > 8) {
            nohead_fly_flag = (short) (data[index++] & 0xff);
        } else {
            nohead_fly_flag = 0;
        }
         // Byte 13 needs length above 9; otherwise disarmed keeps its earlier value, 0 on a new
         // object.
         if (length > 9) {
            disarmed = (short) (data[index++] & 0xff);
        }
    }
}
