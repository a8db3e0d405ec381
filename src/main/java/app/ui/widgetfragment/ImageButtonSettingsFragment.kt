/*
 * Builds the settings list for an image button: the base label items, then an images header, rows
 * for the on and off images, and a scaling choice. A tap on an image row opens the image editor
 * through a launcher, passing the row's id. The editor's result comes back with that id, which
 * picks the field that updateWidget writes the new disk file into. The scaling row writes FIT or
 * FILL straight into the widget.
 */
package app.ui.widgetfragment

import android.os.Bundle
import app.ids.LetterIds
import app.ids.createImageScalingItem
import com.zenbefen.android.R
import app.constructor.contract.ImageEditLauncher
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.controllers.ImageButton
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling

class ImageButtonSettingsFragment : LabelWidgetBase<ImageButton>() {

    /**
     * The id passed to launch comes back here; the lambda returns true after setting the matching
     * image and false for any other id.
     */
    private val navigationIconLauncher =
        ImageEditLauncher { id: Int, diskFile: String? ->
            updateWidget { widget ->
                when (id) {
                    R.id.on_image_url -> {
                        widget.setOnImageUrl(diskFile)
                        true
                    }
                    R.id.off_image_url -> {
                        widget.offImageUrl = diskFile
                        true
                    }
                    else -> false
                }
            }
        }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.on_image_url) {
            // With no widget loaded, the editor opens with no current image.
            val widget = widget
            navigationIconLauncher.launch(R.id.on_image_url, imageUrl = widget?.onImageUrl)
        }
        adapter.setOnListItemClickListener(R.id.off_image_url) {
            val widget = widget
            navigationIconLauncher.launch(R.id.off_image_url, imageUrl = widget?.offImageUrl)
        }
        adapter.setOnListItemToggleClickListener(R.id.image_scaling) { itemId ->
            updateWidget { widget ->
                widget.scaling = if (itemId == LetterIds.scalingFit) {
                    ImageScaling.FIT
                } else {
                    ImageScaling.FILL
                }
                false
            }
        }
    }

    /**
     * The order of the plus calls sets the order of the rows: base items, header, on image, off
     * image, scaling.
     */
    @Suppress("MagicNumber")
    override fun buildSettings(widget: ImageButton) = super.buildSettings(widget)
            .plus(
                ListItem.HeaderListItem(
                    id = R.id.images_header,
                    titleResId = R.string.images_header
                )
            )
            .plus(
                ListItem.ImageUrlListItem(
                    id = R.id.on_image_url,
                    imageUrl = widget.onImageUrl,
                    labelResId = R.string.on_image_url,
                    endIconResId = R.string.icon_image
                )
            )
            .plus(
                ListItem.ImageUrlListItem(
                    id = R.id.off_image_url,
                    imageUrl = widget.offImageUrl,
                    labelResId = R.string.off_image_url,
                    endIconResId = R.string.icon_image
                )
            )
            .plus(
                widget.scaling.createImageScalingItem(requireContext(), R.id.image_scaling)
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate, before any row tap can call launch.
        navigationIconLauncher.register(this)
    }
}
