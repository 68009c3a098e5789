/*
 * Builds the white-balance setting frame. It uses the same header layout as CodeVedioRecord,
 * followed by a 4-byte value body and a check byte. The constructor fixes the header bytes and
 * both length fields, and getLastCode joins everything in wire order. setValueMsg replaces the
 * body without updating either length field.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeWhiteBalance {
	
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
	
	//数据
	private byte[] valueMsg;
	
	//校验位
	private byte[] verifyValue;
	
	
	public CodeWhiteBalance() {
		// 0x0e is 14: the frame is 2+1+2+1+2+2+2+4+1 = 17 bytes in all, minus the 3 bytes of
		// header and this length byte.
		this.packageLenth1 = new byte[]{0x0e};
		this.packageHeand = CameraMsgTypeConfig.packageHeand;
		this.protocolVersion = CameraMsgTypeConfig.protocolVersion;
		this.msgType = CameraMsgTypeConfig.MSG_TYPE_SET_WB;
		this.callBackValue = CameraMsgTypeConfig.callBackValue_0000;
		this.ctansferNum = CameraMsgTypeConfig.ctansferNum;
		this.packageLenth2 = new byte[]{0x0e,0x00};
		// Only the first of the four bytes is set below; the other three stay zero from array
		// creation.
		this.valueMsg = new byte[4];
		//白平衡模式  0为自动校准
		this.valueMsg[0] = 1;
		
		this.verifyValue = new byte[1];
		// Fixed check byte, written unchanged by getLastCode.
		this.verifyValue[0] = (byte) 0xcc;
	}
	
	
	
	
	/**
	 * A setValueMsg array that is not 4 bytes changes the frame size, yet the length bytes still
	 * say 14. A null field throws NullPointerException.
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
		//valueMsg
		putDataToList(this.valueMsg, myList);
		//校验值
		putDataToList(this.verifyValue, myList);
		
		// Unboxes the list into the returned primitive array.
		byte[] byteResult = new byte[myList.size()];
		for(int i=0;i<myList.size();i++){
			byteResult[i] = myList.get(i);
		}
		
		return byteResult;
	}
	
	private void putDataToList(byte[] sourecData,List<Byte> desData){
		for(int i=0;i<sourecData.length;i++){
			desData.add(sourecData[i]);
		}
	}




	public void setValueMsg(byte[] valueMsg) {
		this.valueMsg = valueMsg;
	}

	

	public byte[] getVerifyValue() {
		return verifyValue;
	}




	public void setVerifyValue(byte[] verifyValue) {
		this.verifyValue = verifyValue;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order, not in the order getLastCode writes them.
		return "{" +
				"packageHeand=" + Arrays.toString(packageHeand) +
				", packageLenth1=" + Arrays.toString(packageLenth1) +
				", protocolVersion=" + Arrays.toString(protocolVersion) +
				", msgType=" + Arrays.toString(msgType) +
				", callBackValue=" + Arrays.toString(callBackValue) +
				", ctansferNum=" + Arrays.toString(ctansferNum) +
				", packageLenth2=" + Arrays.toString(packageLenth2) +
				", valueMsg=" + Arrays.toString(valueMsg) +
				", verifyValue=" + Arrays.toString(verifyValue) +
				'}';
	}
}
