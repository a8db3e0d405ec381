/*
 * Compares two arrays of events for DiffUtil, each optionally followed by one footer row at index
 * size. The adapters set all four properties before calling calculateDiff. A footer matches only
 * the other list's footer; events match by id for identity and by equals for contents.
 */
package app.alerts

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.device.ContentEvent

public class EventDiffCallback : DiffUtil.Callback() {

    public var oldEvents: Array<ContentEvent> = ContentEvent.EMPTY
    public var oldHasFooter: Boolean = false

    public var newEvents: Array<ContentEvent> = ContentEvent.EMPTY
    public var newHasFooter: Boolean = false

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldHasFooter && oldItemPosition == oldEvents.size) {
            return newHasFooter && newItemPosition == newEvents.size
        }
        // An event never matches a footer, and the footer checks run first so events[size] is
        // never read.
        if (newHasFooter && newItemPosition == newEvents.size) {
            return false
        }
        return oldEvents[oldItemPosition].id == newEvents[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldHasFooter && oldItemPosition == oldEvents.size) {
            return newHasFooter && newItemPosition == newEvents.size
        }
        if (newHasFooter && newItemPosition == newEvents.size) {
            return false
        }
        return oldEvents[oldItemPosition] == newEvents[newItemPosition]
    }

    override fun getOldListSize() = oldEvents.size + (if (oldHasFooter) 1 else 0)

    override fun getNewListSize() = newEvents.size + (if (newHasFooter) 1 else 0)
}
