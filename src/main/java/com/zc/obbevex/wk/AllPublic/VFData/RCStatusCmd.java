/*
 * Builds a status command of type 0x5A in the RCCommand frame. The rate and expo bytes fill
 * indices 2 to 11 in the same order RCStatus reads them. The gimbal modes are packed into byte 12,
 * and GPS fix, satellites, stick mode, operation and the record flag follow in bytes 13 to 17.
 * Byte 18 is not written here, and the base pack then adds the header and checksum.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCStatusCmd extends RCCommand{
        /**
         * Stick-mode codes.
         */
        public static final byte RC_STICK_NONE = 0;
        public static final byte RC_STICK_0 = 9;
        public static final byte RC_STICK_1 = 10;
        public static final byte RC_STICK_2 = 11;
        public static final byte RC_STICK_3 = 12;
        
        /**
         * Operation codes, each a single bit value.
         */
        public static final byte RC_OP_NONE = 0;
        public static final byte RC_OP_TAKEOFF = 1;
        public static final byte RC_OP_LAND = 2;
        public static final byte RC_OP_HOME = 4;
        public static final byte RC_OP_MANUAL = 8;
        public static final byte RC_OP_GPS = 16;
        public static final byte RC_OP_SPORT = 32;
        public static final byte RC_OP_CIRCLE = 64;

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
	public byte operation;
	public byte gimbalMode_pitch;
	public byte gimbalMode_yaw;
	public byte satellites;
	public byte record;
	public byte stickmode;
	public byte gps_fix;

	@Override
	public byte[] pack(){
        int tmp = 2;
        msgType = (byte) 0x5A;
        bytes[tmp++] = elev_dual_rate;
        bytes[tmp++] = elev_exp;
        bytes[tmp++] = aile_dual_rate;
        bytes[tmp++] = aile_exp;
        bytes[tmp++] = thro_dual_rate;
        bytes[tmp++] = thro_exp;
        bytes[tmp++] = rudd_dual_rate;
        bytes[tmp++] = rudd_exp;
        bytes[tmp++] = gimbal_exp;
        bytes[tmp++] = gimbal_speed;
        // Yaw takes the low nibble and pitch the high one, as RCStatus reads them: yaw 3 and pitch
        // 2 give 0x23.
        bytes[tmp] = (byte) (gimbalMode_yaw&0x0f);
        bytes[tmp++] |= (byte) ((gimbalMode_pitch&0x0f)<<4);
        bytes[tmp++] = gps_fix;
        bytes[tmp++] = satellites;
        bytes[tmp++] = stickmode;
        bytes[tmp++] = operation;
        // Only the lowest bit of record survives, as bit 7: record 1 gives 0x80.
        bytes[tmp++] = (byte) (record<<7);
        return super.pack();
    }

}
