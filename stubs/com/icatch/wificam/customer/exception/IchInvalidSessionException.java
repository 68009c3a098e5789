/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): thrown by a session, or by one
 * of its clients, that is not prepared or was destroyed.
 */
package com.icatch.wificam.customer.exception;

public class IchInvalidSessionException extends Exception {
}
