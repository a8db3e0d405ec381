/*
 * Exposes an AutomationHandler that may be null, so callers must check it before use.
 */
package app.automation.api

interface AutomationFactory {
    val handler: AutomationHandler?
}
