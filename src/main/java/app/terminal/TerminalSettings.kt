/*
 * Extends the labelled widget settings with an appearance section: a background colour row that
 * opens a colour picker, and a light-text switch. Picked colours come back through
 * onColorSelected. Both that callback and the switch handler write through updateWidget while
 * keeping one rule: a background equal to the theme's dark text colour forces light text off, and
 * one equal to the light text colour forces it on. Each update lambda returns true exactly when
 * the switch on screen no longer matches the stored flag.
 */
package app.terminal

import androidx.core.content.ContextCompat
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.ItemId
import com.zenbefen.android.R
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.theme.resolveColorOr
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.displays.Terminal

/**
 * Terminal widget settings.
 */
class TerminalSettings : LabelWidgetBase<Terminal>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Resolved lazily because requireContext throws until the fragment is attached. The first
     * result is cached, with white as the fallback colour passed in.
     */
    private val lightTextColor by lazy {
        requireContext().resolveColorOr(R.attr.colorOnSurface, ContextCompat.getColor(requireContext(), R.color.white))
    }

    private val darkTextColor by lazy {
        requireContext().resolveColorOr(R.attr.colorOnSurfaceInverse, ContextCompat.getColor(requireContext(), R.color.zenbefen_color_background_dark))
    }

    override fun onColorSelected(colorName: String?, color: Int) {
        // Example: with isTextLightOn true, picking a colour equal to darkTextColor stores the
        // colour, clears the flag and returns true. Picking a colour that matches neither text
        // colour changes only the colour and returns false.
        updateWidget {
            it.color = color

            // Keep the text style readable on the chosen background
            if (it.color == darkTextColor) {
                if (it.isTextLightOn) {
                    it.isTextLightOn = false
                    return@updateWidget true
                }
            } else if (it.color == lightTextColor) {
                if (!it.isTextLightOn) {
                    it.isTextLightOn = true
                    return@updateWidget true
                }
            }
            false
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Hides the system bars before showing the picker. The picker is added under the tag
        // "color" on this fragment's child manager.
        adapter.setOnListItemClickListener(ItemId.COLOR) {
            hideActivitySystemBars()

            val widget = currentWidget()
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }

        // Refuses a toggle that would break the colour rule. Turning light text on over
        // darkTextColor, or off over lightTextColor, leaves the flag unchanged and only calls
        // updateWidget with a lambda returning true. A null current widget never matches, so in
        // that case the toggle is stored.
        adapter.setOnListItemCheckedChangedListener(ItemId.TEXT_USE_LIGHT) { _, checked ->
            if (checked) {
                if (currentWidget()?.color == darkTextColor) {
                    updateWidget { true }
                    return@setOnListItemCheckedChangedListener
                }
            } else {
                if (currentWidget()?.color == lightTextColor) {
                    updateWidget { true }
                    return@setOnListItemCheckedChangedListener
                }
            }

            updateWidget {
                it.isTextLightOn = checked
                false
            }
        }
    }

    override fun buildSettings(widget: Terminal): Array<ListItem> {
        // Appends the Appearance header, the background colour row and the light-text switch after
        // the base rows, in that order.
        return super.buildSettings(widget) + ListItem.HeaderListItem(ItemId.APPEARANCE, titleResId = R.string.osap_appearance) +
            SettingsBuilders.createColorItem(
                color = widget.color(),
                titleResId = ItemId.COLOR,
                subtitle = getString(R.string.osap_background)
            ) +
            ListItem.TitleSwitchListItem(
                id = ItemId.TEXT_USE_LIGHT,
                titleResId = R.string.osap_light_text,
                checked = widget.isTextLightOn
            )
    }
}
