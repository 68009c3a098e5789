/*
 * Decodes a flight-state frame into attitude, gimbal angle, velocity, height and position fields,
 * after DroneData.setData has handled the shared part of the buffer. Each 16-bit value is read
 * big-endian, starting at offset 5, and the two 32-bit position values are read only when the
 * inherited length is large enough.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneNewFly extends DroneData {
    public short pitch, roll, yaw;
    public short gimbalPitch, gimbalRoll, gimbalYaw;
    public short Horizontal_velocity_x;
    public short Horizontal_velocity_y;
    public short vertical_velocity;
    public short fly_height;
    public int Longitude_position;
    public int Dimension_position;
    
    @Override
    public void setData(byte [] buf){
        super.setData(buf);
        // Payload starts at index 5; the ten 16-bit fields fill indices 5 to 24, longitude fills
        // 25 to 28, and the second position fills 29 to 32.
        short iii=5;
        // High byte times 256 plus low byte, narrowed to a signed short: bytes 0xFF 0x38 give
        // 65336, which becomes -200.
        roll = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        pitch = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        yaw = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        gimbalRoll = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        gimbalPitch = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        gimbalYaw = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        Horizontal_velocity_x = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        Horizontal_velocity_y = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        vertical_velocity = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        fly_height = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
        // Big-endian 32-bit value read only when length exceeds 8, otherwise 0.
        if (length>8) Longitude_position =  ((buf[iii++]  & 0xFF)<<24) |
                            ((buf[iii++]  & 0xFF)<<16) |
                            ((buf[iii++]  & 0xFF)<<8) |
                            (buf[iii++]  & 0xFF);
        else Longitude_position = 0;
        // Read only when length exceeds 9; otherwise the field is set to 0xFF, not 0.
        if (length>9) Dimension_position =  ((buf[iii++]  & 0xFF)<<24) |
                            ((buf[iii++]  & 0xFF)<<16) |
                            ((buf[iii++]  & 0xFF)<<8) |
                            (buf[iii++]  & 0xFF);
        else Dimension_position = 0xFF;
    }
}
