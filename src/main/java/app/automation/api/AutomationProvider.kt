/*
 * Gives access to an AutomationRepository, which is referred to here through the AutomationList
 * alias.
 */
package app.automation.api

import app.repository.AutomationRepository as AutomationList

interface AutomationProvider {
    val automationList: AutomationList
}
