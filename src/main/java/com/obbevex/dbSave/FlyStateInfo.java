/*
 * Holds one snapshot of aircraft state stored as a LitePal row: position, firmware version
 * strings, battery, positioning data, height, distance, speeds, yaw, flight mode, connection text
 * and a time string. Each row points to its flight record through recode_id. DbStoreRunnable sets
 * recode_id before saving, and MyDbTools filters on it when reading a flight back. Cloning lets
 * the writer thread save a copy instead of the instance the other side keeps updating.
 */
package com.obbevex.dbSave;

import org.litepal.crud.DataSupport;

/**
 * Description:  * 飞行状态表
 */

public class FlyStateInfo extends DataSupport implements Cloneable {
    /**
     * Row id. MyDbTools sorts a flight's state rows on this ascending, so they are read back in id
     * order.
     */
    public int id;

    //关联的 飞行记录表 id
    public int recode_id;

    /**
     * Coordinates are kept as long values, the same representation FlyRecord uses for the take-off
     * point.
     */
    public long flyLongitude;
    public long flyLatitude;

    public String fcVersion;
    public String gimbalVersion;
    public double batery_remain;
    public int horizontal_positioning_accuracy;  //水平定位精度
    public int drone_satellites;  //卫星数目
    public int  gps_fix;

    public int drone_height;   // 高度
    public int drone_distance;   // 距离
    public int drone_vertical_speed;  //垂直速度
    public int drone_horizontal_speed;// 水平速度
    public String drone_ConnectedInfo;
    public float drone_yaw;//航向
    public String timeOfFight;

    /**
     * Only the two version strings get the "N/A" default. Other string fields start as null, and
     * numeric fields start at zero.
     */
    public FlyStateInfo() {
        this.fcVersion = "N/A";
        this.gimbalVersion = "N/A";
    }

    /**
     * super.clone makes a shallow field copy. Every field declared in this class is a primitive or
     * an immutable String, so later changes to the source's own fields do not reach the copy.
     */
    @Override
    public FlyStateInfo clone() throws CloneNotSupportedException {
        return (FlyStateInfo) super.clone();
    }

    /**
     * Reads the flight mode field, which is declared further down beside its setter.
     */
    public int getDrone_flyMode() {
        return drone_flyMode;
    }

    public float getDrone_yaw() {
        return drone_yaw;
    }

    public void setDrone_yaw(float drone_yaw) {
        this.drone_yaw = drone_yaw;
    }

    public long getFlyLongitude() {
        return flyLongitude;
    }

    public void setFlyLongitude(long flyLongitude) {
        this.flyLongitude = flyLongitude;
    }

    public long getFlyLatitude() {
        return flyLatitude;
    }

    public void setFlyLatitude(long flyLatitude) {
        this.flyLatitude = flyLatitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecode_id() {
        return recode_id;
    }

    public void setRecode_id(int recode_id) {
        this.recode_id = recode_id;
    }


    public String getDrone_ConnectedInfo() {
        return drone_ConnectedInfo;
    }

    public void setDrone_ConnectedInfo(String drone_ConnectedInfo) {
        this.drone_ConnectedInfo = drone_ConnectedInfo;
    }

    public int drone_flyMode;//飞行模式

    public void setDrone_flyMode(int drone_flyMode) {
        this.drone_flyMode = drone_flyMode;
    }

    public double getBatery_remain() {
        return batery_remain;
    }

    public void setBatery_remain(double batery_remain) {
        this.batery_remain = batery_remain;
    }

    public int getDrone_distance() {
        return drone_distance;
    }

    public void setDrone_distance(int drone_distance) {
        this.drone_distance = drone_distance;
    }

    public int getDrone_height() {
        return drone_height;
    }

    public void setDrone_height(int drone_height) {
        this.drone_height = drone_height;
    }

    public int getDrone_horizontal_speed() {
        return drone_horizontal_speed;
    }

    public void setDrone_horizontal_speed(int drone_horizontal_speed) {
        this.drone_horizontal_speed = drone_horizontal_speed;
    }

    public int getDrone_vertical_speed() {
        return drone_vertical_speed;
    }

    public void setDrone_vertical_speed(int drone_vertical_speed) {
        this.drone_vertical_speed = drone_vertical_speed;
    }

    public String getFcVersion() {
        return fcVersion;
    }

    public void setFcVersion(String fcVersion) {
        this.fcVersion = fcVersion;
    }

    public String getGimbalVersion() {
        return gimbalVersion;
    }

    public void setGimbalVersion(String gimbalVersion) {
        this.gimbalVersion = gimbalVersion;
    }

    public int getGps_fix() {
        return gps_fix;
    }

    public void setGps_fix(int gps_fix) {
        this.gps_fix = gps_fix;
    }

    public int getDrone_satellites() {
        return drone_satellites;
    }

    public void setDrone_satellites(int drone_satellites) {
        this.drone_satellites = drone_satellites;
    }

    public int getHorizontal_positioning_accuracy() {
        return horizontal_positioning_accuracy;
    }

    public void setHorizontal_positioning_accuracy(int horizontal_positioning_accuracy) {
        this.horizontal_positioning_accuracy = horizontal_positioning_accuracy;
    }


    public String getTimeOfFight() {
        return timeOfFight;
    }

    public void setTimeOfFight(String timeOfFight) {
        this.timeOfFight = timeOfFight;
    }

}
