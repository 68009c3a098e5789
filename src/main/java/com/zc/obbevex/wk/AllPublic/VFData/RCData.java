/*
 * Base for decoders that fill their fields from a received frame.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCData {

	public void setBytes(final byte data[]){
	}

}
