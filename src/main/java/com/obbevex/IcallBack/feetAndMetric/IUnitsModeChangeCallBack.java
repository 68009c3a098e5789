/*
 * Listener for units mode changes that receives a type, a count value and a message.
 */
package com.obbevex.IcallBack.feetAndMetric;

public interface IUnitsModeChangeCallBack
{
    void onUnitsModeChange(int type, int rotateCount, String msgStr);
}
