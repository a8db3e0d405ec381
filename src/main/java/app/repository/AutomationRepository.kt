/*
 * Holds automation list entries, templates and cover strings in memory, and can drop single
 * entries by id.
 */
package app.repository

import com.zenbefen.android.model.core.automation.AutomationListEntry
import com.zenbefen.android.model.core.automation.template.AutomationTemplate

data class AutomationRepository(
    var automationList: Array<AutomationListEntry>? = null,
    var automationTemplates: Array<AutomationTemplate>? = null,
    var automationCovers: Array<String>? = null
) {

    fun clear() {
        automationList = null
        automationTemplates = null
    }

    /**
     * Keeps every entry whose id differs, so repeated ids all go, and a null list stays null; ids
     * [3, 5, 3] minus 3 leave [5].
     */
    fun removeAutomationById(id: Int) {
        val filteredList = automationList?.filter { entry ->
            entry.id != id
        }?.toTypedArray()

        if (filteredList != null) {
            automationList = filteredList
        }
    }

    /**
     * Only automationList takes part in equality and hashing, compared element by element, since
     * arrays compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AutomationRepository

        if (automationList != null) {
            if (other.automationList == null) return false
            if (!automationList.contentEquals(other.automationList)) return false
        } else if (other.automationList != null) return false

        return true
    }

    override fun hashCode(): Int {
        return automationList?.contentHashCode() ?: 0
    }
}
