/*
 * Forwards a font size choice from a row view to the listener registered under that row's Int id
 * tag. There is no fallback, so untagged or unregistered rows are dropped without notice.
 */
package app.list

import android.view.View
import com.zenbefen.android.model.core.enums.FontSize
import app.resources5.ViewIds

internal class FontSizeListener(private val adapter: ZenbefenListAdapter) :
    (View, FontSize) -> Unit {
    override fun invoke(listItemView: View, param: FontSize) {
        val id = listItemView.getTag(ViewIds.itemIdTag)
        if (id !is Int) {
            return
        }
        val fontSizeListener = adapter.fontSizeListeners?.get(id)
        fontSizeListener?.invoke(id, param)
    }
}
