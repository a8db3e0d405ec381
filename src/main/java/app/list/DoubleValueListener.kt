/*
 * Routes a double value from a row view to the per-item listener keyed by the row's Int id tag,
 * falling back to the adapter's item value listener; rows without an Int tag are ignored.
 */
package app.list

import android.view.View
import app.resources5.ViewIds

internal class DoubleValueListener(private val adapter: ZenbefenListAdapter) :
    (View, Double) -> Unit {
    override fun invoke(listItemView: View, param: Double) {
        val id = listItemView.getTag(ViewIds.itemIdTag)
        if (id !is Int) {
            return
        }
        var doubleListener = adapter.doubleListeners?.get(id)
        if (doubleListener == null) {
            doubleListener = adapter.itemValueListener
        }
        doubleListener?.invoke(id, param)
    }
}
