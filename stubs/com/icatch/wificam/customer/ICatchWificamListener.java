/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): receives the camera's events on
 * the SDK's event thread.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchEvent;

public interface ICatchWificamListener {
    void eventNotify(ICatchEvent event);
}
