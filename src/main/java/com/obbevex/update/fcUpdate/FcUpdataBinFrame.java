/*
 * One frame of update data: its byte range in the file and its indexes.
 */
package com.obbevex.update.fcUpdate;

public class FcUpdataBinFrame {

	public int indexInPackage;
	public int indexInItem;
	public FcUpdatePointer itemPointer;

}
