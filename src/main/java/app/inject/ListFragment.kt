/*
 * Gives PickerMetaFieldFragment the options and the current selection of a ListMetaField, and
 * writes the user's choice back to it.
 */
package app.inject

import com.zenbefen.android.model.core.device.metafields.ListMetaField

internal class ListFragment : PickerMetaFieldFragment<ListMetaField>(
    ListMetaField::class.java
) {
    override fun getOptions(metaField: ListMetaField): Array<String> {
        return metaField.options
    }

    override fun getSelectedText(metaField: ListMetaField): String? {
        return metaField.selectedOption
    }

    /**
     * The chosen string is stored rather than the index, and nothing is written when no field is
     * bound.
     */
    override fun applySelection(index: Int, selectedValue: String?) {
        metaField?.selectedOption = selectedValue
    }
}
