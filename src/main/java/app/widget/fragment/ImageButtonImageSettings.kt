/*
 * Adds image settings for a link image button to the settings list: a header, pickers for the on
 * and off image URLs, and a fit-or-fill scaling toggle. Clicking an image row launches the shared
 * image picker with that row's id and current URL. The picker's result callback writes the
 * returned URL back through updateWidget, picking the field by that same id. The picker is
 * registered in onCreate, so it exists before any list click can launch it.
 */
package app.widget.fragment

import android.os.Bundle
import app.constructor.contract.ImageEditLauncher
import app.ids.LetterIds
import com.zenbefen.android.R
import app.ids.createImageScalingItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import com.zenbefen.android.model.core.widget.other.LinkImageButton

class ImageButtonImageSettings : LabelWidgetBase<LinkImageButton>() {

    /**
     * The id passed to launch comes back as imageEditId, so one launcher serves both images. A
     * matched id stores the URL and the block returns true; an unknown id changes nothing and
     * returns false.
     */
    private val imagePicker = ImageEditLauncher { imageEditId, url ->
        updateWidget {
            when (imageEditId) {
                LetterIds.onImage -> {
                    it.onImageUrl = url
                    return@updateWidget true
                }

                LetterIds.offImage -> {
                    it.offImageUrl = url
                    return@updateWidget true
                }

                else -> return@updateWidget false
            }
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(LetterIds.onImage) {
            // widget may be null here, and then the picker is launched with a null current URL.
            imagePicker.launch(LetterIds.onImage, imageUrl = widget?.onImageUrl)
        }

        adapter.setOnListItemClickListener(LetterIds.offImage) {
            imagePicker.launch(LetterIds.offImage, imageUrl = widget?.offImageUrl)
        }

        adapter.setOnListItemToggleClickListener(LetterIds.imageScaling) { scaleId: Int ->
            updateWidget {
                // Only scalingFit selects FIT; every other id maps to FILL.
                it.scaling = if (scaleId == LetterIds.scalingFit) ImageScaling.FIT else ImageScaling.FILL
                return@updateWidget false
            }
        }
    }

    override fun buildSettings(widget: LinkImageButton): Array<ListItem> {
        var settings = super.buildSettings(widget)

        // The header, the two image rows and the scaling item are appended after the base class
        // items, in this order.
        settings = settings +
            ListItem.HeaderListItem(LetterIds.imagesHeader, titleResId = R.string.setting_images) +
            ListItem.ImageUrlListItem(
                LetterIds.onImage,
                labelResId = R.string.prop_on_image,
                imageUrl = widget.onImageUrl,
                emptyImageUrlResId = R.string.select_image
            ) +
            ListItem.ImageUrlListItem(
                LetterIds.offImage,
                labelResId = R.string.prop_off_image,
                imageUrl = widget.offImageUrl,
                emptyImageUrlResId = R.string.select_image
            ) +
            widget.scaling.createImageScalingItem(requireContext(), LetterIds.imageScaling)

        return settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePicker.register(this)
    }

}
