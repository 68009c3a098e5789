package com.zc.obbevex.wk.AllPublic.Constants;

import com.obbevex.base.myConfig.MyFtpconfig;

/**
 * The V4 names of the FTP settings. Everything else, the host, the daemon flag mDameonRunning and
 * mCurrentPWD included, is MyFtpconfig's own field, so the V4 and the 320 screens share one set.
 */
public class FTP extends MyFtpconfig {

    public static final String HOST_USER = HOST_user;
    public static final String HOST_PASSWORD = HOST_pwd;
    /** Remote folder of the thumbnails. */
    public static final String FTPSMAllPICDIR = mCurrentSmallPicDir;
}
