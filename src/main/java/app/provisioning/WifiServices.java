/*
 * Looks up the WifiManager for a fragment. On API 24 (N) and later it is fetched by class from the
 * fragment's context; earlier, by service name from the application context. Both paths throw if
 * the fragment is not attached.
 */
package app.provisioning;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

public final class WifiServices {

    public static WifiManager getWifiManager(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return fragment.requireContext().getSystemService(WifiManager.class);
        } else {
            return (WifiManager) fragment.requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

}
