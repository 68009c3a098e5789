/*
 * Collects FTP settings: server address and port, read from system properties at class load with
 * fixed fallbacks, null login fields, a running flag, result codes for FTP commands and the
 * current remote directory. getParentRootPath picks or creates a local folder on external storage.
 */
package com.obbevex.base.myConfig;

import android.os.Environment;

import java.io.File;

/**
 *      FTP 服务器的配置
 */

public class MyFtpconfig {



    /**
     *      FTP 服务器的连接配置
     */
    public static String HOST_ip = System.getProperty("obbevex.ftp.ip", "192.168.1.235");
    /**
     * Integer.getInteger returns the default 21 when the property is absent or not a valid
     * integer; neither field is final, so both can be reassigned later.
     */
    public static int HOST_PORT = Integer.getInteger("obbevex.ftp.port", 21);
    public final static String HOST_user=null;
    public final static String HOST_pwd=null;

    /**
     *      FTP 操作相关的配置
     */
    public static boolean mDameonRunning = true;
    public static final int MAX_DAMEON_TIME_WAIT = 2000;
    public static final int MAX_THREAD_NUMBER = 30;

    /**
     * Result codes come in pairs per command, odd for OK and even for failed: connect 1/2, list
     * 3/4, cwd 5/6, delete 7/8, rename 9/10.
     */
    public static final int MSG_CMD_CONNECT_OK = 1;
    public static final int MSG_CMD_CONNECT_FAILED = 2;
    public static final int MSG_CMD_LIST_OK = 3;
    public static final int MSG_CMD_LIST_FAILED = 4;
    public static final int MSG_CMD_CWD_OK = 5;
    public static final int MSG_CMD_CWD_FAILED = 6;
    public static final int MSG_CMD_DELE_OK = 7;
    public static final int MSG_CMD_DELE_FAILED = 8;
    public static final int MSG_CMD_RENAME_OK = 9;
    public static final int MSG_CMD_RENAME_FAILED = 10;


    public static final int MENU_OPTIONS_BASE = 0;
    @Deprecated
    public static final String OLIVE_DIR_NAME="FTP_FILES";
    public  static  String mCurrentPWD = null;
    public  static  String mCurrentSmallPicDir = "/.thm/" ;

    /**
     * @param mAtSDCardPath
     * @brief get parent root path
     * @details get parent root path
     * @return the root path in SD card , null means get failed
     */
    @Deprecated
    public static String getParentRootPath(String mAtSDCardPath)
    {
        String parentRootPath = null;
        // Returns null when external storage is not mounted; otherwise returns a non-null argument
        // unchanged, or for null the FTP_FILES folder under the external storage root, made with a
        // single mkdir if missing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            if (mAtSDCardPath == null)
            {
                mAtSDCardPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + OLIVE_DIR_NAME;

                File rootFile = new File(mAtSDCardPath);
                if (!rootFile.exists()) {
                    rootFile.mkdir();
                }
            }
            parentRootPath = mAtSDCardPath;

        }

        return parentRootPath;
    }
}
