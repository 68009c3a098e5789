/*
 * Receives each replay step index and whether it is the last.
 */
package com.obbevex.dbSave;

public interface IFlyStatePlayCallBack {
     void onGetNextStepInfo(int currentIndex, boolean isLastStep);

}
