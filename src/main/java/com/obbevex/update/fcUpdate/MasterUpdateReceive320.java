/*
 * Holds the flight controller's 12-byte reply to an update packet. unPackage reads fields by fixed
 * position: device at 4, frame number at 5 to 8, error code at 9, result at 10 and verify at 11.
 * The head, type and length fields keep their defaults.
 */
package com.obbevex.update.fcUpdate;

import com.obbevex.base.utils.MyStringUtils;

/**
 * 对FC升级命令有一个回应数据包
 */
public class MasterUpdateReceive320 {

	public byte[] head = { (byte)0xdd,  (byte)0xdf };		//2
	public byte[] msgType = { (byte)0xfa };					//1
	/**
	 * 0x07 = 1 + 4 + 1 + 1, covering the device, frame number, error and result fields.
	 */
	public byte[] lenght = { (byte)0x07 };					//1
	public byte[] deviceNum = new byte[1];					//1
	public byte[] CurrentFrameNum = new byte[4];		//4

	public byte[] errorCode = new byte[1];					//1
	public byte[] resultCode = new byte[1];					//1
	public byte[] verify = new byte[1];					//1

	public MasterUpdateReceive320() {
		super();
	}

	public void unPackage(byte[] bytes) {
		deviceNum = MyStringUtils.subBytes(bytes, 4, 1);
		CurrentFrameNum = MyStringUtils.subBytes(bytes, 5, 4);
		errorCode = MyStringUtils.subBytes(bytes, 9, 1);
		resultCode = MyStringUtils.subBytes(bytes, 10, 1);
		verify = MyStringUtils.subBytes(bytes,11, 1);
	}

}
