package app.inject

import app.binding2.PickerFormBinding
import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayout
import cc.zenbefen.theme.input.ZenbefenPickerLayout
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

// The contact field's form (picker form layout): the country picker, the street lines, city,
// email, first and last name, phone, state and zip, in the layout's order.

val PickerFormBinding.actionCountry: ZenbefenPickerLayout
    get() = pickerLayout

val PickerFormBinding.editAddress1: ZenbefenTextInputLayout
    get() = firstInputLayout

val PickerFormBinding.editAddress2: ZenbefenTextInputLayout
    get() = secondInputLayout

val PickerFormBinding.editCity: ZenbefenTextInputLayout
    get() = thirdInputLayout

val PickerFormBinding.editEmail: ZenbefenTextInputLayout
    get() = fourthInputLayout

val PickerFormBinding.editFirstName: ZenbefenTextInputLayout
    get() = fifthInputLayout

val PickerFormBinding.editLastName: ZenbefenTextInputLayout
    get() = sixthInputLayout

val PickerFormBinding.editPhone: ZenbefenPhoneNumberInputLayout
    get() = phoneInputLayout

val PickerFormBinding.editState: ZenbefenTextInputLayout
    get() = seventhInputLayout

val PickerFormBinding.editZip: ZenbefenTextInputLayout
    get() = eighthInputLayout
