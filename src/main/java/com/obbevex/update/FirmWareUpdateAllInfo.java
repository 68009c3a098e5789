/*
 * Models a status code together with a list of entries. Each entry names a device and five
 * components, fcs, camera, gimbal, rcs and mainboard, each by name, numeric type and version
 * string. The outer object and each nested entry expose public fields plus matching getters and
 * setters, so both access routes share the same values. Nothing here compares versions or fills in
 * fields; values arrive only through the setters or direct writes.
 */
package com.obbevex.update;

import java.util.List;

public class FirmWareUpdateAllInfo {
        /**
         * An int that defaults to 0; nothing in this class gives a meaning to any of its values.
         */
        public int status;
        /**
         * Stays null until it is set, so code that reads getData before setData must handle null.
         * setData keeps the caller's list object itself, so later changes to that list, or to the
         * list returned by getData, show up in this object.
         */
        public List<FirmwareUpdateBean> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<FirmwareUpdateBean> getData() {
            return data;
        }

        public void setData(List<FirmwareUpdateBean> data) {
            this.data = data;
        }



    /**
     * Static nested, so entries can be created without an outer instance. Field and accessor names
     * keep their underscores, for example getDevice_name for device_name, so each getter and
     * setter name mirrors its field name exactly.
     */
    public static class FirmwareUpdateBean {
        public String device_name;
        /**
         * Type fields are plain ints, so an unset one reads as 0, while an unset name or version
         * reads as null.
         */
        public int device_type;




        public String fcs_name;
        public int fcs_type;
        /**
         * Versions are kept as raw strings and nothing here parses or orders them, so any
         * comparison is left to the caller.
         */
        public String fcs_version;

        public String camera_name;
        public int camera_type;
        public String camera_version;


        public String gimbal_name;
        public int gimbal_type;
        public String gimbal_version;

        /**
         * The rcs group has the same three fields and accessors as the other components. The
         * groups are independent of each other and none is required to be set.
         */
        public String rcs_name;
        public int rcs_type;
        public String rcs_version;

        public String mainboard_name;
        public int mainboard_type;
        public String mainboard_version;

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public String getFcs_name() {
            return fcs_name;
        }

        public void setFcs_name(String fcs_name) {
            this.fcs_name = fcs_name;
        }

        public int getFcs_type() {
            return fcs_type;
        }

        public void setFcs_type(int fcs_type) {
            this.fcs_type = fcs_type;
        }

        public String getFcs_version() {
            return fcs_version;
        }

        public void setFcs_version(String fcs_version) {
            this.fcs_version = fcs_version;
        }

        public String getCamera_name() {
            return camera_name;
        }

        public void setCamera_name(String camera_name) {
            this.camera_name = camera_name;
        }

        public int getCamera_type() {
            return camera_type;
        }

        public void setCamera_type(int camera_type) {
            this.camera_type = camera_type;
        }

        public String getCamera_version() {
            return camera_version;
        }

        public void setCamera_version(String camera_version) {
            this.camera_version = camera_version;
        }

        public String getGimbal_name() {
            return gimbal_name;
        }

        public void setGimbal_name(String gimbal_name) {
            this.gimbal_name = gimbal_name;
        }

        public int getGimbal_type() {
            return gimbal_type;
        }

        public void setGimbal_type(int gimbal_type) {
            this.gimbal_type = gimbal_type;
        }

        public String getGimbal_version() {
            return gimbal_version;
        }

        public void setGimbal_version(String gimbal_version) {
            this.gimbal_version = gimbal_version;
        }

        public String getRcs_name() {
            return rcs_name;
        }

        public void setRcs_name(String rcs_name) {
            this.rcs_name = rcs_name;
        }

        public int getRcs_type() {
            return rcs_type;
        }

        public void setRcs_type(int rcs_type) {
            this.rcs_type = rcs_type;
        }

        public String getRcs_version() {
            return rcs_version;
        }

        public void setRcs_version(String rcs_version) {
            this.rcs_version = rcs_version;
        }

        public String getMainboard_name() {
            return mainboard_name;
        }

        public void setMainboard_name(String mainboard_name) {
            this.mainboard_name = mainboard_name;
        }

        public int getMainboard_type() {
            return mainboard_type;
        }

        public void setMainboard_type(int mainboard_type) {
            this.mainboard_type = mainboard_type;
        }

        public String getMainboard_version() {
            return mainboard_version;
        }

        /**
         * Like every setter here, it stores the value without any check, so null and empty strings
         * pass through unchanged.
         */
        public void setMainboard_version(String mainboard_version) {
            this.mainboard_version = mainboard_version;
        }
    }

}
