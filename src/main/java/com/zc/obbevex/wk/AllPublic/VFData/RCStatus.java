/*
 * Decodes stick rates, expo, gimbal settings and button state from offset 2. Bytes 2 to 11 are
 * copied raw, bytes 12 and 13 are split into bit fields, and bytes 14 and 15 give the pressed
 * button.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class RCStatus extends RCData {

	public byte button;
	public byte elev_dual_rate;
	public byte elev_exp;
	public byte aile_dual_rate;
	public byte aile_exp;
	public byte thro_dual_rate;
	public byte thro_exp;
	public byte rudd_dual_rate;
	public byte rudd_exp;
	public byte gimbal_exp;
	public byte gimbal_speed;
	public byte gimbalMode_pitch;
	public byte gimbalMode_yaw;
	public byte stickMode;
	public byte wheelState;
	public byte newOrNormal;
	public RCStatus()
	{
		// 100 means no button has been found; byte 15 is checked only while this value remains.
		button = 100;
	}
	@Override
	public void setBytes(byte[] data){
		byte temp[] = {0x01,0x02,0x04,0x08,0x10,0x20,0x40,(byte) 0x80};
		int tmp=2;
	elev_dual_rate = data[tmp++];
	elev_exp = data[tmp++];
	aile_dual_rate= data[tmp++];
	aile_exp = data[tmp++];
	thro_dual_rate = data[tmp++];
	thro_exp = data[tmp++];
	rudd_dual_rate = data[tmp++];
	rudd_exp = data[tmp++];
	gimbal_exp = data[tmp++];
	gimbal_speed = data[tmp++];

// Byte 12: high nibble is pitch mode, low nibble is yaw mode.
gimbalMode_pitch = (byte) ((data[tmp] & 0xF0)>>4);
	gimbalMode_yaw = (byte) (data[tmp++] & 0x0F);
	stickMode = (byte) (data[tmp] & 0x0F);
// Byte 13: bits 0 to 3 give stick mode, bits 4 to 6 the wheel state, and bit 7 alone after the
// unsigned shift, so 0 or 1.
wheelState = (byte) ((data[tmp] >>4)& 0x07);
	newOrNormal = (byte) ((data[tmp++] & 0xff) >>7);
// button index is the position of the single set bit
for(byte i=0;i<8;i++){
        if(temp[i] ==(data[tmp]))		{button = i;break;}
        }
if(button==100){
		for(byte i=0;i<8;i++){
			// Byte 15 gives buttons 8 to 15: 0x04 there means button 10.
			if(temp[i] ==(data[tmp+1])){
					button = (byte) (i+8);
					break;}
		}
}
}
}
