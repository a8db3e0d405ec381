/*
 * Picks a Wi-Fi network from the connectivity service, excluding Wi-Fi peer-to-peer links. On API
 * 25 and up it first accepts the system's active network if that qualifies. Otherwise it scans
 * every known network, using capabilities on API 23 and up or the legacy network type below that.
 * Returns null when no Wi-Fi network is found.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public final class ActiveNetworks {
    public static Network findActiveNetwork(ConnectivityManager connectivityManager) {
        Network activeNetwork = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null
                        && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)) {
                    activeNetwork = network;
                }
            }
        }

        // Reached when the active network is missing or not plain Wi-Fi, or when the platform is
        // older than API 25.
        if (activeNetwork == null) {
            for (Network network : connectivityManager.getAllNetworks()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null
                            && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)) {
                        // There is no break here, so when several networks qualify on API 23 and
                        // up, the last one in the list wins.
                        activeNetwork = network;
                    }
                } else {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                        activeNetwork = network;
                        // Below API 23 the loop stops at the first Wi-Fi network instead.
                        break;
                    }
                }
            }
        }
        return activeNetwork;
    }
}
