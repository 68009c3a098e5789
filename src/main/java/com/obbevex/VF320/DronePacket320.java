/*
 * Pairs a message type with the raw bytes of one packet.
 */
package com.obbevex.VF320;

public class DronePacket320 {
    public short msgType;
    public byte[] bytes;

}
