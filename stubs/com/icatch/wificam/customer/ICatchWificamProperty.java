/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the session's property client.
 * Properties are read and set by their codes; a set value must be on the property's value list
 * (any value when the list is empty).
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;

import java.util.ArrayList;
import java.util.List;

public class ICatchWificamProperty {

    private final ICatchWificamSession session;

    ICatchWificamProperty(ICatchWificamSession session) {
        this.session = session;
    }

    public List<Integer> getSupportedProperties() throws IchInvalidSessionException {
        return session.camera().supportedProperties();
    }

    /** -1 when the camera has no such number property. */
    public int getCurrentPropertyValue(int code) throws IchInvalidSessionException {
        Object value = session.camera().value(code);
        return value instanceof Integer ? (Integer) value : -1;
    }

    public boolean setPropertyValue(int code, int value) throws IchInvalidSessionException {
        return session.camera().setValue(code, value);
    }

    /** Null when the camera has no such text property. */
    public String getCurrentStringPropertyValue(int code) throws IchInvalidSessionException {
        Object value = session.camera().value(code);
        return value instanceof String ? (String) value : null;
    }

    public List<String> getSupportedStringPropertyValues(int code) throws IchInvalidSessionException {
        List<String> list = new ArrayList<>();
        for (Object value : session.camera().valueList(code)) {
            if (value instanceof String) {
                list.add((String) value);
            }
        }
        return list;
    }

    public boolean setStringPropertyValue(int code, String value) throws IchInvalidSessionException {
        return session.camera().setValue(code, value);
    }
}
