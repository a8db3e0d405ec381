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

    class HeaderListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var actionTextResId: Int = -1
    ) : ListItem(id, 1)

    class LabelListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 2)

    class PromptListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 3)

    class SpaceListItem(
        id: Int = -1,
    ) : ListItem(id, 4)

    class SmallSpaceListItem(
        id: Int = -1,
    ) : ListItem(id, 5)

    class TextListItem(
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

    class ToggleListItem(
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

    class IconToggleListItem(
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

    class TitleIconToggleListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemIconIds: IntArray = IntArray(0),
        var selection: Int = -1
    ) : ListItem(id, 80)

    class MultiToggleListItem(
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

    class FlexMultiToggleListItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var selection: IntArray? = null,
        var itemLayoutUpdater: ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer? = null
    ) : ListItem(id, 11)

    class TitleSwitchListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 13)

    class TitleVisibilitySwitchListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 16)

    class SwitchListItem(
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

    class BlockListItem(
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

    class BlockSwitchListItem(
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

    class BlockStateListItem(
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

    class BlockIndexStateListItem(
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

    class BlockImageListItem(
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

    class BlockButtonListItem(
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

    class TextInputListItem(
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

    class PasswordInputListItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isRequired: Boolean = false
    ) : ListItem(id, 26)

    class TextInputColorListItem(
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

    class IndexedTextInputListItem(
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

    class IndexedIconTextInputListItem(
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

    class TwoStatesTextInputListItem(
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

    class NumberInputListItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 31)

    class MinMaxNumberInputListItem(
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

    class TwoNumberInputListItem(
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

    class MinMaxDefaultValueItem(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 36)

    class MinMaxNumberDefaultValueItem(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 37)

    class RadioNumberInputListItem(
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

    class RadioMinMaxNumberInputListItem(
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

    class IndexedNumberInputColorListItem(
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

    class SliderListItem(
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

    class SliderCheckListItem(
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

    class SwitchCheckListItem(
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

    class ValueCheckListItem(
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

    class ColorCheckListItem(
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

    class FontSizeSliderListItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 48)

    class FontSizeWithAutoSliderItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 49)

    class TextAlignmentListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var options: Array<TextAlignment> = TextAlignment.values(),
        var selection: TextAlignment? = null
    ) : ListItem(id, 50)

    class RadioListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false
    ) : ListItem(id, 51)

    class IndexedRadioListItem(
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

    class RadioColorListItem(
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

    class RadioStateListItem(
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

    class RadioTextInputListItem(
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

    class RadioValueListItem(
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

    class TitleColorListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 57)

    class ColorRampListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 58)

    class TitleTwoColorsListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: IntArray = IntArray(2)
    ) : ListItem(id, 59)

    class TitleColorVisibilitySwitchListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var isChecked: Boolean = false
    ) : ListItem(id, 60)

    class TitleSubtitleListItem(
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

    class TitleSubtitleColorListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var color: Int = 0
    ) : ListItem(id, 62)

    class TitleSubtitleIconListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null
    ) : ListItem(id, 63)

    class TitleSubtitleIconColorItem(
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

    class IconTitleSubtitleColorListItem(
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

    class TitleSubtitleStateListItem(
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

    class TitleSubtitleValueListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var value: CharSequence? = null
    ) : ListItem(id, 67)

    class TitleStateListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 68)

    class TitleStateEndIconListItem(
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

    class TitleIndexListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0
    ) : ListItem(id, 70)

    class IconListItem(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 71)

    class IconStateListItem(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 72)

    class IndexedIconListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var icon: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 73)

    class IndexedImageUrlListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var imageUrl: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 74)

    class ImageUrlListItem(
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

    class ImageListItem(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null
    ) : ListItem(id, 76)

    class ImageWithTagsListItem(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null,
        var tags: Array<String>? = null
    ) : ListItem(id, 77)

    class CardListItem(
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

    class DashedTextListItem(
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

    class ProgressListItem(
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

    class UpgradeActionListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 83)

    class ActionListItem(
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

    class CodeSyntaxListItem(
        id: Int = -1,
        var code: String = "",
        var language: String = ""
    ) : ListItem(id, 85)

    class DetailsListItem(
        id: Int = -1,
        var items: List<DetailItem>? = null
    ) : ListItem(id, 86)

    class WidgetLabelListItem(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var hintResId: Int = -1,
        var labelDto: LabelDto = LabelDto()
    ) : ListItem(id, 87)

    class AutomationDeviceActionListItem(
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

    class AutomationForwardActionListItem(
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

    class AutomationNotificationActionListItem(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var notificationType: Int = 0,
        var recipientsCount: Int = 0
    ) : ListItem(id, 90)

    class StreamListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 92)

    class MultiSelectListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray = IntArray(0),
        var selectionIds: IntArray = IntArray(0)
    ) : ListItem(id, 93)

    class TitleTextInputListItem(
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

    class ButtonListItem(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 95)

    class AutomationWaitActionListItem(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var waitType: WaitActionType = WaitActionType.TIME,
        var time: Long = 0L
    ) : ListItem(id, 91)
}
