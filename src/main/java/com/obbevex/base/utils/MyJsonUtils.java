/*
 * Converts JSON text into Java objects with Gson. One method turns a JSON array into a generic
 * List, and the other fills a FirmWareUpdateAllInfo object.
 */
package com.obbevex.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbevex.update.FirmWareUpdateAllInfo;

import java.lang.reflect.Type;
import java.util.List;

public class MyJsonUtils {
    /**
     * 解析json 列表 数组到javabean
     * @param jsonArrayStr
     * @return
     */
    public static List<Object> paseJsonArrayToJavaBeanArray(String jsonArrayStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List type at runtime despite erasure;
        // elements come back as Gson's default types, such as maps for objects.
        List<Object> mList=gson.fromJson(jsonArrayStr,new TypeToken<List<Object>>(){}.getType());
        return  mList;
    }

    /**
     * 解析json到FirmWareUpdateAllInfo
     * @param jsonStr
     * @return
     */
    public static FirmWareUpdateAllInfo parseJsonToJavaBean(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<FirmWareUpdateAllInfo>() {}.getType();
        FirmWareUpdateAllInfo mBean = gson.fromJson(jsonStr, type);
        return  mBean;
    }
}
