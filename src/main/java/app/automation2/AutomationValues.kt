/*
 * Converts between automation data-stream definitions, editable value items, list rows and the
 * stored set-data-stream action. createValueItem builds an item from a DTO with defaults.
 * applyValue overwrites an item from a saved DataStreamIdValue and sets isEnabled by whether a
 * usable value came back. toSettingItem turns an item into a checkable ListItem row.
 * toDataStreamAction folds an item array back into a SetDataStreamAutomationAction. All four
 * functions branch on the same four item subtypes: number, color, enum and switch.
 */
package app.automation2

import android.content.Context
import android.graphics.Color
import app.listitem.ListItem
import app.theme.ThemeColors
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import m2.ColorAttrs

/**
 * Each item becomes one DataStreamIdValue keyed by its level, in input order, whether or not
 * isEnabled is set. An empty array gives an action with no values. actionId defaults to 0 when not
 * given.
 */
internal fun toDataStreamAction(
    items: Array<StatusItem>,
    dataStreamId: Int,
    actionId: Int = 0
): SetDataStreamAutomationAction {
    val action = SetDataStreamAutomationAction(
        dataStreamId,
        items
            .map { item ->
                when (item) {
                    is NumberDataStreamValueItem -> {
                        // For INT streams the double is truncated toward zero by toInt, so 2.7 is
                        // stored as 2. A missing value is written as 0, or as 0.0 for other data
                        // types.
                        when (item.dataType) {
                            DataType.INT -> DataStreamIdValue(
                                item.level,
                                item.value?.toInt() ?: 0,
                            )

                            else -> DataStreamIdValue(item.level, item.value ?: 0.0)
                        }
                    }

                    is DataStreamColorItem -> {
                        // The color is serialized as a ColorValue string with colorType 0. An
                        // unset color falls back to Color.GREEN, so this entry always carries a
                        // color.
                        DataStreamIdValue(
                            item.level,
                            ColorValue.Builder()
                                .color(item.color ?: Color.GREEN)
                                .colorType(0)
                                .build()
                                .toString()
                        )
                    }

                    is EnumDataStreamValueItem -> {
                        // The enum's key, not its display value, is stored; applyValue later
                        // matches this key against the DTO mappings to recover the label.
                        DataStreamIdValue(item.level, item.key)
                    }

                    is SwitchDataStreamValueItem -> {
                        when (item.dataType) {
                            DataType.INT -> DataStreamIdValue(
                                item.level,
                                item.value?.toInt() ?: 0,
                            )

                            else -> DataStreamIdValue(item.level, item.value ?: 0.0)
                        }
                    }
                }
            }
            .toTypedArray()
    )
    // The id is assigned after construction because the constructor call takes only the stream id
    // and the values.
    action.id = actionId
    return action
}

/**
 * Builds an item holding the DTO's defaults, with isEnabled left at the item's default. Automation
 * types other than ENUM, COLOR, POWER_SWITCH and SWITCH fall through to the numeric slider item.
 */
