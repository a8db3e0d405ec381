/*
 * Serves as a ThemeBinder that reports location as enabled at once, and also returns the most
 * recent last-known device location. The network provider is queried only with coarse permission,
 * and GPS only with fine permission. When neither permission is granted, or neither provider has a
 * fix, the stored lastLocation is returned instead.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.binding.LocationEnableCallback
import app.binding.ThemeBinder

class DeviceLocationProvider
    : ThemeBinder {
    private var lastLocation: Location? = null

    override fun bind(context: Context, locationEnableCallback: LocationEnableCallback) {
        // The callback is invoked immediately, with no permission or settings check.
        locationEnableCallback.onLocationEnabled()
    }

    fun getLastLocation(context: Context): Location? {
        val allowFine = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED
        val allowCoarse = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED
        val hasLocationPermission = allowFine || allowCoarse

        if (!hasLocationPermission) {
            return lastLocation
        }

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val networkLocation = if (allowCoarse)
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null
        val gpsLocation = if (allowFine)
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null

        //maybe not available
        if (gpsLocation == null && networkLocation == null) {
            return lastLocation
        }

        // Picks the fix with the larger time, and network wins a tie: GPS at 3000 ms and network
        // at 2000 ms returns GPS, while equal times return network. If one is null, the other is
        // returned.
        return if (gpsLocation == null ||
            (networkLocation != null && gpsLocation.time <= networkLocation.time)
        ) {
            networkLocation
        } else {
            gpsLocation
        }
    }
}
