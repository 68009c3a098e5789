/*
 * Gives static access to screen size, storage directories, app version, density, thread and locale
 * checks. Several values are cached in static fields on first use: the WindowManager, a single
 * shared DisplayMetrics object, the screen width and height, and both storage directories.
 * getWidth and getHeight keep their first non-zero value for the process lifetime. getWindowWidth
 * and getWindowHeigh re-read the display on each call. getValues_x and getValues_y scale design
 * values against those live sizes.
 */
package com.obbevex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class MyDeviceInforHelper {

	/**
	 * A single instance shared by every size query; each getMetrics call overwrites it.
	 */
	public static DisplayMetrics myDisplayMetrics;
	public static WindowManager myWindowManager;
	public static int myScreen_width = 0;
	private static int myScreen_height = 0;
	public static File myExterNalStorageDirectory=null,myInternalDirectory=null;

	/**
	 * The first non-null context supplies the WindowManager, which is reused for later contexts.
	 */
	public static WindowManager myGetWindowManageger(Context context){
		if(myWindowManager==null){
			myWindowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return myWindowManager;
	}
	
	public static DisplayMetrics myGetDisplayMetrics(){
		if(myDisplayMetrics==null){
			myDisplayMetrics=new DisplayMetrics();
		}
		return myDisplayMetrics;
	}
	
	public static int getHeight(Activity mActivity){
		// Zero means "not read yet"; once filled, later orientation changes are not reflected.
		if(myScreen_height==0){
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(myGetDisplayMetrics());
			myScreen_height = myGetDisplayMetrics().heightPixels;
		}
		return myScreen_height;
	}
	
	public static int getWidth(Activity mActivity){
		if(myScreen_width == 0){
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(myGetDisplayMetrics());
			myScreen_width = myGetDisplayMetrics().widthPixels;
		}
		return myScreen_width;
	}

	public static int getWindowWidth(Context context){
		myGetWindowManageger(context).getDefaultDisplay().getMetrics(myGetDisplayMetrics());
		int windoWidth = myGetDisplayMetrics().widthPixels;
		return  windoWidth;
	}

	public static int getWindowHeigh(Context context){
		myGetWindowManageger(context).getDefaultDisplay().getMetrics(myGetDisplayMetrics());
		int windowHeigh = myGetDisplayMetrics().heightPixels;
		return  windowHeigh;
	}

	/**
	 * 判断sd Card是否存在。。。
	 * 
	 * @return
	 */
	public static boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts, so read-only media gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获得外部存储目录
	 * 
	 * @return
	 */
	public static File getExternalSdPath() {
		if(myExterNalStorageDirectory==null){
			myExterNalStorageDirectory = Environment.getExternalStorageDirectory();
		}
		return myExterNalStorageDirectory;
	}

	/**
	 * 获得内部存储区域。。。
	 * 
	 * @return
	 */
	public static File getInternalSdPath() {
		if(myInternalDirectory==null){
			myInternalDirectory = Environment.getDataDirectory();
		}
		return myInternalDirectory;
	}
	/**
	 * 获取系统应用版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		// Returned as 1 when the package lookup fails.
		int appVersionCode = 1;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			appVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}

	public static int getValues_x(Context context,int xValue){
		// Scales from a 720-wide design: 360 on a 1080-pixel window gives 540, truncated toward
		// zero.
		return (int) (xValue / 720.f * getWindowWidth(context));
	}

	public static int getValues_y(Context context,int yValue){
		// Same scaling against 1280: 640 on a 1920-pixel window gives 960.
		return (int) (yValue / 1280.f * getWindowHeigh(context));
	}
/*
** 设备密度
* */
	public  static  float  getDeviceDensity(Context mctx)
	{
		DisplayMetrics dm = mctx.getResources().getDisplayMetrics();
		return  dm.density;
	}

	public static int getPixByDp(Context mctx, int dpi){
		DisplayMetrics dm = mctx.getResources().getDisplayMetrics();
		// Truncates: 10 dp at density 2.75 gives 27 px.
		return  (int)(dpi*dm.density);
	}

	public static String getAppVersion(Context context){
		String mVersion;
		try{
			mVersion =context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
		}catch (Exception e){
			// Any failure returns this literal string instead of a version.
			mVersion="excpetion";
		}
		return mVersion;
	}

	public static boolean isMainThread(){
		boolean mbool= (Looper.myLooper() == Looper.getMainLooper());
		return  mbool;
	}

	public static boolean isCNLanguage(Context mCtx){
		// Matches the language code "zh" alone, so any Chinese locale counts, whatever its
		// country.
		boolean isCN= mCtx.getResources().getConfiguration().locale.getLanguage().equals("zh");
        return  isCN;
	}
}
