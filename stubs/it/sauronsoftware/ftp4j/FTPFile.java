/*
 * Stand-in for ftp4j's FTPFile (ftp4j is not served by Maven Central): one entry of a remote
 * listing. FTPClient.list() fills it in.
 */
package it.sauronsoftware.ftp4j;

public class FTPFile {

    String name;
    long size;

    public FTPFile() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }
}
