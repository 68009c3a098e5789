/*
 * Parses a GPS status frame after DroneData320 has read type and length: longitude and latitude as
 * big-endian four-byte ints from offsets 4 and 8, the fix byte at 12, then the satellite count and
 * a two-byte accuracy whose presence depends on length.
 */
package com.obbevex.VF320;

public class DroneGps320 extends DroneData320 {
    public int air_longitude;
    public int air_dimension;
    public short gps_fix;
    public short number_of_satellites;
    public short horizontal_positioning_accuracy;


    @Override
    public void setData(byte[] data) {
        super.setData(data);


        short i = 4;
        // Each byte is masked to 0..255 before shifting so its sign bit does not spread; bytes 00
        // 01 00 02 give 65538.
        int temp1 =(((int) data[i++]&0x000000ff) <<24) ;
        int temp2 = (((int) data[i++]&0x000000ff) << 16) ;
        int temp3 = (((int) data[i++]&0x000000ff) << 8)  ;
        int temp4 = (data[i++]&0x000000ff)  ;
        air_longitude = temp1 | temp2 | temp3 | temp4;

        int temp11 =(((int) data[i++]&0x000000ff) <<24) ;
        int temp12 = (((int) data[i++]&0x000000ff) << 16) ;
        int temp13 = (((int) data[i++]&0x000000ff) << 8)  ;
        int temp14 = (data[i++]&0x000000ff)  ;
        air_dimension = temp11 | temp12 | temp13 | temp14;

        gps_fix = (short) ((short)data[i++] & 0x00FF);
        // The satellite count is present only when length exceeds 9, and accuracy only when it
        // exceeds 11. Absent values become 0 and 255.
        if (length > 9)
            number_of_satellites = (short) ((short)data[i++] & 0x00FF);
        else
            number_of_satellites = 0;
        if (length > 11) {
            // High byte first: 0x01 then 0x2C gives 1 * 256 + 44 = 300.
            short Rel_part1 = (short) ((short)data[i++] & 0x00FF);
            short Rel_part2 = (short) ((short)data[i++] & 0x00FF);
            //高低字节合并
            horizontal_positioning_accuracy = (short) (Rel_part1 * 256 + Rel_part2);
        } else {
            horizontal_positioning_accuracy = 255;
        }

    }
}
