/*
 * Builds one outgoing update packet by joining its fields in declaration order: 2 + 1 + 1 + 1 + 1
 * + 4 + 52 + 1 = 63 bytes. FcUpdatePresenter sets deviceNum, packageState, CurrentFrameNum and
 * binbytes before it calls getLastCode.
 */
package com.obbevex.update.fcUpdate;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送给FC的升级数据包
 */
public class FcupdateSend320 {
	
	public byte[] head = { (byte)0xdd,  (byte)0xdf };	//2
	public byte[] msgType = { (byte)0xfa };				//1
	/**
	 * 0x3a = 58 covers the device, state, frame number and data fields: 1 + 1 + 4 + 52.
	 */
	public byte[] lenght = { (byte)0x3a };				//1
	public byte[] deviceNum = new byte[1];				//1
	public byte[] packageState = new byte[1];			//1
	public byte[] CurrentFrameNum = new byte[4];		//4

	public byte[] binbytes = new byte[52];				//52
	public byte[] verify = new byte[1];					//1

	public FcupdateSend320() {
		super();
	}

	public byte[] getLastCode(){
		List<Byte> list=new ArrayList<>();
		putDataToList(head,list);
		putDataToList(msgType,list);
		putDataToList(lenght,list);
		putDataToList(deviceNum,list);
		putDataToList(packageState,list);
		putDataToList(CurrentFrameNum,list);
		putDataToList(binbytes,list);
		putDataToList(verify,list);
		byte[] lastArray = new byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			lastArray[i]=list.get(i).byteValue();
		}
 		// The whole array, verify slot included, goes to getVerifyValue, and the value it returns
 		// is what gets sent.
 		return MyStringUtils.getVerifyValue(lastArray);
	}

	private  void putDataToList(byte[] array,List<Byte> list){
		for (int i = 0; i < array.length; i++) {
			list.add(array[i]);
		}
	}
}
