/*
 * Connects camera SDK listeners to one Handler. Each event or property id gets at most one Forward
 * listener per SDKEvent. The Forward is stored in a SparseArray so the same object can later be
 * given back to CameraAction for removal. A Forward posts a message with the mapped code as what,
 * the event's first int value as arg1 and its file value as obj. Listeners stay registered until
 * the matching del method is called.
 */
package com.zc.obbevex.wk.Aibao280.Global.sdk;

import android.os.Handler;
import android.util.SparseArray;

import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;

/**
 * Turns the camera's events into messages for a screen's Handler: SD card full 17 -> 4098,
 * capture complete 33 -> 4100, video off 34 -> 4099, zoom complete 35 -> 8209 (arg1 zoom ratio),
 * video on 36 -> 4103, file added 74 -> 4364 (obj the file), capture start 81 -> 4101, preview
 * closed by the camera 82 -> 4104, recording clock started 99 -> 4107, connection lost 1 -> 1.
 * A change of a property listened for with addCustomizeEvent comes as the property's code, arg1
 * its new value.
 */
public class SDKEvent {

    /**
     * Event ids that are missing here fall back to the id itself through get(eventId, eventId); an
     * unmapped event 50, for example, arrives as what 50.
     */
    private static final SparseArray<Integer> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(1, 1);
        MESSAGES.put(17, 4098);
        MESSAGES.put(33, 4100);
        MESSAGES.put(34, 4099);
        MESSAGES.put(35, 8209);
        MESSAGES.put(36, 4103);
        MESSAGES.put(74, 4364);
        MESSAGES.put(81, 4101);
        MESSAGES.put(82, 4104);
        MESSAGES.put(99, 4107);
    }

    private final Handler handler;
    private final SparseArray<ICatchWificamListener> listeners = new SparseArray<>();
    private final SparseArray<ICatchWificamListener> customizeListeners = new SparseArray<>();

    public SDKEvent(Handler handler) {
        this.handler = handler;
    }

    public void addEventListener(int eventId) {
        // A second add for the same id does nothing, so one event never posts twice to this
        // Handler.
        if (listeners.get(eventId) == null) {
            Forward listener = new Forward(MESSAGES.get(eventId, eventId));
            listeners.put(eventId, listener);
            CameraAction.getInstance().addEventListener(eventId, listener);
        }
    }

    public void delEventListener(int eventId) {
        ICatchWificamListener listener = listeners.get(eventId);
        if (listener != null) {
            // Removed from the local map before unregistering, so a later add for this id
            // registers a new listener.
            listeners.remove(eventId);
            CameraAction.getInstance().delEventListener(eventId, listener);
        }
    }

    public void addCustomizeEvent(int propertyId) {
        if (customizeListeners.get(propertyId) == null) {
            // Property changes use the property id itself as the message code, with no mapping.
            Forward listener = new Forward(propertyId);
            customizeListeners.put(propertyId, listener);
            CameraAction.getInstance().addCustomEventListener(propertyId, listener);
        }
    }

    public void delCustomizeEventListener(int propertyId) {
        ICatchWificamListener listener = customizeListeners.get(propertyId);
        if (listener != null) {
            customizeListeners.remove(propertyId);
            CameraAction.getInstance().delCustomEventListener(propertyId, listener);
        }
    }

    /**
     * These two static methods work on session-wide registrations and don't touch this object's
     * maps.
     */
    public static void delScanEventListener(ICatchWificamListener listener) {
        ICatchWificamSession.delScanEventListener(listener);
    }

    public static void delStaticEventListener(int eventId) {
        ICatchWificamSession.delStaticEventListener(eventId);
    }

    private class Forward implements ICatchWificamListener {
        private final int what;

        Forward(int what) {
            this.what = what;
        }

        @Override
        public void eventNotify(ICatchEvent event) {
            // arg2 is always 0. For example, a zoom event 35 with int value 2 becomes what 8209
            // with arg1 2.
            handler.obtainMessage(what, event.getIntValue1(), 0, event.getFileValue()).sendToTarget();
        }
    }
}
