package app.widget2

import app.list.ZenbefenListAdapter
import app.listitem.ListItem

/**
 * Changes the row of this id in place (when it is a [T]) and redraws it: the slope settings keep
 * the limits of their step and point rows in line with an edited axis range without rebuilding the
 * list, so the inputs open for editing keep their state. A missing row or one of another kind is
 * left alone.
 */
inline fun <reified T : ListItem> ZenbefenListAdapter.updateItem(id: Int, update: (T) -> Unit) {
    val index = indexOf(id)
    val item = if (index < 0) null else getItem(index) as? T
    if (item != null) {
        update(item)
        notifyItemChanged(index)
    }
}
