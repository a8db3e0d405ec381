/*
 * Drives the request for one runtime permission, named by permission, from its host. The steps are
 * a check, an optional rationale dialog, the system prompt, and a fallback screen for when the
 * system no longer prompts. attachToActivity must run first: it stores the host and registers the
 * system request launcher and a launcher for PermissionDeniedActivity. It also hooks
 * rationaleCallback into the activity when the activity is a
 * PermissionRationaleDialog.QrScannerListener. ensurePermission starts a round,
 * handlePermissionResult reacts to the system answer, and settingsResultLauncher reacts to the
 * fallback screen. Outcomes are reported through onPermissionGranted or onPermissionDenied, while
 * lastRequestTime and canShowRationale carry state between steps.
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

class PermissionRequest(
    private val permissionRationale: PermissionRationale,
    val permission: String,
    private val onPermissionGranted: () -> Unit,
    private val onPermissionDenied: ((allowedCallback: Boolean) -> Unit)?,
) {

    /**
     * Builds a request with no denial callback. Every denial path calls it through ?.invoke, so
     * denials then report nothing.
     */
    constructor(
        permissionRationale: PermissionRationale,
        permission: String,
        onPermissionGranted: () -> Unit
    ) : this(
        permissionRationale,
        permission,
        onPermissionGranted,
        null
    )

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Stamped by requestPermission. A system denial that arrives under 150 ms later is treated as
     * one given without a prompt.
     */
    private var lastRequestTime: Long = 0L
    private var shouldShowRationale: Boolean = true
    /**
     * Cleared whenever the rationale dialog is shown, and set again only when ensurePermission
     * goes straight to the system request. So within one round, handlePermissionResult opens the
     * dialog at most once.
     */
    private var canShowRationale: Boolean = true

    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            // Allowed
            onPermissionGranted()
        } else {
            // Denied. Check whether user is asked for permission again or he ticked 'Don't ask again' checkbox
            val rationale = activity?.let {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    it,
                    permission
                )
            }
            val rationaleFragment = fragment?.shouldShowRequestPermissionRationale(
                permission
            )
            // Denied, but the system would still prompt, so the rationale dialog opens if this
            // round has not used it yet. For example, ensurePermission requested directly
            // (canShowRationale true) and the user denied once: rationale is true, so the dialog
            // opens and the flag drops to false.
            if (rationale == true && shouldShowRationale && canShowRationale) {
                // 'Don't ask again' checkbox is not ticked, hence user will be asked for permission again
                showRationaleDialog(activity!!.supportFragmentManager)
            } else if (rationaleFragment == true && shouldShowRationale && canShowRationale) {
                showRationaleDialog(fragment!!.childFragmentManager)
            } else if (rationale == false || rationaleFragment == false) {
                // If permission denied and rationale shouldn't be shown
                /*
                        if the request is fired again and rationale shouldn't be shown
                        but the callback is hit in less than 150ms then go to settings
                        -> startPermissionDeniedActivity()
                */
                if (System.currentTimeMillis() - lastRequestTime < 150) {
                    // Denied, and the system would not prompt again. An answer within 150 ms of
                    // launch (launched at t=5000, answered at t=5030) opens the fallback screen;
                    // an answer at t=5800 reports onPermissionDenied(false). If the system would
                    // still prompt but the dialog was already used, nothing is reported.
                    startPermissionDeniedActivity()
                } else {
                    onPermissionDenied?.invoke(false)
                }
            }
        }
    }

    private fun requestPermission() {
        lastRequestTime = System.currentTimeMillis()

        // Launches nothing when no launcher has been registered.
        permissionLauncher?.launch(permission)
    }

    private val rationaleCallback: PermissionRationaleDialog.QrScannerCallback by lazy {
        // Receives the rationale dialog's answer. onAllowed passes true to onPermissionDenied, and
        // onDenied launches the system request again with a fresh lastRequestTime.
        object : PermissionRationaleDialog.QrScannerCallback {
            override fun onAllowed(permissionRationale: PermissionRationale) {
                onPermissionDenied?.invoke(true)
            }

            override fun onDenied(permissionRationale: PermissionRationale) {
                requestPermission()
            }
        }
    }

    private fun startPermissionDeniedActivity() {
        // Runs only on API 23 and later, and launches nothing when settingsLauncher is null. The
        // activity host is preferred, and requireContext throws if the fragment has no context.
        // The screen's result comes back to settingsResultLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity = activity
            if (activity != null) {
                settingsLauncher?.launch(
                    PermissionDeniedActivity.createIntent(
                        activity,
                        permissionRationale,
                        permission
                    )
                )
            } else {
                fragment?.let {
                    settingsLauncher?.launch(
                        PermissionDeniedActivity.createIntent(
                            it.requireContext(),
                            permissionRationale,
                            permission
                        )
                    )
                }
            }
        }
    }

    /**
     * The dialog is tagged with permissionRationale.name in the given manager. Its answer reaches
     * rationaleCallback only when the host has registered that callback.
     */
    private fun showRationaleDialog(fragmentManager: FragmentManager) {
        PermissionRationaleDialog.create(permissionRationale)
            .show(fragmentManager, permissionRationale.name)
        canShowRationale = false
    }

    fun attachToActivity(activity: FragmentActivity) {
        this.activity = activity

        // Both launchers have to be registered while the activity is being created, before it is
        // started. Their results go to permissionResultLauncher and settingsResultLauncher.
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            permissionResultLauncher
        )

        settingsLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            settingsResultLauncher
        )

        if (activity is PermissionRationaleDialog.QrScannerListener) {
            activity.addScanListener(rationaleCallback)
        }
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts a round and
     * returns false, and the outcome arrives later through the callbacks. With no host attached it
     * returns false without asking.
     */
    fun ensurePermission(): Boolean {
        // returns true if permission is granted,
        // otherwise asks the user for it

        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    permission
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }

            // True when the user denied before without choosing not to be asked again, so the
            // rationale dialog is shown first instead of the system prompt.
            val didUserDenyPermission =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    permission
                )

            if (didUserDenyPermission && shouldShowRationale) {
                showRationaleDialog(activity!!.supportFragmentManager)
            } else {
                // Going straight to the prompt re-arms the rationale dialog for a denial in this
                // round.
                canShowRationale = true
                requestPermission()
            }
        } else if (fragment != null) {
            if (ContextCompat.checkSelfPermission(fragment!!.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }

            val didUserDenyPermission =
                fragment!!.shouldShowRequestPermissionRationale(permission)

            if (didUserDenyPermission && shouldShowRationale) {
                showRationaleDialog(fragment!!.childFragmentManager)
            } else {
                canShowRationale = true
                requestPermission()
            }
        }

        return false
    }

    fun detach() {
        if (activity is PermissionRationaleDialog.QrScannerListener) {
            (activity as PermissionRationaleDialog.QrScannerListener)
                .addScanListener(rationaleCallback)
        }
        if (fragment is PermissionRationaleDialog.QrScannerListener) {
            (fragment as PermissionRationaleDialog.QrScannerListener)
                .addScanListener(rationaleCallback)
        }
        // With both hosts cleared, ensurePermission and hasPermission return false, and a late
        // system answer reports nothing.
        this.fragment = null
        this.activity = null
    }

    /**
     * Same check as ensurePermission, without starting a round. Returns false when no host is
     * attached.
     */
    fun hasPermission(): Boolean {
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        } else if (fragment != null) {
            if (ContextCompat.checkSelfPermission(
                    fragment!!.requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    private val permissionResultLauncher: ActivityResultCallback<Boolean> by lazy {
        ActivityResultCallback { granted ->
            handlePermissionResult(granted)
        }
    }

    /**
     * RESULT_OK from PermissionDeniedActivity counts as granted. Any other result code reports
     * onPermissionDenied(false).
     */
    private val settingsResultLauncher: ActivityResultCallback<ActivityResult> by lazy {
        ActivityResultCallback { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onPermissionGranted()
            } else {
                onPermissionDenied?.invoke(false)
            }
        }
    }
}
