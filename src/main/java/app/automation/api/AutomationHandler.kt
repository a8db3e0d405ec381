/*
 * Contract for wiring automation into a ZenbefenListAdapter and for building the ListItem actions
 * for a given Context.
 */
package app.automation.api

import android.content.Context
import app.list.ZenbefenListAdapter
import app.listitem.ListItem

interface AutomationHandler {
    fun register(context: Context, adapter: ZenbefenListAdapter)
    fun createActions(context: Context): Array<ListItem>
}
