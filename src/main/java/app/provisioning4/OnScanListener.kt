package app.provisioning4

/**
 * What the screens inside the network scan panel ask of the panel.
 */
interface OnScanListener {
    /** Scan again, after the user allowed it: the permissions are checked first when the panel follows them. */
    fun onScanRequested() {
        val states = this as? ScanStateListener
        if (states != null) states.onPermissionsChecked() else startScanning()
    }

    /** Start the scan that fits the board and the permissions. */
    fun startScanning()
}
