/*
 * Fills bytes 4–19 of the inherited 22-byte array from the remote-controller status fields.
 * super.pack then writes the header, type and length, and puts the byte sum of indexes 0–20 at
 * index 21. pack returns this object's own bytes array, so a later pack call on the same object
 * overwrites an array returned earlier.
 */
package com.obbevex.VF320;

public class RCStatusCmd320 extends RCCommand320 {
    public static final byte RC_OP_NONE = 0;//无操作
    public static final byte RC_STICK_NONE = 0;//无操作
    //遥控界面的mode，momentState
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


    //首先，位0~3表示遥控器的模式，1表示美国手，即油门为左通道的上下
    // 位4~5表示是否记录照片，录屏，01表示录屏，10表示拍照
    public byte stickmode;
    //currentStatus 低4位有效,05正在录像，06停止录像，如果发送的数据为0则无效
    //10 正在拍照 11 停止拍照 如果发送的数据为0则无效 其他数据无效
    public byte record; //	byte	currentStatus 记录当前摇杆的模式
    //1:卫星模式，2：气压计模式
    // 和地面站交流的状态有3个：
    //a:查询，即此时没有定点也没有使用磁力计，设为0表示查询状态
    //b:表示锁住了卫星，设为卫星模式，  备注：之前使用单片机，当收到卫星模式的时候，当做锁住了卫星也就是条件a中的可以使用磁力计，所以设为遥控数据的1
    //c:表示锁住了hp，设为气压计模式 备注，和条件b同理，所以设为遥控器数据的2
    //state.mode的高4位
    public byte operation;
    //gps:卫星个数
    public byte satellites;
    //state.mode的低4位有效: 0:3d fix, 1:2d fix, 2:no fix
    public byte gps_fix; //gps 、vision enable

    @Override
    public byte[] pack() {
        // Type 90 is 0x5a. Length 17 covers indexes 4 to 20. Index 20 is never written here, so it
        // keeps any earlier value, which is 0 on a new object.
        this.lenght = 17;
        this.msgType = 90;
        int index = 4;
        this.bytes[index++] = this.elev_dual_rate;
        this.bytes[index++] = this.elev_exp;
        this.bytes[index++] = this.aile_dual_rate;
        this.bytes[index++] = this.aile_exp;
        this.bytes[index++] = this.thro_dual_rate;
        this.bytes[index++] = this.thro_exp;
        this.bytes[index++] = this.rudd_dual_rate;
        this.bytes[index++] = this.rudd_exp;
        this.bytes[index++] = this.gimbal_exp;
        this.bytes[index++] = this.gimbal_speed;

        // Plain assignment first clears the byte, then the next line ORs in the pitch nibble. For
        // example, pitch 2 and yaw 5 give 0x25; any bits above the low four of either field are
        // dropped.
        this.bytes[index] = (byte) (this.gimbalMode_yaw & 0x0f);
        this.bytes[index++] |= (byte) ((this.gimbalMode_pitch & 0x0f) << 4);
        // From here the wire order is gps_fix, satellites, stickmode, operation, then record at
        // index 19.
        this.bytes[index++] = this.gps_fix;
        this.bytes[index++] = this.satellites;
        this.bytes[index++] = this.stickmode;

        this.bytes[index++] = this.operation;
        this.bytes[index] = this.record;


        return super.pack();
    }


}
