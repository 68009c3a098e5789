/*
 * Holds the name, length and data ranges of one item. Their lengths add up to 256 + 4 + data
 * length, which gives where the next item begins.
 */
package com.obbevex.update.fcUpdate;

public class FileUpdateItem {


	public FcUpdatePointer itenmNamePointer;	
	public FcUpdatePointer itemLenghPoint;	
	public FcUpdatePointer itemDataPoint;	
	
	
	public FileUpdateItem() {
		super();
	}
	
	/**
	 * 获取这个子项的字节长度，是名称、长度和数据三个指针的长度之和
	 * @return
	 */
	public int obtainItemByteLengh(){
		int bytesLengh=0;
		bytesLengh+=itenmNamePointer.bytesLen;
		bytesLengh+=itemLenghPoint.bytesLen;
		bytesLengh+=itemDataPoint.bytesLen;
		return bytesLengh;
	}

	
	
}
