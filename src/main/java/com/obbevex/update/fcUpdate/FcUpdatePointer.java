/*
 * A byte range in the update file, given as an offset and a length; the constructor sets byteStart
 * to 0.
 */
package com.obbevex.update.fcUpdate;

public class FcUpdatePointer {

	public int fileOffset;	
	public int byteStart;	
	public int bytesLen;

	public FcUpdatePointer(int fileOffset, int len) {
		super();
		this.fileOffset = fileOffset;
		this.byteStart = 0;
		this.bytesLen = len; 
	}

	 
}
