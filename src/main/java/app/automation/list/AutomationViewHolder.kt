/*
 * Base holder for automation rows. bind loads the icon through Coil from a URL that ServerData
 * builds from the entry's icon, then sets the name and a pluralized action count. clearImage
 * cancels the load and blanks the image, and the adapter calls it on recycle. Subclasses supply
 * their own views and call this bind first.
 */
package app.automation.list

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import m2.Plurals as PluralIds
import cc.zenbefen.theme.material.ZenbefenImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.AutomationListEntry

/**
 * [RecyclerView.ViewHolder] for Automation data
 */
open class AutomationViewHolder(
    private val imageView: ZenbefenImageView,
    private val titleView: TextView,
    private val descriptionView: TextView,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Clear all image loading and reset image
     */
    open fun clearImage() {
        // Disposing first stops a pending request from filling the view after it was reset or
        // rebound.
        CoilUtils.dispose(imageView)
        imageView.background = null
        imageView.setImageDrawable(null)
    }

    /**
     * Bind [AutomationListEntry] [automation]
     *
     * @param automation [AutomationListEntry]
     */
    @CallSuper
    open fun bind(automation: AutomationListEntry, serverData: ServerData) {
        val context = itemView.context

        // Load automation icon
        val url = serverData.getServerImageUrl(automation.icon)
        if (url.isNullOrEmpty()) {
            clearImage()
        } else {
            val imageLoader = Coil.imageLoader(imageView.context)
            imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .placeholder(null)
                    .build()
            )
        }

        // Set automation name
        titleView.text = automation.name
        // actionCount is both the quantity that picks the plural form and the format argument; for
        // example, 3 selects the form for 3 and inserts 3.
        descriptionView.text = context.resources.getQuantityString(
            PluralIds.automationActions,
            automation.actionCount,
            automation.actionCount
        )
    }
}
