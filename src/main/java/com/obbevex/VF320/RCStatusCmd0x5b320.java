/*
 * Assembles an outgoing 0x5b frame. getLastCode flattens the public byte-array fields in
 * declaration order through putDataToList into one 22-byte array. getVerifyValue then writes a
 * byte sum into index 21 of that array.
 */
package com.obbevex.VF320;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器向FC传递的Id码
 *
 */
public class RCStatusCmd0x5b320 {
    public byte[] head = {(byte) 0xDD, (byte) 0xDF};
    public byte[] msgType = {0x5b};
    /**
     * 17 is the payload between the length byte and the verify byte: 2 pitch + 2 roll + 1 idSet +
     * 4 idCode + 8 otherBytes.
     */
    public byte[] lenght = {17};
    public byte[] pitch = new byte[2];
    public byte[] roll = new byte[2];
    public byte[] idSet = {0};
    public byte[] idCode = {10, -110, 3, 0};
    public byte[] otherBytes = new byte[8];
    public byte[] verify = new byte[1];

    public RCStatusCmd0x5b320() {

        for (int i = 0; i < otherBytes.length; i++) {
            otherBytes[i] = 0;
        }
    }


    public byte[] getLastCode() {
        List<Byte> tempList = new ArrayList<Byte>();

        putDataToList(head, tempList);
        putDataToList(msgType, tempList);
        putDataToList(lenght, tempList);
        putDataToList(pitch, tempList);
        putDataToList(roll, tempList);
        putDataToList(idSet, tempList);
        putDataToList(idCode, tempList);
        putDataToList(otherBytes, tempList);
        putDataToList(verify, tempList);

        byte[] tempData = new byte[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            tempData[i] = tempList.get(i);
        }
        // The array holds 2+1+1+17+1 = 22 bytes, which is the count getVerifyValue expects.
        byte[] verifyValue = getVerifyValue(tempData);
        return verifyValue;
    }

    private void putDataToList(byte[] b, List<Byte> list) {
        for (int i = 0; i < b.length; i++) {
            list.add(b[i]);
        }
    }

    /**
     * Adds bt[0] through bt[21] in a byte, so the sum wraps modulo 256. The sum includes the
     * current byte 21, which is 0 unless verify was set. The result overwrites bt[21] in place and
     * the same array is returned. bt must be at least 22 bytes long.
     */
    private byte[] getVerifyValue(byte[] bt) {

        byte sum = 0;
        for (int i = 0; i < (22); i++) {
            sum += bt[i];
        }
        bt[21] = sum;
        return bt;
    }
}
