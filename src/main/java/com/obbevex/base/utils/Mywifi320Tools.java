/*
 * Filters a list of error messages into a new list, dropping entries equal to either of two
 * localized strings or to the literal "reserved".
 */
package com.obbevex.base.utils;

import android.content.Context;

import com.zc.obbevex.wk.R;

import java.util.ArrayList;

public class Mywifi320Tools {

    public static ArrayList<String> getNewListFromOldListOfErrorCode(ArrayList<String> errorInfoList,Context mctx){

        ArrayList<String> reslultList = new ArrayList<String>();
        for (String strMsg:errorInfoList){
            // Order and duplicates are kept, and null entries pass all three checks, so they are
            // kept too.
            if(!mctx.getString(R.string.alignment_Str89).equals(strMsg)&&!mctx.getString(R.string.alignment_Str109).equals(strMsg)&&!"reserved".equals(strMsg)){
                reslultList.add(strMsg);
            }
        }

        return reslultList;
    }

}
