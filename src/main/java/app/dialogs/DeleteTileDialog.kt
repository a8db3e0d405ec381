package app.dialogs

import androidx.fragment.app.Fragment
import app.ui.layout.addServerListener
import app.ui.layout.handleServerAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.action.device.DeleteDeviceAction
import com.zenbefen.android.model.protocol.response.device.DeleteDeviceResponse

/**
 * Asks to delete a device's tile and, once confirmed, deletes the device on the server; only the
 * server's success for that device calls onDeleted. Until register is called, launch does nothing.
 */
class DeleteTileDialog(private val onDeleted: () -> Unit) {

    private var fragment: Fragment? = null

    /** The device whose deletion was sent and not yet answered, -1 when none. */
    private var pendingDeviceId = -1

    fun register(fragment: Fragment) {
        this.fragment = fragment
        fragment.addServerListener(103) { response ->
            val deviceId = (response as? DeleteDeviceResponse)?.deviceId ?: pendingDeviceId
            if (pendingDeviceId != -1 && deviceId == pendingDeviceId) {
                pendingDeviceId = -1
                if (response.isSuccess) {
                    onDeleted()
                }
            }
        }
    }

    fun launch(deviceId: Int) {
        val host = fragment ?: return
        MaterialAlertDialogBuilder(host.requireContext())
            .setTitle(R.string.delete_title)
            .setMessage(R.string.delete_description)
            .setPositiveButton(R.string.deleteDevice) { _, _ ->
                pendingDeviceId = deviceId
                host.handleServerAction(DeleteDeviceAction(deviceId))
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }
}
