/*
 * Listener with two methods, each taking a type, an integer value and a message.
 */
package com.obbevex.IcallBack.battery;

public interface IBatteraySettingChangeCallBack
{
    void onBatterayValueChange(int type ,int minute  , String message);
    void onVoltageAndqQuantityLeftShowSwitch(int type ,int minute  , String message);
}
