/*
 * Sends incoming H.264 frames to a background writer. The constructor registers this object as the
 * frame listener of the shared H264FileSaveCallBackManager, and that replaces any listener set
 * before it. startStoreH264 builds a fresh StoreH264FileRunnable on its own thread, and every
 * later frame is queued to that runnable. stopStoreH264 lets the writer drain and convert. If no
 * writer was ever started, it reports the finish straight away.
 */
package com.obbevex.H264Save;

import com.obbevex.IcallBack.IH264StoreFinishCallBack;
import com.obbevex.IcallBack.h264FileSave.H264FileSaveCallBackManager;
import com.obbevex.IcallBack.h264FileSave.IH264ByteInputCallBack;

public class H264FileSotrPresenter implements IH264ByteInputCallBack
{
    private Thread myStoreFileThread ;
    private StoreH264FileRunnable storeH264FileRunnable ;
    private IH264StoreFinishCallBack ih264StoreFinishCallBack ;

    public H264FileSotrPresenter(IH264StoreFinishCallBack ih264StoreFinishCallBack)
    {
        H264FileSaveCallBackManager.getInstance().setIh264ByteInputCallBack(this);
        this.ih264StoreFinishCallBack = ih264StoreFinishCallBack ;
    }

    @Override
    public void onH264FrameDataCome(boolean fistCome, byte[] frameBytes, String msgStr)
    {
        // Frames that arrive before the first startStoreH264 are dropped, because no runnable
        // exists yet to queue them.
        if(storeH264FileRunnable != null)
          storeH264FileRunnable.addByteToQueue(frameBytes,msgStr);
    }

    public void startStoreH264()
    {
        // Each start makes a new runnable and a new thread, and the field then points to the new
        // one. Later frames and stop calls reach only that runnable.
        storeH264FileRunnable = new StoreH264FileRunnable();
        storeH264FileRunnable.setIh264StoreFinishCallBack(ih264StoreFinishCallBack);
        // The flag has to be set before the thread starts. Otherwise run could see it false with
        // an empty queue and finish at once.
        storeH264FileRunnable.setStoreH264File(true);
        myStoreFileThread = new Thread(storeH264FileRunnable);
        myStoreFileThread.start();
    }

    public void stopStoreH264()
    {
        if(storeH264FileRunnable != null)
        {
            storeH264FileRunnable.setStoreH264File(false);
        }
        else
        {
            // With no writer there is nothing to drain, so success is reported directly with a
            // fixed message.
            ih264StoreFinishCallBack.onStoreAndParseFinished(true,"切换到照片时自动触发结束录像命令");
        }
    }

    public void stopThreadAndClearQueue()
    {
        if(storeH264FileRunnable != null)
            storeH264FileRunnable.stopThreadAndClearQueue();
    }
}
