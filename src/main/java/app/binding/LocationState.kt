package app.binding

/**
 * The state of the phone's location as a location enabler last saw it.
 */
interface LocationState
