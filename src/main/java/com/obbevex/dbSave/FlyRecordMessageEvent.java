/*
 * Carries a replay step index and whether that step is the last one.
 */
package com.obbevex.dbSave;

public class FlyRecordMessageEvent {
    public int currentIndex;
    public boolean isLastStep;

    public FlyRecordMessageEvent(int currentIndex, boolean isLastStep) {
        this.currentIndex = currentIndex;
        this.isLastStep = isLastStep;
    }
}
