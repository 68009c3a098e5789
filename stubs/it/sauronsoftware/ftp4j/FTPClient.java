/*
 * Stand-in for ftp4j's FTPClient (ftp4j is not served by Maven Central). It has the members that
 * the project calls and hands the FTP work to Apache Commons Net: passive data connections, one
 * control connection. A reply that is not a success becomes an FTPException; a control connection
 * that the server dropped leaves the client disconnected, so that isConnected() tells the truth to
 * the keep-alive reconnector. One control connection carries one command at a time, so the
 * commands of the threads that share a client wait for each other.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int type = TYPE_BINARY;
    private volatile boolean connected;

    private interface Call<T> {
        T run() throws IOException, FTPException;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Charset of the commands and file names; takes effect at the next connect. */
    public void setCharset(String charset) {
        ftp.setControlEncoding(charset);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Returns the server's welcome lines. */
    public synchronized String[] connect(String host, int port)
            throws IOException, FTPIllegalReplyException, FTPException {
        if (connected) {
            throw new IllegalStateException("Client already connected to " + ftp.getRemoteAddress());
        }
        try {
            ftp.connect(host, port);
        } catch (MalformedServerReplyException e) {
            closeQuietly();
            throw new FTPIllegalReplyException(e.getMessage());
        }
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            FTPException refused = failure();
            closeQuietly();
            throw refused;
        }
        connected = true;
        ftp.enterLocalPassiveMode();
        return ftp.getReplyStrings();
    }

    /** A null user logs in as the anonymous user. */
    public void login(final String user, final String password)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                check(ftp.login(user == null ? "anonymous" : user, password == null ? "" : password));
                check(ftp.setFileType(type == TYPE_BINARY
                        ? org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE
                        : org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE));
                return null;
            }
        });
    }

    /** sendQuitCommand: say QUIT first; the connection is closed either way. */
    public synchronized void disconnect(boolean sendQuitCommand)
            throws IOException, FTPIllegalReplyException, FTPException {
        requireConnected();
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            closeQuietly();
        }
    }

    public void changeDirectory(final String path)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                check(ftp.changeWorkingDirectory(path));
                return null;
            }
        });
    }

    public String currentDirectory() throws IOException, FTPIllegalReplyException, FTPException {
        return call(new Call<String>() {
            public String run() throws IOException, FTPException {
                String pwd = ftp.printWorkingDirectory();
                if (pwd == null) {
                    throw failure();
                }
                return pwd;
            }
        });
    }

    /** The entries of the current remote directory. */
    public FTPFile[] list() throws IOException, FTPIllegalReplyException, FTPException {
        return call(new Call<FTPFile[]>() {
            public FTPFile[] run() throws IOException, FTPException {
                org.apache.commons.net.ftp.FTPFile[] entries = ftp.listFiles();
                check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
                List<FTPFile> files = new ArrayList<FTPFile>();
                for (org.apache.commons.net.ftp.FTPFile entry : entries) {
                    if (entry != null) {
                        FTPFile file = new FTPFile();
                        file.name = entry.getName();
                        file.size = entry.getSize();
                        files.add(file);
                    }
                }
                return files.toArray(new FTPFile[0]);
            }
        });
    }

    public void rename(final String oldPath, final String newPath)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                check(ftp.rename(oldPath, newPath));
                return null;
            }
        });
    }

    public void deleteFile(final String path)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                check(ftp.deleteFile(path));
                return null;
            }
        });
    }

    public void deleteDirectory(final String path)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                check(ftp.removeDirectory(path));
                return null;
            }
        });
    }

    public void download(String remoteFileName, File localFile)
            throws IOException, FTPIllegalReplyException, FTPException {
        download(remoteFileName, localFile, null);
    }

    /** Fetches remoteFileName (relative to the current remote directory) into localFile. */
    public void download(final String remoteFileName, final File localFile,
                         final FTPDataTransferListener listener)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                OutputStream out = new FileOutputStream(localFile);
                boolean done = false;
                try {
                    InputStream in = ftp.retrieveFileStream(remoteFileName);
                    if (in == null) {
                        throw failure();
                    }
                    transfer(in, out, listener);
                    done = true;
                } finally {
                    out.close();
                    if (!done) {
                        // no half or empty file is left to pass for a downloaded one
                        localFile.delete();
                    }
                }
                return null;
            }
        });
    }

    /** Stores localFile under its own name in the current remote directory. */
    public void upload(final File localFile)
            throws IOException, FTPIllegalReplyException, FTPException {
        call(new Call<Void>() {
            public Void run() throws IOException, FTPException {
                InputStream in = new FileInputStream(localFile);
                try {
                    OutputStream out = ftp.storeFileStream(localFile.getName());
                    if (out == null) {
                        throw failure();
                    }
                    transfer(in, out, null);
                } finally {
                    in.close();
                }
                return null;
            }
        });
    }

    /** Copies one data connection to its end, closes the remote side and reads the final reply. */
    private void transfer(InputStream in, OutputStream out, FTPDataTransferListener listener)
            throws IOException, FTPException {
        if (listener != null) {
            listener.started();
        }
        try {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.failed();
            }
            throw e;
        } finally {
            // one of the two is the data connection: closing it ends the transfer
            in.close();
            out.close();
        }
        if (!ftp.completePendingCommand()) {
            if (listener != null) {
                listener.failed();
            }
            throw failure();
        }
        if (listener != null) {
            listener.completed();
        }
    }

    private synchronized <T> T call(Call<T> command) throws IOException, FTPIllegalReplyException, FTPException {
        requireConnected();
        try {
            return command.run();
        } catch (MalformedServerReplyException e) {
            throw new FTPIllegalReplyException(e.getMessage());
        } catch (FTPConnectionClosedException e) {
            closeQuietly();
            throw e;
        } catch (SocketException e) {
            closeQuietly();
            throw e;
        }
    }

    private void requireConnected() {
        if (!connected) {
            throw new IllegalStateException("Client not connected");
        }
    }

    private void check(boolean ok) throws FTPException {
        if (!ok) {
            throw failure();
        }
    }

    private FTPException failure() {
        return new FTPException(ftp.getReplyCode(), ftp.getReplyString().trim());
    }

    private void closeQuietly() {
        connected = false;
        try {
            ftp.disconnect();
        } catch (IOException ignored) {
            // the connection is gone either way
        }
    }
}
