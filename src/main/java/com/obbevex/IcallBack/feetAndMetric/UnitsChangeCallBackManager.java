/*
 * A singleton relay that keeps one IUnitsModeChangeCallBack. sendUnitsChangedByUser forwards its
 * arguments to it unchanged and does nothing while no listener is registered. A later setter call
 * replaces the earlier listener.
 */
package com.obbevex.IcallBack.feetAndMetric;

public class UnitsChangeCallBackManager
{
    private IUnitsModeChangeCallBack iUnitsModeChangeCallBack ;

    public void setiUnitsModeChangeCallBack(IUnitsModeChangeCallBack inmc)
    {
        iUnitsModeChangeCallBack = inmc ;
    }

    public void sendUnitsChangedByUser(int type, int rotateCount, String msgStr)
    {
        if(iUnitsModeChangeCallBack != null)
            iUnitsModeChangeCallBack.onUnitsModeChange(type ,rotateCount  ,msgStr);
    }


    private UnitsChangeCallBackManager(){

    }

    public static UnitsChangeCallBackManager getInstance()
    {
        return UnitsChangeCallBackManager.SingletonFactory.instance;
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
        private static UnitsChangeCallBackManager instance = new UnitsChangeCallBackManager();
    }
}
