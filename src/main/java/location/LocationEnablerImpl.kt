/*
 * Checks whether the device can deliver location and reports the outcome through a
 * LocationEnableCallback. bind first requires Google Play services, then asks the settings client
 * whether current location settings satisfy a high-accuracy request. Its completion listener turns
 * a success with a usable GPS or network provider into onLocationEnabled, and an ApiException into
 * onOpenSettingsFallback. A lazily built LocationCallback records the latest fix in lastLocation.
 */
package location

import android.content.Context
import android.location.Location
import app.binding.LocationEnableCallback
import app.binding.LocationState
import app.binding.ThemeBinder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

class LocationEnablerImpl : ThemeBinder {

    private var lastLocation: Location? = null
    private val currentState: LocationState? = null
    /**
     * Each delivered result overwrites lastLocation with that result's latest fix, so a result
     * carrying no fix sets it back to null.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)

                lastLocation = result.lastLocation

                if (result.lastLocation != null) {
                    // currentState is never assigned, so there is nothing to notify
                    currentState
                }
            }
        }
    }

    override fun bind(context: Context, locationEnableCallback: LocationEnableCallback) {
        // Any availability status other than SUCCESS goes straight to the fallback, and settings
        // are never queried.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            locationEnableCallback.onOpenSettingsFallback()
            return
        }

        // The request asks for high-accuracy updates every 40000 ms, no faster than every 20000 ms
        // and delayed by at most 60000 ms; checkLocationSettings only tests the settings against
        // it and starts no updates.
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(LocationSettingsRequest.Builder()
                .setAlwaysShow(false)
                .addLocationRequest(
                    LocationRequest.Builder(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        40000
                    )
                        .setMaxUpdateDelayMillis(60000)
                        .setMinUpdateIntervalMillis(20000)
                        .build()
                )
                .build())
            .addOnCompleteListener { task ->
                try {
                    // getResult rethrows a failed task's cause as ApiException, which the catch
                    // below handles; on success, null states or neither provider usable means no
                    // callback method is called.
                    task.getResult(ApiException::class.java).locationSettingsStates?.let {
                        if (it.isGpsUsable || it.isNetworkLocationUsable) {
                            locationEnableCallback.onLocationEnabled()
                        }
                    }
                } catch (e: ApiException) {
                    locationEnableCallback.onOpenSettingsFallback()
                }
            }
    }

}
