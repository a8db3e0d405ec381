package app.automation.list

import com.zenbefen.android.model.core.automation.AutomationListEntry

/**
 * Automation click callback
 */
interface AutomationClickListener {

    /**
     * Item clicked
     *
     * @param automation [AutomationListEntry]
     */
    fun onItemClick(automation: AutomationListEntry)

    /**
     * Active state changed
     *
     * @param automation [AutomationListEntry]
     * @param active new active state
     */
    fun onActiveChanged(automation: AutomationListEntry, active: Boolean)

    /**
     * Menu button clicked
     *
     * @param automation [AutomationListEntry]
     */
    fun onMenuClick(automation: AutomationListEntry)
}
