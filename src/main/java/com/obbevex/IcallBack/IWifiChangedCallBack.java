/*
 * Declares a callback that takes an integer level and a message string.
 */
package com.obbevex.IcallBack;

public interface IWifiChangedCallBack
{
    void onWifiStateChange(int level ,String msgStr);
}
