/*
 * Turns an automation's trigger into a list of condition choices for the UI and the id of the
 * choice currently selected. updateConditions looks up the trigger's data stream description in
 * the automation's lookup info, maps the trigger's condition class to a selection id for that
 * automation type, and then builds the item array, with rangeItems supplying the numeric
 * comparison items. All three LiveData fields are backed by the SavedStateHandle. The data stream
 * stored there decides whether a later call rebuilds the items or keeps them. Every item list
 * starts with Default and NoneItem.
 */
package cc.zenbefen.automation.viewmodel

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.automation2.ColorItem
import app.automation2.CompareCondition
import app.automation2.Default
import app.automation2.DoubleItem
import app.automation2.EnumItem
import app.automation2.IdentifiedItem
import app.automation2.NoneItem
import app.automation2.NumericRuleItem
import app.automation2.TextRuleItem
import app.theme.ThemeColors
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.LookupInfoDTO
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition
import com.zenbefen.android.model.core.automation.condition.BaseDoubleValueAutomationCondition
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
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import m2.Ids
import m2.ThemeAttrs

/**
 * Holds the condition picker state across configuration changes; the constructor's
 * SavedStateHandle supplies the backing LiveData in init.
 */
class ConditionListViewModel(stateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The data stream the current items were built for; updateConditions compares against it to
     * decide whether the items must be rebuilt.
     */
    private val dataStream: MutableLiveData<DataStreamForAutomationDTO?>
    private val items: MutableLiveData<Array<IdentifiedItem>>
    /**
     * Selection id: a value from Ids, or for ENUM streams the negated enum value taken from an
     * Equal condition.
     */
    private val selection: MutableLiveData<Int>

    /**
     * Exposed read-only; only updateConditions replaces the array.
     */
    fun getItems(): LiveData<Array<IdentifiedItem>> {
        return items
    }

    /**
     * Returned as MutableLiveData, so callers can write the user's selection back into the saved
     * state.
     */
    fun getSelection(): MutableLiveData<Int> {
        return selection
    }

    /**
     * Sets the selection on every call, but rebuilds the item array only when the data stream
     * differs from the stored one or no items are stored. The context is used only to resolve the
     * theme color for COLOR streams.
     */
    fun updateConditions(automation: Automation?, context: Context) {
        val rule: BaseAutomationRule? = automation?.rule
        // A missing automation, a missing rule or a rule of another kind resets the selection,
        // data stream and items to the bare defaults.
        if (rule !is DataStreamAutomationRule) {
            selection.value = Ids.DEFAULT
            dataStream.value = null
            items
                .value = arrayOf(
                Default,
                NoneItem
            )
            return
        }

        val trigger = rule.getTrigger()
        // The !! holds because the rule is non-null here, and it can only be non-null when
        // automation is non-null.
        val info: LookupInfoDTO? = automation!!.getAdditionalInfoDTOMap().get(trigger.getDeviceId())
        // dsInfo is null when either the device's lookup info or the stream's entry is absent;
        // that case falls through to the else branch of the when below.
        val dsInfo: DataStreamForAutomationDTO? = info?.getDataStreamsInfo()?.get(trigger.getDataStreamId())

        val condition = trigger.getCondition()

        val id: Int
        // The selection id is derived from the condition's class, and which classes are recognised
        // depends on the automation type; any unrecognised condition gives Ids.DEFAULT.
        when (dsInfo?.getAutomationType()) {
            AutomationType.SWITCH, AutomationType.POWER_SWITCH -> {
                when {
                    condition is Equal -> {
                        val value = condition.getValue()
                        // Switch streams distinguish on and off by value: with max 1.0, an Equal
                        // value of 1.0 selects SWITCH_ON and any other value selects SWITCH_OFF.
                        id = if (value == dsInfo.getMax()) {
                            Ids.SWITCH_ON
                        } else {
                            Ids.SWITCH_OFF
                        }
                    }

                    condition is ValueChanged -> {
                        id = Ids.VALUE_CHANGED
                    }

                    else -> {
                        id = Ids.DEFAULT
                    }
                }
            }

            AutomationType.RANGE, AutomationType.BRIGHTNESS, AutomationType.TEMPERATURE_CONTROL -> {
                id = when {
                    condition is Equal -> {
                        Ids.EQUAL
                    }

                    condition is NotEqual -> {
                        Ids.NOT_EQUAL
                    }

                    condition is GreaterThan -> {
                        Ids.GREATER_THAN
                    }

                    condition is GreaterThanOrEqual -> {
                        Ids.GREATER_THAN_OR_EQUAL
                    }

                    condition is LessThan -> {
                        Ids.LESS_THAN
                    }

                    condition is LessThanOrEqual -> {
                        Ids.LESS_THAN_OR_EQUAL
                    }

                    condition is Between -> {
                        Ids.BETWEEN
                    }

                    condition is NotBetween -> {
                        Ids.NOT_BETWEEN
                    }

                    condition is ValueChanged -> {
                        Ids.VALUE_CHANGED
                    }

                    else -> {
                        Ids.DEFAULT
                    }
                }
            }

            AutomationType.COLOR -> {
                id = when {
                    condition is StringEqual -> {
                        Ids.STRING_EQUAL
                    }

                    condition is StringNotEqual -> {
                        Ids.STRING_NOT_EQUAL
                    }

                    condition is ValueChanged -> {
                        Ids.VALUE_CHANGED
                    }

                    else -> {
                        Ids.DEFAULT
                    }
                }
            }

            AutomationType.SENSOR -> {
                id = when {
                    condition is StringEqual -> {
                        Ids.STRING_EQUAL
                    }

                    condition is StringNotEqual -> {
                        Ids.STRING_NOT_EQUAL
                    }

                    condition is Equal -> {
                        Ids.EQUAL
                    }

                    condition is NotEqual -> {
                        Ids.NOT_EQUAL
                    }

                    condition is GreaterThan -> {
                        Ids.GREATER_THAN
                    }

                    condition is GreaterThanOrEqual -> {
                        Ids.GREATER_THAN_OR_EQUAL
                    }

                    condition is LessThan -> {
                        Ids.LESS_THAN
                    }

                    condition is LessThanOrEqual -> {
                        Ids.LESS_THAN_OR_EQUAL
                    }

                    condition is Between -> {
                        Ids.BETWEEN
                    }

                    condition is NotBetween -> {
                        Ids.NOT_BETWEEN
                    }

                    condition is ValueChanged -> {
                        Ids.VALUE_CHANGED
                    }

                    else -> {
                        Ids.DEFAULT
                    }
                }
            }

            AutomationType.ENUM -> {
                id = when {
                    // enum items are selected by their negated value
                    condition is Equal -> {
                        -condition.getValue().toDouble().toInt()
                    }

                    condition is ValueChanged -> {
                        Ids.VALUE_CHANGED
                    }

                    else -> {
                        Ids.DEFAULT
                    }
                }
            }

            else -> {
                // Covers a null dsInfo and any automation type not listed above; it accepts both
                // the string and the numeric condition classes.
                id = when {
                    condition is StringEqual -> {
                        Ids.STRING_EQUAL
                    }

                    condition is StringNotEqual -> {
                        Ids.STRING_NOT_EQUAL
                    }

                    condition is Equal -> {
                        Ids.EQUAL
                    }

                    condition is NotEqual -> {
                        Ids.NOT_EQUAL
                    }

                    condition is GreaterThan -> {
                        Ids.GREATER_THAN
                    }

                    condition is GreaterThanOrEqual -> {
                        Ids.GREATER_THAN_OR_EQUAL
                    }

                    condition is LessThan -> {
                        Ids.LESS_THAN
                    }

                    condition is LessThanOrEqual -> {
                        Ids.LESS_THAN_OR_EQUAL
                    }

                    condition is Between -> {
                        Ids.BETWEEN
                    }

                    condition is NotBetween -> {
                        Ids.NOT_BETWEEN
                    }

                    condition is ValueChanged -> {
                        Ids.VALUE_CHANGED
                    }

                    else -> {
                        Ids.DEFAULT
                    }
                }
            }
        }

        // The selection is set before the early return below, so it updates even when the items
        // are kept.
        selection.value = id

        // If the stream is equal by == to the stored one and items already exist, the old items,
        // including values the user may have edited, are kept. A null dsInfo with a null stored
        // stream also matches here, so the stored list stays as it is.
        if (dataStream.value == dsInfo) {
            val items = items.value
            if (items != null && items.isNotEmpty()) {
                return
            }
        }

        // Stored before the items are built, so the next call with the same stream takes the early
        // return.
        dataStream.value = dsInfo

        if (dsInfo == null) {
            items
                .value = arrayOf(
                Default,
                NoneItem
            )
            return
        }

        // Either bound may be null; each branch below substitutes 0.0 for a missing min and 1.0
        // for a missing max where it needs numbers.
        val min = dsInfo.getMin()
        val max = dsInfo.getMax()

        when (dsInfo.getAutomationType()) {
            AutomationType.SWITCH, AutomationType.POWER_SWITCH -> {
                // The on item carries the stream's max and the off item its min, the same values
                // that the Equal check above uses to tell on from off.
                items
                    .value = arrayOf(
                    Default,
                    NoneItem,
                    DoubleItem.OnItem(
                        max ?: 1.0
                    ),
                    DoubleItem.OffItem(min ?: 0.0)
                )
            }

            // Range-like streams always get the full set of numeric comparison items.
            AutomationType.RANGE, AutomationType.BRIGHTNESS, AutomationType.TEMPERATURE_CONTROL ->                 {
                items.value = rangeItems(min, max, dsInfo, condition)
                return
            }

            AutomationType.COLOR -> {
                // Both color items start with the theme color, falling back to Color.GREEN. Only
                // the item that matches the current condition's class has its color replaced by
                // the parsed condition value.
                var color = ThemeColors
                    .resolveColorOr(context, ThemeAttrs.COLOR, Color.GREEN)
                val likeItem = ColorItem.LikeItem(color)

                if (condition is StringEqual) {
                    color = ColorValue.parse(condition.getValue()).color
                    likeItem.color = color
                }

                // Resolved a second time so that the not-like item keeps the theme default even
                // when the like item was given the parsed color.
                color = ThemeColors
                    .resolveColorOr(context, ThemeAttrs.COLOR, Color.GREEN)
                val notLikeItem = ColorItem.NotLikeItem(color)

                if (condition is StringNotEqual) {
                    color = ColorValue.parse(condition.getValue()).color
                    notLikeItem.color = color
                }

                items.value = arrayOf(
                    Default,
                    NoneItem,
                    likeItem,
                    notLikeItem
                )
            }

            AutomationType.SENSOR -> {
                // A sensor with both bounds is treated as numeric. If either bound is missing, the
                // sensor gets text rules instead, which start with empty text and are filled from
                // a matching StringEqual or StringNotEqual condition.
                if (min != null && max != null) {
                    items.value = rangeItems(min, max, dsInfo, condition)
                } else {
                    val likeRule = TextRuleItem.LikeItem("")
                    if (condition is StringEqual) {
                        likeRule.value = condition.getValue()
                    }

                    val notLikeRule = TextRuleItem.NotLikeItem("")
                    if (condition is StringNotEqual) {
                        notLikeRule.value = condition.getValue()
                    }

                    items
                        .value = arrayOf(
                        Default,
                        NoneItem,
                        likeRule,
                        notLikeRule
                    )
                }

                return
            }

            // Appends one EnumItem per mapping after the two defaults; a null mapping list leaves
            // only Default and NoneItem.
            AutomationType.ENUM -> {
                var items = arrayOf<IdentifiedItem>(
                    Default,
                    NoneItem
                )
                val mappings = dsInfo.getMappings()
                if (mappings != null) {
                    for (value in mappings) {
                        items = items + EnumItem(value)
                    }
                }
                this.items.value = items
            }

            else -> {
                // Types without dedicated items offer only the defaults, even though the selection
                // above may still name a comparison id.
                items
                    .value = arrayOf(
                    Default,
                    NoneItem
                )
            }
        }
    }

    /**
     * Builds ten items: the two defaults, six single-value comparisons and two range rules, all
     * sharing the stream's units and format, with the format defaulting to NO_FRACTION.
     */
    private fun rangeItems(
        min: Double?,
        max: Double?,
        dsInfo: DataStreamForAutomationDTO,
        condition: BaseAutomationCondition?
    ): Array<IdentifiedItem> {
        // Starting value for the single-value comparisons: with min 0 and max 100 it is 50, and
        // with both bounds missing it is (1.0 + 0.0) / 2 = 0.5.
        val midValue = ((max ?: 1.0) + (min ?: 0.0)) / 2

        val units = dsInfo.getUnits()
        val format = dsInfo.getFormat() ?: DecimalsFormat.NO_FRACTION

        // Any single-value condition supplies this number, whatever its exact class.
        val value: Double? = if (condition is BaseDoubleValueAutomationCondition) {
            condition.getValue().toDouble()
        } else {
            null
        }

        val equalsItem = CompareCondition.EqualItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        // The condition's value overrides the start value on all six comparison items, not just
        // the one matching the condition. So with a GreaterThan 30 condition, Equal, LessThan and
        // the others also show 30.
        if (value != null) {
            equalsItem.value = value
        }

        val notEqualsItem = CompareCondition.NotEqualItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        if (value != null) {
            notEqualsItem.value = value
        }

        val greaterItem = CompareCondition.GreaterThanItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        if (value != null) {
            greaterItem.value = value
        }

        val greaterThanOrEqualItem = CompareCondition.GreaterThanOrEqualItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )

        if (value != null) {
            greaterThanOrEqualItem.value = value
        }

        val lesserItem = CompareCondition.LesserThanItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        if (value != null) {
            lesserItem.value = value
        }

        val lesserThanOrEqualItem = CompareCondition.LesserThanOrEqualItem(
            midValue,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        if (value != null) {
            lesserThanOrEqualItem.value = value
        }

        // The first pair of arguments is the allowed bounds and the second pair is the initial
        // range, so the rule starts by spanning the whole allowed range.
        val betweenItem = NumericRuleItem.BetweenItem(
            min ?: 0.0,
            max ?: 1.0,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        // Unlike the comparison items, the range items take their values only from a condition of
        // exactly their own class: left becomes min and right becomes max.
        if (condition is Between) {
            betweenItem.min = condition.getLeft().toDouble()
            betweenItem.max = condition.getRight().toDouble()
        }

        val notBetweenItem = NumericRuleItem.NotBetweenItem(
            min ?: 0.0,
            max ?: 1.0,
            min ?: 0.0,
            max ?: 1.0,
            units,
            format
        )
        if (condition is NotBetween) {
            notBetweenItem.min = condition.getLeft().toDouble()
            notBetweenItem.max = condition.getRight().toDouble()
        }

        // The order here is the order in which the items are listed.
        return arrayOf<IdentifiedItem>(
            Default, NoneItem,
            equalsItem,
            notEqualsItem,
            greaterItem,
            greaterThanOrEqualItem,
            lesserItem,
            lesserThanOrEqualItem,
            betweenItem,
            notBetweenItem
        )
    }

    companion object {}

    init {
        // Each field is bound to a key in the saved state ("ds", "items", "selection"). The items
        // default to the two defaults and the selection defaults to Ids.DEFAULT, while "ds" starts
        // with no value, so it reads as null.
        dataStream = stateHandle.getLiveData<DataStreamForAutomationDTO?>("ds")
        items = stateHandle.getLiveData<Array<IdentifiedItem>>(
            "items",
            arrayOf<IdentifiedItem>(
                Default,
                NoneItem
            )
        )
        selection = stateHandle.getLiveData<Int>("selection", Ids.DEFAULT)
    }
}
