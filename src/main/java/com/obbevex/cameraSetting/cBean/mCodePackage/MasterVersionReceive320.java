/*
 * Parses a version reply into fixed-offset fields. unPackage slices a type byte and a 4-byte
 * version for each of copter, gimbal and mainboard, plus a check byte, out of the received array.
 * It expects at least 20 bytes: 2 head, 1 type, 1 length, 15 payload and 1 check byte.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.utils.MyStringUtils;

public class MasterVersionReceive320 {
	
	/*
	 * 飞机主控程序版本号
	 * 
	 */
	public byte[] head;
	public byte[] msgType;
	public byte[] lenght;
	public byte[] copter_type;
	public byte[] fcs_version;
	public byte[] gimbal_type;
	public byte[] gimbal_version;
	public byte[] mainboard_type;
	public byte[] mainboard_version;
	public byte[] verify;
	
	public MasterVersionReceive320() {
		this.head = new byte[]{(byte) 0xdd,(byte) 0xdd};
		this.msgType = new byte[]{0x09};
		// 0x0f is 15, the payload size 1+4+1+4+1+4.
		this.lenght = new byte[]{0x0f};
		this.copter_type = new byte[1];
		this.fcs_version = new byte[4];
		this.gimbal_type = new byte[1];
		this.gimbal_version = new byte[4];
		this.mainboard_type = new byte[1];
		this.mainboard_version = new byte[4];
		this.verify = new byte[1];
	}
	
	/**
	 * Offsets start at 4 to skip the head, type and length bytes. head, msgType and lenght are not
	 * read from data; they keep their constructor values, and the input is not compared against
	 * them.
	 */
	public void unPackage(byte[] data){
		this.copter_type = MyStringUtils.subBytes(data, 4, 1);
		this.fcs_version = MyStringUtils.subBytes(data, 5, 4);
		this.gimbal_type = MyStringUtils.subBytes(data, 9, 1);
		this.gimbal_version = MyStringUtils.subBytes(data, 10, 4);
		this.mainboard_type = MyStringUtils.subBytes(data, 14, 1);
		this.mainboard_version = MyStringUtils.subBytes(data, 15, 4);
		this.verify = MyStringUtils.subBytes(data, 19, 1);
	}

}
