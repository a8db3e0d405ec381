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
        if (longClickListener != null) {
            view.setOnLongClickListener { notifyLongClickListener(it) }
        }
    }

    // The long click listener is notified on a long press of an attached item.
    private fun notifyLongClickListener(view: View): Boolean {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position < 0 || longClickListener == null) {
            return false
        }
        longClickListener.invoke(position, view)
        return true
    }

    // The click listener is notified on a click of an attached item.
    private fun notifyItemListeners(view: View?) {
        if (view == null) {
            return
        }
        // A negative position means the view is no longer bound to an adapter item, so the
        // listener is not called.
        val position = recyclerView.getChildAdapterPosition(view)
        if (position >= 0) {
            clickListener?.invoke(position, view)
        }
    }
}
