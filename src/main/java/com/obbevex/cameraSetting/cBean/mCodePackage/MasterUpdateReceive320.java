/*
 * Builds a frame with no body whose defaults match FirmwareVersion byte for byte, including the
 * message type MSG_TYPE_GET_FIRMWAREVERSION, so both classes give the same output unless setters
 * are called. getLastCode joins header, first length, protocol version, type, callback value,
 * transfer count, second length and check byte in that order. Setters change what is written, but
 * the length bytes stay as set.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.List;

public class MasterUpdateReceive320 {
	
	
	//包长度第一处 1
	private byte[] packageLenth1;
	
	//包头 2
	private byte[] packageHeand;
	
	//协议版本 2
	private byte[] protocolVersion;
	
	//消息类型 1
	private byte[] msgType;
	
	//回调值   2
	private byte[] callBackValue;

	//传输次数 2
	private byte[] ctansferNum;
	
	//包长度第二处 2
	private byte[] packageLenth2;
	
	//校验位
	private byte[] verifyValue;
	
	
	public MasterUpdateReceive320() {
		// 0x0a is 10: 13 frame bytes minus the 3 for the header and this length byte.
		this.packageLenth1 = new byte[]{0x0a};
		this.packageHeand = CameraMsgTypeConfig.packageHeand;
		this.protocolVersion = CameraMsgTypeConfig.protocolVersion;
		// This is the same message type FirmwareVersion uses; setMsgType is the only way to send a
		// different one.
		this.msgType = CameraMsgTypeConfig.MSG_TYPE_GET_FIRMWAREVERSION;
		this.callBackValue = CameraMsgTypeConfig.callBackValue_0000;
		this.ctansferNum = CameraMsgTypeConfig.ctansferNum;
		this.packageLenth2 = new byte[]{0x0a,0x00};
		this.verifyValue = new byte[1];
		// Fixed check byte 0xcc, written as it is.
		this.verifyValue[0] = (byte) 0xcc;
	}
	
	/**
	 * A null field throws NullPointerException.
	 */
	public byte[] getLastCode(){
		List<Byte> myList = new ArrayList<Byte>();
		//包头
		putDataToList(this.packageHeand, myList);
		//包长度
		putDataToList(this.packageLenth1, myList);
		//协议版本
		putDataToList(this.protocolVersion, myList);
		//消息类型
		putDataToList(this.msgType, myList);
		//回调值
		putDataToList(this.callBackValue, myList);
		//传输次数
		putDataToList(this.ctansferNum, myList);
		//包长度
		putDataToList(this.packageLenth2, myList);
		//校验值
		putDataToList(this.verifyValue, myList);
		
		// Copies the boxed list into the returned primitive array.
		byte[] byteResult = new byte[myList.size()];
		for(int i=0;i<myList.size();i++){
			byteResult[i] = myList.get(i);
		}
		
		return byteResult;
	}
	
	/**
	 * Copies one byte at a time; a null source throws NullPointerException.
	 */
	private void putDataToList(byte[] sourecData,List<Byte> desData){
		for(int i=0;i<sourecData.length;i++){
			desData.add(sourecData[i]);
		}
	}

	public void setPackageHeand(byte[] packageHeand) {
		this.packageHeand = packageHeand;
	}

	public void setPackageLenth1(byte[] packageLenth1) {
		this.packageLenth1 = packageLenth1;
	}

	public void setProtocolVersion(byte[] protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setMsgType(byte[] msgType) {
		this.msgType = msgType;
	}

	public void setCallBackValue(byte[] callBackValue) {
		this.callBackValue = callBackValue;
	}

	public void setCtansferNum(byte[] ctansferNum) {
		this.ctansferNum = ctansferNum;
	}

	public void setPackageLenth2(byte[] packageLenth2) {
		this.packageLenth2 = packageLenth2;
	}

	public void setVerifyValue(byte[] verifyValue) {
		this.verifyValue = verifyValue;
	}
	
	

}
