/*
 * Asks for the POST_NOTIFICATIONS runtime permission on API 33 and later, and treats every older
 * version as already granted. attachToFragment must run first: it stores the host and registers
 * the request launcher, with permissionResultLauncher as the result callback. If the permission is
 * missing, ensurePermission launches the request, stamps lastRequestTime and returns false. The
 * answer arrives later in handlePermissionResult, which calls onPermissionGranted, opens the app's
 * notification settings or calls onPermissionDismissed. After detach clears the host, both checks
 * return false on API 33 and later.
 */
package app.ui.layout

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class NotificationPermissionHelper(
    private val onPermissionGranted: () -> Unit,
    private val onPermissionDismissed: () -> Unit
) {

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Set by requestPermission just before launching, and compared in handlePermissionResult with
     * the time the answer arrives.
     */
    private var lastRequestTime: Long = 0L

    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            // Allowed
            onPermissionGranted()
        } else {
            // Denied. Check whether user is asked for permission again or he ticked 'Don't ask again' checkbox
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Asks the host whether the system would still show its own prompt. A host that is
                // not attached leaves the value null, and null never matches false below. When the
                // system would still prompt (true), no callback is made at all.
                val rationale = activity?.let {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
                val rationaleFragment = fragment?.shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
                // If permission denied and rationale shouldn't be shown
                if (rationale == false || rationaleFragment == false) {
                    /*
                            if the request is fired again and rationale shouldn't be shown
                            but the callback is hit in less than 150ms then go to settings
                            -> openNotificationSettings()
                    */
                    if (System.currentTimeMillis() - lastRequestTime < 150) {
                        // A denial that arrives under 150 ms after launch is taken as one the
                        // system gave without a prompt. For example, a launch at t=1000 answered
                        // at t=1040 opens settings, while an answer at t=1400 calls
                        // onPermissionDismissed.
                        openNotificationSettings()
                    } else {
                        onPermissionDismissed()
                    }
                }
            }
        }
    }

    private fun openNotificationSettings() {
        // Below API 26 nothing happens. The intent opens this app's notification settings, named
        // by the host's package. The activity is used when set, otherwise the fragment, and
        // requireContext throws if the fragment has no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Some devices have no handler for this action; the request then counts as dismissed.
            try {
                activity?.let {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, it.baseContext.packageName)
                    }
                    it.startActivity(intent)
                } ?: run {
                    fragment?.let {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, it.requireContext().packageName)
                        }
                        it.startActivity(intent)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                onPermissionDismissed()
            }
        }
    }

    @SuppressLint("InlinedApi")
    private fun requestPermission() {
        // The permission exists only from API 33, so older versions launch nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        lastRequestTime = System.currentTimeMillis()
        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun attachToFragment(fragment: Fragment) {
        this.fragment = fragment
        // registerForActivityResult has to be called while the fragment is being created, before
        // it is started. A second call replaces the stored launcher.
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            permissionResultLauncher
        )
    }

    /**
     * Returns true at once when the permission is held or not needed. Otherwise it launches the
     * request and returns false, and the outcome reaches the constructor callbacks later. With no
     * host attached it returns false and requests nothing.
     */
    fun ensurePermission(): Boolean {
        // if Build Version is lower than TIRAMISU (33), skip permission check
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }

            requestPermission()
        } else if (fragment != null) {
            if (ContextCompat.checkSelfPermission(
                    fragment!!.requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
            requestPermission()
        }

        return false
    }


    fun detach() {
        this.fragment = null
        this.activity = null
    }

    /**
     * Same check as ensurePermission, but it never launches a request.
     */
    fun hasPermission(): Boolean {
        // if Build Version is lower than TIRAMISU (33)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        } else if (fragment != null) {
            if (ContextCompat.checkSelfPermission(
                    fragment!!.requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Built on first use, which is the registration in attachToFragment. It forwards each boolean
     * result to handlePermissionResult.
     */
    private val permissionResultLauncher: ActivityResultCallback<Boolean> by lazy {
        ActivityResultCallback { granted ->
            handlePermissionResult(granted)
        }
    }
}
