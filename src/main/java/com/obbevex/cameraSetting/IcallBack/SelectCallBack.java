/*
 * Selection listener; the adapters here pass null for the string and use only the position.
 */
package com.obbevex.cameraSetting.IcallBack;

public interface SelectCallBack {
     void SetSelectedCallBack(String str, int selectedPos);
}
