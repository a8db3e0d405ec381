/*
 * Shows log events in a RecyclerView, with one row per EventSnapshot position plus an optional
 * footer row. Every change goes through setEvents, which hands the current snapshot and footer
 * flag to the shared EventDiffCallback as the old state, builds a fresh snapshot as the new state
 * and dispatches the computed diff. addEvent and removeEvent work on a copied snapshot, so the
 * live one stays the old state until setEvents swaps it. View types from the snapshot pick the
 * view holder, and range rows are bound from the two events around their stored index.
 */
package app.log.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CircularProgressBinding
import app.viewbinding.ChipCardBinding
import app.viewbinding.ConstraintCardBinding
import app.viewbinding.ConstraintTextBinding
import app.viewbinding.TextOnlyBinding
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent

/**
 * Adapter for event model list
 */
@SuppressLint("NotifyDataSetChanged")
class LogEventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One callback is reused for each diff, and setEvents refills its fields before every
     * calculation.
     */
    private val diffHelper: EventDiffCallback by lazy {
        EventDiffCallback()
    }

    private var data = EventSnapshot()
    private var hasFooter = false

    /**
     * Returns item at the specified position
     *
     * @param position item position
     * @return item
     */
    private fun getItem(position: Int): LogEvent {
        return data.array[position]
    }

    fun getEventTypeAt(position: Int): EventType {
        // position here is an index into events, not an adapter row, and the two differ after any
        // range row.
        return data.events[position].eventType
    }

    fun findById(id: Long): LogEvent? {
        for (event in data.events) {
            if (event.id == id) {
                return event
            }
        }
        return null
    }

    fun indexOf(event: LogEvent?): Int {
        val rawPosition = if (event != null) data.events.indexOf(event) else -1

        if (rawPosition >= 0) {
            // indexOfValue returns the slot within the sparse array, which equals the adapter
            // position because keys are stored as 0, 1, 2 and so on. A range row holds the same
            // index and comes first, so the event's own row is the one after it.
            val position = data.indexMap.indexOfValue(rawPosition)
            return if (data.types[position] == ITEM_RANGE_VIEW_TYPE) position + 1 else position
        }
        return -1
    }

    fun addEvent(logEvent: LogEvent) {
        // Removing first keeps the event from appearing twice; when it was present, this
        // dispatches its own diff before the insert.
        removeEvent(logEvent)
        val snapshot = EventSnapshot(data.events)
        snapshot.prepend(logEvent)
        // The new event is placed at position 0, with a range row after it when it is ONLINE and
        // the next is OFFLINE, so the rows are diffed rather than one insertion reported.
        setEvents(snapshot.events, hasFooter)
    }

    fun removeEvent(logEvent: LogEvent) {
        // A range row may vanish or appear with the event, so the rows are diffed on a copy.
        val snapshot = EventSnapshot(data.events)
        if (snapshot.remove(logEvent) >= 0) {
            setEvents(snapshot.events, hasFooter)
        }
    }

    fun setEvents(logEvents: Array<LogEvent>, hasFooter: Boolean) {
        diffHelper.oldData = data
        diffHelper.oldHasFooter = this.hasFooter
        // data is replaced only after oldData has captured the previous snapshot; swapping the
        // order would diff the new snapshot against itself.
        this.data = EventSnapshot(logEvents)
        this.hasFooter = hasFooter
        diffHelper.newData = data
        diffHelper.newHasFooter = this.hasFooter
        DiffUtil.calculateDiff(
            diffHelper
        ).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        // This checks events, not rows, for emptiness; both are empty together because every event
        // gets a row.
        return data.indexMap.size() +
                if (hasFooter && data.events.isNotEmpty()) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        // Range rows return the negated id of their OFFLINE event, which differs from that event's
        // own id whenever the id is nonzero; the footer gets 0.
        return data.ids[position, 0L]
    }

    override fun getItemViewType(position: Int): Int {
        // The footer position has no type entry, so it falls back to ITEM_UNKNOWN_TYPE, which
        // onCreateViewHolder handles in its else branch with EmptyViewHolder.
        return data.types[position, ITEM_UNKNOWN_TYPE]
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is LogEventViewHolder -> {
                val logEvent = getItem(position)
                holder.bind(logEvent)
            }
            is ResolvedEventViewHolder -> {
                val logEvent = getItem(position)
                holder.bind(logEvent)
            }
            is ContentEventViewHolder -> {
                val logEvent = getItem(position)
                holder.bind(logEvent)
            }
            is EventRangeViewHolder -> {
                // rawIndex is the OFFLINE event's index, so the range spans the event before it
                // and the event itself. For example, rawIndex 1 binds events[0] and events[1]. Any
                // value outside 1 until events.size clears the text instead.
                val rawIndex = data.indexMap[position, -1]
                if (rawIndex > 0 && rawIndex < data.events.size) {
                    holder.bindRange(data.events[rawIndex - 1], data.events[rawIndex])
                } else {
                    holder.clearText()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_STATE_TYPE -> LogEventViewHolder(
                ConstraintTextBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ITEM_CONTENT_TYPE -> ContentEventViewHolder(
                ConstraintCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ITEM_RANGE_VIEW_TYPE -> EventRangeViewHolder(
                TextOnlyBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ITEM_USER_TYPE -> ResolvedEventViewHolder(
                ChipCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            // Alert rows share the state layout and holder class, but their separate view type
            // keeps their recycled views in a separate pool.
            ITEM_ALERT_TYPE -> LogEventViewHolder(
                ConstraintTextBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> EmptyViewHolder(
                CircularProgressBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * These values double as the values in the snapshot's types map, and ITEM_UNKNOWN_TYPE is also
     * the default for positions without a type.
     */
    companion object {
        const val ITEM_ALERT_TYPE = 0
        const val ITEM_CONTENT_TYPE = 1
        const val ITEM_STATE_TYPE = 2
        const val ITEM_USER_TYPE = 3
        const val ITEM_RANGE_VIEW_TYPE = 4
        const val ITEM_UNKNOWN_TYPE = 5
    }
}
