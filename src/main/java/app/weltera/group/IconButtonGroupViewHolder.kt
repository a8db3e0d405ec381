/*
 * Builds a fixed sample of the ICON_BUTTON group mode for the picker. An icon-button template is
 * created with ON and OFF states, styled with colors resolved from the tile's theme, and both
 * states are applied to the group layout. The tile is then shown unselected. The sample data
 * stream only gets a 0..1 integer range and the value "0".
 */
package app.weltera.group

import app.binding4.ZenbefenCardImageBinding
import app.ids.ColorRes
import app.theme.ThemeColors
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate

class IconButtonGroupViewHolder(binding: ZenbefenCardImageBinding) : GroupViewHolder(GroupMode.ICON_BUTTON, binding.getRoot(), binding.group, binding.tileDescription, binding.tapDescription, binding.check) {
    init {
        // Colors are resolved against binding.group, so the sample follows that view's theme.
        val textColor = ThemeColors.resolveViewColor(binding.group, ColorRes.text_primary)
        val template = IconButtonGroupTemplate()
        val onState = template.stateOn
        onState.setText("ON")
        onState.setTextColor(textColor)
        onState.setIconColor(textColor)
        // Both states use the same default icon; they differ only in their text and in tile color,
        // accent for ON and tile_off for OFF.
        onState.setIconName(ZenbefenIcons.getDefaultIcon().value)
        onState.setTileColor(ThemeColors.resolveViewColor(binding.group, ColorRes.accent))
        val offState = template.stateOff
        offState.setText("OFF")
        offState.setTextColor(textColor)
        offState.setIconColor(textColor)
        offState.setIconName(ZenbefenIcons.getDefaultIcon().value)
        offState.setTileColor(ThemeColors.resolveViewColor(binding.group, ColorRes.tile_off))
        // Sample control stream; the preview layout is not bound to it
        val dataStream: DataStream = Group(0, 1).controlDataStreams[0]
        // A 0..1 integer range with value "0" matches the unselected state set below.
        dataStream.valueType = IntValueType(0, 1)
        dataStream.value = "0"
        // Both states are applied before setSelection so that the chosen state has content to
        // display.
        binding.group.setStateOn(template.stateOn)
        binding.group.setStateOff(template.stateOff)
        binding.group.setSelection(false)
    }
}
