/*
 * A singleton relay that keeps one IflyModeChangeCallBack. sendFlyModeChangedByUser forwards its
 * type, count and message unchanged and does nothing while no listener is registered. A later
 * setter call replaces the earlier listener.
 */
package com.obbevex.IcallBack.flyControl;

public class FlyModeChangeCallBackManager
{
    private IflyModeChangeCallBack iflyModeChangeCallBack ;

    public void setIflyModeChangeCallBack(IflyModeChangeCallBack ifmcc)
    {
        iflyModeChangeCallBack = ifmcc ;
    }

    public void sendFlyModeChangedByUser(int type, int rotateCount, String msgStr)
    {
        if(iflyModeChangeCallBack != null)
            iflyModeChangeCallBack.onflyModeChange(type ,rotateCount  ,msgStr);
    }


    private FlyModeChangeCallBackManager(){

    }

    public static FlyModeChangeCallBackManager getInstance()
    {
        return FlyModeChangeCallBackManager.SingletonFactory.instance;
    }

    private Object readResolve()
    {
        return getInstance();
    }

    /**
     * The instance is created lazily and thread-safely when getInstance first touches this holder.
     */
    private static class SingletonFactory
    {
        private static FlyModeChangeCallBackManager instance = new FlyModeChangeCallBackManager();
    }
}
