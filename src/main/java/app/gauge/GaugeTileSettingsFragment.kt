/*
 * Builds the gauge tile's settings list and turns the user's edits back into changes on the
 * GaugeTileTemplate. createTileFields appends gauge rows for value, label, line and indicator
 * after the rows from BaseTileEditor, and setupAdapter binds listeners to those same row ids. Each
 * listener either writes a template field through updateTemplate or opens a color or icon picker
 * on childFragmentManager with a string tag. Picker results come back through onColorSelected and
 * onIconPicked, which branch on that tag, so each dialog tag must match a branch there.
 */
package app.gauge

import cc.zenbefen.constructor.activity.TileTemplateActivity
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate
import iconpicker.IconPickerDialog
import app.model2.LabelDto
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.SliderListItem
import app.listitem.ListItem.TitleColorListItem
import app.listitem.ListItem.TitleColorVisibilitySwitchListItem
import app.listitem.ListItem.TitleIconToggleListItem
import app.listitem.ListItem.ToggleListItem
import app.ramp.picker.TileRampFragment
import com.zenbefen.android.R
import app.ids.SettingsBuilders
import app.ui.tiles.BaseTileEditor
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.displays.ColorRamp

/**
 * Implements OnColorSelectionListener so that color picker dialogs shown as children of this
 * fragment deliver their result here.
 */
