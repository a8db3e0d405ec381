package app.automation.api

import android.content.Context
import list.ItemListAdapter
import app.listitem.ListItem

/**
 * Wires automation entries into a list adapter and builds the list items offered as actions.
 */
interface AutomationHandler {
    fun register(context: Context, adapter: ItemListAdapter)
    fun createActions(context: Context): Array<ListItem>
}
