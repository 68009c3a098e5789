package com.obbevex.VF320;

/**
 * 遥控器向FC传递的参数
 *
 */
public class RCStatus320 {
    public byte elev_dual_rate;
    public byte elev_exp;
    public byte aile_dual_rate;
    public byte aile_exp;
    public byte thro_dual_rate;
    public byte thro_exp;
    public byte rudd_dual_rate;
    public byte rudd_exp;
    public byte gimbal_exp;
    public byte gimbal_speed;
    //gimbalMode_pitch 高四位有效
    public byte gimbalMode_pitch;
    //gimbalMode_yaw 低四位有效
    public byte gimbalMode_yaw;
    //stickMode 低四位有效
    public byte stickMode;
    //wheelState 中间三位有效
    public byte wheelState;
    //newOrNormal 高一位有效 0表示普通 1表示牛
    public byte newOrNormal;
    public byte button = 100;

    /**
     * Reading starts at index 4, after head, type and length. bt needs at least 18 bytes, ending
     * with the button bytes at 16 (buttons 0-7) and 17 (buttons 8-15).
     */
    public void setBytes(byte[] bt) {
        int index = 4;
        elev_dual_rate = bt[index++];
        elev_exp = bt[index++];
        aile_dual_rate = bt[index++];
        aile_exp = bt[index++];
        thro_dual_rate = bt[index++];
        thro_exp = bt[index++];
        rudd_dual_rate = bt[index++];
        rudd_exp = bt[index++];
        gimbal_exp = bt[index++];
        gimbal_speed = bt[index++];

        // Byte 14 holds both modes: the high nibble is pitch and the low nibble is yaw, so 0x21
        // gives pitch 2 and yaw 1.
        gimbalMode_pitch = (byte) ((bt[index] & 0xf0) >> 4);
        gimbalMode_yaw = (byte) (bt[index++] & 0x0f);

        stickMode = (byte) (bt[index] & 0x0f);
        wheelState = (byte) ((bt[index] & 0x70) >> 4);
        newOrNormal = (byte) ((bt[index++] & 0xff) >> 7);

        // button becomes the position of a single set bit, so 0x08 gives 3. Otherwise a single set
        // bit in the next byte gives 8 to 15, and any other value leaves button unchanged.
        byte[] v = {0b00000001, 0b00000010, 0b00000100, 0b00001000, 0b00010000, 0b00100000, 0b01000000, (byte) 0b10000000};
        for (byte i = 0; i < 8; i++) {
            if (v[i] == bt[index]) {
                button = i;
                break;
            }
        }

        if (button == 100) {
            for (byte i = 0; i < 8; i++) {
                if (v[i] == bt[index + 1]) {
                    button = (byte) (i + 8);
                    break;
                }
            }
        }
    }
}
