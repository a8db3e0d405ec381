/*
 * Shows cover images in a RecyclerView, with at most one item marked as selected. Each item's
 * position is stored as a view tag at bind time. The shared click listener is attached when a view
 * enters the window and removed when it leaves; it reads that tag to select the item and report
 * the click. Images load through Coil, and their requests are disposed on detach.
 */
package app.ui.iconpicker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.automation2.AutomationCoverImage
import app.binding3.TwoImageBinding
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import app.resources.Ids

class IconPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((position: Int) -> Unit)? = null

    private var items: Array<AutomationCoverImage> = emptyArray()

    /**
     * -1 means nothing is selected. setItems does not reset this index, so after new items arrive
     * it points into the new array.
     */
    private var selectedPosition: Int = -1

    private val clickListener by lazy {
        View.OnClickListener { v ->
            val position = v.getTag(Ids.tagPosition)
            // A view that has not been bound yet has no Int tag, so its click is ignored.
            if (position is Int) {
                selectItem(position)
                onItemClick?.invoke(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<AutomationCoverImage>) {
        this.items = items.toTypedArray()
        notifyDataSetChanged()
    }

    fun getItemLabel(pos: Int): String? {
        return if (pos in items.indices) {
            items[pos].url
        } else {
            null
        }
    }

    /**
     * Both the old and the new positions are redrawn so the marker moves. With no prior selection,
     * only the new position is redrawn.
     */
    fun selectItem(position: Int) {
        val prev = selectedPosition
        selectedPosition = position
        if (prev >= 0) {
            notifyItemChanged(prev)
        }
        notifyItemChanged(position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
        if (holder is IconViewHolder) {
            CoilUtils.dispose(holder.binding.imageLeft)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Position 0 always reports id 0, and other positions use the item's hashCode.
        return if (position == 0) 0L else items[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            val url = items[position].resolveAsset()
            // An empty asset string queues no image request.
            if (url.isNotEmpty()) {
                val image = holder.binding.imageLeft
                Coil.imageLoader(image.context).enqueue(
                    ImageRequest.Builder(image.context).data(url).target(image).build()
                )
            }

            holder.itemView.setTag(Ids.tagPosition, position)
            // This is set on every bind, so a recycled holder never keeps a stale marker.
            holder.binding.imageRight.isVisible = selectedPosition == position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TwoImageBinding.inflate(inflater, parent, false)

        return IconViewHolder(binding)
    }
}
