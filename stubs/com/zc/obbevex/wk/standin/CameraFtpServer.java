/*
 * Stand-in for the FTP server on the camera (192.168.1.235:21 on the device): Apache FtpServer on
 * 127.0.0.1 over a local folder laid out like the camera's card, ".thm/" holding the thumbnails and
 * "image/" the photos. The app logs in with no user name, lists, downloads, deletes and uploads, so
 * the anonymous user may write; with loginAllowed false every login is refused.
 */
package com.zc.obbevex.wk.standin;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public class CameraFtpServer {

    private final FtpServer server;
    private final Listener listener;

    /** port 0 takes a free port; start() tells which. */
    public CameraFtpServer(File root, int port, boolean loginAllowed) throws FtpException {
        new File(root, ".thm").mkdirs();
        new File(root, "image").mkdirs();

        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(port);
        listener = listenerFactory.createListener();

        ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
        connectionConfig.setAnonymousLoginEnabled(loginAllowed);

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        if (loginAllowed) {
            BaseUser anonymous = new BaseUser();
            anonymous.setName("anonymous");
            anonymous.setHomeDirectory(root.getAbsolutePath());
            anonymous.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            users.save(anonymous);
        }

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener);
        factory.setConnectionConfig(connectionConfig.createConnectionConfig());
        factory.setUserManager(users);
        server = factory.createServer();
    }

    /** Returns the port it listens on. */
    public int start() throws FtpException {
        server.start();
        return listener.getPort();
    }

    /** Closes the listener and every session. */
    public void stop() {
        server.stop();
    }
}
