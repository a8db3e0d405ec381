package app.device.state

/**
 * Empty state of the application.
 */
object EmptyState : StateBase()
