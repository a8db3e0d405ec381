/*
 * Shows one ContentEvent in an event card: title, optional subtitle, relative time, description,
 * an action button and an icon loaded with Coil. The owning adapter sets the click callback
 * through setOnItemClick while the holder is attached and calls clearImage on recycle. Because
 * bind can run many times on the same holder, each call sets every field, including visibility.
 */
package app.alerts

import android.view.View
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

public class AlertViewHolder(private val binding: EventCardDetailBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var onItemClick: ((Int) -> Unit)? = null

    init {
        // The button listener is set once here and looks up onItemClick at click time, so the
        // adapter can swap or clear the callback without touching the view.
        binding.actionButton.setOnClickListener { view -> onViewClicked(this, view) }
        binding.actionButton.expandTouchArea()
    }

    private fun onViewClicked(holder: AlertViewHolder, view: View) {
        val listener = onItemClick
        if (listener != null) {
            // adapterPosition is read at click time, so it reflects moves since binding; it can be
            // RecyclerView.NO_POSITION while an update is pending.
            listener.invoke(holder.adapterPosition)
        }
    }

    public fun clearImage() {
        CoilUtils.dispose(binding.iconImage)
    }

    public fun setOnItemClick(listener: ((Int) -> Unit)?) {
        onItemClick = listener
    }

    public fun bind(logEvent: ContentEvent) {
        binding.titleText.text = logEvent.name

        val statusText = binding.statusText
        statusText.text = logEvent.subtitle
        val subtitle = logEvent.subtitle
        // GONE rather than INVISIBLE, so an empty subtitle takes no room.
        statusText.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        val time = DateTimeUtils.epochMillisToLocalZoned(logEvent.ts)
        binding.timeText.text = TimeFormats.formatRelativeDayAndTime(
            binding.timeText.context,
            StringResources.alertDateFormat,
            time,
            ZoneId.systemDefault()
        )

        binding.detailText.text = logEvent.description
        val description = logEvent.description
        // The description and the button use INVISIBLE, so they keep their layout space when
        // blank.
        binding.detailText.visibility =
            if (description.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        // The action URL is kept in the button tag; the click path itself passes on only the
        // position.
        binding.actionButton.tag = logEvent.actionUrl
        binding.actionButton.text =
            logEvent.actionTitle
        // Shown only when both the title and the URL are non-empty.
        val buttonVisible = !logEvent.actionTitle.isNullOrEmpty() && !logEvent.actionUrl.isNullOrEmpty()
        binding.actionButton.visibility = if (buttonVisible) View.VISIBLE else View.INVISIBLE

        val imageUrl = logEvent.imageUrl
        // Disposing first stops an earlier request from landing on the cleared view.
        if (imageUrl.isNullOrEmpty()) {
            CoilUtils.dispose(binding.iconImage)
            binding.iconImage.setImageDrawable(
                null
            )
        } else {
            val imageLoader: ImageLoader =
                Coil.imageLoader(binding.iconImage.context)

            val builder: ImageRequest.Builder =
                ImageRequest.Builder(binding.iconImage.context)
                    .data(imageUrl)
                    .target(binding.iconImage)

            builder.placeholder(null as Drawable?)
            val request = builder.build()

            imageLoader.enqueue(request)
        }
    }
}
