/*
 * Shared constants for the flight-controller update: the reply error codes, the one-byte device
 * and package-state values put into outgoing packets, and the 0x34 = 52-byte frame size, which
 * matches FcupdateSend320.binbytes.
 */
package com.obbevex.update.fcUpdate;

public class FcUpdateConfig320 {
	
	/**对飞控发送过来的错误编码*/
	//正常情况
	public static final int mastErrorCode_0=0x00;	
	//其它错误
	public static final int mastErrorCode_1=0x01;	
	//数据接收错误，包头或者校验码问题
	public static final int mastErrorCode_2=0x02;	
	//文件格式或内容错误
	public static final int mastErrorCode_3=0x03;	

	/**对飞控发送过来的升级模块成员：0：飞控 1：云台 3:主板*/
	public static byte[] num_FC= { 0x00 };	
	public static byte[] num_GIMBAL= { 0x01 };	
	public static byte[] num_MAINBOARD= { 0x03 };				
	/**
	 * Same byte as num_FC; FcUpdatePresenter holds it as the device number until a file is loaded.
	 */
	public static byte[] num_Error= { 0x00 };						

	/**包的状态：0没有数据  1：数据发送中  2:一帧数据发送完 3:文件发送完 -1实时数据在使用*/	
	public static final byte[] packageState_NODATA= { 0x00 };
	public static final byte[] packageState_frameSENDING= { 0x01 };
	public static final byte[] packageState_frameEND= { 0x02 };
	public static final byte[] packageState_fileEND= { 0x03 };
	public static final byte[] packageState_DATAused= { -1 };

	//每帧文件数据的最大长度
	public static final int binFramMaxSize=0x34;	

}
