/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): one file on the camera's card.
 */
package com.icatch.wificam.customer.type;

public class ICatchFile {

    private final int handle;
    private final ICatchFileType type;
    private final String name;
    private final long size;

    public ICatchFile(int handle, ICatchFileType type, String name, long size) {
        this.handle = handle;
        this.type = type;
        this.name = name;
        this.size = size;
    }

    public int getFileHandle() {
        return handle;
    }

    public ICatchFileType getFileType() {
        return type;
    }

    public String getFileName() {
        return name;
    }

    public long getFileSize() {
        return size;
    }
}
