/*
 * Binder handed to bound clients. It keeps listeners without duplicates, forwards actions straight
 * to the service on the caller's thread, and fans service notifications out to every registered
 * listener.
 */
package cc.zenbefen.service;

import android.os.Binder;

import app.logging.LogManager;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;

public final class ZenbefenServiceBinder extends Binder {
    private final Logger logger = LogManager.getDelegate().getLogger("ZenbefenService.ZenbefenServiceBinder");

    /**
     * LinkedBlockingQueue iterators are weakly consistent, so listeners can be added or removed
     * while a notification loop runs without a ConcurrentModificationException.
     */
    final LinkedBlockingQueue<ZenbefenServiceListener> listeners = new LinkedBlockingQueue<>();

    private final ZenbefenService service;

    public ZenbefenServiceBinder(ZenbefenService zenbefenService) {
        this.service = zenbefenService;
    }

    public void addListener(ZenbefenServiceListener zenbefenServiceListener) {
        if (listeners.contains(zenbefenServiceListener)) {
            return;
        }
        listeners.add(zenbefenServiceListener);
    }

    public void removeListener(ZenbefenServiceListener zenbefenServiceListener) {
        if (!listeners.contains(zenbefenServiceListener)) {
            return;
        }
        listeners.remove(zenbefenServiceListener);
    }

    public void sendServerAction(ServerAction serverAction) {
        service.executeAction(serverAction);
    }

    void notifyConnectionChanged(boolean connected) {
        Iterator<ZenbefenServiceListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // There is no exception handling here or in notifyEvent, so one failing listener skips
            // the remaining ones and the exception reaches the caller.
            it.next().onConnectionChanged(connected);
        }
    }


    void notifyServerResponse(ServerResponse response) {
        for (ZenbefenServiceListener zenbefenServiceListener : this.listeners) {
            try {
                // Each listener's failure is logged, and the loop moves on to the next listener.
                zenbefenServiceListener.onServerResponse(response);
            } catch (Exception e) {
                LogManager.logError("ServerService", "updateOnServerResponse", e);
            }
        }
    }

    void notifyEvent(final short event) {
        for (ZenbefenServiceListener zenbefenServiceListener : this.listeners) {
            // The short event widens to the int that onStatusChanged takes.
            zenbefenServiceListener.onStatusChanged(event);
        }
    }
}
