/*
 * Base holder that casts any list item to the subclass's type in bindItem, hands it to bind, and
 * then caches two flags that the drag and swipe queries return.
 */
package app.list.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listitem.ListItem
import ui.touch.Draggable
import ui.touch.Swipeable

abstract class BaseItemViewHolder<T : ListItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView), Swipeable, Draggable {

    open fun unbind() {
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
    }

    private var selectable = false
    private var expandable = false

    @Suppress("UNCHECKED_CAST")
    fun bindItem(item: ListItem) {
        // The cast is not checked here; an item of the wrong type fails when the subclass's bind
        // receives it.
        bind(item as T)
        // Both flags are set after bind, so bind still sees the previous item's values;
        // isDraggable is true only when groupId is above 0.
        selectable = item.groupId > 0
        expandable = item.isSelectable
    }

    abstract fun bind(item: T)

    override fun isDraggable(): Boolean {
        return selectable
    }

    override fun isSwipeable(): Boolean {
        return expandable
    }
}
