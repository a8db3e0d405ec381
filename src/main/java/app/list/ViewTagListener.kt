/*
 * Reads the Int id tag from a clicked view and passes it to the adapter's auxiliary click
 * listener; untagged views are ignored.
 */
package app.list

import android.view.View
import app.resources5.ViewIds

internal class ViewTagListener(private val adapter: ZenbefenListAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        val tagId = view.getTag(ViewIds.itemIdTag)
        if (tagId !is Int) {
            return
        }
        adapter.onListItemAuxClickListener?.invoke(tagId)
    }
}
