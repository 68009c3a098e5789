/*
 * Decodes an obstacle sensor frame with three readings, each a two-byte distance and a one-byte
 * status, then turns them into display flags and warning levels. unPackage always ends by calling
 * getWarningLevel, so the public flags match the frame just parsed; the front reading drives the
 * Top flags, and the raw status values stay private.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class DroneInfrared320 {
    public int front_distance;
    private int front_status;
    public int left_distance;
    private int left_status;
    public int right_distance;
    private int right_status;
    //顶传感器是否显示
    public boolean isShowTop = false;
    //左边传感器是否显示
    public boolean isShowLeft = false;
    //右边传感器是否显示
    public boolean isShowRight = false;
    //顶部预警等级
    public int warningLevelTop;
    //左边预警等级
    public int warningLevelLeft;
    //右边预警等级
    public int warningLevelRight;

    public void unPackage(byte[] allDataPackage){
        // Each reading takes three bytes, so offsets step by 3: front 4 to 6, left 7 to 9, right
        // 10 to 12.
        byte[] front_distance0 = MyStringUtils.subBytes(allDataPackage,4,2);
        byte[] front_status0 = MyStringUtils.subBytes(allDataPackage,6,1);
        byte[] left_distance0 = MyStringUtils.subBytes(allDataPackage,7,2);
        byte[] left_status0 = MyStringUtils.subBytes(allDataPackage,9,1);
        byte[] right_distance0 = MyStringUtils.subBytes(allDataPackage,10,2);
        byte[] right_status0 = MyStringUtils.subBytes(allDataPackage,12,1);
        front_distance = MyStringUtils.bytes2ToShort(front_distance0);
        front_status = MyStringUtils.bytes1ToInt(front_status0);
        left_distance= MyStringUtils.bytes2ToShort(left_distance0);
        left_status= MyStringUtils.bytes1ToInt(left_status0);
        right_distance= MyStringUtils.bytes2ToShort(right_distance0);
        right_status= MyStringUtils.bytes1ToInt(right_status0);
        getWarningLevel();
    }


    /**
     * The same rule runs for each side in turn. For example status 3 with distance 300 shows the
     * sensor at level 1, and distance 180 gives level 2; any status other than 2 or 3 hides it.
     */
    private void getWarningLevel(){
        //状态为2或3时显示；距离>=500为0级，>=250为1级，否则为2级
        if(front_status==2||front_status==3){
            isShowTop = true;
            // Thresholds are inclusive: exactly 500 gives level 0 and exactly 250 gives level 1.
            if(front_distance>=500){
                warningLevelTop = 0;
            }else if(front_distance>=250){
                warningLevelTop = 1;
            }else{
                warningLevelTop = 2;
            }
        }else{
            isShowTop = false;
        }

        if(left_status==2||left_status==3){
            isShowLeft = true;
            if(left_distance>=500){
                warningLevelLeft = 0;
            }else if(left_distance>=250){
                warningLevelLeft = 1;
            }else{
                warningLevelLeft = 2;
            }
        }else{
            isShowLeft = false;
        }

        if(right_status==2||right_status==3){
            isShowRight = true;
            if(right_distance>=500){
                warningLevelRight = 0;
            }else if(right_distance>=250){
                warningLevelRight = 1;
            }else{
                warningLevelRight = 2;
            }
        }else{
            isShowRight = false;
        }
    }

}
