package steps

/**
 * The moves between the Wi-Fi provisioning steps that the step screens ask the provisioning
 * activity for.
 */
interface ProvisioningNavigator {

    /** Checks the permissions and location that the hardware scan needs, then scans. */
    fun checkPermissionsAndScan()

    /** Looks for the board again on the network the phone is on now. */
    fun onScanRequested()

    /** Goes to the manual path that fits the current step or the last error. */
    fun onManualRequested()

    /** Starts provisioning over from the hardware selection. */
    fun onRetryRequested()

    /** Shows the board's last reported error over the current step. */
    fun showLastError(step: Int)

    /** Leaves provisioning. */
    fun onFinishRequested()
}
