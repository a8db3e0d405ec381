package app.inject

import app.binding2.SettingsFormBinding
import cc.zenbefen.theme.input.ValidatedTextInput
import cc.zenbefen.theme.input.ZenbefenPickerLayout
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

/** The input's current error, null when what it holds is valid. */
val ValidatedTextInput.validationError: String?
    get() = getValidationError()

// The location field's form (settings form layout): the location picker, then the building,
// floor, room, unit and zone inputs in the layout's order.

val SettingsFormBinding.pickerLocation: ZenbefenPickerLayout
    get() = pickerLayout

val SettingsFormBinding.editBuilding: ZenbefenTextInputLayout
    get() = firstInputLayout

val SettingsFormBinding.editFloor: ZenbefenTextInputLayout
    get() = secondInputLayout

val SettingsFormBinding.editRoom: ZenbefenTextInputLayout
    get() = thirdInputLayout

val SettingsFormBinding.editUnit: ZenbefenTextInputLayout
    get() = fourthInputLayout

val SettingsFormBinding.editZone: ZenbefenTextInputLayout
    get() = fifthInputLayout
