/*
 * Parses a flight status frame after DroneData320 has read type and length: eight unsigned bytes
 * from offset 4 give modes, state, battery figures and a low-voltage flag, with the two voltage
 * bytes combined high byte first. The trailing headless-flight and lock bytes are read only if
 * length is large enough.
 */
package com.obbevex.VF320;

public class DroneInfo320 extends DroneData320 {
    public short drone_mode;
    public short nav_mode;
    public short drone_state;
    public short battery_capicity;
    public short battery_electricity_remain;
    public double battery_voltage;
    public short battery_low_voltage_flag;
    public short nohead_fly_flag;
    //解锁状态，只有锁定状态是0，其他都是1.
    public short disarmed;




    /**
     * 解析320的飞机状态数据段
     */
   @Override
   public void setData(byte[] data){
    super.setData(data);
       short i = 4;
       drone_mode = (short) ((short)data[i++] & 0x00FF);
       nav_mode = (short) ((short)data[i++] & 0x00FF);
       drone_state = (short)((short)data[i++] & 0x00FF);
       battery_capicity =(short)((short)data[i++] & 0x00FF);
       battery_electricity_remain = (short) ( (short)data[i++] & 0x00FF);
       short temp1 = (short) ( (short)data[i++] & 0x00FF);
       short temp2 =(short)((short) data[i++] & 0x00FF);
        // Bytes 0x0A and 0x28 give 10 * 256 + 40 = 2600.0; no scaling is applied here.
        battery_voltage = temp1 * 256 +temp2;
       battery_low_voltage_flag = (short) ( (short)data[i++] & 0x00FF);
       if(length>8){
           nohead_fly_flag = (short) ( (short)data[i++] & 0x00FF);
       }else{
           nohead_fly_flag = 0;
       }
       if(length>9){
           disarmed = (short) ( (short)data[i++] & 0x00FF);
       }

    }





}
