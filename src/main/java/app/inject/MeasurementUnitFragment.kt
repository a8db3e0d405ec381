/*
 * Shows a MeasurementUnitMetaField's value in the number input from NumberFieldFragment, with the
 * unit suffix when the field has one.
 */
package app.inject

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField

internal class MeasurementUnitFragment :
    NumberFieldFragment<MeasurementUnitMetaField>(MeasurementUnitMetaField::class.java) {

    override fun bindValue(
        numberInputEditText: ZenbefenNumberInputLayout,
        metaField: MeasurementUnitMetaField
    ) {
        // Null units, or a null or empty suffix, take the value-only setter. A suffix such as "kg"
        // is passed along with the value.
        if (metaField.units?.suffix.isNullOrEmpty()) {
            numberInputEditText.setValue(metaField.value)
        } else {
            numberInputEditText.setValue(metaField.value, metaField.units?.suffix)
        }
    }
}
