/*
 * Wraps LitePal calls for the flight tables. It saves a record or state row, deletes or updates a
 * record by id, reads all records and reads a record's state rows. It also saves, deletes and
 * reads waypoint rows keyed by a time string. Each boolean result reports whether the save
 * succeeded or at least one row was affected.
 */
package com.obbevex.dbSave;

import android.content.ContentValues;

import com.obbevex.dbSave.flyLineRecord.FlyLineRecordBean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Description:  数据库存储 工具类
 */


public class MyDbTools {

    //存储 飞行记录
    public static boolean storeFlyRecord(FlyRecord flyRecord) {
        boolean result = flyRecord.save();

        return result;
    }


    public static boolean storeStationToRecord(FlyStateInfo flyStateInfo) {
        boolean result = flyStateInfo.save();

        return result;
    }

    public static boolean deFlyRecordById(int flyRecordId) {
        // delete returns the number of rows removed, so an id with no row gives false.
        int successCount = DataSupport.delete(FlyRecord.class, flyRecordId);
        return successCount > 0 ? true : false;
    }

    /**
     * 更新 飞行记录数据库中的飞行 时长 信息
     *
     * @param recodrdId
     * @param flyDuration
     */
    public static boolean updateFlyRecorFlyDurationById(int recodrdId, String flyDuration) {
        ContentValues values = new ContentValues();
        values.put("flyDuration", flyDuration);
        // Only the duration column changes; a count of 0 means no record has that id.
        int count = DataSupport.update(FlyRecord.class, values, recodrdId);
        return count > 0 ? true : false;
    }

    /**
     * 更新 飞行记录数据库中的飞行 起飞点经纬度 信息
     *
     * @param recodrdId
     */
    public static boolean updateFlyRecorLocationById(int recodrdId, String locationStr) {
        ContentValues values = new ContentValues();
        values.put("flylocation", locationStr);
        int count = DataSupport.update(FlyRecord.class, values, recodrdId);
        return count > 0 ? true : false;
    }

    /**
     * 查询 出所有的 数据
     */

    public static List<FlyRecord> queryAllFlyRecord() {
        List<FlyRecord> allNews = DataSupport.findAll(FlyRecord.class);
        return allNews;
    }

    /**
     * 根据  flyRecord Id 查询 出所有的 飞行状态参数
     */
    public static List<FlyStateInfo> queryAllFlyStatesByRecodrdId(int recordId) {
        // Rows are sorted by id ascending, so callers can step through a flight by list index in
        // saved order.
        List<FlyStateInfo> flyStateInfoList = DataSupport.where("recode_id  =  ?", String.valueOf(recordId))
                .order("id asc").find(FlyStateInfo.class);
        return flyStateInfoList;
    }

    // ============ 飞行航点存储相关 =======================

    /**
     * 存储  航点记录
     * @param list
     */
    public static void saveAllFlyPointRecordList(List<FlyLineRecordBean> list) {
        // Saves the whole list in one batch call.
        DataSupport.saveAll(list);

    }

    /**
     * 删除飞行点 记录表
     *
     * @param failePointsMapKey
     */
    public static boolean delteFlyPointRecordByTime(String failePointsMapKey) {
        // Removes every waypoint row whose time equals the key, not just one.
        int successCount = DataSupport.deleteAll(FlyLineRecordBean.class, "time = ? ", failePointsMapKey);
        return successCount > 0 ? true : false;
    }

    public static List<FlyLineRecordBean> queryAllFlyFlyPointRecords() {
        List<FlyLineRecordBean> list = DataSupport.findAll(FlyLineRecordBean.class);
        return list;
    }

    public static List<FlyLineRecordBean> queryAllFlyFlyPointRecordsByTime(String time) {
        // Uses the same time key as the delete above, sorted by id so points come back in saved
        // order.
        List<FlyLineRecordBean> list = DataSupport.where("time  =  ?", time)
                .order("id asc").find(FlyLineRecordBean.class);
        return list;
    }
}
