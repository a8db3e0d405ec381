package app.provisioning4

/**
 * How a network scan inside the scan panel goes: the panel shows the screen that fits.
 */
interface ScanStateListener {
    fun onScanStart()

    /** The permissions the phone's scan needs were checked again. */
    fun onPermissionsChecked()

    /** The phone itself is to scan (the board can't). */
    fun onAppScanRequested()

    /** The scan found no networks. */
    fun onScanEmpty()
}
