/*
 * Shows a NumberMetaField's value in NumberFieldFragment's number input without any suffix.
 */
package app.inject

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import com.zenbefen.android.model.core.device.metafields.NumberMetaField

internal class NumberFragment : NumberFieldFragment<NumberMetaField>(
    NumberMetaField::class.java
) {
    override fun bindValue(
        numberInputEditText: ZenbefenNumberInputLayout,
        metaField: NumberMetaField
    ) {
        numberInputEditText.setValue(metaField.value)
    }
}
