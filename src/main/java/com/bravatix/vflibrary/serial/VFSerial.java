/*
 * Gives a raw byte channel to one board: a constructor picks the address and port from the static
 * settings or takes them directly, and every send uses request code 2 with the payload. Incoming
 * events reach VFSerialListener through VFSerialHandler only after ResumeListener. The static
 * helpers convert text to and from UTF-8 bytes and bytes to and from a space-separated 0x-prefixed
 * hex form; VFConfig reuses them too.
 */
package com.bravatix.vflibrary.serial;

import com.bravatix.vflibrary.a.d;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class VFSerial {

    public static int GroundBoard = 0;
    public static int AirBoard = 1;
    // The boards' addresses, one setting each (system properties; defaults are the boards' own).
    public static String GroundIp = System.getProperty("obbevex.vf.ground.ip", "192.168.1.2");
    public static String AirIp = System.getProperty("obbevex.vf.air.ip", "192.168.1.3");
    public static int Port = Integer.getInteger("obbevex.vf.port", 1234);
    // The air board's port, the same by default; two stand-in boards on one host need two ports.
    public static int AirPort = Integer.getInteger("obbevex.vf.air.port", Port);
    private d connection;
    private VFSerialHandler handler;

    public VFSerial(int targetBoard, VFSerialListener listener) {
        this.handler = new VFSerialHandler(listener);
        // Any targetBoard other than GroundBoard (0) selects the air address and port.
        connection = new d(targetBoard == GroundBoard ? GroundIp : AirIp, targetBoard == GroundBoard ? Port : AirPort);
    }

    public VFSerial(String myIp, int myPort, VFSerialListener myListener) {
        this.handler = new VFSerialHandler(myListener);
        connection = new d(myIp, myPort);
    }

    public boolean IsConnected() {
        return this.connection.b();
    }

    public void ResumeListener() {
        this.connection.a.add(this.handler);
    }

    public void PauseListener() {
        this.connection.a.clear();
    }

    public void TryConnect(int timeout) {
        if (!this.connection.b())
            this.connection.a(timeout);
    }

    public void Disconnect() {
        this.connection.a();
    }

    public boolean SendBytes(byte[] data) {
        return connection.a((byte) 2, data);
    }

    public boolean SendString(String data) {
        return connection.a((byte) 2, BytesFromString(data));
    }

    public boolean SendHexString(String data) {
        return connection.a((byte) 2, BytesFromHexString(data));
    }

    public static byte[] BytesFromString(String data) {
        return data.getBytes(Charset.forName("UTF-8"));
    }

    public static String StringFromBytes(byte[] data) {
        return new String(data, Charset.forName("UTF-8"));
    }

    public static byte[] BytesFromHexString(final String s) {
        Scanner scan = new Scanner(s);
        // Tokens between " 0x" separators are read as base-16 bytes, and each must fit a signed
        // byte: 7f or -80 work, while ff throws InputMismatchException.
        scan.useDelimiter(" 0x");
        scan.useRadix(16);

        List<Byte> ret = new ArrayList<Byte>();

        while(scan.hasNext()) {
            ret.add(scan.nextByte());
        }

        scan.close();

        // Copies the boxed list into a primitive array of the same length.
        final byte[] ret2 = new byte[ret.size()];

        for (int i = 0; i < ret.size(); i++){
            ret2[i] = ret.get(i);
        }

        return ret2;
    }

    public static String HexStringFromBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes 0x plus lowercase hex without padding, e.g. 10 gives "0xa"; for a
            // negative byte Formatter adds 256, so -1 gives "0xff".
            builder.append(String.format("0x%x ", bytes[i]));
        }

        // Drops the trailing space; an empty array yields an empty string.
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

}
