package app.inject.hilt

/**
 * The setup fragments reach the host activity through a safe cast.
 */
interface OnDeviceSetupListener {
    fun setBackButtonEnabled(enabled: Boolean)
    fun onNavigationBack()
    fun onDeviceSetupComplete()
    fun onStepChanged(step: Int)
    /** The way a new device is added: claimed while already online (true) or connected from nearby (false). */
    fun onDeviceSetupSelected(claim: Boolean)
}
