package app.device.state

/**
 * Opens the list of the automations that use the device.
 */
object AutomationStatusesState : StateBase()
