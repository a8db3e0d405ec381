package app.injection3

/**
 * What the network side panels (static IP, IP settings, the scan panels) ask of the provisioning
 * activity.
 */
interface ProvisioningListener {

    /** The static IP settings were confirmed: the network settings go to the board. */
    fun onStaticIpConfirmed()

    /** Opens the board's IP settings. */
    fun onIpConfigRequested()

    /** The provisioning token arrived from the server: provisioning starts. */
    fun start()

    /** Goes to the manual path that fits the current step or the last error. */
    fun onManualRequested()
}
