package app.device.state

/**
 * The server's provisioning token for the device: its Wi-Fi is to be reconfigured with it.
 */
data class ProvisionTokenState(val token: String) : StateBase()
