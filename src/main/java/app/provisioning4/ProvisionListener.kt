/*
 * Callback for a provisioning request with Wi-Fi credentials and band.
 */
package app.provisioning4

interface ProvisionListener {
    fun onProvisionRequested(ssid: String?, password: String?, is24Ghz: Boolean)
}
