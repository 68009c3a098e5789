/*
 * Decodes a big-endian 16-bit time-left value, a one-byte return flag, and a 16-bit flight
 * duration from offsets 5 to 9.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneTime extends DroneData {
	public short time_left;
	public short return_sign;
	public short flight_duration;
	
	@Override
	public void setData(byte [] buf){
		super.setData(buf);
		short iii=5;
		time_left = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
		return_sign = (short)(buf[iii++]  & 0xFF);
		flight_duration = (short) (((short)(buf[iii++]  & 0xFF))*256  + (short)(buf[iii++]  & 0xFF));
	}
 }