class GaugeTileSettingsFragment :
    BaseTileEditor<GaugeTileTemplate>(TileMode.GAUGE),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Routes a picked color by the dialog tag; a null or unknown tag matches no branch and the
     * color is dropped. The color branches return true from the updateTemplate block, while the
     * switch, slider, toggle and font size edits below return false; updateTemplate decides what
     * that flag does.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "valColor" -> updateTemplate { template ->
                template.valueColor = color
                return@updateTemplate true
            }

            "lblColor" -> updateTemplate { template ->
                template.labelColor = color
                return@updateTemplate true
            }

            "iconColor" -> updateTemplate { template ->
                template.iconColor = color
                return@updateTemplate true
            }

            "indicatorColor" -> updateTemplate { template ->
                template.indicatorColor = color
                return@updateTemplate true
            }

            "color" -> templateModel.run { getGradientInfo().value?.color = color; setGradientColorRamp(ColorRamp(color)) }
        }
    }

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        // The base rows are bound first, then the gauge rows defined in createTileFields.
        super.setupAdapter(adapter)

        adapter.setOnListItemCheckedChangedListener(
            R.id.showValue
        ) { item, checked ->
            adapter.setItemChecked(R.id.fontSize, checked)
            updateTemplate { template ->
                template.isShowValue = checked
                return@updateTemplate false
            }
        }

        adapter.setOnListItemClickListener(R.id.valueColor) {
            hideActivitySystemBars()
            // The current value color is handed to the picker so it can open on it; this is null
            // when there is no template.
            val color = getTemplate()?.valueColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "valColor")
        }

        adapter.setOnLabelEditListener(
            R.id.label,
            object : ZenbefenListAdapter.OnLabelEditListener {
                override fun onLabelEdit(position: Int, label: LabelDto) {
                    hideActivitySystemBars()
                    // The current icon is passed so the picker can open on it. Its tag
                    // "iconPicker" sends the result to onIconPicked.
                    val currentIcon = getTemplate()?.iconName
                    IconPickerDialog.newInstance(currentIcon)
                        .show(childFragmentManager, "iconPicker")
                }

                override fun onLabelConfirm(position: Int, label: LabelDto) {
                    // Confirming a label writes both its text and its visibility in one template
                    // update.
                    updateTemplate { template ->
                        template.label = label.text
                        template.isShowLabel = label.visible
                        return@updateTemplate true
                    }
                }
            }
        )

        adapter.setOnListItemClickListener(R.id.iconColor) {
            hideActivitySystemBars()
            val color = getTemplate()?.iconColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "iconColor")
        }

        adapter.setOnListItemClickListener(R.id.labelColor) {
            hideActivitySystemBars()
            val color = getTemplate()?.labelColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "lblColor")
        }

        adapter.setDoubleChangedListener(R.id.lineWidth) { item, progress ->
            updateTemplate { template ->
                template.lineWidth = progress.toInt()
                return@updateTemplate false
            }
        }

        adapter.setOnListItemToggleClickListener(R.id.lineColorMode) { id ->
            val checked = id == R.string.state_enabled
            templateModel.setSolidGradientOnly(checked)
        }

        // With a ramp of zero or one color, a plain color picker opens on the first color, or on
        // null when the ramp is empty, and returns through the "color" tag. With two or more
        // colors the ramp editor opens instead, and only when the host activity is a
        // TileTemplateActivity; otherwise the click does nothing.
        adapter.setOnListItemClickListener(R.id.lineColor) {
            val colorRamp = getTemplate()?.lineColorRamp
            val size = colorRamp?.colors?.size ?: 0
            if (size < 2) {
                val color = getTemplate()?.lineColorRamp?.colorsAsInt?.getOrNull(0)
                ColorPickerDialogFragment.newInstance(color)
                    .show(childFragmentManager, "color")
            } else {
                if (activity is TileTemplateActivity) {
                    (activity as TileTemplateActivity).addFragment(TileRampFragment(), "color")
                }
            }
        }

        // The reported id is an enum ordinal taken from the ids array in createTileFields, so
        // values()[id] maps it back; for example LINE.ordinal yields LINE. Any id outside the
        // enum's range would throw.
        adapter.setOnListItemToggleClickListener(R.id.indicatorType) { id ->
            updateTemplate { template ->
                template.indicator = GaugeTileTemplate.TileGaugeIndicator.values()[id]
                return@updateTemplate false
            }
        }

        adapter.setOnListItemClickListener(R.id.indicatorColor) {
            hideActivitySystemBars()
            val color = getTemplate()?.indicatorColor
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "indicatorColor")
        }

        adapter.setOnFontSizeChangedListener(
            R.id.fontSize
        ) { item, fontSize ->
            updateTemplate { template ->
                template.fontSize = fontSize
                return@updateTemplate false
            }
        }
    }

    override fun createTileFields(template: GaugeTileTemplate): Array<ListItem> {
        val superSettings = super.createTileFields(template)

        // Exactly 14 rows are written below, one per slot, so adding or removing a row means
        // changing this size as well.
        val settingItems: Array<ListItem?> = arrayOfNulls(14)
        var index = 0
        settingItems[index++] = HeaderListItem(id = R.id.valueHeader, titleResId = R.string.header_value)

        settingItems[index++] = TitleColorVisibilitySwitchListItem(
            id = R.id.showValue,
            titleResId = R.string.header_value,
            color = template.valueColor,
            colorClickId = R.id.valueColor,
            isChecked = template.isShowValue
        )

        settingItems[index++] = SettingsBuilders.createFontSizeItem(
            fontSize = template.fontSize,
            shapeResId = R.id.fontSize,
            titleResId = R.string.prop_font_size,
            isSmall = false,
            enabled = template.isShowValue
        )

        settingItems[index++] = HeaderListItem(id = R.id.labelHeader, titleResId = R.string.prop_label)

        val lbl = LabelDto(true, template.labelIcon, template.label, template.isShowLabel)
        settingItems[index++] = SettingsBuilders.createLabelItem(lbl, R.id.label, R.string.action_edit)

        settingItems[index++] = TitleColorListItem(
            id = R.id.iconColor,
            titleResId = R.string.prop_icon_color,
            color = template.iconColor
        ).apply { isEnabled = template.isShowLabel }

        settingItems[index++] = TitleColorListItem(
            id = R.id.labelColor,
            titleResId = R.string.prop_text_color,
            color = template.labelColor
        ).apply { isEnabled = template.isShowLabel }

        settingItems[index++] = HeaderListItem(id = R.id.lineHeader, titleResId = R.string.header_indicator)

        settingItems[index++] = SliderListItem(
            id = R.id.lineWidth,
            labelResId = R.string.prop_line_width,
            min = 5.0,
            max = 100.0,
            value = template.lineWidth.toDouble().coerceAtLeast(5.0),
            format = DecimalsFormat.NO_FRACTION,
            unit = MeasurementUnit.Percentage
        )

        // the toggle reports the chosen string id; "enabled" means a multi-color gradient line
        val stringIds = intArrayOf(
            R.string.state_disabled,
            R.string.state_enabled,
        )
        val valueIds = intArrayOf(R.string.state_disabled, R.string.state_enabled)
        settingItems[index++] = ToggleListItem(
            id = R.id.lineColorMode,
            labelResId = R.string.prop_gradient,
            itemTextIds = stringIds,
            itemIds = valueIds,
            selection = if (template.lineColorRamp.colors.size >= 2) R.string.state_enabled else R.string.state_disabled
        )

        settingItems[index++] = SettingsBuilders.createColorRampItem(
            template.lineColorRamp, R.id.lineColor, R.string.prop_color
        )

        settingItems[index++] = HeaderListItem(id = R.id.indicatorHeader, titleResId = R.string.prop_indicator)

        val items = intArrayOf(R.string.indicator_circle, R.string.indicator_line)
        // Ordinals are used as item ids so that the indicator listener can index
        // TileGaugeIndicator.values() with them.
        val ids = intArrayOf(
            GaugeTileTemplate.TileGaugeIndicator.CIRCLE.ordinal,
            GaugeTileTemplate.TileGaugeIndicator.LINE.ordinal
        )
        val currentIndicator = template.indicator.ordinal
        settingItems[index++] = TitleIconToggleListItem(
            id = R.id.indicatorType,
            titleResId = R.string.prop_indicator_style,
            itemIconIds = items,
            itemIds = ids,
            selection = currentIndicator
        )

        // The last slot uses index without incrementing it; this is slot 13, which fills the
        // array.
        settingItems[index] = TitleColorListItem(
            id = R.id.indicatorColor,
            titleResId = R.string.prop_color,
            color = template.indicatorColor
        )

        // The base rows come first. The cast to a non-null array only holds because every slot
        // above was filled.
        return superSettings + settingItems as Array<ListItem>
    }

    /**
     * Only the "iconPicker" tag, set by the label edit dialog, updates the label icon; any other
     * tag goes to the base editor.
     */
    override fun onIconPicked(symbol: String, tag: String?) {
        if (tag == "iconPicker") {
            updateTemplate { template ->
                template.labelIcon = symbol
                return@updateTemplate true
            }
        } else {
            super.onIconPicked(symbol, tag)
        }
    }

    companion object
}
