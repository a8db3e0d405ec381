/*
 * Edits the LCD widget's text templates, background color and light-text switch, and routes every
 * change through updateWidget on the edited widget. The background color and the text style are
 * linked: picking the theme's light or dark default background forces the matching text style. The
 * switch handler checks the current background against those same two defaults. Both defaults are
 * resolved lazily from the theme, with color resources as the fallback. The settings list holds
 * six rows, and the text rows are disabled in advanced mode.
 */
package app.widget.hilt3

import androidx.core.content.ContextCompat
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.model.core.widget.displays.LCD
import app.list.ZenbefenListAdapter
import app.list.ZenbefenListAdapter.OnTextEditListener
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem
import app.listitem.ListItem.TitleSwitchListItem
import com.zenbefen.android.R
import app.ids.createColorItem as createColorRampItem
import app.theme.ThemeColors
import app.ui.layout.hideActivitySystemBars
import app.ui.base.LabelWidgetBase

class LcdSettingsFragment : LabelWidgetBase<LCD>(), OnColorSelectionListener {

    /**
     * The widget is read again from getEditedWidget on every access and may be null, so handlers
     * copy it to a local once before checking it.
     */
    private val lcdWidget
        get() = getEditedWidget()

    /**
     * The comparisons use the color after setColor. For example, picking exactly lightColor turns
     * light text off, picking darkColor turns it on, and any other color leaves the text style as
     * it was. In every case the lambda gives updateWidget true.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        updateWidget { widget ->
            widget.setColor(color)

            // Picking one of the default background colors also switches the text style
            if (widget.getColor() == lightColor) {
                if (widget.isTextLight()) {
                    widget.setTextLight(false)
                }
            } else if (widget.getColor() == darkColor) {
                if (!widget.isTextLight()) {
                    widget.setTextLight(true)
                }
            }

            return@updateWidget true
        }
    }

    /**
     * This is lazy because requireContext throws while the fragment is not attached; the color is
     * resolved on first use and then kept. The theme attribute wins, and the resource color is
     * only the fallback.
     */
    private val darkColor: Int by lazy {
        val defaultDarkColor: Int = ContextCompat.getColor(requireContext(), R.color.widget_background_dark)
        return@lazy ThemeColors.resolveColorOr(requireContext(), R.attr.colorWidgetBackgroundDark, defaultDarkColor)
    }

    private val lightColor: Int by lazy {
        val defaultLightColor: Int = ContextCompat.getColor(requireContext(), R.color.widget_background_light)
        return@lazy ThemeColors.resolveColorOr(requireContext(), R.attr.colorWidgetBackgroundLight, defaultLightColor)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.item_color) {
            hideActivitySystemBars()

            val widget: LCD? = lcdWidget
            val colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(widget?.getColor())
            colorPickerDialogFragment.show(childFragmentManager, "color")
        }

        // isChecked means light text, which pairs with the dark default background. For example,
        // checked with the color already equal to darkColor takes the first branch: the widget is
        // left unchanged and updateWidget gets true. Checked with any other color sets light text
        // and gives false.
        adapter.setOnListItemCheckedChangedListener(R.id.item_color_text) { _, isChecked: Boolean ->
            val lcdWidget = lcdWidget
            val defaultBackgroundColor = if (isChecked) darkColor else lightColor
            if (lcdWidget != null && lcdWidget.getColor() == defaultBackgroundColor) {
                updateWidget { true }
            } else {
                updateWidget { widget ->
                    widget.setTextLight(isChecked)
                    return@updateWidget false
                }
            }
        }

        // Each text row writes only its own line template, and returns false just like the
        // switch's second branch.
        adapter.setTextEditListenerById(R.id.item_text_line_1, object : OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, oldValueText: String?) {
                updateWidget { widget ->
                    widget.setTextFormatLine1(text)
                    return@updateWidget false
                }
            }

        })

        adapter.setTextEditListenerById(R.id.item_text_line_2, object : OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, oldValueText: String?) {
                updateWidget { widget ->
                    widget.setTextFormatLine2(text)
                    return@updateWidget false
                }
            }

        })
    }

    override fun buildSettings(widget: LCD): Array<ListItem> {
        val items = arrayOfNulls<ListItem>(6)
        items[0] = HeaderListItem(R.id.item_text, !widget.isAdvancedMode(), widgetIconResId = R.string.settings_text)
        // The tag string also fills the hint template, so the hint shows the same marker that the
        // row offers as a tag. Both text rows are disabled in advanced mode.
        items[1] =
            TextInputListItem(R.id.item_text_line_1,
                              labelResId = R.string.settings_string_line1,
                              hint = getString(R.string.template_hint_text, "/value1/"),
                              value = widget.getTextFormatLine1(),
                              tags = arrayOf("/value1/")).apply { isEnabled = !widget.isAdvancedMode() }

        items[2] =
            TextInputListItem(R.id.item_text_line_2,
                              labelResId = R.string.settings_string_line2,
                              hint = getString(R.string.template_hint_text_2, "/value2/"),
                              value = widget.getTextFormatLine2(),
                              tags = arrayOf("/value2/")).apply { isEnabled = !widget.isAdvancedMode() }

        items[3] = HeaderListItem(R.id.item_text_color, false, widgetIconResId = R.string.settings_color)

        // createColorRampItem is createColorItem under an import alias.
        items[4] = widget.color().createColorRampItem(R.id.item_color, subtitle = getString(R.string.settings_picker_color))
        items[5] =
            TitleSwitchListItem(R.id.item_color_text, titleResId = R.string.settings_text_light, checked = widget.isTextLight())

        // The cast holds only while all six slots are assigned above.
        @Suppress("UNCHECKED_CAST")
        return items as Array<ListItem>
    }
}
