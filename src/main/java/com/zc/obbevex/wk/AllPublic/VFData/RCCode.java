/*
 * Decodes GPS fix, satellite count, coordinates, two ids and a code from offset 2; every 32-bit
 * value is little-endian.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCCode extends RCData {
	public byte gps_fix;
	public byte satellite;
	public byte set_id;
	public byte seted_id;
	public int Latitude,Longitude,code;

@Override
public void setBytes(byte data[]){
	int tmp=2;
	gps_fix = data[tmp++];
	satellite =  data[tmp++];
	// Little-endian: bytes 0x10 0x27 0x00 0x00 give 10000.
	Latitude =  (data[tmp++]  & 0xff) |
			((data[tmp++]  & 0xff) << 8) |
			((data[tmp++]  & 0xff) << 16) |
			((data[tmp++]  & 0xff) << 24);
		Longitude =  (data[tmp++]  & 0xff) |
			((data[tmp++]  & 0xff) << 8) |
			((data[tmp++]  & 0xff) << 16) |
			((data[tmp++]  & 0xff) << 24);
set_id = data[tmp++];
seted_id = data[tmp++];
code   =   (data[tmp++]  & 0xff) |
	((data[tmp++]  & 0xff) << 8) |
	((data[tmp++]  & 0xff) << 16) |
	((data[tmp++]  & 0xff) << 24);
// RCData.setBytes has an empty body.
super.setBytes(data);
}

}
