/*
 * Listener that receives a type, a byte array and a message from CameraPlatformCallBackManager.
 */
package com.obbevex.IcallBack.IcameraPlatform;

public interface ICameraPlatromCodeChangeCallBack
{
    void onCameraPlatChange(int type ,byte[] bytesCode , String message);
}