internal fun createValueItem(dto: DataStreamForAutomationDTO): StatusItem {
    return when (dto.automationType) {
        AutomationType.ENUM -> {
            val item = EnumDataStreamValueItem(
                dto.id,
                title = dto.label,
                mappings = DataStreamEnumValue.clone(dto.mappings) ?: arrayOf()
            )
            val valueType = dto.valueType
            // The default key is taken only when valueType is an EnumValueType. The value becomes
            // the label of the mapping with that key, or null if no mapping matches.
            if (valueType is EnumValueType) {
                val key = valueType.defaultValue
                item.key = key
                item.value = dto.mappings
                    ?.find {
                        it.key == key
                    }
                    ?.value
            }
            item
        }

        AutomationType.COLOR -> {
            val item = DataStreamColorItem(
                dto.id,
                title = dto.label
            )

            val valueType = dto.valueType
            if (valueType is StringValueType) {
                val value = valueType.defaultValue
                // A null or empty default leaves color null, and toSettingItem then shows a theme
                // color instead.
                if (!value.isNullOrEmpty()) {
                    item.color = ColorValue.parse(value).color
                }
            }

            item
        }

        // value falls back to min, then to 0.0, so a DTO with min 0, max 1 and no default starts
        // at 0.0. dataType falls back to DOUBLE when valueType is missing, which makes
        // toDataStreamAction write doubles.
        AutomationType.POWER_SWITCH, AutomationType.SWITCH -> SwitchDataStreamValueItem(
            id = dto.id,
            title = dto.label,
            min = dto.min ?: 0.0,
            max = dto.max ?: 1.0,
            value = dto.defaultValue ?: dto.min ?: 0.0,
            format = dto.format ?: DecimalsFormat.NO_FRACTION,
            dataType = dto.valueType?.type ?: DataType.DOUBLE
        )

        else -> NumberDataStreamValueItem(
            dto.id,
            label = dto.label,
            min = dto.min ?: 0.0,
            max = dto.max ?: 1.0,
            value = dto.defaultValue ?: dto.min ?: 0.0,
            step = dto.step,
            format = dto.format ?: DecimalsFormat.NO_FRACTION,
            unit = dto.units,
            dataType = dto.valueType?.type ?: DataType.DOUBLE
        )
    }
}

/**
 * Every row uses level as its id and isEnabled as its checked state.
 */
internal fun StatusItem.toSettingItem(context: Context): ListItem {
    return when (this) {
        is NumberDataStreamValueItem -> {
            ListItem.SliderCheckListItem(
                value = this.value,
                min = this.min,
                max = this.max,
                step = this.step,
                format = this.format,
                unit = this.unit,
                id = level,
                checked = isEnabled,
                title = label
            )
        }

        is DataStreamColorItem -> {
            // With no color set, the row shows a color resolved from the theme's accent attribute,
            // with Color.GREEN passed as the fallback.
            ListItem.ColorCheckListItem(
                color = this.color
                    ?: ThemeColors.resolveColorOr(
                        context,
                        ColorAttrs.accent,
                        Color.GREEN,
                    ),
                id = level,
                isCheckedValue = isEnabled,
                title = label
            )
        }

        is EnumDataStreamValueItem -> {
            ListItem.ValueCheckListItem(
                id = level,
                isChecked = isEnabled,
                title = label,
                value = this.value
            )
        }

        is SwitchDataStreamValueItem -> {
            // A null value is shown as min.
            ListItem.SwitchCheckListItem(
                min = this.min,
                max = this.max,
                value = this.value ?: this.min,
                id = level,
                checked = isEnabled,
                title = label
            )
        }
    }
}

/**
 * Only Int or Double values are accepted for number and switch items, and only String values for
 * color items. A null value or any other type clears the item and disables it. For example, a
 * stored Int 3 gives 3.0 and enables the item, while a String gives null and disables it.
 */
internal fun StatusItem.applyValue(value: DataStreamIdValue<*>?, dto: DataStreamForAutomationDTO?) {
    val rawValue = value?.value
    when (this) {
        is NumberDataStreamValueItem -> {
            this.value = when (rawValue) {
                is Int -> rawValue.toDouble()
                is Double -> rawValue
                else -> null
            }
            isEnabled = this.value != null
        }

        is DataStreamColorItem -> {
            color = when (rawValue) {
                is String -> ColorValue.parse(rawValue).color
                else -> null
            }
            isEnabled = color != null
        }

        is EnumDataStreamValueItem -> {
            // A non-Int key becomes null. The label is looked up in the DTO mappings, so a null
            // dto disables the item even when the key is valid.
            key = rawValue as? Int
            this.value = dto?.mappings?.find { it.key == key }?.value
            isEnabled = this.value != null
        }

        is SwitchDataStreamValueItem -> {
            this.value = when (rawValue) {
                is Int -> rawValue.toDouble()
                is Double -> rawValue
                else -> null
            }
            isEnabled = this.value != null
        }
    }
}
