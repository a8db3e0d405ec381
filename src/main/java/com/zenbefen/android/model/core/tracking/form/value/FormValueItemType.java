/*
 * Lists the kinds of form answer value; BaseFormValueItem parcels a type by its ordinal, so the
 * order of these constants decides how stored numbers map back.
 */
package com.zenbefen.android.model.core.tracking.form.value;

public enum FormValueItemType {
    SINGLE_INPUT_VALUE,
    MULTILINE_INPUT_VALUE,
    EMAIL_VALUE,
    PHONE_NUMBER_VALUE,
    QNA_VALUE,
    CHECKBOX_VALUE,
    DATE_VALUE,
    TIME_VALUE,
    DROPDOWN_VALUE,
    NUMBER_BUTTONS_VALUE,
    NUMBER_SLIDER_VALUE,
    RATING_VALUE,
    SIGNATURE_VALUE,
    SECTION_TITLE_VALUE,
    SECTION_TEXT_VALUE,
    SEPARATOR_VALUE,
    WHITE_SPACE_VALUE,
    STEP_BREAK_VALUE;

}
