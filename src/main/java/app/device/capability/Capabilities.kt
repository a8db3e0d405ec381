package app.device.capability

/**
 * Tells whether a capability is supported
 * and what to fall back to when it isn't.
 */
interface Capabilities {

    /**
     * What to fall back to when the capability isn't supported.
     */

    val fallback: CapabilityFallback?
        get() = null

    /** Whether the capability is supported. */

    val isSupported: Boolean
        get() = false

}
