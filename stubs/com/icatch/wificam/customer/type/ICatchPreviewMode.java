/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): what a preview stream is for.
 */
package com.icatch.wificam.customer.type;

public enum ICatchPreviewMode {
    ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE
}
