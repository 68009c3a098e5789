/*
 * A lazily created singleton that holds one ICameraPlatromCodeChangeCallBack and passes camera
 * platform change events on to it. Setting a listener replaces the one before it. A send made
 * while no listener is set does nothing.
 */
package com.obbevex.IcallBack.IcameraPlatform;

public class CameraPlatformCallBackManager
{
    private ICameraPlatromCodeChangeCallBack iCameraPlatromCodeChangeCallBack ;

    public void setiCameraPlatromCodeChangeCallBack(ICameraPlatromCodeChangeCallBack iCpcc)
    {
        iCameraPlatromCodeChangeCallBack = iCpcc ;
    }

    /**
     * The type, code bytes and message are forwarded unchanged.
     */
    public void sendCameraPlatformChangedByUser(int type, byte[] bytesCode , String msgStr)
    {
        if(iCameraPlatromCodeChangeCallBack != null)
            iCameraPlatromCodeChangeCallBack.onCameraPlatChange(type ,bytesCode , msgStr);
    }


    private CameraPlatformCallBackManager(){

    }

    public static CameraPlatformCallBackManager getInstance()
    {
        return CameraPlatformCallBackManager.SingletonFactory.instance;
    }

    /**
     * Any readResolve call returns the shared instance rather than this object.
     */
    private Object readResolve()
    {
        return getInstance();
    }

    /**
     * The holder class is first initialized when getInstance is first called, so the JVM creates
     * the instance lazily and exactly once, even across threads.
     */
    private static class SingletonFactory
    {
        private static CameraPlatformCallBackManager instance = new CameraPlatformCallBackManager();
    }
}
