/*
 * Adds an image scaling section to the label widget settings. buildSettings appends a header and a
 * toggle item built from the widget's current scaling, and the toggle listener writes the chosen
 * mode back through updateWidget.
 */
package hilt.widgetfragment

import com.zenbefen.android.model.core.widget.displays.image.Image
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createImageScalingItem

class ImageWidgetSettings : LabelWidgetBase<Image>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemToggleClickListener(LetterIds.imageScaling) { id ->
            updateWidget { widget ->
                widget.scaling = if (id == LetterIds.scalingFit) ImageScaling.FIT else ImageScaling.FILL
                false
            }
        }
    }

    override fun buildSettings(widget: Image): Array<ListItem> {
        var items = super.buildSettings(widget)

        items += ListItem.HeaderListItem(LetterIds.scalingHeader, titleResId = ResourceIds.scalingTitle)

        val scaling = widget.scaling
        val context = requireContext()
        // The toggle item is created from the widget's current scaling, so the list opens with the
        // stored mode.
        items += scaling.createImageScalingItem(context)

        return items
    }
}
