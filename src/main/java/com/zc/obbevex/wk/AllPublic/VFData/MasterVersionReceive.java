/*
 * Copies version fields out of a 15-byte frame whose header fields hold fixed defaults; 0x0a is
 * the body length, and 10 + 5 gives the 15-byte frame DroneParser produces.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

import com.obbevex.base.utils.MyStringUtils;

public class MasterVersionReceive {

	public  byte[] head = { (byte) 0xdd, (byte) 0xdd};
	public  byte[] msgType = {(byte)0x09};
	public  byte[] lenght ={(byte)0x0a};
	public  byte[] copter_type = new byte[1];
	public  byte[] fcs_version = new byte[4];
	public  byte[] gimbal_type = new byte[1]; 
	public  byte[] gimbal_version = new byte[4];
	public  byte[] verify = new byte[1];

	/**
	 * Fills only the five payload fields, at offsets 4, 5, 9, 10 and 14; head, msgType and lenght
	 * keep their initial values.
	 */
	public  void unPackage(byte[] data) {

		copter_type = MyStringUtils.subBytes(data, 4, 1);
		fcs_version = MyStringUtils.subBytes(data, 5, 4);
		gimbal_type = MyStringUtils.subBytes(data, 9, 1);
		gimbal_version = MyStringUtils.subBytes(data, 10, 4);
		verify= MyStringUtils.subBytes(data, 14, 1);

	}

}
