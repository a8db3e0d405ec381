/*
 * Settings screen for a level slider bound to one INT or DOUBLE pin. buildSettings appends a
 * settings header, a segment-count toggle and a send-on-release switch to the base items.
 * bindAdapter registers listeners for those two items that write the user's choice back into the
 * widget through updateWidget.
 */
package app.hilt.fragment

import app.ids.LetterIds
import app.ids.ResourceIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.LevelSlider

class LevelSliderDataSettings : OnePinWidgetBase<LevelSlider>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        super.bindAdapter(adapter)
        // The listener receives the chosen item id, so the fill option stores 0 and every other
        // option stores its own count; each updateWidget lambda returns false.
        adapter.setOnListItemToggleClickListener(LetterIds.segments) { segments ->
            updateWidget { widget -> widget.segments = segments; false }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.send_on_release) { _, isChecked ->
            updateWidget { widget -> widget.isSendOnReleaseOn = isChecked; false }
        }
    }

    /**
     * itemTexts and itemIds line up by position: the fill prompt has id 0, and the texts 3 to 10
     * have ids 3 to 10. A stored segment count outside 3..10, such as 2 or 12, selects the fill
     * entry with id 0.
     */
    override fun buildSettings(widget: LevelSlider): Array<ListItem> {
        return super.buildSettings(widget) +
                ListItem.HeaderListItem(LetterIds.settings_header, titleResId = ResourceIds.header_settings) +
                ListItem.ToggleListItem(
                    LetterIds.segments,
                    labelResId = ResourceIds.title_segments,
                    itemTexts = arrayOf(
                        getString(ResourceIds.prompt_fill),
                        "3",
                        "4",
                        "5",
                        "6",
                        "7",
                        "8",
                        "9",
                        "10",
                    ),
                    itemIds = intArrayOf(0, 3, 4, 5, 6, 7, 8, 9, 10),
                    selection = if (widget.segments in 3..10) widget.segments else 0
                ) +
                ListItem.TitleSwitchListItem(
                    LetterIds.send_on_release,
                    titleResId = ResourceIds.title_send_on_release,
                    checked = widget.isSendOnReleaseOn
                )
    }

}
