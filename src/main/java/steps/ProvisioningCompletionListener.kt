package steps

/**
 * What the last provisioning steps (device online, device set up) ask of the provisioning
 * activity.
 */
interface ProvisioningCompletionListener {

    /** The device did not come online: provisioning starts over, keeping its token. */
    fun onNetworkRetry(deviceToken: String?)

    /** The phone could not get back to the Wi-Fi network it was on before. */
    fun onWifiFailure()

    /** The user closed provisioning after the device was added. */
    fun cancelProvisioning()

    /** The new device's meta fields arrived; the activity decides whether setup follows. */
    fun onMetaFieldsLoaded()
}
