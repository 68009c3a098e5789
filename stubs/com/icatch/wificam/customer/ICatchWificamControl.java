/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the session's control client:
 * photo and video, card state, modes, and the session's event listeners.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchMode;

import java.util.List;

public class ICatchWificamControl {

    private final ICatchWificamSession session;

    ICatchWificamControl(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean capturePhoto() throws IchInvalidSessionException {
        return session.camera().capture();
    }

    public boolean startMovieRecord() throws IchInvalidSessionException {
        return session.camera().startRecording();
    }

    public boolean stopMovieRecord() throws IchInvalidSessionException {
        return session.camera().stopRecording();
    }

    public boolean isSDCardExist() throws IchInvalidSessionException {
        return session.camera().isCardPresent();
    }

    public int getFreeSpaceInImages() throws IchInvalidSessionException {
        return session.camera().freeImages();
    }

    public int getRemainRecordingTime() throws IchInvalidSessionException {
        return session.camera().freeRecordingSeconds();
    }

    public List<ICatchMode> getSupportedModes() throws IchInvalidSessionException {
        return session.camera().modes();
    }

    public boolean addEventListener(int eventId, ICatchWificamListener listener) {
        return session.listen(false, eventId, listener, true);
    }

    public boolean delEventListener(int eventId, ICatchWificamListener listener) {
        return session.listen(false, eventId, listener, false);
    }

    /** Listens for changes of one property. */
    public boolean addCustomEventListener(int propertyId, ICatchWificamListener listener) {
        return session.listen(true, propertyId, listener, true);
    }

    public boolean delCustomEventListener(int propertyId, ICatchWificamListener listener) {
        return session.listen(true, propertyId, listener, false);
    }
}
