/*
 * Reads the single bytes at offsets 4 and 5 of a received frame and stores them as the integers
 * fun and data.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class DroneAirWay320 {
    public int fun;
    public int data;

    public void unPackage(byte[] allDataPackage){
        byte[] byte_fun = MyStringUtils.subBytes(allDataPackage,4,1);
        byte[] byte_data = MyStringUtils.subBytes(allDataPackage,5,1);
        fun = MyStringUtils.bytes1ToInt(byte_fun);
        data = MyStringUtils.bytes1ToInt(byte_data);
    }

}
