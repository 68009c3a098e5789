/*
 * A singleton relay for H.264 frame data. Producers call onH264FrameDataComeByUser, which forwards
 * each frame to the single registered IH264ByteInputCallBack, for example an H264FileSotrPresenter
 * that registers itself in its constructor.
 */
package com.obbevex.IcallBack.h264FileSave;

public class H264FileSaveCallBackManager
{
    private IH264ByteInputCallBack ih264ByteInputCallBack ;

    public void setIh264ByteInputCallBack(IH264ByteInputCallBack byteInputCallBack)
    {
        ih264ByteInputCallBack = byteInputCallBack ;
    }

    public void onH264FrameDataComeByUser(boolean fistCome, byte[] frameBytes, String msgStr)
    {
        // A frame that arrives while no listener is registered is discarded.
        if(ih264ByteInputCallBack != null)
        {
            ih264ByteInputCallBack.onH264FrameDataCome(fistCome,frameBytes,msgStr);
        }
    }

    private H264FileSaveCallBackManager(){

    }

    public static H264FileSaveCallBackManager getInstance()
    {
        return H264FileSaveCallBackManager.SingletonFactory.instance;
    }

    private Object readResolve()
    {
        return getInstance();
    }

    /**
     * The holder idiom creates the instance on the first getInstance call.
     */
    private static class SingletonFactory
    {
        private static H264FileSaveCallBackManager instance = new H264FileSaveCallBackManager();
    }
}
