package app.automation2

/**
 * Marks the template steps that back leads out of, to the device selection.
 */
object NavigationState {

    /** A step after the device selection, which back returns to. */
    interface ReturnsToDeviceSelection
}
