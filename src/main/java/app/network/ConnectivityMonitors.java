/*
 * Factory and contracts for connectivity monitoring. createMonitor builds a
 * NetworkConnectivityMonitor and starts it at once, so the returned monitor is already registered
 * and the caller must call stop to unregister it. createDefaultMonitor does the same with a
 * listener that ignores all events, which leaves isConnected as the only way to read the state.
 */
package app.network;

import android.content.Context;

public final class ConnectivityMonitors {

    public static ConnectivityMonitor createMonitor(Context context, ConnectivityListener connectivityListener) {
        ConnectivityMonitor connectivityMonitor = new NetworkConnectivityMonitor();
        connectivityMonitor.start(context, connectivityListener);

        return connectivityMonitor;
    }

    public static ConnectivityMonitor createDefaultMonitor(Context context) {
        return createMonitor(context, new ConnectivityListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    public interface ConnectivityListener {
        void onConnected();
        void onDisconnected();
    }

    public interface ConnectivityMonitor {
        void start(Context context, ConnectivityListener connectivityListener);
        void stop(Context context);
        boolean isConnected();
    }

}
