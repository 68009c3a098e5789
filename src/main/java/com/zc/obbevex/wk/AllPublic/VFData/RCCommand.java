/*
 * Packs a fixed 20-byte outgoing frame: 0xAA, the type byte, subclass payload, and a byte-wrapped
 * sum in byte 19.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCCommand {
	byte msgType;
	byte[] bytes = new byte[20];
	/**
	 * Returns the field array itself, so each call writes into the same array.
	 */
	byte[] pack() {
		bytes[0] = (byte)0xAA;
		bytes[1] = msgType;
		byte check = 0;
		for(int i=0;i<20;i++){
			check += bytes[i];
		}
		bytes[19] = check;
		return bytes;
	}
}
