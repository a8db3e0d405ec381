/*
 * Maps the "type" field of a form item's JSON to one of the form item classes, covering both input
 * controls and layout items. No fallback is set, so a missing or unrecognised type makes resolve
 * return null rather than a default class. FormValueItemTypeAdapter keeps a parallel mapping that
 * uses _VALUE constants on the value side.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem
import com.zenbefen.android.model.core.tracking.form.item.FormItemType
import com.zenbefen.android.model.core.tracking.form.item.control.CheckboxFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.DateFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.DropdownFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.EmailFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.MultiLineInputFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.NumberButtonsFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.NumberSliderFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.PhoneNumberFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.QNAFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.RatingFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.SignatureFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.SingleLineInputFormItem
import com.zenbefen.android.model.core.tracking.form.item.control.TimeFormItem
import com.zenbefen.android.model.core.tracking.form.item.ui.SectionTextFormItem
import com.zenbefen.android.model.core.tracking.form.item.ui.SectionTitleFormItem
import com.zenbefen.android.model.core.tracking.form.item.ui.SeparatorLineFormItem
import com.zenbefen.android.model.core.tracking.form.item.ui.StepBreakFormItem
import com.zenbefen.android.model.core.tracking.form.item.ui.WhiteSpaceFormItem

class FormItemTypeAdapter : RuntimeTypeAdapter<FormItemType, BaseFormItem>(
    "type", FormItemType.values()
) {

    override fun getSubclass(type: FormItemType): Class<out BaseFormItem> {
        // There is no else branch, so every FormItemType constant must have a branch and the
        // compiler flags a new constant until it is mapped.
        return when (type) {
            // The branches from here through SIGNATURE return classes from the control package.
            FormItemType.SINGLE_INPUT -> SingleLineInputFormItem::class.java
            FormItemType.MULTILINE_INPUT -> MultiLineInputFormItem::class.java
            FormItemType.EMAIL -> EmailFormItem::class.java
            FormItemType.PHONE_NUMBER -> PhoneNumberFormItem::class.java
            FormItemType.QNA -> QNAFormItem::class.java
            FormItemType.CHECKBOX -> CheckboxFormItem::class.java
            FormItemType.DATE -> DateFormItem::class.java
            FormItemType.TIME -> TimeFormItem::class.java
            FormItemType.DROPDOWN -> DropdownFormItem::class.java
            FormItemType.NUMBER_BUTTONS -> NumberButtonsFormItem::class.java
            // NUMBER_BUTTONS and NUMBER_SLIDER are distinct constants with distinct classes, so
            // the two number controls decode to different types.
            FormItemType.NUMBER_SLIDER -> NumberSliderFormItem::class.java
            FormItemType.RATING -> RatingFormItem::class.java
            FormItemType.SIGNATURE -> SignatureFormItem::class.java
            // The branches from SECTION_TITLE through STEP_BREAK return classes from the ui
            // package rather than the control package.
            FormItemType.SECTION_TITLE -> SectionTitleFormItem::class.java
            FormItemType.SECTION_TEXT -> SectionTextFormItem::class.java
            // SEPARATOR is the one constant in this group whose class name adds a word:
            // SeparatorLineFormItem.
            FormItemType.SEPARATOR -> SeparatorLineFormItem::class.java
            FormItemType.WHITE_SPACE -> WhiteSpaceFormItem::class.java
            FormItemType.STEP_BREAK -> StepBreakFormItem::class.java
        }
    }
}
