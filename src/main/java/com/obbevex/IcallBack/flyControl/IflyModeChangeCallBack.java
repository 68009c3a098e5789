/*
 * Fly mode listener that declares the integer constants 1, 2 and 3 alongside its callback.
 */
package com.obbevex.IcallBack.flyControl;

public interface IflyModeChangeCallBack
{
    int fly_toFly = 1 ;
    int fly_toFLand = 2 ;
    int fly_toBack = 3 ;
    void onflyModeChange(int type, int rotateCount, String msgStr);
}
