/*
 * Binds an indexed row that pairs a number input with a colour swatch and an end icon. Number
 * changes and colour clicks are wired once in init to two replaceable lambda properties, which
 * owners set and unbind clears. On each bind the number input gets its range, decimal settings,
 * and value or suffix from the item.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.IndexedNumberInputColorListItem
import app.ui.binding5.IndexedNumberInputColorBinding
import cc.zenbefen.theme.material.ZenbefenNumberEditText

class IndexedNumberInputViewHolder(private val binding: IndexedNumberInputColorBinding) : BaseItemViewHolder<IndexedNumberInputColorListItem>(binding.root) {

    /**
     * Receives the edit text and its new number; stays null until an owner sets it, and in that
     * case changes are ignored.
     */
    var valueChangedListener: ((ZenbefenNumberEditText, Double) -> Unit)? = null
    /**
     * Receives the colorClickId that was given to setTagAndColor during bind.
     */
    var colorClickListener: ((Int) -> Unit)? = null


    /**
     * The forwarding lambdas read the properties at event time, so owners can replace or clear
     * them without rewiring the views.
     */
    init {
        binding.root.numberInput.apply {
            setOnValueChangedListener { editText, value ->
                valueChangedListener?.invoke(editText, value)
            }
        }
        binding.root.onColorClickListener = { clickId ->
            colorClickListener?.invoke(clickId)
        }
    }

    override fun unbind() {
        super.unbind()
        colorClickListener = null
        valueChangedListener = null
    }

    override fun bind(item: IndexedNumberInputColorListItem) {
        with(binding.root) {
            setIndex(item.index)

            setEndIconColor(item.endIconColor)
            if (item.endIconResId != View.NO_ID) {
                setEndIcon(resources.getString(item.endIconResId))
            } else {
                setEndIcon(item.endIcon)
            }

            setTagAndColor(item.colorClickId, item.color)

            with(binding.root.numberInput) {
                isRequired = true
                // Both bounds are needed for enforcement; for example, min 5 with a null max still
                // gives the range 0 to 100, and that range is not enforced.
                if (item.minValue == null || item.maxValue == null) {
                    minValue = 0.0
                    maxValue = 100.0
                    isMinMaxEnforced = false
                } else {
                    minValue = item.minValue!!
                    maxValue = item.maxValue!!
                    isMinMaxEnforced = true
                }

                editText.requestCommit(false)

                digitsAfterZero = item.numberFormat.digitsAfterZero
                // Decimal input is allowed only when the format asks for digits after the point: 0
                // gives integer-only input, and 2 allows decimals.
                isDecimalSupported = item.numberFormat.digitsAfterZero > 0

                val value = item.value
                // With a null value only the unit suffix is applied; no number is set.
                if (value != null) {
                    setValue(value, item.unit.suffix)
                } else {
                    setSuffix(item.unit.suffix)
                }
            }
        }
    }

}
