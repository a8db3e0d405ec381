package devices

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Opens a device's screen (the device activity, by its id) from a fragment and calls back when
 * that screen reports the device deleted (result code 2). The same as
 * app.deviceview.DeviceViewLauncher, without the device activity's class at compile time: the
 * screen is named by its manifest entry.
 */
class DeviceIdIntentHelper(
    private val onDeleted: () -> Unit,
) {

    /** Null until register is called; launch does nothing before that. */
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var fragment: Fragment? = null

    /** Must be called while the fragment is created, before it starts. */
    fun register(fragment: Fragment) {
        this.fragment = fragment
        launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 2) {
                onDeleted()
            }
        }
    }

    fun launch(deviceId: Int) {
        val context = fragment?.context ?: return
        val intent = Intent().setClassName(context, DEVICE_SCREEN).putExtra("deviceId", deviceId)
        launcher?.launch(intent)
    }

    private companion object {
        const val DEVICE_SCREEN = "cc.zenbefen.device.activity.DeviceActivity"
    }
}
