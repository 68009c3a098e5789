/*
 * Packs a type-8 command with eighteen payload bytes into the 23-byte frame: gimbal angle, speed,
 * three angles, then three mode bytes, with the checksum at 22 added by the base.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DRTableCmd extends DRTableBase {
    public short ctr_speed;
    public float pitch;
    public float roll;
    public float yaw;
    public byte mode;
    public byte roll_adjust;
    public byte rollEnable;
    public byte set_gimbal_angle;

    @Override
    public byte[] pack() {
        msgType = 8;
        length = 18;

        int index = 4;
        bytes[index++] = set_gimbal_angle;

        for (int i = 6; i >= 5; i--) {
            bytes[i] = new Integer(ctr_speed & 0xff).byteValue();
            ctr_speed >>= 8;
        }

        // Floats go out as their IEEE-754 bits low byte first, unlike the big-endian speed: pitch
        // 1.0f (0x3F800000) gives 00 00 80 3F at 7..10, since byteValue keeps only the low 8 bits.
        int bit1 = Float.floatToIntBits(pitch);
        for (int i = 7; i <= 10; i++) {
            bytes[i] = new Integer(bit1).byteValue();
            bit1 >>= 8;
        }
        int bit2 = Float.floatToIntBits(roll);
        for (int i = 11; i <= 14; i++) {
            bytes[i] = new Integer(bit2).byteValue();
            bit2 >>= 8;
        }
        int bit3 = Float.floatToIntBits(yaw);
        for (int i = 15; i <= 18; i++) {
            bytes[i] = new Integer(bit3).byteValue();
            bit3 >>= 8;
        }

        // remaining fields follow the yaw bytes
        index = 19;
        bytes[index++] = mode;
        bytes[index++] = roll_adjust;
        bytes[index++] = rollEnable;
        return super.pack();
    }
}
