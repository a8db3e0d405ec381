package app.widget.legacy

import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.ui.base.LabelWidgetBase
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.R
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.interfaces.TextInput

/**
 * The text input widget's settings tab: its label and the label's alignment, and the Output
 * header whose action opens its data-stream tab (as the button's settings do).
 */
class TextInputSettingsFragment : LabelWidgetBase<TextInput>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(R.id.output) {
            (activity as? WidgetEditActivity)?.showDesignFragment(WidgetType.TEXT_INPUT, "output")
        }
    }

    override fun buildSettings(widget: TextInput): Array<ListItem> {
        return super.buildSettings(widget) + HeaderListItem(
            id = R.id.output,
            titleResId = R.string.output,
            actionTextResId = R.string.widget_settings_data_stream_title
        )
    }
}
