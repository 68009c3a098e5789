/*
 * Defines the flight record row stored through LitePal: device name, a formatted flight date
 * string, take-off coordinates as long values, a take-off location string and a duration string.
 * The no-argument constructor fills the text columns with "N/A", and the named constructor reuses
 * it, then stamps the current date.
 */
package com.obbevex.dbSave;

import com.obbevex.base.utils.MyStringUtils;

import org.litepal.crud.DataSupport;

/**
 * Description:  飞行记录表
 * 保存 的内容 包括 ：
 *
 * 飞行器名字===       设备名字
 * 飞行日期=============   飞行器进行飞行的      日期及其具体时间，精确到时分
 *
 * 经纬度单独存储为 整形 类型
 */


public class FlyRecord extends DataSupport {
    public int id;
    public String deviceName;
    public long flyLongitude;
    public long flyLatitude;
    public String flyDate;
    public String flyLocation; //起飞点经纬度
    //飞行的时长
    public String flyDuration;

    /**
     * Calling this() first keeps flyLocation and flyDuration at "N/A"; deviceName and flyDate are
     * then overwritten.
     */
    public FlyRecord(String deviceName) {
       this();
        this.deviceName = deviceName;
        flyDate = MyStringUtils.getCurrentDataStrWithYear_day_hore_min();
    }
    public FlyRecord() {
        this.deviceName = "N/A";
        this.flyDate = "N/A";
        this.flyLocation = "N/A";
        this.flyDuration = "N/A";
    }

    /**
     * DbStoreRunnable reads this right after a successful save and uses it as the record id that
     * state rows point to.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFlyDate() {
        return flyDate;
    }

    public void setFlyDate(String flyDate) {
        this.flyDate = flyDate;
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


    public String getFlyLocation() {
        return flyLocation;
    }

    public void setFlyLocation(String flyLocation) {
        this.flyLocation = flyLocation;
    }

    public String getFlyDuration() {
        return flyDuration;
    }

    public void setFlyDuration(String flyDuration) {
        this.flyDuration = flyDuration;
    }
}
