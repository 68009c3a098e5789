/*
 * Fills the fence payload, enable flag at byte 4 then radius and height, before the base adds
 * header and checksum.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DRFenceCmd extends DRFenceBase{
    public byte fence_enable;
    public short fence_radius_meters;
    public short fence_height_meters;

    @Override
    public byte[] pack() {
        msgType = 10;
        length = 5;
        int index = 4;
        bytes[index++] = fence_enable;
        // Big-endian: radius 300 (0x012C) puts 0x01 at 5 and 0x2C at 6. The shifts leave the field
        // 0 when non-negative, so set it again before packing again.
        for (int i = 6; i >= 5; i--) {
            bytes[i] = new Integer(fence_radius_meters & 0xff).byteValue();
            fence_radius_meters >>= 8;
        }

        for (int i = 8; i >= 7; i--) {
            bytes[i] = new Integer(fence_height_meters & 0xff).byteValue();
            fence_height_meters >>= 8;
        }

        return super.pack();
    }
}
