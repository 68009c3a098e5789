/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): a session with the camera at an
 * address. It opens when the stand-in camera (stubs/com/zc/obbevex/wk/standin/Camera280) answers
 * there, hands out the session's clients and sends the camera's events to the listeners added
 * through its control client. The stand-in camera is found by address, so no device scan runs and
 * no event comes outside a session.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidPasswdException;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.exception.IchPtpInitFailedException;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.zc.obbevex.wk.standin.Camera280;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICatchWificamSession implements Camera280.EventSink {

    volatile Camera280 camera;
    private boolean prepared;
    private final Map<Integer, List<ICatchWificamListener>> listeners = new HashMap<>();
    private final Map<Integer, List<ICatchWificamListener>> customListeners = new HashMap<>();
    private ICatchWificamPreview preview;
    private ICatchWificamVideoPlayback videoPlayback;

    public boolean prepareSession(String ip, String user, String password)
            throws IchInvalidPasswdException, IchPtpInitFailedException {
        if (user == null || user.isEmpty()) {
            throw new IchInvalidPasswdException();
        }
        if (prepared) {
            throw new IchPtpInitFailedException();
        }
        Camera280 found = Camera280.at(ip);
        if (found == null) {
            return false;
        }
        prepared = true;
        camera = found;
        found.open(this);
        return true;
    }

    public boolean checkConnection() {
        Camera280 current = camera;
        return current != null && current.isOpen(this);
    }

    Camera280 camera() throws IchInvalidSessionException {
        Camera280 current = camera;
        if (current == null) {
            throw new IchInvalidSessionException();
        }
        return current;
    }

    public ICatchWificamControl getControlClient() throws IchInvalidSessionException {
        camera();
        return new ICatchWificamControl(this);
    }

    public ICatchWificamProperty getPropertyClient() throws IchInvalidSessionException {
        camera();
        return new ICatchWificamProperty(this);
    }

    public ICatchWificamPlayback getPlaybackClient() throws IchInvalidSessionException {
        camera();
        return new ICatchWificamPlayback(this);
    }

    public synchronized ICatchWificamPreview getPreviewClient() throws IchInvalidSessionException {
        camera();
        if (preview == null) {
            preview = new ICatchWificamPreview(this);
        }
        return preview;
    }

    public synchronized ICatchWificamVideoPlayback getVideoPlaybackClient() throws IchInvalidSessionException {
        camera();
        if (videoPlayback == null) {
            videoPlayback = new ICatchWificamVideoPlayback(this);
        }
        return videoPlayback;
    }

    public boolean destroySession() throws IchInvalidSessionException {
        Camera280 current = camera();
        synchronized (this) {
            if (preview != null) {
                preview.stop();
            }
            if (videoPlayback != null) {
                videoPlayback.stop();
            }
        }
        current.close(this);
        camera = null;
        return true;
    }

    boolean listen(boolean customize, int id, ICatchWificamListener listener, boolean add) {
        Map<Integer, List<ICatchWificamListener>> map = customize ? customListeners : listeners;
        synchronized (map) {
            List<ICatchWificamListener> list = map.get(id);
            if (add) {
                if (list == null) {
                    map.put(id, list = new ArrayList<>());
                }
                return list.add(listener);
            }
            return list != null && list.remove(listener);
        }
    }

    @Override
    public void deliver(ICatchEvent event, boolean customize) {
        Map<Integer, List<ICatchWificamListener>> map = customize ? customListeners : listeners;
        List<ICatchWificamListener> list;
        synchronized (map) {
            list = map.containsKey(event.getEventID())
                    ? new ArrayList<>(map.get(event.getEventID())) : new ArrayList<ICatchWificamListener>();
        }
        for (ICatchWificamListener listener : list) {
            listener.eventNotify(event);
        }
    }

    public static boolean stopDeviceScan() {
        return false;
    }

    public static boolean delScanEventListener(ICatchWificamListener listener) {
        return false;
    }

    public static boolean delStaticEventListener(int eventId) {
        return false;
    }
}
