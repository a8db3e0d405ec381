/*
 * Binds a radio row that holds two number inputs, one for a lower value and one for an upper
 * value. bind sets the labels and checked state, then configures both inputs the same way. Each is
 * required, takes its decimals from the format, enforces bounds only when the item has both min
 * and max, and gets the unit suffix with or without a value. The init block wires each input once,
 * so any edit reports the edited field and the current values of both fields through
 * rangeChangedListener. unbind clears that callback.
 */
package app.list.holder

import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.ListItem.RadioMinMaxNumberInputListItem
import app.ui.binding5.RadioMinMaxItemBinding

class RadioNumberMinMaxViewHolder(val binding: RadioMinMaxItemBinding) :
    BaseItemViewHolder<RadioMinMaxNumberInputListItem>(binding.root) {

    /**
     * Receives the edited field, then the lower value, then the upper value, whichever field
     * changed.
     */
    var rangeChangedListener: ((ZenbefenNumberEditText, Double, Double) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
        rangeChangedListener = null
    }

    override fun bind(item: RadioMinMaxNumberInputListItem) {
        binding.root.setTitleMode(item.titleMode)

        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setSubtitleMode(item.subtitleMode)

        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        binding.root.setChecked(item.isChecked)

        val minInputLayout = binding.root.minNumberInput

        minInputLayout.isRequired = true
        // Decimal input is allowed only when at least one digit follows the point; for example,
        // digitsAfterZero 0 gives whole numbers only.
        minInputLayout.isDecimalSupported = item.format.digitsAfterZero > 0
        minInputLayout.digitsAfterZero = item.format.digitsAfterZero

        // Bounds are enforced only when both are present; if either is null, 0 to 100 is stored
        // but not enforced.
        if (item.min != null && item.max != null) {
            minInputLayout.minValue = item.min!!
            minInputLayout.maxValue = item.max!!
            minInputLayout.setMinMaxEnforced(true)
        } else {
            minInputLayout.minValue = 0.0
            minInputLayout.maxValue = 100.0
            minInputLayout.setMinMaxEnforced(false)
        }

        if (item.valueMin != null) {
            minInputLayout.setValue(item.valueMin!!, item.unit.suffix)
        } else {
            minInputLayout.setSuffix(item.unit.suffix)
        }

        val maxInputLayout = binding.root.maxNumberInput

        maxInputLayout.isRequired = true

        // The upper input uses the same bounds rule as the lower one, so both fields share one
        // range.
        if (item.min != null && item.max != null) {
            maxInputLayout.minValue = item.min!!
            maxInputLayout.maxValue = item.max!!
            maxInputLayout.setMinMaxEnforced(true)
        } else {
            maxInputLayout.minValue = 0.0
            maxInputLayout.maxValue = 100.0
            maxInputLayout.setMinMaxEnforced(false)
        }

        maxInputLayout.digitsAfterZero = item.format.digitsAfterZero
        maxInputLayout.isDecimalSupported = item.format.digitsAfterZero > 0

        if (item.valueMax != null) {
            maxInputLayout.setValue(item.valueMax!!, item.unit.suffix)
        } else {
            maxInputLayout.setSuffix(item.unit.suffix)
        }
    }

    init {
        // Each listener reads the other field's value when the event fires, so the callback gets
        // the pair as it stands after the edit.
        binding.root.minNumberInput.setOnValueChangedListener { editText: ZenbefenNumberEditText, value: Double ->
            rangeChangedListener?.invoke(editText, value, binding.root.maxNumberInput.editText.value)
        }
        binding.root.minNumberInput.editText.requestCommit(false)
        binding.root.maxNumberInput.setOnValueChangedListener { editText: ZenbefenNumberEditText, value: Double ->
            rangeChangedListener?.invoke(editText, binding.root.minNumberInput.editText.value, value)
        }
        binding.root.maxNumberInput.editText.requestCommit(false)
    }
}
