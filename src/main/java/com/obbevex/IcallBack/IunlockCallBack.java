/*
 * Declares an unlock message callback and the integer constants 0 and 1.
 */
package com.obbevex.IcallBack;

public interface IunlockCallBack
{
    int RESETSTATE = 0 ;
    int UNLOCKSTATE = 1 ;
    void onUnlockMsg(int type , String msgStr);
}
