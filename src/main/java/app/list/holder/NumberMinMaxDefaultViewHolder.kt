/*
 * Binds an editable min, max and default number row and relays edits outward. The init block
 * registers one listener on the root view for the holder's lifetime. Each change is wrapped in a
 * NumberRange and forwarded, along with the view, to valueChangedListener. The owner sets that
 * callback after creation, and unbind clears it.
 */
package app.list.holder

import cc.zenbefen.theme.list.widget.ZenbefenListItemNumberMinMaxDefaultValueInputLayout
import app.listitem.ListItem.MinMaxNumberDefaultValueItem
import app.ui.binding5.ListItemNumberMinMaxDefaultValueInputBinding
import app.model2.NumberRange

class NumberMinMaxDefaultViewHolder(val binding: ListItemNumberMinMaxDefaultValueInputBinding) :
    BaseItemViewHolder<MinMaxNumberDefaultValueItem>(binding.root) {

    var valueChangedListener: ((ZenbefenListItemNumberMinMaxDefaultValueInputLayout, NumberRange) -> Unit)? =
        null

    override fun unbind() {
        super.unbind()
        valueChangedListener = null
        // Focus is cleared on all three inputs before reuse, so no field stays focused while the
        // row shows another item.
        binding.root.minNumberInput.clearFocus()
        binding.root.maxNumberInput.clearFocus()
        binding.root.defaultValueInput.clearFocus()
    }

    override fun bind(item: MinMaxNumberDefaultValueItem) {
        binding.root.setValues(
            item.value.min,
            item.value.max,
            item.value.defaultValue,
            item.format
        )
    }

    init {
        binding.root.onValueChangedListener = object :
            ZenbefenListItemNumberMinMaxDefaultValueInputLayout.ValueChangedListener {
            override fun onValueChanged(min: Double, max: Double, defaultValue: Double) {
                valueChangedListener?.invoke(
                    binding.root,
                    NumberRange(min, max, defaultValue)
                )
            }
        }
    }
}
