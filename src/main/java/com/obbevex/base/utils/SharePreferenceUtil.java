/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed save and
 * read helpers. Strings and ints are written with synchronous commits and read back with fixed
 * defaults. Arbitrary objects are stored as the Base64 text of their Java serialization and
 * restored by reversing both steps. logout wipes every key in the file.
 */
package com.obbevex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePreferenceUtil {

	private final int MODE = Context.MODE_PRIVATE;
	private final SharedPreferences sharedpreferences;
	Context context;

/**
	 * 拿到指定的sharedpreference实例
	 * 
	 * @param path_name
	 *            写文件夹的名字
	 */
	public SharePreferenceUtil(Context context, String path_name) {
		sharedpreferences = context.getSharedPreferences(path_name, MODE);
		this.context = context;
	}

	/**
	 * 存储SharedPreference中的字符参数
	 * 
	 * @param key
	 *            存储的关键字
	 * @param value
	 *            存储的值
	 * */
	public boolean saveSharedPreferences(String key, String value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();// 获取编辑器
		editor.putString(key, value);
		// commit writes synchronously and returns false if the write failed, so callers can check
		// the result.
		boolean flag = editor.commit();
		return flag;
	}

	/**
	 * 保存int型数据
	 * 
	 * @param key
	 *            存储的关键字
	 * @param value
	 *            存储的值
	 * */
	public boolean saveSharePresferenceTypeOfInt(String key, int value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();// 获取编辑器
		editor.putInt(key, value);
		boolean flag = editor.commit();
		return flag;
	}

	/**
	 * 通过key去SharedPreference中取得相应字符类型的value,如果找不到相应的值，则取值为-1
	 * 
	 * @param key
	 *            根据此key查找value
	 * */
	public String get_SharedPreference_string(String key) {
		// Returns "-1" both when the key is absent and when reading fails, for example when the
		// key holds a non-string value.
		String value = "-1";
		try {
			value = sharedpreferences.getString(key, "-1");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	public int getSharePreferenceValueTypeOfInte(String key) {
		// A missing key yields 0, which cannot be told apart from a stored 0.
		return sharedpreferences.getInt(key, 0);
	}

	/**
	 * 清楚该SharedPreference下存储的所有数据 代表登出账号
	 */
	public void logout() {
		if (sharedpreferences != null) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.clear();
			editor.commit();
		}
	}


	/**
	 * 存储Object对象
	 * @param objectKeyStr  object 对象的key值
	 * @param object  要存储的对象
	 */

	public void saveObject(String objectKeyStr, Object object) {
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// The object graph must be Serializable; otherwise the exception is caught and logged,
			// and nothing is stored.
			oos.writeObject(object);

			String base64Student = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(objectKeyStr, base64Student);
			editor.apply();

			oos.close();
			editor.commit();
		}catch (Exception ex){
			ex.printStackTrace();
			MyLogUtils.mLog_iNormal("存储异常="+ex.getMessage());
		}


	}

	/**
	 * 获取object 的对象
	 * @param objectKeyStr  object 对象的key值
	 * @return 读取到的对象，失败时为null
	 */
	public Object getObject(String objectKeyStr)  {
		Object object = null;
		String studentInfo = sharedpreferences.getString(objectKeyStr, "N/A");
		// Decoding runs outside the try, so an exception it throws reaches the caller instead of
		// producing null.
		byte[] base64Student = Base64.decode(studentInfo, Base64.DEFAULT);

		ByteArrayInputStream bais = new ByteArrayInputStream(base64Student);
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(bais);
			// A corrupt stream or an unknown class is caught below, and null is returned.
			object = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

}
