package app.binding

/**
 * Told how a request to turn location on ended: enabled, or left to the system settings.
 */
interface LocationEnableCallback {

    fun onLocationEnabled()

    /** Location could not be turned on from the app; the user has to go to the settings. */
    fun onOpenSettingsFallback() {}
}
