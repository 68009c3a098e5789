/*
 * Declares a single callback that receives a byte array.
 */
package com.obbevex.IcallBack;

public interface IMasterIUpdateCallBack
{
    void sendBinByte( byte[] bytes);
}
