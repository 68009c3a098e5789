/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): one event sent by the camera.
 */
package com.icatch.wificam.customer.type;

public class ICatchEvent {

    private final int eventId;
    private final int intValue1;
    private final double doubleValue1;
    private final String stringValue1;
    private final String stringValue2;
    private final String stringValue3;
    private final ICatchFile fileValue;

    public ICatchEvent(int eventId, int intValue1, double doubleValue1, String stringValue1,
                       String stringValue2, String stringValue3, ICatchFile fileValue) {
        this.eventId = eventId;
        this.intValue1 = intValue1;
        this.doubleValue1 = doubleValue1;
        this.stringValue1 = stringValue1;
        this.stringValue2 = stringValue2;
        this.stringValue3 = stringValue3;
        this.fileValue = fileValue;
    }

    public int getEventID() {
        return eventId;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public double getDoubleValue1() {
        return doubleValue1;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public String getStringValue3() {
        return stringValue3;
    }

    public ICatchFile getFileValue() {
        return fileValue;
    }
}
