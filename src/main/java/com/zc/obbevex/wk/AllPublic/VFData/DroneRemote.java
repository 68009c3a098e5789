/*
 * Rebuilds fixed 20-byte frames that start with 0xAA from a byte stream, one byte per RemoteByte
 * call. The last byte must equal the byte-wrapped sum of the 19 before it; a matching frame comes
 * back as a DronePacket whose type is byte 1, and every other call returns null.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneRemote {
	/**
	 * These state values only label states and are not compared with data.
	 */
	private static final byte PARSER_STATE0 = 0x5A; //< waiting for sync byte
	private static final byte PARSER_STATE2 = 0x55; //< reading packet body
	private static final byte DRONE_SYNC0 = (byte)0xAA;
	/**
	 * Static, so every instance shares this frame size.
	 */
	private static int packet_length = 20;
	
	private byte state = PARSER_STATE0;
	private byte[] rbuf = new byte[1024];
	/**
	 * A byte count is enough because it never exceeds 20.
	 */
	private byte rCount = 0;
	
	public DronePacket RemoteByte(byte ch){
		DronePacket data = null;	//packet
		switch (state) {
		case PARSER_STATE0:
			if (ch == DRONE_SYNC0) {
				rbuf[rCount] = ch;
				rCount++;
				state = PARSER_STATE2;
			}
			break;
		case PARSER_STATE2:
			rbuf[rCount] = ch;
			rCount++;
			if (rCount >= (packet_length)) {
				//check sum
				byte check = 0;
				for (int i = 0; i < rCount - 1; i++) {
					check += rbuf[i];
				}
				if (rbuf[rCount - 1] == check) {
					// yes data is valid
					data = new DronePacket();
					data.msgType = (short) (rbuf[1] & 0xFF);
					data.bytes = new byte[rCount];
					System.arraycopy(rbuf, 0, data.bytes, 0, rCount);
				}
				clearStatus();
			}
			break;
		}
		return data;
	}
	private void clearStatus(){
		state = PARSER_STATE0;
		rCount = 0;
	}
}
