package scan

import cc.zenbefen.provisioning.model.ConnectParams

/**
 * What the hardware scan panel asks of the provisioning activity.
 */
interface ScanCallbacks {
    /** Connect to the board picked in the scan. */
    fun onConnectRequested(params: ConnectParams)
}
