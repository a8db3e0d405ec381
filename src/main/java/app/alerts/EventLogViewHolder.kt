/*
 * Binds one ContentEvent into an event card: title, optional subtitle, a relative day-and-time
 * label, description, an action button and an icon loaded with Coil. The click listener is
 * attached once, when the holder is built, and reports the holder's adapter position, so a
 * listener set or replaced later still applies to every later click. Each bind overwrites every
 * view and handles a missing image, so a recycled holder keeps nothing from its previous event.
 */
package app.alerts

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils
import app.ids.resources.StringResources
import app.util.DateTimeUtils
import app.util.TimeFormats
import app.viewbinding.EventCardDetailBinding
import cc.zenbefen.theme.material.expandTouchArea
import com.zenbefen.android.model.core.device.ContentEvent
import java.time.ZoneId

class EventLogViewHolder(
    private val binding: EventCardDetailBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null listener makes action clicks do nothing; bindingAdapterPosition is
     * RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
     */
    private var onItemClickListener: ((position: Int) -> Unit)? = null

    init {
        binding.actionButton.setOnClickListener { dispatchActionClick(it) }
        binding.actionButton.expandTouchArea()
    }

    private fun dispatchActionClick(v: View) {
        onItemClickListener?.invoke(bindingAdapterPosition)
    }

    /**
     * Cancels any pending or running Coil request for the icon view.
     */
    fun clearImage() {
        CoilUtils.dispose(binding.iconImage)
    }

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    fun bind(logEvent: ContentEvent) {
        binding.titleText.text = logEvent.name
        binding.statusText.text = logEvent.subtitle
        // Uses GONE for a null or empty subtitle, so the row collapses instead of keeping an empty
        // line.
        binding.statusText.isVisible = logEvent.subtitle.isNullOrEmpty().not()

        val localDate = DateTimeUtils.epochMillisToLocalZoned(logEvent.ts)
        binding.timeText.text =
            TimeFormats.formatRelativeDayAndTime(
                binding.timeText.context,
                StringResources.alertDateFormat,
                localDate,
                ZoneId.systemDefault()
            )

        binding.detailText.text = logEvent.description
        // INVISIBLE rather than GONE, so an empty description still keeps its space and cards keep
        // the same layout.
        binding.detailText.isInvisible = logEvent.description.isNullOrEmpty()

        // The URL is kept on the view's tag; the click callback itself receives only the position.
        binding.actionButton.tag = logEvent.actionUrl
        binding.actionButton.text = logEvent.actionTitle
        // Shown only when both title and URL are non-empty; for example, title "Open" with a null
        // URL leaves the button invisible but still taking space.
        binding.actionButton.isInvisible =
            (logEvent.actionTitle.isNullOrEmpty().not() && logEvent.actionUrl.isNullOrEmpty().not()).not()

        if (logEvent.imageUrl.isNullOrEmpty()) {
            // Cancels a request from an earlier bind of this recycled view, so an old image cannot
            // arrive after the view has been cleared.
            CoilUtils.dispose(binding.iconImage)
            binding.iconImage.setImageDrawable(null)
        } else {
            // Enqueues an image request that targets the alert image view.
            val imageView = binding.iconImage
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context).data(logEvent.imageUrl).target(imageView)
            // A null placeholder means no drawable is shown while the new image loads.
            request.placeholder(null as Drawable?)
            imageLoader.enqueue(request.build())
        }
    }

}
