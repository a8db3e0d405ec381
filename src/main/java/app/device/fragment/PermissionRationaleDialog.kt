package app.device.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.PermissionRationale
import javax.inject.Inject
import permission.PermissionDataProvider

/**
 * Rationale dialog shown after a permission was refused: it explains why the permission is
 * needed. "Allow" hands the rationale to the host (the parent fragment, else the activity) as a
 * [QrScannerListener], whose [QrScannerState] asks its callbacks to request the permission again.
 */
class PermissionRationaleDialog : DeviceFragment() {

    companion object {
        private const val RATIONALE = "rationale"

        @JvmStatic
        fun newInstance(rationale: PermissionRationale): PermissionRationaleDialog {
            return PermissionRationaleDialog().apply { arguments = bundleOf(RATIONALE to rationale.name) }
        }

        @JvmStatic
        fun create(rationale: PermissionRationale): PermissionRationaleDialog = newInstance(rationale)
    }

    @Inject
    lateinit var dataProvider: PermissionDataProvider

    private val rationale: PermissionRationale
        get() = PermissionRationale.valueOf(requireArguments().getString(RATIONALE)!!)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val rationale = rationale
        return MaterialAlertDialogBuilder(context)
            .setIcon(dataProvider.getRationaleIcon(context, rationale))
            .setMessage(dataProvider.getRationale(context, rationale))
            .setPositiveButton(R.string.permission_rationale_allow) { _, _ ->
                host()?.requestPermission(rationale)
            }
            .setNegativeButton(R.string.permission_rationale_cancel, null)
            .create()
    }

    private fun host(): QrScannerListener? {
        val parent = parentFragment
        if (parent is QrScannerListener) {
            return parent
        }
        return activity as? QrScannerListener
    }

    /** What a host's permission request does with the rationale dialog's answer. */
    interface QrScannerCallback {
        /** The user closed the rationale: the permission stays refused. */
        fun onAllowed(permissionRationale: PermissionRationale)

        /** The user asked, from the rationale, to be asked for the refused permission again. */
        fun onDenied(permissionRationale: PermissionRationale)
    }

    /** A screen that shows the rationale dialog and passes its answer to its callbacks. */
    interface QrScannerListener {
        fun addScanListener(listener: QrScannerCallback)

        fun requestPermission(permissionRationale: PermissionRationale)
    }

    /** The callbacks a host holds for its rationale dialogs. */
    class QrScannerState {
        private val listeners = ArrayList<QrScannerCallback>()

        fun addListener(listener: QrScannerCallback) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun requestPermission(permissionRationale: PermissionRationale) {
            for (listener in ArrayList(listeners)) {
                listener.onDenied(permissionRationale)
            }
        }

        fun release() {
            listeners.clear()
        }
    }
}
