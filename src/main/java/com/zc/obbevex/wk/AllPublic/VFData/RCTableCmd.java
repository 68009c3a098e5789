/*
 * Builds a command of type 0x5B in the RCCommand frame: table pitch big-endian in bytes 2 and 3,
 * table roll big-endian in 4 and 5, set_id in 6, and id_code little-endian in 7 to 10.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCTableCmd extends RCCommand {
	   public int id_code;
	    public short table_pitch;
	    public short table_roll;
    	public byte set_id;

	@Override
	public byte[] pack(){
		msgType = (byte) 0x5B;
		// The low byte goes to index 3 first: pitch 0x0102 gives byte 2 = 0x01 and byte 3 = 0x02.
		for(int i = 3;i>=2;i--) { bytes[i] = new Integer(table_pitch&(0xFF)).byteValue(); table_pitch>>=8;}
		for(int i = 5;i>=4;i--) { bytes[i] = new Integer(table_roll&(0xFF)).byteValue(); table_roll>>=8;}
        for(int i = 6;i<=6;i++) { bytes[i] = set_id;}
		// Ascending indices take the low byte first, so 7 holds the least significant byte.
		for(int i = 7;i<=10;i++) { bytes[i] = new Integer(id_code&(0xFF)).byteValue(); id_code>>=8;}
		return super.pack();
	}

}
