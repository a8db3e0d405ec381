package injection

import cc.zenbefen.theme.input.ZenbefenTextInputLayout

/**
 * What the claim screens (claim, manual code, error, success) ask of the claim activity.
 */
interface ClaimActions {

    /** The text shown under the scan prompt; null when the build gives none. */
    fun getScanHint(): String?

    /** The claim type sent with a code read from [qrBody]. */
    fun getClaimType(qrBody: String): String

    /** The typed code in the form the server takes. */
    fun validateManual(text: String): String

    /** Opens the scanner when the camera may be used. */
    fun resumeScanning()

    /** Sends the claim with the type and body held by the claim view model. */
    fun claimDevice()

    /** Goes on to the device's setup after a successful claim. */
    fun startDeviceSetup()

    fun showManualEntry()

    /** Closes the claim with the claimed device as the result. */
    fun finishWithSuccess()

    /** Lets the activity's code rules label and check the manual input. */
    fun validateInput(inputLayout: ZenbefenTextInputLayout)
}
