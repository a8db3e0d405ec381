/*
 * Binds a numeric input row: label, allowed range, decimal format, and the current value with its
 * unit suffix. Edits reach the owner through valueChangedListener, registered once in init and
 * cleared in unbind. Every bind rewrites each input property, so a recycled row keeps nothing from
 * the item it showed before.
 */
package app.list.holder

import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.ListItem
import app.ui.binding5.ListItemNumberInputBinding

class NumberInputViewHolder(private val binding: ListItemNumberInputBinding) : BaseItemViewHolder<ListItem.NumberInputListItem>(binding.root) {

    var valueChangedListener: ((ZenbefenNumberEditText, Double) -> Unit)? = null

    init {
        binding.root.numberInput.setOnValueChangedListener { view, value ->
            valueChangedListener?.invoke(view, value)
        }
    }

    override fun unbind() {
        super.unbind()
        valueChangedListener = null
    }

    override fun bind(item: ListItem.NumberInputListItem) {
        val numberInput = binding.root.numberInput

        if (item.labelResId == -1) numberInput.setLabel(item.label)
        else numberInput.setLabel(item.labelResId)

        numberInput.editText.requestCommit(false)

        // The field is marked required for every item.
        numberInput.isRequired = true

        val min = item.min
        val max = item.max
        // The range is enforced only when both bounds are given; if either is null, 0.0 to 100.0
        // is stored but not enforced.
        if (min != null && max != null) {
            numberInput.minValue = min
            numberInput.maxValue = max
            numberInput.isMinMaxEnforced = true
        } else {
            numberInput.minValue = 0.0
            numberInput.maxValue = 100.0
            numberInput.isMinMaxEnforced = false
        }
        numberInput.digitsAfterZero = item.format.digitsAfterZero
        // Decimals are allowed only for positive digit counts: a format with 2 digits accepts
        // decimal input, while 0 gives whole numbers only.
        numberInput.isDecimalSupported = item.format.digitsAfterZero > 0

        val value = item.value
        // With no value, the suffix is set and then the text is cleared, so the field keeps no
        // number (setSuffix rewrites the text from the parsed value).
        if (value != null) numberInput.setValue(value, item.unit.suffix)
        else {
            numberInput.setSuffix(item.unit.suffix)
            numberInput.editText.setText("")
        }
    }

}
