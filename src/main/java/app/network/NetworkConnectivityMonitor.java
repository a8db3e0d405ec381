/*
 * Tracks internet reachability through a ConnectivityManager network callback and relays it to a
 * listener. start looks up the connectivity service, stores the listener and registers the
 * callback; stop unregisters it and clears both fields. Callbacks report onConnected only when
 * hasInternetCapability accepts the network, and onDisconnected on loss or unavailability.
 * isConnected queries the current active network on demand and does not depend on callback events.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkConnectivityMonitor implements ConnectivityMonitors.ConnectivityMonitor {

    /**
     * Null before start, after stop, or when the service lookup fails; every method checks it
     * before use.
     */
    private ConnectivityManager connectivityManager;

    private ConnectivityMonitors.ConnectivityListener listener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // After stop the manager is null, so a callback that arrives late reports nothing.
            if (connectivityManager == null) {
                return;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null && hasInternetCapability(networkCapabilities)) {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // The capabilities come with the call, so no lookup is needed; on API 23 and up, a
            // network that becomes validated after onAvailable is reported here.
            if (hasInternetCapability(networkCapabilities)) {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // On API 24 and up the callback follows only the default network, so losing it means
            // disconnected. Below that the callback watches every network matching the request,
            // and another network may still carry traffic, so isConnected is checked first.
            if (listener != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    || !NetworkConnectivityMonitor.this.isConnected())) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };

    public static boolean hasInternetCapability(NetworkCapabilities networkCapabilities) {
        boolean isInternetCapability;
        // API 23 and up requires validated internet access; older versions only check the INTERNET
        // capability, which does not show that access was verified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isInternetCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            isInternetCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return isInternetCapability;
    }

    @Override
    public void stop(Context context) {
        if (connectivityManager != null) {
            // Registration failures in start are swallowed as well, so unregistering a callback
            // that was never registered may throw; that is ignored here.
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (Throwable e) {
                //no op
            }
        }

        this.connectivityManager = null;
        this.listener = null;
    }

    @Override
    public void start(Context context, ConnectivityMonitors.ConnectivityListener listener) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (this.connectivityManager == null) {
            // The listener is not stored in this case, so no events are delivered.
            return;
        }
        this.listener = listener;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.connectivityManager.registerDefaultNetworkCallback(callback);
            } else {
                // An empty request is built so the callback hears about networks generally, not
                // only the default one.
                this.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isConnected() {
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the active network is checked; other connected networks are not considered.
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            if (networkCapabilities != null) {
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    // The objects are compared by reference, so a match needs the very same
                    // NetworkInfo object. With no match, the method falls back to
                    // isConnectedOrConnecting, which also counts a network that is still
                    // connecting.
                    if (connectivityManager.getNetworkInfo(network) == networkInfo) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities != null) {
                            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        }
                    }
                }
                return networkInfo.isConnectedOrConnecting();
            }
        }

        return false;
    }

}
