package app.device.state

/**
 * Marks different visual application's states.
 */
sealed class StateBase
