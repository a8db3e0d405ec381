package cc.zenbefen.theme.material

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click listeners are installed only on children as they attach and removed as they detach, so
 * recycled views never keep a stale handler.
 */
internal class RecyclerItemClickListener(
    private val recyclerView: androidx.recyclerview.widget.RecyclerView,
    private val clickListener: ((Int, View) -> Unit)?,
    private val longClickListener: ((Int, View) -> Unit)?
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener { notifyItemListeners(it) }
    }

    // Both listeners are notified on a click of an attached item.
    private fun notifyItemListeners(view: View?) {
        if (view == null) {
            return
        }
        // A negative position means the view is no longer bound to an adapter item, so neither
        // listener is called.
        val position = recyclerView.getChildAdapterPosition(view)
        if (position >= 0) {
            clickListener?.invoke(position, view)
            // The long click listener also runs here on a plain click; no long click handler is
            // ever set.
            longClickListener?.invoke(position, view)
        }
    }
}
