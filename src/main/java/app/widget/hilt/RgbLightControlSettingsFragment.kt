package app.widget.hilt

import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.R
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl

/**
 * The RGB light control's settings tab: its label and the label's alignment, and the Output
 * header whose action opens its streams and options ([RgbLightConstructor], the factory's design
 * tab), as the button's settings do.
 */
class RgbLightControlSettingsFragment : HiltWidgetFragment<RgbLightControl>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(R.id.output) {
            (activity as? WidgetEditActivity)?.showDesignFragment(WidgetType.RGB_LIGHT_CONTROL, "output")
        }
    }

    override fun buildSettings(widget: RgbLightControl): Array<ListItem> {
        return super.buildSettings(widget) + HeaderListItem(
            id = R.id.output,
            titleResId = R.string.output,
            actionTextResId = R.string.widget_settings_data_stream_title
        )
    }
}
