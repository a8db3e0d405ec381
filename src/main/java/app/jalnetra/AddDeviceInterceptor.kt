package app.jalnetra

import cc.zenbefen.shell.DeviceListInterceptor
import cc.zenbefen.shell.activity.ShellActivity

/**
 * The shell's add-device chooser: adding a device offers quick start (a device for a board type
 * and connection), a device made from a tile template, or the shell's own flow for hardware
 * (Wi-Fi provisioning or claiming by code), see [AddDeviceChooser].
 */
class AddDeviceInterceptor : DeviceListInterceptor {

    /** Set by the chooser's hardware option, so the shell's next add-device request goes through. */
    var passNext: Boolean = false

    override fun intercept(activity: ShellActivity): Boolean {
        if (passNext) {
            passNext = false
            return false
        }
        if (activity.supportFragmentManager.findFragmentByTag(AddDeviceChooser.TAG) == null) {
            AddDeviceChooser().show(activity.supportFragmentManager, AddDeviceChooser.TAG)
        }
        return true
    }
}
