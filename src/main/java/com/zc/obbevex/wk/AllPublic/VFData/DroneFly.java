/*
 * Parses a flight-state message: seven 16-bit values from offset 4, then two optional 32-bit
 * positions present only when the length byte is large enough.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneFly extends DroneData {

    public short roll;
    public short pitch;
    public short yaw;
    public short Horizontal_velocity_x;
    public short Horizontal_velocity_y;
    public short vertical_velocity;
    public short fly_height;
    public int Longitude_position;
    public int Dimension_position;



    @Override
    public void setData(byte[] data) {
        super.setData(data);
        short index = 4;
        // Each index++ runs left to right, so the first byte is the high one: 0x12 0x34 gives
        // 4660, and 0xFF 0xFE gives 65534, which the short cast turns into -2.
        roll = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        pitch = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        yaw = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        Horizontal_velocity_x = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        Horizontal_velocity_y = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        vertical_velocity = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        fly_height = (short) ((data[index++] & 0xff) * 256 + (data[index++] & 0xff));
        // Length above 8 reads 18..21 big-endian, otherwise 0; length above 9 then reads 22..25,
        // otherwise 255.
        if (length > 8) {
            Longitude_position = (data[index++] & 0xff) << 24 | (data[index++] & 0xff) << 16 | (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
        } else {
            Longitude_position = 0;
        }

        if (length > 9) {
            Dimension_position = (data[index++] & 0xff) << 24 | (data[index++] & 0xff) << 16
                    | (data[index++] & 0xff) << 8 | (data[index++] & 0xff);
        } else {
            Dimension_position = 0xff;
        }
    }
}
