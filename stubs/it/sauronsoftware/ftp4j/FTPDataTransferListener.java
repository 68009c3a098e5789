/*
 * Stand-in for ftp4j's FTPDataTransferListener (ftp4j is not served by Maven Central): told how a
 * file transfer goes.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    /** length: bytes moved since the last call. */
    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
