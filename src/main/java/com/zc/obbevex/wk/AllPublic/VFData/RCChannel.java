/*
 * Decodes twelve 10-bit remote-control channels from a frame and shifts each by 1000, so a channel
 * spans 1000 to 2023. Every group of four channels shares one byte that holds their top two bits:
 * byte 2 serves bytes 3 to 6, byte 7 serves 8 to 11, and byte 12 serves 13 to 16.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCChannel extends RCData {
	public short aile,elev,thro,rudd,mode,takeoff_land,nohead,circle,tripod,
					gimbal_yaw,gimbal_pitch,camera;
	/**
	 * Fixed camera-channel values, in the same 1000-based scale as the decoded channels.
	 */
	public static final short WK_RC_CAMERA_NONE = 1100;
	public static final short WK_RC_SHOT = 1300;
	public static final short WK_RC_RECORD = 1500;
	public static final short WK_RC_SHOT_RECORD = 1700;
	public RCChannel()
	{

	}
	@Override
	public void setBytes(byte[] data){

		int tmp=2;
		// Bits 0 to 1 of byte 2 become bits 8 to 9 over byte 3: byte 2 = 0x01 and byte 3 = 0xF4
		// give 256 + 244 = 500, and with the offset 1500.
		elev = (short) ((((short) (data[tmp+0] >> 0)&0x03) << 8) | ((short) data[3] & 0xFF));
		aile = (short) ((((short) (data[tmp+0] >> 2)&0x03) << 8) | ((short) data[4] & 0xFF));
		thro = (short) ((((short) (data[tmp+0] >> 4)&0x03) << 8) | ((short) data[5] & 0xFF));
		rudd = (short) ((((short) (data[tmp+0] >> 6)&0x03) << 8) | ((short) data[6] & 0xFF));
		elev += 1000;
		aile += 1000;
		thro += 1000;
		rudd += 1000;
		mode = (short) ((((short) (data[tmp+5] >> 0)&0x03) << 8) | ((short) data[8] & 0xFF));
		takeoff_land = (short) ((((short) (data[tmp+5] >> 2)&0x03) << 8) | ((short) data[9] & 0xFF));
		nohead = (short) ((((short) (data[tmp+5] >> 4)&0x03) << 8) | ((short) data[10] & 0xFF));
		circle = (short) ((((short) (data[tmp+5] >> 6)&0x03) << 8) | ((short) data[11] & 0xFF));
		mode += 1000;
		takeoff_land +=1000;
		nohead +=1000;
		circle +=1000;
		tripod  = (short) ((((short) (data[tmp+10] >> 0)&0x03) << 8) | ((short) data[13] & 0xFF));
		gimbal_pitch = (short) ((((short) (data[tmp+10] >> 2)&0x03) << 8)| ((short) data[14] & 0xFF));
		gimbal_yaw = (short) ((((short) (data[tmp+10] >> 4)&0x03) << 8) | ((short) data[15] & 0xFF));
		camera = (short) ((((short) (data[tmp+10] >> 6)&0x03) << 8) | ((short) data[16] & 0xFF));
		tripod  += 1000;
		gimbal_pitch += 1000;
		gimbal_yaw += 1000;
		camera += 1000;
	}
	
}
