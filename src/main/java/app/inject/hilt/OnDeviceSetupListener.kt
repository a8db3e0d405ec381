package app.inject.hilt

/**
 * The setup fragments reach the host activity through a safe cast.
 */
interface OnDeviceSetupListener {
    fun setBackButtonEnabled(enabled: Boolean)
    fun onNavigationBack()
    fun onDeviceSetupComplete()
    fun onStepChanged(step: Int)
}
