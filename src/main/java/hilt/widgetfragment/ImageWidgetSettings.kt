package hilt.widgetfragment

import com.zenbefen.android.model.core.widget.displays.image.Image
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createScalingItem

class ImageWidgetSettings : LabelWidgetBase<Image>() {

    override fun onAdapterReady(adapter: ZenbefenListAdapter) {
        super.onAdapterReady(adapter)

        adapter.setOnListItemToggleClickListener(LetterIds.scalingToggle) { id ->
            updateWidget { widget ->
                widget.scaling = if (id == LetterIds.scalingFit) ImageScaling.FIT else ImageScaling.FILL
                false
            }
        }
    }

    override fun getWidgetCheckers(widget: Image): Array<ListItem> {
        var items = super.getWidgetCheckers(widget)

        items += ListItem.Header(LetterIds.scalingHeader, titleRes = ResourceIds.scalingTitle)

        val scaling = widget.scaling
        val context = requireContext()
        // The scaling item is added below its header, reflecting the widget's current mode.
        items += scaling.createScalingItem(context)

        return items
    }
}
