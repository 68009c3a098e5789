/*
 * Buffers H.264 frame arrays in an unbounded queue and writes one per loop pass to a file on a
 * dedicated thread. It then converts that file to MP4 and reports the result to the finish
 * callback. Producers call addByteToQueue, which also sets the target path from its second
 * argument. The loop keeps going while isStoreH264File is true or frames remain queued. Clearing
 * the flag ends it after one more pass.
 */
package com.obbevex.H264Save;

import com.obbevex.IcallBack.IH264StoreFinishCallBack;
import com.obbevex.base.utils.H264ToMp4Utils;
import com.obbevex.base.utils.MyFileUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StoreH264FileRunnable implements Runnable
{
    private BlockingQueue<byte[]> mH264BytesQueue ;
    /**
     * This is volatile because the caller's thread sets it while the writing loop reads it.
     */
    private volatile boolean  isStoreH264File = false ;
    private String h264CurrentFilePaht ;
    private IH264StoreFinishCallBack ih264StoreFinishCallBack ;

    public StoreH264FileRunnable()
    {
        mH264BytesQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public void run()
    {
        boolean isContinueStore = false ;
        // keep writing until storing is stopped and the queue has been drained
        while(!isContinueStore)
        {
            // The exit decision is made before the write, so the last pass still writes whatever
            // poll returns. poll never waits, and it gives null when the queue is empty.
            if(!isStoreH264File && isQueueEmpty())
            {
                isContinueStore = true ;
            }
            else
                isContinueStore = false ;

            MyFileUtils.writeFileToSDCard(getFirstQueue(),h264CurrentFilePaht);
        }
        // The path is the last one given to addByteToQueue. If no frame ever arrived it is null,
        // and the finish is reported as failed.
        boolean parseOk = h264ToMp4Parse(h264CurrentFilePaht);
        if(ih264StoreFinishCallBack != null)
            ih264StoreFinishCallBack.onStoreAndParseFinished(parseOk,parseOk ? "转化完成" : "转化失败");
    }

    private boolean h264ToMp4Parse( String h264Path)
    {
        boolean rus = false ;
        if(h264Path == null)
            rus = false ;
        else
        {
            // For example, /x/a.h264 becomes /x/a.mp4. replace changes every occurrence, and a
            // path without .h264 maps to itself.
            String mp4Path = h264Path.replace(".h264", ".mp4");
            rus = H264ToMp4Utils.h264ToMp4Parse(h264Path,mp4Path);
        }
        return rus ;
    }

    public void setStoreH264File(boolean storeH264File) {
        isStoreH264File = storeH264File;
    }

    public void setIh264StoreFinishCallBack(IH264StoreFinishCallBack ih264StoreFinishCallBack) {
        this.ih264StoreFinishCallBack = ih264StoreFinishCallBack;
    }

    public void addByteToQueue(byte[] bytes,String filePath)
    {
        // The path is updated even when bytes is null, so each frame goes to whatever path the
        // most recent call set at the time it is dequeued.
        h264CurrentFilePaht = filePath;
        if(mH264BytesQueue != null && bytes != null)
          mH264BytesQueue.offer(bytes);
    }

    public byte[] getFirstQueue()
    {
        return mH264BytesQueue != null ? mH264BytesQueue.poll():null ;
    }

    public boolean isQueueEmpty()
    {
        return mH264BytesQueue != null ? mH264BytesQueue.isEmpty():true ;
    }

    public void clearQueue()
    {
        if(mH264BytesQueue != null)
        {
            mH264BytesQueue.clear();
            // Once the queue is null, the accessors report it as empty, getFirstQueue returns null
            // and addByteToQueue drops frames.
            mH264BytesQueue = null ;
        }
    }

    public int getQueueSize()
    {
        return mH264BytesQueue != null ? mH264BytesQueue.size():0 ;
    }
    public void stopThreadAndClearQueue()
    {
        // Dropping pending frames and clearing the flag make run leave its loop on the next check.
        // It still converts whatever was already written.
        if(mH264BytesQueue != null)
            mH264BytesQueue.clear();
        isStoreH264File = false ;
    }

}
