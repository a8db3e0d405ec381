package app.device.state

/**
 * Opens the editor of one of the device's meta fields.
 */
data class MetaFieldState(val metaFieldId: Int) : StateBase()
