/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the camera's modes.
 */
package com.icatch.wificam.customer.type;

public enum ICatchMode {
    ICH_MODE_CAMERA, ICH_MODE_VIDEO, ICH_MODE_TIMELAPSE
}
