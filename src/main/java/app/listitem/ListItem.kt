package app.listitem

import android.text.InputType
import app.model2.LabelDto
import app.model2.NumberRange
import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout
import com.zenbefen.android.model.additional.DetailItem
import com.zenbefen.android.model.core.automation.WaitActionType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.TextAlignment

/**
 * A row of a settings list. The id names the row to the adapter's listeners; the type picks the
 * view holder that draws it. A resource id of -1 means "none": the plain text is shown instead.
 * Rows with a groupId above zero can be dragged, and isSelectable rows can be swiped away.
 */
abstract class ListItem(val id: Int, val type: Int) {

    var groupId: Int = 0

    var isSelectable: Boolean = false

    /** A disabled row is drawn greyed out and takes no input. */
    var isEnabled: Boolean = true

    class HeaderListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var actionTextResId: Int = -1
    ) : ListItem(id, 1)

    class LabelListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 2)

    class PromptListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 3)

    class SpaceListItem @JvmOverloads constructor(
        id: Int = -1,
    ) : ListItem(id, 4)

    class SmallSpaceListItem @JvmOverloads constructor(
        id: Int = -1,
    ) : ListItem(id, 5)

    class TextListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1
    ) : ListItem(id, 6)

    class ToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var itemSubtitles: Array<String>? = null,
        var selection: Int = -1
    ) : ListItem(id, 8)

    class IconToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemIconIds: IntArray = IntArray(0),
        var selection: Int = -1
    ) : ListItem(id, 9)

    class TitleIconToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemIconIds: IntArray = IntArray(0),
        var selection: Int = -1
    ) : ListItem(id, 80)

    class MultiToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var selectionIds: IntArray? = null
    ) : ListItem(id, 10)

    class FlexMultiToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var selection: IntArray? = null,
        var itemLayoutUpdater: ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer? = null
    ) : ListItem(id, 11)

    class TitleSwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 13)

    class TitleVisibilitySwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 16)

    class SwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var linksClickable: Boolean = false
    ) : ListItem(id, 17)

    class BlockListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false
    ) : ListItem(id, 18)

    class BlockSwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isCheckedState: Boolean = false,
        var isSwitchEnabled: Boolean = true
    ) : ListItem(id, 20)

    class BlockStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false,
        var isCheckedState: Boolean = false
    ) : ListItem(id, 21)

    class BlockIndexStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false,
        var index: Int = 0,
        var isCheckedState: Boolean = false
    ) : ListItem(id, 22)

    class BlockImageListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var imageUrl: String? = null,
        var isLinkify: Boolean = false,
        var linksClickable: Boolean = false
    ) : ListItem(id, 23)

    class BlockButtonListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var linksClickable: Boolean = false,
        var buttonText: CharSequence? = null,
        var buttonTextResId: Int = -1,
        var buttonIconResId: Int = -1,
        var buttonIconColorResId: Int = -1,
        var buttonType: Int = 0
    ) : ListItem(id, 24)

    class TextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: String? = null,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIconResId: Int = -1,
        var inputType: Int = InputType.TYPE_CLASS_TEXT,
        var isLabelVisibility: Boolean = true,
        var tags: Array<String>? = null,
        var chips: IntArray? = null
    ) : ListItem(id, 25)

    class PasswordInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isRequired: Boolean = false
    ) : ListItem(id, 26)

    class TextInputColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: String? = null,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var tags: Array<String>? = null,
        var chips: IntArray? = null
    ) : ListItem(id, 27)

    class IndexedTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: String? = null,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var inputType: Int = InputType.TYPE_CLASS_TEXT
    ) : ListItem(id, 28)

    class IndexedIconTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: String? = null,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var inputType: Int = InputType.TYPE_CLASS_TEXT,
        var iconTag: String? = null,
        var isIconVisible: Boolean = true,
        var iconClickId: Int = -1
    ) : ListItem(id, 29)

    class TwoStatesTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var input1ChangeId: Int = -1,
        var input1Label: CharSequence? = null,
        var input1LabelResId: Int = -1,
        var input1Hint: CharSequence? = null,
        var input1HintResId: Int = -1,
        var input1Value: String? = null,
        var input2ChangeId: Int = -1,
        var input2Label: CharSequence? = null,
        var input2LabelResId: Int = -1,
        var input2Hint: CharSequence? = null,
        var input2HintResId: Int = -1,
        var input2Value: String? = null
    ) : ListItem(id, 30)

    class NumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 31)

    class MinMaxNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var valueMin: Double? = null,
        var valueMax: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var minLabel: CharSequence? = null,
        var minLabelResId: Int = -1,
        var maxLabel: CharSequence? = null,
        var maxLabelResId: Int = -1,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 32)

    class TwoNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var input1Id: Int = -1,
        var input1Label: CharSequence? = null,
        var input1LabelResId: Int = -1,
        var input1Value: Double? = null,
        var input1Min: Double? = null,
        var input1Max: Double? = null,
        var input1Format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var input1Unit: MeasurementUnit = MeasurementUnit.None,
        var input2Id: Int = -1,
        var input2Label: CharSequence? = null,
        var input2LabelResId: Int = -1,
        var input2Value: Double? = null,
        var input2Min: Double? = null,
        var input2Max: Double? = null,
        var input2Format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var input2Unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 33)

    class MinMaxDefaultValueItem @JvmOverloads constructor(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 36)

    class MinMaxNumberDefaultValueItem @JvmOverloads constructor(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 37)

    class RadioNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 38)

    class RadioMinMaxNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var valueMin: Double? = null,
        var valueMax: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 39)

    class IndexedNumberInputColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var value: Double? = null,
        var minValue: Double? = null,
        var maxValue: Double? = null,
        var numberFormat: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 42)

    class SliderListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var step: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 43)

    class SliderCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var checked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var step: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 44)

    class SwitchCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var checked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null
    ) : ListItem(id, 45)

    class ValueCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var isChecked: Boolean = false,
        var value: String? = null
    ) : ListItem(id, 46)

    class ColorCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isCheckedValue: Boolean = false,
        var color: Int = 0
    ) : ListItem(id, 47)

    class FontSizeSliderListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 48)

    class FontSizeWithAutoSliderItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 49)

    class TextAlignmentListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var options: Array<TextAlignment> = TextAlignment.values(),
        var selection: TextAlignment? = null
    ) : ListItem(id, 50)

    class RadioListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var iconResId: Int = -1,
        var icon: String? = null,
        var rightIcon: Int = 0
    ) : ListItem(id, 51)

    class IndexedRadioListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var index: Int = 0,
        var isChecked: Boolean = false
    ) : ListItem(id, 52)

    class RadioColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var color: Int = 0
    ) : ListItem(id, 53)

    class RadioStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var isChecked: Boolean = false
    ) : ListItem(id, 54)

    class RadioTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var text: String? = null
    ) : ListItem(id, 55)

    class RadioValueListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var checked: Boolean = false,
        var value: String? = null
    ) : ListItem(id, 56)

    class TitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 57)

    class ColorRampListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 58)

    class TitleTwoColorsListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: IntArray = IntArray(2)
    ) : ListItem(id, 59)

    class TitleColorVisibilitySwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var isChecked: Boolean = false
    ) : ListItem(id, 60)

    class TitleSubtitleListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1
    ) : ListItem(id, 61)

    class TitleSubtitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var color: Int = 0
    ) : ListItem(id, 62)

    class TitleSubtitleIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null
    ) : ListItem(id, 63)

    class TitleSubtitleIconColorItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null,
        var iconClickId: Int = -1,
        var color: Int = 0,
        var colorClickId: Int = -1
    ) : ListItem(id, 64)

    class IconTitleSubtitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1
    ) : ListItem(id, 65)

    class TitleSubtitleStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 66)

    class TitleSubtitleValueListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var value: CharSequence? = null
    ) : ListItem(id, 67)

    class TitleStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 68)

    class TitleStateEndIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 69)

    class TitleIndexListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0
    ) : ListItem(id, 70)

    class IconListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 71)

    class IconStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 72)

    class IndexedIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var icon: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 73)

    class IndexedImageUrlListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var imageUrl: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 74)

    class ImageUrlListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var imageUrl: String? = null,
        var imageUrlTitleMode: Int = 0,
        var emptyImageUrlResId: Int = -1,
        var emptyImageUrlTitleMode: Int = 0,
        var emptyEndIconResId: Int = -1,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 75)

    class ImageListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null
    ) : ListItem(id, 76)

    class ImageWithTagsListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null,
        var tags: Array<String>? = null
    ) : ListItem(id, 77)

    class CardListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var stateIcon: String? = null,
        var stateIconResId: Int = -1,
        var image: String? = null
    ) : ListItem(id, 79)

    class DashedTextListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var strokeColor: Int = 0
    ) : ListItem(id, 81)

    class ProgressListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var linkify: Boolean = false,
        var linksClickable: Boolean = false,
        var progressColor: Int = 0,
        var progressMax: Int = 100,
        var progressValue: Int = 0
    ) : ListItem(id, 82)

    class UpgradeActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 83)

    class ActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var checked: Boolean = false,
        var customCheckButtonResId: Int = -1,
        var paddingStart: Int = 0
    ) : ListItem(id, 84)

    class CodeSyntaxListItem @JvmOverloads constructor(
        id: Int = -1,
        var code: String = "",
        var language: String = ""
    ) : ListItem(id, 85)

    class DetailsListItem @JvmOverloads constructor(
        id: Int = -1,
        var items: List<DetailItem>? = null
    ) : ListItem(id, 86)

    class WidgetLabelListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var hintResId: Int = -1,
        var labelDto: LabelDto = LabelDto()
    ) : ListItem(id, 87)

    class AutomationDeviceActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var deviceIcon: String? = null,
        var deviceIconColor: Int = 0,
        var deviceName: CharSequence? = null,
        var actions: Array<AutomationAction> = emptyArray(),
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 88)

    class AutomationForwardActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var deviceIcon: String? = null,
        var deviceName: CharSequence? = null,
        var dataStreamName: CharSequence? = null,
        var triggerDeviceName: CharSequence? = null,
        var triggerDataStreamName: CharSequence? = null,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0
    ) : ListItem(id, 89)

    class AutomationNotificationActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var notificationType: Int = 0,
        var recipientsCount: Int = 0
    ) : ListItem(id, 90)

    class StreamListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 92)

    class MultiSelectListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray = IntArray(0),
        var selectionIds: IntArray = IntArray(0)
    ) : ListItem(id, 93)

    class TitleTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: String? = null,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null
    ) : ListItem(id, 94)

    class ButtonListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 95)

    class AutomationWaitActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var waitType: WaitActionType = WaitActionType.TIME,
        var time: Long = 0L
    ) : ListItem(id, 91)
}
