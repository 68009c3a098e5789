/*
 * Decodes a calibration and sensor-health frame, reading one unsigned byte per field from offset 5
 * after DroneData.setData has run. The last two fields are read only when the inherited length
 * allows and are given defaults otherwise.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneSensor extends DroneData {
	public short gyro_calibration;
	public short acceleration_calibration;
	public short compass_calibration;
	public short accelerometer_zero_bias;
	public short gyro_bias;
        public double compass_interference;
	public short vibration_coefficient;
	
	@Override
	public void setData(byte [] buf){
		super.setData(buf);
		short iii=5;
		gyro_calibration = (short)(buf[iii++]  & 0xFF);
		acceleration_calibration = (short)(buf[iii++]  & 0xFF);
		compass_calibration = (short)(buf[iii++]  & 0xFF);
		accelerometer_zero_bias = (short)(buf[iii++]  & 0xFF);
		gyro_bias = (short)(buf[iii++]  & 0xFF);
		// Stored as a double, but it holds a whole value from 0 to 255.
		if (length>8) compass_interference = (short)(buf[iii++]  & 0xFF);
        else compass_interference = 0;
		if (length>9) vibration_coefficient = (short)(buf[iii++]  & 0xFF);
	    else vibration_coefficient = 0xFF;
	}
 }
