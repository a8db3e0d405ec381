package app.device.capability

/**
 * What to fall back to when a capability isn't supported.
 */
interface CapabilityFallback
