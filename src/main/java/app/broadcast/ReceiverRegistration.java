/*
 * Keeps one broadcast receiver registered for a fixed intent filter only while it is wanted, that
 * is while the enabled flag is set or the listener set is non-empty. setEnabled recomputes this
 * under the object lock, registering a new ReceiverProxy or unregistering the current one.
 * Subclasses handle each broadcast in onBroadcast and can push a state to every listener through
 * notifyListeners.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.common.StateSource;
import app.common.StorageContexts;

import java.util.HashSet;
import java.util.Set;

public abstract class ReceiverRegistration {

    protected final StateSource source;

    private final IntentFilter filter;
    private final Context context;
    private ReceiverProxy receiver = null;
    protected final Set listeners = new HashSet<StateListener>();

    private volatile boolean enabled = false;

    protected ReceiverRegistration(StateSource source,
                                   IntentFilter filter,
                                   Context context) {
        this.source = source;
        this.filter = filter;
        this.context = StorageContexts.storageContext(context);
    }

    private final void updateRegistration() {
        // Registering only while no proxy exists means repeated calls never register a second
        // receiver.
        if ((enabled || !listeners.isEmpty()) && receiver == null) {
            receiver = new ReceiverProxy(this, null);
            context.registerReceiver(receiver, filter);
        }

        // Clearing the field after unregistering lets a later enable register a fresh proxy, and
        // makes isRegistered report false.
        if (!enabled && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateRegistration();
    }

    public final synchronized void notifyListeners(Object state) {
        // Walking a copy lets a listener change the set during its callback without breaking the
        // loop.
        for (Object listener : new HashSet<>(listeners)) {
            StateListener stateListener = (StateListener) listener;
            stateListener.onStateChanged(state);
        }
    }

    protected abstract void onBroadcast(Context context, Intent intent);

    public final boolean isRegistered() {
        synchronized (this) {
            return receiver != null;
        }
    }
}
