/*
 * Called once storing and MP4 conversion end, with a success flag and a message.
 */
package com.obbevex.IcallBack;

public interface IH264StoreFinishCallBack
{
    void onStoreAndParseFinished(boolean isFinished , String msg);
}
