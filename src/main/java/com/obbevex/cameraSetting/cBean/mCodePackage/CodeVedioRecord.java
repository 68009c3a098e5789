/*
 * Builds the byte frame for the CodeVedioRecord message type. The constructor fills each header
 * field with fixed bytes or shared arrays from CameraMsgTypeConfig. getLastCode then joins those
 * fields in wire order around the body that CodeVedioRecordData.getLastCode produces. Setters
 * replace whole field arrays, but neither length field is ever recomputed, so a caller who changes
 * the body size must also set packageLenth1 and packageLenth2. Each getLastCode call builds a new
 * array from the current fields.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeVedioRecord {

	//包长度第一处  1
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
	
	//数据体  不确定
	private CodeVedioRecordData codeVedioRecordData;
	
	//校验值 1
	private byte[] verifyValue;
	
	
	public CodeVedioRecord() {
		// 0x16 is 22. With the sizes noted on the fields, the frame is 2+1+2+1+2+2+2+12+1 = 25
		// bytes, and 25 minus the 3 bytes of header and this length byte gives 22. packageLenth2
		// below repeats the value as 0x16,0x00.
		this.packageLenth1 = new byte[]{0x16};
		// These arrays are assigned by reference, not copied, so writing into them here would also
		// change CameraMsgTypeConfig and every other frame that uses them.
		this.packageHeand = CameraMsgTypeConfig.packageHeand;
		this.protocolVersion = CameraMsgTypeConfig.protocolVersion;
		this.msgType = CameraMsgTypeConfig.CodeVedioRecord;
		this.callBackValue = CameraMsgTypeConfig.callBackValue_0000;
		this.ctansferNum = CameraMsgTypeConfig.ctansferNum;
		this.packageLenth2 = new byte[]{0x16,0x00};
		this.codeVedioRecordData = new CodeVedioRecordData();
		// The check byte is fixed at 0xcc; getLastCode writes it as it is and does not compute it
		// from the other bytes.
		this.verifyValue = new byte[1];
		this.verifyValue[0] = (byte) 0xcc;
	}
	
	public CodeVedioRecordData getCodeVedioRecordData() {
		return codeVedioRecordData;
	}

	public void setCodeVedioRecordData(CodeVedioRecordData codeVedioRecordData) {
		this.codeVedioRecordData = codeVedioRecordData;
	}

	/**
	 * The write order differs from the field declarations: the header goes first and packageLenth1
	 * second. A null field, or a null body set through setCodeVedioRecordData, throws
	 * NullPointerException in putDataToList.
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
		//数据体
		putDataToList(this.codeVedioRecordData.getLastCode(), myList);
		//校验值
		putDataToList(this.verifyValue, myList);
		
		// Unboxes the Byte list into a primitive array of the same length.
		byte[] byteResult = new byte[myList.size()];
		for(int i=0;i<myList.size();i++){
			byteResult[i] = myList.get(i);
		}
		
		return byteResult;
	}
	
	
	
	/**
	 * Appends each source byte in order; a null source throws NullPointerException.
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

	@Override
	public String toString() {
		// The data body is not included in this text.
		return "packageHeand=" + Arrays.toString(packageHeand) + ", packageLenth1=" + Arrays.toString(packageLenth1)
				+ ", protocolVersion=" + Arrays.toString(protocolVersion) + ", msgType=" + Arrays.toString(msgType)
				+ ", callBackValue=" + Arrays.toString(callBackValue) + ", ctansferNum=" + Arrays.toString(ctansferNum)
				+ ", packageLenth2=" + Arrays.toString(packageLenth2) + ", verifyValue=" + Arrays.toString(verifyValue) + "}";
	}
}
