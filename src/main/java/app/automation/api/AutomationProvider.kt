package app.automation.api

import model.AutomationList

/**
 * Exposes the automation list held by the implementing object; read-only, so callers cannot
 * replace it.
 */
interface AutomationProvider {
    val automationList: AutomationList
}
