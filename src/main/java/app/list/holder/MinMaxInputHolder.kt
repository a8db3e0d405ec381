/*
 * Connects a MinMaxNumberInputListItem to two number fields, one for the lower value and one for
 * the upper value, and configures both the same way from the item's limits, format and unit.
 * Change listeners are attached once in init and report both values together through
 * rangeListener, so bind only pushes item data into the fields. unbind drops the callback and
 * clears focus from both fields before the holder is reused.
 */
package app.list.holder

import app.ui.binding5.NumberMinMaxInputItemBinding
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.ListItem.MinMaxNumberInputListItem

class MinMaxInputHolder(val binding: NumberMinMaxInputItemBinding) :
    BaseItemViewHolder<MinMaxNumberInputListItem>(binding.root) {

    /**
     * Receives the field that changed, then the current lower value and upper value. When one
     * field changes, the other field's value is read from its editText at that moment.
     */
    var rangeListener: ((ZenbefenNumberEditText, Double, Double) -> Unit)? = null

    init {
        binding.root.minNumberInput.setOnValueChangedListener { numberEditText: ZenbefenNumberEditText, newValue: Double ->
            rangeListener?.invoke(
                numberEditText,
                newValue,
                binding.root.maxNumberInput.editText.value
            )
        }
        binding.root.minNumberInput.editText.requestCommit(false)

        binding.root.maxNumberInput.setOnValueChangedListener { numberEditText: ZenbefenNumberEditText, newValue: Double ->
            rangeListener?.invoke(
                numberEditText,
                binding.root.minNumberInput.editText.value, newValue
            )
        }
        binding.root.maxNumberInput.editText.requestCommit(false)
    }

    override fun unbind() {
        super.unbind()
        rangeListener = null
        binding.root.minNumberInput.clearFocus()
        binding.root.maxNumberInput.clearFocus()
    }

    override fun bind(item: MinMaxNumberInputListItem) {
        binding.root.minNumberInput.setRequired(true)

        if (item.minLabelResId != -1) {
            binding.root.minNumberInput.setLabel(item.minLabelResId)
        } else {
            binding.root.minNumberInput.setLabel(item.minLabel)
        }

        // The range is enforced only when both item.min and item.max are set. If only one of them
        // is present, the unenforced 0 to 100 range is used.
        if (item.min != null && item.max != null) {
            binding.root.minNumberInput.setMinValue(item.min!!)
            binding.root.minNumberInput.setMaxValue(item.max!!)
            binding.root.minNumberInput.setMinMaxEnforced(true)
        } else {
            // set default
            binding.root.minNumberInput.setMinValue(0.0)
            binding.root.minNumberInput.setMaxValue(100.0)
            binding.root.minNumberInput.setMinMaxEnforced(false)
        }

        // Decimals are allowed only when the format asks for digits after the point. For example,
        // digitsAfterZero 2 allows decimals, while 0 allows whole numbers only.
        binding.root.minNumberInput.setDecimalSupported(item.format.digitsAfterZero > 0)
        binding.root.minNumberInput.setDigitsAfterZero(item.format.digitsAfterZero)

        // With no lower value, only the suffix is updated, so the unit is still shown.
        if (item.valueMin != null) {
            binding.root.minNumberInput.setValue(item.valueMin!!, item.unit.suffix)
        } else {
            binding.root.minNumberInput.setSuffix(item.unit.suffix)
        }

        binding.root.maxNumberInput.setRequired(true)

        if (item.maxLabelResId != -1) {
            binding.root.maxNumberInput.setLabel(item.maxLabelResId)
        } else {
            binding.root.maxNumberInput.setLabel(item.maxLabel)
        }

        // The upper field follows the same rule: both bounds are needed for the range to be
        // enforced.
        if (item.min != null && item.max != null) {
            binding.root.maxNumberInput.setMinValue(item.min!!)
            binding.root.maxNumberInput.setMaxValue(item.max!!)
            binding.root.maxNumberInput.setMinMaxEnforced(true)
        } else {
            // set default
            binding.root.maxNumberInput.setMinValue(0.0)
            binding.root.maxNumberInput.setMaxValue(100.0)
            binding.root.maxNumberInput.setMinMaxEnforced(false)
        }

        binding.root.maxNumberInput.setDecimalSupported(item.format.digitsAfterZero > 0)
        binding.root.maxNumberInput.setDigitsAfterZero(item.format.digitsAfterZero)

        // As with the lower field, a null upper value leaves the text alone and only sets the
        // suffix.
        if (item.valueMax != null) {
            binding.root.maxNumberInput.setValue(item.valueMax!!, item.unit.suffix)
        } else {
            binding.root.maxNumberInput.setSuffix(item.unit.suffix)
        }
    }
}
