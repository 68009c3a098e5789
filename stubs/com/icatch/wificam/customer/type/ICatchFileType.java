/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the kinds of file on the
 * camera's card.
 */
package com.icatch.wificam.customer.type;

public enum ICatchFileType {
    ICH_TYPE_IMAGE, ICH_TYPE_VIDEO
}
