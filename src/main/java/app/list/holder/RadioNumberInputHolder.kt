/*
 * Drives a row that combines a checkable title and subtitle with a number field. The value-change
 * listener is attached once in init and forwards to listener, which callers may replace at any
 * time. unbind clears it, along with the view's checked-change listener, before the holder is
 * reused. Every bind overwrites the texts, checked state, range, format and value from the new
 * item.
 */
package app.list.holder

import app.ui.binding5.RadioNumberInputItemBinding
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.ListItem.RadioNumberInputListItem

class RadioNumberInputHolder(val binding: RadioNumberInputItemBinding) :
    BaseItemViewHolder<RadioNumberInputListItem>(binding.root) {

    /**
     * Called with the field and its new value whenever the number changes.
     */
    var listener: ((ZenbefenNumberEditText, Double) -> Unit)? = null

    init {
        binding.root.numberInput.setOnValueChangedListener { numberEditText: ZenbefenNumberEditText, newValue: Double ->
            listener?.invoke(
                numberEditText,
                newValue
            )
        }
        binding.root.numberInput.editText.requestCommit(false)
    }

    override fun unbind() {
        super.unbind()
        listener = null
        binding.root.setOnCheckedChangeListener(null)
    }

    override fun bind(item: RadioNumberInputListItem) {
        val rootView = binding.root

        rootView.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            rootView.setTitle(item.titleResId)
        } else {
            rootView.setTitle(item.title)
        }

        rootView.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            rootView.setSubtitle(item.subtitleResId)
        } else {
            rootView.setSubtitle(item.subtitle)
        }

        rootView.setChecked(item.isChecked)

        binding.root.numberInput.setRequired(true)
        // The range is enforced only when both bounds are present. A single bound falls back to
        // the unenforced 0 to 100 range.
        if (item.min != null && item.max != null) {
            binding.root.numberInput.setMinValue(item.min!!)
            binding.root.numberInput.setMaxValue(item.max!!)
            binding.root.numberInput.setMinMaxEnforced(true)
        } else {
            // set default
            binding.root.numberInput.setMinValue(0.0)
            binding.root.numberInput.setMaxValue(100.0)
            binding.root.numberInput.setMinMaxEnforced(false)
        }
        // For example, digitsAfterZero 1 enables decimal input, while 0 restricts input to whole
        // numbers.
        binding.root.numberInput.setDigitsAfterZero(item.format.digitsAfterZero)
        binding.root.numberInput.setDecimalSupported(item.format.digitsAfterZero > 0)

        // A null value sets the suffix and then clears the text, so the field keeps no number of
        // an earlier item (setSuffix rewrites the text from the parsed value).
        if (item.value != null) {
            binding.root.numberInput.setValue(item.value!!, item.unit.suffix)
        } else {
            binding.root.numberInput.setSuffix(item.unit.suffix)
            binding.root.numberInput.editText.setText("")
        }
    }
}
