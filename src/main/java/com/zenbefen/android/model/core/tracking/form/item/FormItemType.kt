/*
 * Lists the kinds of form item, from input fields and pickers to layout pieces such as separators
 * and step breaks. valueType pairs each kind with the FormValueItemType entry of the same name
 * plus a _VALUE suffix.
 */
package com.zenbefen.android.model.core.tracking.form.item

import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType

/** @see [FormValueItemType] */
enum class FormItemType {
    SINGLE_INPUT,
    MULTILINE_INPUT,
    EMAIL,
    PHONE_NUMBER,
    QNA,
    CHECKBOX,
    DATE,
    TIME,
    DROPDOWN,
    NUMBER_BUTTONS,
    NUMBER_SLIDER,
    RATING,
    SIGNATURE,
    SECTION_TITLE,
    SECTION_TEXT,
    SEPARATOR,
    WHITE_SPACE,
    STEP_BREAK,
    /**
     * The semicolon ends the constant list so that the valueType property can follow.
     */
    ;

    /**
     * The when has no else branch, so adding a constant without a mapping here stops compilation.
     * The getter works the result out again on each access, for example QNA gives QNA_VALUE.
     */
    val valueType: FormValueItemType get() = when (this) {
        SINGLE_INPUT -> FormValueItemType.SINGLE_INPUT_VALUE
        MULTILINE_INPUT -> FormValueItemType.MULTILINE_INPUT_VALUE
        EMAIL -> FormValueItemType.EMAIL_VALUE
        PHONE_NUMBER -> FormValueItemType.PHONE_NUMBER_VALUE
        QNA -> FormValueItemType.QNA_VALUE
        CHECKBOX -> FormValueItemType.CHECKBOX_VALUE
        DATE -> FormValueItemType.DATE_VALUE
        TIME -> FormValueItemType.TIME_VALUE
        DROPDOWN -> FormValueItemType.DROPDOWN_VALUE
        NUMBER_BUTTONS -> FormValueItemType.NUMBER_BUTTONS_VALUE
        NUMBER_SLIDER -> FormValueItemType.NUMBER_SLIDER_VALUE
        RATING -> FormValueItemType.RATING_VALUE
        SIGNATURE -> FormValueItemType.SIGNATURE_VALUE
        SECTION_TITLE -> FormValueItemType.SECTION_TITLE_VALUE
        SECTION_TEXT -> FormValueItemType.SECTION_TEXT_VALUE
        SEPARATOR -> FormValueItemType.SEPARATOR_VALUE
        WHITE_SPACE -> FormValueItemType.WHITE_SPACE_VALUE
        STEP_BREAK -> FormValueItemType.STEP_BREAK_VALUE
    }

}
