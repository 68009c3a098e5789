/*
 * Holds the video-record settings and serializes them as a 12-byte body in a fixed order: mode 1,
 * width 2, height 2, rate mode 1, frame rate 1, bit rate 4, I-frame interval 1. The constructor
 * sets defaults, setters replace whole arrays without checking their length, and CodeVedioRecord
 * embeds getLastCode's result in a frame whose length bytes assume exactly 12.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import java.util.ArrayList;
import java.util.List;

public class CodeVedioRecordData {

	//录像分辨率1
	private byte[] vedioEnMode;
	
	//录像分辨率2 宽度
	private byte[] vedioPreWidth;
	
	//录像分辨率3 高度
	private byte[] vedioPreHeght;
	
	//码率模式 1
	private byte[] vedioRateSpeed;
	
	//帧率设置 1
	private byte[] vedioFramRate;
	
	//码率 4
	private byte[] vedioBitRate;
	
	//I帧间隔 1
	private byte[] vedioPreFramGap;

	public CodeVedioRecordData() {
		this.vedioEnMode = new byte[1];
		this.vedioEnMode[0] = (byte) 0x01;
		
		//宽度
		this.vedioPreWidth = new byte[2];
		// Read low byte first, like the 0x16,0x00 length in CodeVedioRecord, the width is
		// 0x07*256+0x80 = 1920 and the height below is 0x04*256+0x38 = 1080.
		this.vedioPreWidth[0] = (byte) 0x80;
		this.vedioPreWidth[1] = (byte) 0x07;
		
		//高度
		this.vedioPreHeght = new byte[2];
		this.vedioPreHeght[0] = (byte) 0x38;
		this.vedioPreHeght[1] = (byte) 0x04;
		
		//码率模式
		this.vedioRateSpeed = new byte[1];
		this.vedioRateSpeed[0] = 0;
		
		//帧率
		this.vedioFramRate = new byte[1];
		// Plain decimal byte 30; the I-frame interval below also defaults to 30.
		this.vedioFramRate[0] = 30;
		
		//码率
		this.vedioBitRate = new byte[4];
		// The bit rate takes four bytes. An array of any other length passed to setVedioBitRate
		// shifts the I-frame byte and breaks the 12-byte body size that the frame length assumes.
		this.vedioBitRate[0] = 0x00;
		this.vedioBitRate[1] = 0x40;
		this.vedioBitRate[2] = 0x00;
		this.vedioBitRate[3] = 0x00;
		
		//I帧间隔
		this.vedioPreFramGap = new byte[1];
		this.vedioPreFramGap[0] = 30;
	}
	
	
	/**
	 * A setter array of a different length changes the body size. A null field throws
	 * NullPointerException.
	 */
	public byte[] getLastCode(){
		List<Byte> myList = new ArrayList<Byte>();
		
		//录像分辨率1
		putDataToList(this.vedioEnMode, myList);
		
		//录像分辨率2 宽度
		putDataToList(this.vedioPreWidth, myList);
		
		//录像分辨率3 高度
		putDataToList(this.vedioPreHeght, myList);
		
		//码率模式 1
		putDataToList(this.vedioRateSpeed, myList);
		
		//帧率设置 1
		putDataToList(this.vedioFramRate, myList);
		
		//码率 4
		putDataToList(this.vedioBitRate, myList);
		
		//I帧间隔 1
		putDataToList(this.vedioPreFramGap, myList);
		
		// Copies the boxed list into a primitive array for the caller.
		byte[] myByte = new byte[myList.size()];
		for(int i = 0;i<myList.size();i++){
			myByte[i] = myList.get(i);
		}
		
		return myByte;
	}
	
	private void putDataToList(byte[] sourecData,List<Byte> desData){
		for(int i=0;i<sourecData.length;i++){
			desData.add(sourecData[i]);
		}
	}

	public void setVedioEnMode(byte[] vedioEnMode) {
		this.vedioEnMode = vedioEnMode;
	}

	public void setVedioPreWidth(byte[] vedioPreWidth) {
		this.vedioPreWidth = vedioPreWidth;
	}

	public void setVedioPreHeght(byte[] vedioPreHeght) {
		this.vedioPreHeght = vedioPreHeght;
	}

	public void setVedioRateSpeed(byte[] vedioRateSpeed) {
		this.vedioRateSpeed = vedioRateSpeed;
	}

	public void setVedioFramRate(byte[] vedioFramRate) {
		this.vedioFramRate = vedioFramRate;
	}

	public void setVedioBitRate(byte[] vedioBitRate) {
		this.vedioBitRate = vedioBitRate;
	}

	public void setVedioPreFramGap(byte[] vedioPreFramGap) {
		this.vedioPreFramGap = vedioPreFramGap;
	}
	
	
	
}
