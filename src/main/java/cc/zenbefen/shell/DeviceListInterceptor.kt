package cc.zenbefen.shell

import cc.zenbefen.shell.activity.ShellActivity

/**
 * Lets the app take over adding a device in the shell; by default nothing is intercepted.
 */
interface DeviceListInterceptor {
    fun attach(activity: ShellActivity) {}

    /**
     * True when the add-device request was consumed.
     */
    fun intercept(activity: ShellActivity): Boolean = false

    /**
     * True when a claim was started in place of the provisioning error.
     */
    fun tryClaim(activity: ShellActivity): Boolean = false
}
