/*
 * Lists ContentEvent cards, optionally followed by one footer row that shows a circular progress
 * view. submitEvents records the old events and footer flag in the shared EventDiffCallback, swaps
 * in the new ones and dispatches the diff. Holders get the click forwarder while attached, lose it
 * when detached and drop their images when recycled. AlertSpanSizeLookup reads itemCount and
 * getItemViewType from this adapter to lay out the grid.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CircularProgressBinding
import app.viewbinding.EventCardDetailBinding
import com.zenbefen.android.model.core.device.ContentEvent

public class EventLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item click listener.
     */
    public var itemClickListener: ((Int) -> Unit)? = null

    @get:JvmName("isEmpty")
    public val isEmpty: Boolean get() = events.isEmpty()

    public var events: Array<ContentEvent> = ContentEvent.EMPTY
        private set(value) {
            field = value
        }

    /**
     * Indicates if placeholder should be added to the end of list of events.
     */
    private var hasFooter: Boolean = false

    private val clickForwarder: (Int) -> Unit by lazy {
        { position: Int ->
            val listener = itemClickListener
            if (listener != null) {
                listener.invoke(position)
            }
        }
    }

    private val diffCallback by lazy { EventDiffCallback() }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is EventLogViewHolder) {
            holder.setOnItemClickListener(clickForwarder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is EventLogViewHolder) {
            holder.setOnItemClickListener(null)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is EventLogViewHolder) {
            holder.clearImage()
        }
    }

    /**
     * The old values go into the callback before they are overwritten; reversing the order would
     * make the diff compare the new list with itself. Example: 10 events with footer to 12 without
     * gives old size 11 and new size 12.
     */
    public fun submitEvents(events: Array<ContentEvent>, hasFooter: Boolean) {
        diffCallback.oldEvents = this.events
        diffCallback.oldHasFooter = this.hasFooter

        diffCallback.newEvents = events
        diffCallback.newHasFooter = hasFooter

        this.events = events
        this.hasFooter = hasFooter

        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return events.size + if (hasFooter) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        // The footer sits at index events.size and gets -1; every other position maps to its
        // event's id.
        return if (position == events.size) -1L else events[position].id
    }

    // 1 is the footer, 0 an event
    override fun getItemViewType(position: Int): Int {
        return if (position == events.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders need no binding, so only event cards are handled.
        when (holder) {
            is EventLogViewHolder -> holder.bind(events[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = EventCardDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EventLogViewHolder(binding)
        } else {
            // Any non-zero type gets the progress placeholder.
            val binding =
                CircularProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PlaceholderViewHolder(binding)
        }
    }

    companion object
}
