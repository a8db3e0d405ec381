/*
 * A base for list rows that report clicks with an item id. Subclasses register the shared
 * clickHandler on their views, set itemId during bind, and the owner assigns itemClickListener. A
 * click forwards the current itemId to that listener, and unbind drops the listener.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem

abstract class BaseClickableViewHolder<T : ListItem>(itemView: View) : BaseItemViewHolder<T>(itemView) {

    protected var itemId: Int? = null

    var itemClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
        }

    /** The id the row's clicks report (the item's action id). */
    fun setItemId(id: Int) {
        itemId = id
    }

    private var cachedClickHandler: ((View) -> Unit)? = null

    /**
     * The lambda is built once and cached. It reads itemId and itemClickListener only when a click
     * happens, so subclasses can register it before the first bind and it still reports whatever
     * the latest bind set.
     */
    protected val clickHandler: (View) -> Unit
    get() {
        if (cachedClickHandler == null) {
            cachedClickHandler = { view ->
                itemId?.let { id -> itemClickListener?.invoke(id) }
            }
        }
        return cachedClickHandler!!
    }

    override fun unbind() {
        super.unbind()

        itemClickListener = null
    }

}
