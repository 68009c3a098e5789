/*
 * Rebuilds frames from a byte stream, one byte per parseByte call, keeping partial-frame state in
 * the instance between calls. A frame is two 0xDD sync bytes, a type byte, a body-length byte, the
 * body, and a checksum byte, so it is length plus 5 bytes long. parseByte returns null until the
 * last byte of a frame with a matching checksum arrives, then returns a DronePacket and resets for
 * the next frame.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneParser {
	private static final byte PARSER_STATE0 = 0; //< waiting for first sync byte
	private static final byte PARSER_STATE1 = 1; //< waiting for second sync byte
	private static final byte PARSER_STATE2 = 2; //< reading packet body
	private static final byte DRONE_SYNC0 = (byte)0xdd;
	private static final byte DRONE_SYNC1 = (byte)0xdd;
	
	private byte state = PARSER_STATE0;
	/**
	 * The largest frame is 255 + 5 = 260 bytes, so it fits in 1024.
	 */
	private byte[] rbuf = new byte[1024];
	private short rCount = 0;
	/**
	 * Holds the previous frame's length until index 3 is read; since it is never negative, the end
	 * test needs at least 5 bytes and cannot end a frame before index 3 is read.
	 */
	private short packet_length = 0;
	
	public DronePacket parseByte(byte ch){
		DronePacket data = null;	//packet
		switch (state) {
		case PARSER_STATE0:
			if (ch == DRONE_SYNC0) {
				rbuf[rCount] = ch;
				rCount++;
				state = PARSER_STATE1;
			}
			break;
		case PARSER_STATE1:
			if (ch == DRONE_SYNC1) {
				rbuf[rCount] = ch;
				rCount++;
				state = PARSER_STATE2;
			} else {
				// The rejected byte is dropped, not tested again as a first sync byte.
				clearStatus();
			}
			break;
		case PARSER_STATE2:
			rbuf[rCount] = ch;
			if (rCount == 3) {
				packet_length = (short) (rbuf[rCount] & 0xFF);
			}
			rCount++;
			// Example: length byte 2 makes a 7-byte frame, and the checksum is at index 6.
			if (rCount >= (packet_length + 5)) {
				//check sum
				short check = 0;
				for (int i = 0; i < rCount - 1; i++) {
					// The sum wraps in a short, but only its low 8 bits are compared.
					check += rbuf[i];
				}
				if (rbuf[rCount - 1] == (byte) check) {
					// yes data is valid
					data = new DronePacket();
					data.msgType = (short) (rbuf[2] & 0xFF);
					data.bytes = new byte[rCount];
					System.arraycopy(rbuf, 0, data.bytes, 0, rCount);
				}
				// Resets after a good or a bad checksum alike; a bad frame just yields null.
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
