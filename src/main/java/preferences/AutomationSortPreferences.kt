package preferences

import app.automation2.SortOrder
import com.zenbefen.android.UiPreferences

/**
 * The sort order of the automation list, kept in the UI preferences. Without a stored order (or
 * with a name no SortOrder has any more) the newest automations come first.
 */
object AutomationSortPreferences {

    private const val KEY = "automation_sort_order"

    fun getSortOrder(preferences: UiPreferences): SortOrder {
        val name = preferences.getPreferences()?.getString(KEY, null) ?: return SortOrder.CREATED_DESC
        return SortOrder.values().firstOrNull { it.name == name } ?: SortOrder.CREATED_DESC
    }

    fun setSortOrder(preferences: UiPreferences, sortOrder: SortOrder) {
        preferences.getPreferences()?.edit()?.putString(KEY, sortOrder.name)?.apply()
    }
}
