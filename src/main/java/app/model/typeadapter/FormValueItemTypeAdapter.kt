/*
 * Maps the "type" field of a submitted form value's JSON to its value class. Each
 * FormValueItemType constant is a FormItemType name with _VALUE appended. Each maps to the value
 * class that matches the form item class of the same kind. No fallback is set, so a missing or
 * unrecognised type resolves to null.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType
import com.zenbefen.android.model.core.tracking.form.value.item.control.CheckboxFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.DateFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.DropdownFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.EmailFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.MultiLineInputFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.NumberButtonsFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.NumberSliderFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.PhoneNumberFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.QNAFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.RatingFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.SignatureFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.SingleLineInputFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.control.TimeFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.ui.SectionTextFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.ui.SectionTitleFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.ui.SeparatorLineFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.ui.StepBreakFormValueItem
import com.zenbefen.android.model.core.tracking.form.value.item.ui.WhiteSpaceFormValueItem

/**
 * Matching is done only against FormValueItemType. A plain item type string resolves here only if
 * some value constant's toString() equals it ignoring case; otherwise it yields null.
 */
class FormValueItemTypeAdapter : RuntimeTypeAdapter<FormValueItemType, BaseFormValueItem>(
    "type", FormValueItemType.values()
) {

    override fun getSubclass(type: FormValueItemType): Class<out BaseFormValueItem> {
        // The when is exhaustive with no else branch, so adding a FormValueItemType constant
        // breaks compilation until a branch is added.
        return when (type) {
            // The branches from SINGLE_INPUT_VALUE through SIGNATURE_VALUE return classes from the
            // value control package.
            FormValueItemType.SINGLE_INPUT_VALUE -> SingleLineInputFormValueItem::class.java
            FormValueItemType.MULTILINE_INPUT_VALUE -> MultiLineInputFormValueItem::class.java
            FormValueItemType.EMAIL_VALUE -> EmailFormValueItem::class.java
            FormValueItemType.PHONE_NUMBER_VALUE -> PhoneNumberFormValueItem::class.java
            FormValueItemType.QNA_VALUE -> QNAFormValueItem::class.java
            FormValueItemType.CHECKBOX_VALUE -> CheckboxFormValueItem::class.java
            FormValueItemType.DATE_VALUE -> DateFormValueItem::class.java
            FormValueItemType.TIME_VALUE -> TimeFormValueItem::class.java
            FormValueItemType.DROPDOWN_VALUE -> DropdownFormValueItem::class.java
            FormValueItemType.NUMBER_BUTTONS_VALUE -> NumberButtonsFormValueItem::class.java
            FormValueItemType.NUMBER_SLIDER_VALUE -> NumberSliderFormValueItem::class.java
            FormValueItemType.RATING_VALUE -> RatingFormValueItem::class.java
            FormValueItemType.SIGNATURE_VALUE -> SignatureFormValueItem::class.java
            // The layout kinds from SECTION_TITLE_VALUE to STEP_BREAK_VALUE also map to value
            // classes, taken from the value ui package.
            FormValueItemType.SECTION_TITLE_VALUE -> SectionTitleFormValueItem::class.java
            FormValueItemType.SECTION_TEXT_VALUE -> SectionTextFormValueItem::class.java
            // SEPARATOR_VALUE maps to SeparatorLineFormValueItem, following the
            // SeparatorLineFormItem naming on the item side.
            FormValueItemType.SEPARATOR_VALUE -> SeparatorLineFormValueItem::class.java
            FormValueItemType.WHITE_SPACE_VALUE -> WhiteSpaceFormValueItem::class.java
            // STEP_BREAK_VALUE is the last branch and pairs with STEP_BREAK on the item side.
            FormValueItemType.STEP_BREAK_VALUE -> StepBreakFormValueItem::class.java
        }
    }
}
