/*
 * Requests a set of runtime permissions for one activity or fragment and reports the outcome
 * through the constructor callbacks. attachActivity or attachFragment must run first, since they
 * register the two result launchers and store the host used for every grant check. requestIfNeeded
 * returns at once when permissions are already held; otherwise it shows a rationale dialog or
 * launches the system request. The request result is split into all, some or none granted, and a
 * none result may lead to the rationale dialog or a PermissionDeniedActivity screen whose result
 * is rechecked against current grants. canShowDialog limits the rationale dialog to one showing
 * per requestIfNeeded call.
 */
package app.ui.layout

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cc.zenbefen.core.activity.PermissionDeniedActivity
import app.device.fragment.PermissionRationaleDialog
import com.zenbefen.android.model.additional.PermissionRationale

class PermissionHelper(
    var permissionRationale: PermissionRationale,
    var permissions: Array<String>,
    private val onAllPermissionsGranted: () -> Unit,
    private val onSomePermissionsGranted: (Array<String>) -> Unit,
    private val onDismissed: ((confirmed: Boolean) -> Unit)?
) {

    companion object

    /**
     * Callback for the system permission request; results maps each requested permission to its
     * grant. Example: three permissions with two true gives onSomePermissionsGranted with those
     * two.
     */
    private val permissionResultLauncher by lazy {
        ActivityResultCallback<Map<String, Boolean>> { results ->
            val permissionsGranted = results.filterValues { it }.keys.toTypedArray()
            when {
                // Counts are compared against the current permissions array; an empty results map
                // means zero grants and falls to the else branch.
                permissionsGranted.size == permissions.size -> {
                    onAllPermissionsGranted()
                }

                permissionsGranted.isNotEmpty() -> {
                    onSomePermissionsGranted(permissionsGranted)
                }

                else -> {
                    // With nothing granted, the rationale dialog is tried first; failing that, a
                    // result arriving under 200 ms after launchPermissionRequest opens
                    // PermissionDeniedActivity, and a slower one reports onDismissed(false).
                    if (!showRationaleIfNeeded()) {
                        if (System.currentTimeMillis() - lastRequestTime < 200) {
                            openSettings()
                        } else {
                            onDismissed?.invoke(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for the PermissionDeniedActivity screen; it reads no data from the result and on
     * RESULT_OK rechecks each permission against the current grants instead.
     */
    private val activityResultLauncher by lazy {
        ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The activity's baseContext is preferred, then the fragment's context; with
                // neither attached, no callback fires.
                val context = attachedActivity?.baseContext ?: attachedFragment?.requireContext()
                if (context != null) {
                    val permissionsGranted = permissions.filter { permission ->
                        ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }.toTypedArray()

                    when {
                        // Unlike the request callback, zero grants here go straight to
                        // onDismissed(false) with no rationale retry.
                        permissionsGranted.isEmpty() -> onDismissed?.invoke(false)
                        permissionsGranted.size == permissions.size -> {
                            onAllPermissionsGranted()
                        }

                        else -> {
                            onSomePermissionsGranted(permissionsGranted)
                        }
                    }
                }
            } else {
                onDismissed?.invoke(false)
            }
        }
    }

    private val rationaleCallbacks by lazy { RationaleCallback() }
    /**
     * Both launchers are set only by the attach methods; while null, the safe-call launches do
     * nothing.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null

    private var attachedActivity: FragmentActivity? = null
    private var attachedFragment: Fragment? = null

    /**
     * Cleared by disableRationale, after which showRationaleIfNeeded always returns false.
     */
    private var rationaleEnabled = true
    /**
     * Set by launchPermissionRequest and read by the request callback's 200 ms check.
     */
    private var lastRequestTime = 0L
    /**
     * Reset to true by requestIfNeeded and set false once the dialog is shown.
     */
    private var canShowDialog = true


    private fun launchPermissionRequest() {
        // The timestamp is taken before launching so the result callback can measure how quickly
        // the answer came.
        lastRequestTime = System.currentTimeMillis()
        permissionLauncher?.launch(permissions)
    }

    private fun openSettings() {
        // Below API 23 this does nothing and no callback fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when {
                attachedActivity != null -> {
                    val activity = attachedActivity ?: return
                    val intent = PermissionDeniedActivity.createIntentForPermissions(
                        activity,
                        permissionRationale,
                        permissions
                    )
                    settingsLauncher?.launch(intent)
                }

                attachedFragment != null -> {
                    val fragment = attachedFragment ?: return
                    val intent = PermissionDeniedActivity.createIntentForPermissions(
                        fragment.requireContext(),
                        permissionRationale,
                        permissions
                    )
                    settingsLauncher?.launch(intent)
                }
            }
        }
    }

    fun attachFragment(fragment: Fragment) {
        attachedFragment = fragment
        // The Activity Result API requires registration before the host reaches the started state,
        // otherwise registerForActivityResult throws IllegalStateException.
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            permissionResultLauncher
        )
        settingsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultLauncher
        )

        // Hosts implementing the listener interface receive rationaleCallbacks, so dialog choices
        // reach onAllowed and onDenied.
        if (fragment is PermissionRationaleDialog.QrScannerListener) {
            fragment.addScanListener(rationaleCallbacks)
        }
    }

    fun attachActivity(activity: FragmentActivity) {
        attachedActivity = activity
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            permissionResultLauncher
        )

        settingsLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultLauncher
        )

        if (activity is PermissionRationaleDialog.QrScannerListener) {
            activity.addScanListener(rationaleCallbacks)
        }
    }

    fun requestIfNeeded(requireAll: Boolean): Boolean {
        // A false return means the outcome will arrive later through the constructor callbacks.
        if (hasPermissions(requireAll)) {
            return true
        }

        // Allows this call to show the rationale dialog once, even if an earlier cycle already
        // showed it.
        canShowDialog = true

        if (!showRationaleIfNeeded()) {
            launchPermissionRequest()
        }

        return false
    }

    fun detach() {
        val activity = attachedActivity

        if (activity is PermissionRationaleDialog.QrScannerListener) {
            activity.addScanListener(rationaleCallbacks)
        }

        val fragment = attachedFragment

        if (fragment is PermissionRationaleDialog.QrScannerListener) {
            fragment.addScanListener(rationaleCallbacks)
        }

        // The launchers stay registered with the old host; with both references null,
        // hasPermissions returns true for requireAll and false otherwise.
        attachedFragment = null
        attachedActivity = null
    }

    fun disableRationale() {
        rationaleEnabled = false
    }

    /**
     * if only one permission is needed, and we didn't add requireAll we can pass a single permission into the array.
     */
    fun hasPermissions(requireAll: Boolean): Boolean {
        val activity = attachedActivity
        val fragment = attachedFragment

        // An attached activity takes priority over an attached fragment; an empty permissions
        // array also gives true for requireAll and false for any.
        if (requireAll) {
            return permissions.all { permission ->
                when {
                    activity != null -> {
                        ContextCompat.checkSelfPermission(
                            activity,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                    fragment != null -> {
                        ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                    else -> {
                        true
                    }
                }
            }
        } else {
            return permissions.any { permission ->
                when {
                    activity != null -> {
                        ContextCompat.checkSelfPermission(
                            activity,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                    fragment != null -> {
                        ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                    else -> {
                        false
                    }
                }
            }
        }
    }

    private fun showRationaleIfNeeded(): Boolean {
        if (!rationaleEnabled) {
            return false
        }

        // Each value is null when no host of that kind is attached, so the == true checks below
        // treat absence as false.
        val shouldShowActivity = attachedActivity?.let { activity ->
            permissions.any { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
        }

        val shouldShowFragment = attachedFragment?.let { fragment ->
            permissions.any { permission ->
                fragment.shouldShowRequestPermissionRationale(permission)
            }
        }

        // The activity path wins when both hosts would show a rationale; the dialog uses its
        // supportFragmentManager, or the fragment's childFragmentManager.
        if (shouldShowActivity == true && canShowDialog) {
            showRationaleDialog(attachedActivity!!.supportFragmentManager)
        } else if (shouldShowFragment == true && canShowDialog) {
            showRationaleDialog(attachedFragment!!.childFragmentManager)
        } else {
            return false
        }

        return true
    }

    private fun showRationaleDialog(fragmentManager: FragmentManager) {
        // The rationale's name serves as the fragment tag.
        PermissionRationaleDialog.newInstance(permissionRationale)
            .show(fragmentManager, permissionRationale.name)
        // Cleared here so the request callback's none-granted branch cannot reopen the dialog
        // within the same cycle.
        canShowDialog = false
    }

    /**
     * onAllowed reports onDismissed(true) without requesting anything, while onDenied goes
     * straight to the system permission request.
     */
    inner class RationaleCallback : PermissionRationaleDialog.QrScannerCallback {
        override fun onAllowed(permissionRationale: PermissionRationale) {
            onDismissed?.invoke(true)
        }

        override fun onDenied(permissionRationale: PermissionRationale) {
            launchPermissionRequest()
        }
    }
}
