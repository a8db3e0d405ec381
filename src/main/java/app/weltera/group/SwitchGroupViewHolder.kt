/*
 * Builds a fixed sample of the SWITCH_3LABELS group mode for the picker. A switch template gets
 * medium font, theme-resolved text, tile and switch colors, and labels named "Value 1", "Value 2"
 * and so on, each with the generic icon. Three display streams are created, each with a 0 to 10
 * double range, two-fraction decimals, percentage units and a different sample value. They are
 * combined with one 0..1 control stream set to "0" into a Group. The three label views are
 * enlarged to 32sp before updateFromGroup draws the tile, and the switch is then disabled.
 */
package app.weltera.group

import app.binding4.SwitchGroupTileBinding
import app.ids.ColorRes
import app.ids.LetterIds
import app.ids.ResourceIds
import app.theme.ThemeColors
import app.util.DeviceUtils
import cc.zenbefen.theme.LabelValueView
import cc.zenbefen.theme.material.ZenbefenSwitch
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate

class SwitchGroupViewHolder(binding: SwitchGroupTileBinding) : GroupViewHolder(GroupMode.SWITCH_3LABELS, binding.getRoot(), binding.group, binding.tileDescription, binding.tapDescription, binding.check) {
    init {
        val textColor = ThemeColors.resolveViewColor(binding.group, ColorRes.text_primary)
        // A single icon string is read once and given to every label.
        val icon = binding.group.resources.getString(ResourceIds.icon_generic)
        val template = SwitchWith3LabelsGroupTemplate()
        template.fontSize = FontSize.MEDIUM
        template.setTextColor(textColor)
        template.setTileColor(ThemeColors.resolveViewColor(binding.group, ColorRes.tile_background))
        template.setSwitchColor(ThemeColors.resolveViewColor(binding.group, ColorRes.accent))
        val labels = template.groupLabels
        // The prefix increment makes the first label name "Value 1"; the number of labels comes
        // from the template.
        var i = 0
        for (label in labels) {
            label.setName("Value " + ++i)
            label.setValueColor(textColor)
            label.setNameColor(textColor)
            label.setIconColor(textColor)
            label.setIcon(icon)
        }
        val pinType = PinType.VIRTUAL
        val decimalsFormat = DecimalsFormat.FRACTION_2
        val measurementUnit = MeasurementUnit.Percentage
        // All three display streams share the same pin type, range and decimal format; they differ
        // only in the numbers passed first and third.
        val dataStreams = arrayOf(DataStream(1, "", 0, pinType, DoubleValueType(0f, 10f, decimalsFormat)), DataStream(2, "", 1, pinType, DoubleValueType(0f, 10f, decimalsFormat)), DataStream(3, "", 2, pinType, DoubleValueType(0f, 10f, decimalsFormat)))
        dataStreams[0]!!.setUnits(measurementUnit)
        // Each stream gets a different sample value, so each label shows its own reading.
        dataStreams[0]!!.value = "3.1"
        dataStreams[1]!!.setUnits(measurementUnit)
        dataStreams[1]!!.value = "3.14"
        dataStreams[2]!!.setUnits(measurementUnit)
        dataStreams[2]!!.value = "3.141"
        // The control stream uses an integer range of 0 to 1 with value "0".
        val controlDataStreams = arrayOf(DataStream(4, "", 3, pinType, IntValueType(0, 1)))
        controlDataStreams[0]!!.setUnits(measurementUnit)
        controlDataStreams[0]!!.value = "0"
        val group = Group(dataStreams, controlDataStreams)
        // The size is given in sp and converted to pixels for this view's context.
        val textSize = DeviceUtils.spToPixels(32f, binding.group.context)
        // The safe calls skip any label view that is not found in the layout; the sizes are set
        // before updateFromGroup runs.
        binding.group.findViewById<LabelValueView>(LetterIds.label_value_1)?.setTextSize(textSize)
        binding.group.findViewById<LabelValueView>(LetterIds.label_value_2)?.setTextSize(textSize)
        binding.group.findViewById<LabelValueView>(LetterIds.label_value_3)?.setTextSize(textSize)
        binding.group.updateFromGroup(template, group)
        // The switch is disabled only after updateFromGroup, so the sample switch cannot be
        // toggled.
        binding.group.findViewById<ZenbefenSwitch>(LetterIds.group_switch)?.setEnabled(false)
    }
}
