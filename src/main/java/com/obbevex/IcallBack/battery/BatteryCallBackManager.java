/*
 * A deprecated singleton that forwards two kinds of battery setting events to a single registered
 * IBatteraySettingChangeCallBack. Each send method passes its type, value and message straight
 * through.
 */
package com.obbevex.IcallBack.battery;

/**
 * summary: 弃用该方法 ， 不推荐
 */
@Deprecated
public class BatteryCallBackManager
{
    /**
     * Only one listener is kept, and a later setter call replaces it.
     */
    private IBatteraySettingChangeCallBack iBatteraySettingChangeCallBack ;

    public void setiBatteraySettingChangeCallBack(IBatteraySettingChangeCallBack iBtscc)
    {
        iBatteraySettingChangeCallBack = iBtscc ;
    }

    /**
     * When no listener is registered, both send methods do nothing.
     */
    public void sendBatteryChangedByUser(int type, int value, String msgStr)
    {
        if(iBatteraySettingChangeCallBack != null)
            iBatteraySettingChangeCallBack.onBatterayValueChange(type ,value  ,msgStr);
    }

    public void sendVoltageAndqQuantityLeftShowSwitch(int type, int value, String msgStr)
    {
        if(iBatteraySettingChangeCallBack != null)
            iBatteraySettingChangeCallBack.onVoltageAndqQuantityLeftShowSwitch(type ,value  ,msgStr);
    }


    private BatteryCallBackManager(){

    }

    public static BatteryCallBackManager getInstance()
    {
        return BatteryCallBackManager.SingletonFactory.instance;
    }

    /**
     * Any readResolve call returns the shared instance.
     */
    private Object readResolve()
    {
        return getInstance();
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonFactory
    {
        private static BatteryCallBackManager instance = new BatteryCallBackManager();
    }
}
