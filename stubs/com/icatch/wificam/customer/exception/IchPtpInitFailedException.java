/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): thrown by
 * ICatchWificamSession.prepareSession when the session is prepared a second time.
 */
package com.icatch.wificam.customer.exception;

public class IchPtpInitFailedException extends Exception {
}
