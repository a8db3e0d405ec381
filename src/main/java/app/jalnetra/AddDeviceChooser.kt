package app.jalnetra

import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.meltevan.ManualCreateContract
import app.meltevan.QuickStartContract
import cc.zenbefen.device.activity.DeviceActivity
import cc.zenbefen.shell.activity.ShellActivity
import com.zenbefen.android.R

/**
 * The ways to add a device: quick start (DeviceQuickStartActivity), from a tile template
 * (JalneTraCreateActivity) or hardware (the shell's provisioning and claim flow). A device made
 * by the first two opens in the device screen.
 */
class AddDeviceChooser : DialogFragment() {

    companion object {
        const val TAG = "add_device"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = arrayOf<CharSequence>(
            getString(R.string.add_device_quick_start),
            getString(R.string.add_device_from_template),
            getString(R.string.add_device_hardware),
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_device_title)
            .setItems(options) { _, which ->
                val activity = requireActivity()
                when (which) {
                    0 -> launch(activity, QuickStartContract()) { it }
                    1 -> launch(activity, ManualCreateContract()) { it ?: -1 }
                    else -> (activity as? ShellActivity)?.let { shell ->
                        (shell.deviceListInterceptor as? AddDeviceInterceptor)?.passNext = true
                        shell.handleAddTile()
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * Starts the screen for its result through the activity's registry (the chooser is gone by
     * the time the result comes back) and opens the created device, if any.
     */
    private fun <O> launch(activity: FragmentActivity, contract: ActivityResultContract<Void?, O>, deviceId: (O) -> Int) {
        val registered = arrayOfNulls<ActivityResultLauncher<Void?>>(1)
        val launcher = activity.activityResultRegistry.register(TAG + ":" + contract.javaClass.simpleName, contract) { result ->
            registered[0]?.unregister()
            val id = deviceId(result)
            if (id >= 0) {
                activity.startActivity(DeviceActivity.createIntent(activity, id, null))
            }
        }
        registered[0] = launcher
        launcher.launch(null)
    }
}
