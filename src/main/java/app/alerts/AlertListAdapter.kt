/*
 * Backs a RecyclerView with an array of ContentEvent cards followed by one extra footer row, so
 * the item count is at least one. Events are replaced only through submitEvents, which loads the
 * shared EventDiffCallback with the old and new arrays (footer present on both sides), swaps the
 * array and dispatches the computed changes. Click listeners are attached when a holder enters the
 * window and cleared when it leaves, and card images are released on recycle. The footer shows
 * empty-list text when there are no events and end-of-list text otherwise.
 */
package app.alerts

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ids.resources.StringResources
import app.viewbinding.EventCardBinding
import app.viewbinding.EventCardDetailBinding
import com.zenbefen.android.model.core.device.ContentEvent

public class AlertListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item click listener.
     */
    public var itemClickListener: ((Int) -> Unit)? = null

    /**
     * Called when the footer's action button is pressed, whether the footer shows the empty-list
     * or the end-of-list text.
     */
    public var onEmptyAction: (() -> Unit)? = null

    /**
     * True if list is empty.
     */
    @get:JvmName("isEmpty")
    public val isEmpty: Boolean get() = events.isEmpty()

    /**
     * Array of events.
     */
    public var events: Array<ContentEvent> = ContentEvent.EMPTY
        private set

    /**
     * Created once and shared by every footer holder; it reads onEmptyAction at click time, so a
     * listener set later still takes effect.
     */
    private val buttonClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            val listener = onEmptyAction
            if (listener != null) {
                listener.invoke()
            }
        }
    }

    /**
     * Same idea for event cards: forwards the clicked adapter position to whatever
     * itemClickListener holds when the click happens.
     */
    private val clickForwarder: (Int) -> Unit by lazy {
        { position: Int ->
            val listener = itemClickListener
            if (listener != null) {
                listener.invoke(position)
            }
        }
    }

    private val diffCallback by lazy { EventDiffCallback() }

    /**
     * Listeners are wired only while a holder is on screen and removed again in
     * onViewDetachedFromWindow, so off-screen holders fire no callbacks.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is TextActionViewHolder) {
            holder.binding.actionButton.setOnClickListener(buttonClickListener)
        } else if (holder is AlertViewHolder) {
            holder.setOnItemClick(clickForwarder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is TextActionViewHolder) {
            holder.binding.actionButton.setOnClickListener(null)
        } else if (holder is AlertViewHolder) {
            holder.setOnItemClick(null)
        }
    }

    /**
     * Disposes the card's image request so a reused holder does not show the previous event's
     * picture.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AlertViewHolder) {
            holder.clearImage()
        }
    }

    /**
     * Clears the events only if some are present, so repeated calls do no diff work.
     */
    public fun submitEmptyIfNeeded() {
        if (events.isNotEmpty()) {
            submitEvents(ContentEvent.EMPTY)
        }
    }

    /**
     * The old array must go into the callback before this.events is overwritten. Both footer flags
     * are true because getItemCount always adds the footer. Example: going from 3 to 5 events
     * gives the diff an old size of 4 and a new size of 6.
     */
    public fun submitEvents(events: Array<ContentEvent>) {
        diffCallback.oldEvents = this.events
        diffCallback.oldHasFooter = true

        diffCallback.newEvents = events
        diffCallback.newHasFooter = true

        this.events = events

        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        // + 1 to reserve space for either 1) footer when data is empty or 2) footer at End when data is present
        return events.size + 1
    }

    /**
     * With no events the only row is the footer and gets -1; with events the footer at position
     * events.size gets 0 and each event its own id. Example: with 2 events, position 2 returns 0.
     */
    override fun getItemId(position: Int): Long {
        return if (events.isEmpty()) {
            -1
        } else {
            if (events.size == position) 0 else events[position].id
        }
    }

    /**
     * Example: with 3 events, positions 0 to 2 give 0 and position 3 gives 1; with none, position
     * 0 gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        // 2 is the footer of an empty list, 1 the footer at the end, 0 an event
        return if (events.isEmpty()) {
            2
        } else {
            if (events.size == position) 1 else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AlertViewHolder -> holder.bind(events[position])
            is TextActionViewHolder -> if (events.isEmpty()) {
                holder.bind(
                    StringResources.emptyListTitle,
                    StringResources.emptyListText,
                    StringResources.emptyListButton
                )
            } else {
                holder.bind(
                    StringResources.listEndTitle,
                    StringResources.listEndText,
                    StringResources.listEndButton
                )
            }
        }
    }

    /**
     * Type 0 builds an event card; types 1 and 2 both get the plain card with an action button,
     * and onBindViewHolder picks its texts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = EventCardDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Make it take 4 lines.
            binding.detailText.minLines = 4
            binding.detailText.maxLines = 4
            binding.detailText.ellipsize = TextUtils.TruncateAt.END
            // The description gets a zero height, the card fills the parent height.
            binding.detailText.layoutParams.height = 0
            binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            return AlertViewHolder(binding)
        } else {
            val binding = EventCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TextActionViewHolder(binding)
        }
    }

    companion object
}
