/*
 * Holds one checksum-verified frame: its unsigned type byte and every frame byte.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DronePacket {
	public short msgType;
	public byte[] bytes;
}
