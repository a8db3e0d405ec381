/*
 * DiffUtil callback that compares two snapshots of the log list. Each snapshot has a header at
 * position 0, one row per event, and an optional footer at position events.size + 1. The caller
 * must set the old and new events and both flags before calculateDiff runs. Headers match only
 * headers and footers only footers. Events match on id for identity and on equals for contents.
 */
package log.events

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.device.LogEvent

class LogEventDiffCallback : DiffUtil.Callback() {

    /**
     * Footer visibility on old events list
     */
    var headerVisible: Boolean = false
    /**
     * Footer visibility on new events list
     */
    var footerVisible: Boolean = false

    /**
     * Empty arrays by default, which count as zero rows with no header or footer.
     */
    var oldEvents: Array<LogEvent> = LogEvent.EMPTY
    var newEvents: Array<LogEvent> = LogEvent.EMPTY

    override fun getOldListSize(): Int {
        // Three events with headerVisible set give 3 + 1 + 1 = 5 rows. No events give 0 even when
        // the flag is set.
        return if (oldEvents.isEmpty()) 0 else oldEvents.size + 1 + if (headerVisible) 1 else 0
    }

    override fun getNewListSize(): Int {
        return if (newEvents.isEmpty()) 0 else newEvents.size + 1 + if (footerVisible) 1 else 0
    }

    /**
     * Position 0 is the header on both sides, so it matches only position 0. A header never
     * matches an event.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (oldItemPosition) {
            0 -> {
                newItemPosition == 0
            }
            else -> {
                when (newItemPosition) {
                    0 -> {
                        return false
                    }
                    else -> {
                        val oldItemPos = oldItemPosition - 1
                        val newItemPos = newItemPosition - 1

                        // An index equal to the event count is the footer row. It matches only
                        // another footer, and the array is never read at that index.
                        val isOldFooter = oldItemPos == oldEvents.size
                        val isNewFooter = newItemPos == newEvents.size
                        if (isOldFooter || isNewFooter) {
                            isOldFooter && isNewFooter
                        } else {
                            oldEvents[oldItemPos].id == newEvents[newItemPos].id
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same position mapping as areItemsTheSame, but events compare with equals, so any
     * changed field causes a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (oldItemPosition) {
            0 -> {
                newItemPosition == 0
            }
            else -> {
                when (newItemPosition) {
                    0 -> {
                        return false
                    }
                    else -> {
                        val oldItemPos = oldItemPosition - 1
                        val newItemPos = newItemPosition - 1

                        val isOldFooter = oldItemPos == oldEvents.size
                        val isNewFooter = newItemPos == newEvents.size
                        if (isOldFooter || isNewFooter) {
                            isOldFooter && isNewFooter
                        } else {
                            oldEvents[oldItemPos] == newEvents[newItemPos]
                        }
                    }
                }
            }
        }
    }

}
