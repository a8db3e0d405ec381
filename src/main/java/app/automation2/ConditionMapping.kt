/*
 * Two conversions are defined for a selected condition item: one builds the automation condition
 * model that gets evaluated, and the other builds the radio-style list row that displays and edits
 * it. Both switch over the same item subtypes with a `when` that has no `else` branch. The
 * compiler accepts that only while every subtype is covered, so a new item subtype needs a branch
 * in both functions. The item fields feed both sides: the numbers, text and colour that become the
 * condition are the same ones shown as the row's current input.
 */
package app.automation2

import android.content.Context
import app.listitem.ListItem
import m2.ResourceIds
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.automation.condition.AnyValue
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition
import com.zenbefen.android.model.core.automation.condition.Between
import com.zenbefen.android.model.core.automation.condition.Equal
import com.zenbefen.android.model.core.automation.condition.GreaterThan
import com.zenbefen.android.model.core.automation.condition.GreaterThanOrEqual
import com.zenbefen.android.model.core.automation.condition.LessThan
import com.zenbefen.android.model.core.automation.condition.LessThanOrEqual
import com.zenbefen.android.model.core.automation.condition.NotBetween
import com.zenbefen.android.model.core.automation.condition.NotEqual
import com.zenbefen.android.model.core.automation.condition.StringEqual
import com.zenbefen.android.model.core.automation.condition.StringNotEqual
import com.zenbefen.android.model.core.automation.condition.ValueChanged

/**
 * The condition is chosen purely by the item's subtype. `Default` accepts any value and `NoneItem`
 * fires on any change, while the other branches carry the item's own value or bounds.
 */
internal fun IdentifiedItem.toAutomationCondition(): BaseAutomationCondition {
    return when (this) {
        is Default -> {
            AnyValue()
        }

        is NoneItem -> {
            ValueChanged()
        }

        is DoubleItem.OnItem -> {
            // The on and off items both become a plain equality check, so they differ only by the
            // `value` each one holds.
            Equal(value)
        }

        is DoubleItem.OffItem -> {
            Equal(value)
        }

        is NumericRuleItem.BetweenItem -> {
            // The bounds are passed in the order stored on the item; nothing here swaps them when
            // `min` is greater than `max`.
            Between(min, max)
        }

        is NumericRuleItem.NotBetweenItem -> {
            NotBetween(min, max)
        }

        is CompareCondition.EqualItem -> {
            Equal(value)
        }

        is CompareCondition.NotEqualItem -> {
            NotEqual(value)
        }

        is CompareCondition.LesserThanItem -> {
            LessThan(value)
        }

        is CompareCondition.LesserThanOrEqualItem -> {
            LessThanOrEqual(value)
        }

        is CompareCondition.GreaterThanItem -> {
            GreaterThan(value)
        }

        is CompareCondition.GreaterThanOrEqualItem -> {
            GreaterThanOrEqual(value)
        }

        is TextRuleItem.LikeItem -> {
            // Text items compare strings, unlike the compare items above, which produce numeric
            // conditions.
            StringEqual(value)
        }

        is TextRuleItem.NotLikeItem -> {
            StringNotEqual(value)
        }

        is ColorItem.LikeItem -> {
            // The colour is wrapped in a `ColorValue` built with `colorType(0)` and compared by
            // its `toString()` result. A match therefore depends on the stored value being
            // rendered through that same builder and string format.
            StringEqual(
                ColorValue.Builder().colorType(0).color(color).build()
                    .toString()
            )
        }

        is ColorItem.NotLikeItem -> {
            // This builds the same `ColorValue` string as the like branch, so both colour
            // conditions compare against one representation.
            StringNotEqual(
                ColorValue.Builder().colorType(0).color(color).build()
                    .toString()
            )
        }

        is EnumItem -> {
            // The enum key becomes a numeric equality test; for example, a key of 3 yields
            // `Equal(3.0)`.
            Equal(key.toDouble())
        }
    }
}

/**
 * This suppresses deprecation warnings for the calls inside this function. The row id is always
 * `getItemId()`, which lets a selected row be matched back to its item.
 */
@Suppress("Deprecation")
internal fun IdentifiedItem.toWidgetState(context: Context): ListItem {
    return when (this) {
        is Default -> {
            // This row and the next two need no input field, so each one only pairs the id with an
            // icon.
            ListItem.RadioListItem(getItemId(), iconResId = ResourceIds.ic_bin)
        }

        is NoneItem -> {
            ListItem.RadioListItem(getItemId(), iconResId = ResourceIds.ic_action_event)
        }

        is DoubleItem.OnItem -> {
            ListItem.RadioListItem(getItemId(), iconResId = ResourceIds.ic_rule_on)
        }

        is DoubleItem.OffItem -> {
            ListItem.RadioListItem(getItemId(), iconResId = ResourceIds.ic_rule_off)
        }

        is NumericRuleItem.BetweenItem -> {
            // The numbers in the title are filled with "..." placeholders, because the actual
            // bounds appear in the input fields. `valueMin`/`valueMax` are the current bounds,
            // while `min`/`max` take the item's allowed range `rangeMin`/`rangeMax`.
            ListItem.RadioMinMaxNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_between_n_n, "...", "..."),
                valueMin = min,
                valueMax = max,
                min = rangeMin,
                max = rangeMax,
                format = format,
                unit = unit
            )
        }

        is NumericRuleItem.NotBetweenItem -> {
            // This row is built the same way as the between row, with only the title string
            // differing.
            ListItem.RadioMinMaxNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_not_between_n_n, "...", "..."),
                valueMin = min,
                valueMax = max,
                min = rangeMin,
                max = rangeMax,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.EqualItem -> {
            // For compare items the item's `min`/`max` become the input limits and `value` becomes
            // the current number, so the names shift meaning compared with the range rows above.
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_equal_to, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.NotEqualItem -> {
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_not_equal_to, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.LesserThanItem -> {
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_lesser_than, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.LesserThanOrEqualItem -> {
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_lesser_than_or_equal_to, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.GreaterThanItem -> {
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_greater_than, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is CompareCondition.GreaterThanOrEqualItem -> {
            ListItem.RadioNumberInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_greater_than_or_equal_to, "..."),
                min = min,
                max = max,
                value = value,
                format = format,
                unit = unit
            )
        }

        is TextRuleItem.LikeItem -> {
            // The text row shows the item's current string in its input.
            ListItem.RadioTextInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_like, "..."),
                text = value
            )
        }

        is TextRuleItem.NotLikeItem -> {
            ListItem.RadioTextInputListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_not_like, "..."),
                text = value
            )
        }

        is ColorItem.LikeItem -> {
            // The colour rows reuse the same "is like" and "is not like" titles as the text rows
            // and show the colour directly.
            ListItem.RadioColorListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_like, "..."),
                color = color
            )
        }

        is ColorItem.NotLikeItem -> {
            ListItem.RadioColorListItem(
                id = getItemId(),
                title = context.getString(ResourceIds.automation_condition_is_not_like, "..."),
                color = color
            )
        }

        is EnumItem -> {
            // An enum row has no input field; its title is the item's own label, and it alone sets
            // `rightIcon = 1` and a per-item `icon`.
            ListItem.RadioListItem(
                getItemId(),
                title = label,
                rightIcon = 1,
                icon = icon,
            )
        }
    }
}
