/*
 * Settings screen for a video widget bound to one STRING pin. buildSettings adds a URL text input
 * and a force-TCP switch to the base items. addAdapterItems connects edits to those two items back
 * into the widget through updateWidget. On view creation the view gets bottom margin insets, which
 * are cleared again before the view is destroyed, and the pin helper is released on every pause.
 */
package app.hilt.fragmentbinding

import android.os.Bundle
import android.view.View
import app.ids.LetterIds
import app.ids.ResourceIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import android.text.InputType
import cc.zenbefen.theme.material.applyBottomMarginInsets as applyInsets
import cc.zenbefen.theme.material.clearInsetsListener
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.Video

class VideoSettings : OnePinWidgetBase<Video>(arrayOf(DataType.STRING)) {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setTextEditListenerById(LetterIds.video_url, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(listId: Int, text: String, suggestionId: String?) {
                // The typed text is stored, trimmed, only when no suggestion id comes with it. An
                // edit that carries a suggestion id sets the url to null.
                updateWidget { widget ->
                    widget.url = if (suggestionId.isNullOrEmpty()) text.trim().toString() else null
                    false
                }
            }
        })
        adapter.setOnListItemCheckedChangedListener(LetterIds.force_tcp) { _, isChecked ->
            updateWidget { widget ->
                widget.isForceTCP = isChecked
                false
            }
        }
    }

    override fun buildSettings(widget: Video): Array<ListItem> {
        return super.buildSettings(widget) +
                ListItem.HeaderListItem(LetterIds.settings_header, titleResId = ResourceIds.header_settings) +
                ListItem.TextInputListItem(
                    LetterIds.video_url,
                    labelResId = ResourceIds.title_url,
                    hintResId = ResourceIds.hint_url,
                    value = widget.url,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                ) +
                ListItem.TitleSwitchListItem(
                    LetterIds.force_tcp,
                    titleResId = ResourceIds.title_force_tcp,
                    checked = widget.isForceTCP
                ).apply { isEnabled = widget.url != null && widget.url!!.contains("rtsp") }
    }

    override fun onDestroyView() {
        // Undoes the inset handling applied in onViewCreated before the base class tears down the
        // view.
        view?.let { it.clearInsetsListener() }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        pinHelper.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsets()
    }

}
