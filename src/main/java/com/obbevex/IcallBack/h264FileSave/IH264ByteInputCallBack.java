/*
 * Receives each H.264 frame with a first-frame flag and a string. H264FileSotrPresenter uses that
 * string as the output file path.
 */
package com.obbevex.IcallBack.h264FileSave;

public interface IH264ByteInputCallBack
{
    void onH264FrameDataCome(boolean fistCome, byte[] frameBytes,String msgStr);
}
