/*
 * Binds a row with a title and a text-alignment picker. Alignment changes from the view are
 * forwarded to textAlignmentListener, which owners set and unbind clears.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.TextAlignmentListItem
import app.ui.binding5.ListItemTextAlignmentBinding
import com.zenbefen.android.model.core.enums.TextAlignment

class TextAlignmentViewHolder(private val binding: ListItemTextAlignmentBinding) : BaseItemViewHolder<TextAlignmentListItem>(binding.root) {

    /**
     * Receives the view and the chosen TextAlignment; while it is null, changes are dropped.
     */
    var textAlignmentListener: ((View, TextAlignment) -> Unit)? = null

    /**
     * Wired once; the lambda reads textAlignmentListener when an event fires, so reassigning the
     * property needs no rewiring.
     */
    init {
        binding.root.onTextAlignmentChangedListener = { view, textAlignment ->
            textAlignmentListener?.invoke(view, textAlignment)
        }
    }

    override fun unbind() {
        super.unbind()
        textAlignmentListener = null
    }

    override fun bind(item: TextAlignmentListItem) {
        // Both branches apply the same title mode; only the source of the title differs.
        if (item.titleResId != View.NO_ID) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.title)
        }

        // Passes the available options and the current selection together to the alignment picker.
        binding.root.setAlignmentItems(item.options, item.selection)
    }

}
