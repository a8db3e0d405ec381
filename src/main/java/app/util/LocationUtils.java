/*
 * Returns the newer of the last known GPS and network fixes, limited to the providers whose
 * permissions are granted, or null when no permission, service or fix is available.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public final class LocationUtils {

    public static Location getLastKnownLocation(Context context) {
        boolean fineAllowed = DeviceUtils.checkPermission(
                context, android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        boolean coarseAllowed = DeviceUtils.checkPermission(
                context, android.Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        if (!fineAllowed && !coarseAllowed) return null;

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;

        // GPS is read only with fine permission and network only with coarse.
        Location gps = fineAllowed ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        Location network = coarseAllowed ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;

        if (gps == null) return network;
        if (network == null) return gps;

        // Ties on time go to the network fix.
        return gps.getTime() > network.getTime() ? gps : network;
    }
}
