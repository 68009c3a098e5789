/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): thrown by
 * ICatchWificamSession.prepareSession when the camera refuses the user name.
 */
package com.icatch.wificam.customer.exception;

public class IchInvalidPasswdException extends Exception {
}
