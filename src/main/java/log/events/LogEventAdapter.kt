package log.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.CardWidgetBinding
import app.viewbinding.CircularProgressBinding
import app.viewbinding.SingleTextBinding
import com.zenbefen.android.model.core.device.LogEvent

/**
 * Adapter for log events grid list.
 */
class LogEventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position layout: 0 is the header, 1..n are the events, and n+1 is the footer when it is
     * shown.
     */
    var eventClickListener: OnEventClickListener? = null
    var spanSizeLookup: SpanSizeLookup? = null

    private var footerVisible = false

    private val itemClickForwarder by lazy { ItemClickForwarder(this) }
    private val diffCallback: LogEventDiffCallback by lazy { LogEventDiffCallback() }

    private var events: Array<LogEvent> = LogEvent.EMPTY

    /**
     * The footer is never shown without events, even when it is requested.
     */
    private fun hasFooter(): Boolean = events.isNotEmpty() && footerVisible

    fun getEvent(position: Int): LogEvent {
        // Shifts past the header, so position 1 is events[0].
        return events[position - 1]
    }

    fun submitEvents(alerts: Array<LogEvent>, footerVisible: Boolean) {
        // The old footer state must be captured before the fields are replaced.
        diffCallback.headerVisible = hasFooter()
        diffCallback.oldEvents = events

        this.events = alerts
        this.footerVisible = footerVisible

        // Recomputed after the assignment so that it reflects the new list.
        diffCallback.footerVisible = hasFooter()
        diffCallback.newEvents = events
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return when {
            // With no events the header is dropped as well and the list is fully empty.
            events.isEmpty() -> 0
            else -> events.size + 1 + if (hasFooter()) 1 else 0
        }
    }

    override fun getItemId(position: Int): Long {
        return when (position) {
            //Header
            0 -> -1L
            else -> {
                val itemPos = position - 1
                when (itemPos) {
                    //Footer
                    events.size -> -2L
                    else -> {
                        events[itemPos].id
                    }
                }
            }
        }
    }

    /**
     * SpanSizeLookup relies on 2 being the header and 1 being the footer.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            //Header
            0 -> {
                return 2
            }
            else -> {
                val itemPos = position - 1
                when (itemPos) {
                    //Footer
                    events.size -> {
                        return 1
                    }
                    else -> {
                        //Default
                        return 0
                    }
                }
            }
        }
    }

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     *
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            //Default
            0 -> LogEventViewHolder(CardWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            //Footer
            1 -> FooterViewHolder(CircularProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            //Header
            2 -> PlaceholderViewHolder(SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            //Unknown
            else -> FooterViewHolder(CircularProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [RecyclerView.ViewHolder.itemView] to reflect the item at the given
     * position.
     *
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use [RecyclerView.ViewHolder.getAdapterPosition] which will
     * have the updated adapter position.
     *
     * Override [.onBindViewHolder] instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders have nothing to bind.
        when (holder) {
            is LogEventViewHolder -> {
                holder.bind(events[position - 1])
                // The listener is set again on every bind because detaching clears it.
                holder.setClickListener(itemClickForwarder)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is LogEventViewHolder -> {
                // A cached view can be reattached without a rebind, so the listener is restored here.
                holder.setClickListener(itemClickForwarder)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is LogEventViewHolder -> {
                // Clearing the listener stops taps on a detached view from reaching the adapter.
                holder.setClickListener(null)
            }
        }
    }

    class ItemClickForwarder(private val adapter: LogEventAdapter) : OnItemClickListener {

        override fun onItemClick(position: Int) {
            // Ignores the header and NO_POSITION (-1).
            if (position < 1) return
            adapter.eventClickListener?.onEventClick(adapter.events[position - 1])
        }

    }

    companion object

}
