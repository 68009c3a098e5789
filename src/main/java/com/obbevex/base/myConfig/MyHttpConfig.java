/*
 * Holds the vendor server base address with the firmware-update path appended to it, plus string
 * keys and names for two device groups: each group has a firmware save key, a version-bean key and
 * a Wi-Fi name, and the first group also has an update zip name and a test file name.
 */
package com.obbevex.base.myConfig;

public class MyHttpConfig {

    public static final String OBBEVEX_BASE_HOST = "http://vendor.example";
    public static final String FIRWARE_UPDATE_PATH = OBBEVEX_BASE_HOST+"/index.php/Index/ObtainFiles";

    /**
     *      3.20 的信息
     */
    public static final String firmWareSaveKey320 = "firmWareSaveKey320";
    public static final String FWVersionBean320Key = "FWVersionBean320Key";

    public static final String VITUS320_WIFI = "VITUS320-WIFI";
    public static final String firmWareFileNameZip320 = "update.zip";

    //测试用
    public static final String firmWareFileNamef320test = "update.test";

    /**
     *      4K 的信息
     */
    public static final String firmWareSaveKeyv4 = "firmWareSaveKeyv4";
    public static final String FWVersionBeanv4Key = "FWVersionBeanv4Key";

    public static final String Voyager4_WIFI_4K = "Voyager4-WIFI-4K";
}
