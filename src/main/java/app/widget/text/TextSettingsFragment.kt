/*
 * Provides the settings screen for a text widget by extending the label widget base with text,
 * alignment, font size and color rows. buildSettings lists the rows, and addAdapterItems attaches
 * listeners using matching LetterIds. Each edit passes a lambda that changes the widget to
 * updateWidget. The fragment also manages view insets. It installs a bottom-margin insets listener
 * when the view is created, clears it before the view is destroyed, and drops any focused field on
 * pause.
 */
package app.widget.text

import android.os.Bundle
import android.view.View
import app.zenbefen.slider.ColorPickerDialogFragment
import cc.zenbefen.theme.material.applyBottomMarginInsets as applyInsetsListener
import cc.zenbefen.theme.material.clearInsetsListener
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.interfaces.Text

class TextSettingsFragment :
    LabelWidgetBase<Text>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The tag is not checked. Unlike the other edits, this lambda returns true to updateWidget.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        updateWidget { it.color = color; true }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // color
        adapter.setOnListItemClickListener(LetterIds.color) {
            this.hideActivitySystemBars()
            // The picker is shown through the child fragment manager under the tag "color". A null
            // widget gives a null color.
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }
        // size
        adapter.setOnFontSizeChangedListener(LetterIds.fontSize) { _, font ->
            updateWidget { it.fontSize = font; false }
        }
        // text
        adapter.setTextEditListenerById(
            LetterIds.text,
            object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(
                    requestId: Int,
                    text: String,
                    secondaryValue: String?,
                ) {
                    // Surrounding whitespace is trimmed, so input "  Hi " is stored as "Hi". The
                    // requestId argument is not used.
                    updateWidget { it.text = text.trim(); false }
                }
            },
        )
    }

    override fun handleAlignmentChange(menuItemId: Int, alignment: TextAlignment) {
        super.handleAlignmentChange(menuItemId, alignment)

        if (menuItemId == LetterIds.alignment) {
            // Only the alignment row's id changes the widget alignment, after the base class has
            // handled the event.
            updateWidget { it.alignment = alignment; false }
        }
    }

    override fun buildSettings(widget: Text): Array<ListItem> {
        return super.buildSettings(widget) +
            ListItem.HeaderListItem(LetterIds.header, titleResId = ResourceIds.headerTitle) +
            ListItem.TextInputListItem(
                LetterIds.text,
                labelResId = ResourceIds.textLabel,
                value = widget.text,
            ) +
            SettingsBuilders.createTextAlignmentItem(
                widget.alignment,
                LetterIds.alignment,
                ResourceIds.alignmentLabel,
            ) +
            SettingsBuilders.createFontSizeItem(
                widget.fontSize,
                LetterIds.fontSize,
            ) +
            SettingsBuilders.createColorItem(
                widget.color(),
                LetterIds.color,
                subtitle = getString(ResourceIds.colorLabel),
            )
    }

    // Life circle

    override fun onDestroyView() {
        // The listener is cleared while the view still exists, before super tears the view down.
        view?.let { it.clearInsetsListener() }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Focus is cleared after super.onPause, so no text field stays focused while the screen is
        // paused.
        view?.findFocus()?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsetsListener()
    }
}
