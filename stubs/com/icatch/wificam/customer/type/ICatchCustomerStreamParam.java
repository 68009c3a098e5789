/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): asks for a preview stream by a
 * command such as "H264?W=1280&H=720&BR=4000000&FPS=120&" on a port.
 */
package com.icatch.wificam.customer.type;

public class ICatchCustomerStreamParam {

    private final int port;
    private final String command;

    public ICatchCustomerStreamParam(int port, String command) {
        this.port = port;
        this.command = command;
    }

    public int getPort() {
        return port;
    }

    public String getCommand() {
        return command;
    }
}
