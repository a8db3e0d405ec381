/*
 * Binds two numeric inputs and reports value changes with an input id. In init, each input gets a
 * value-change callback that reads the id stored in its tag and forwards the id and the new Double
 * to valueChangedListener. bind writes the tag, label, range, decimal format and value or suffix
 * for each input. unbind drops the listener and the focus.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.ListItemTwoNumberInputBinding

internal class TwoNumberInputViewHolder(private val binding: ListItemTwoNumberInputBinding)
    : BaseItemViewHolder<ListItem.TwoNumberInputListItem>(binding.root) {

    /**
     * Receives the id held in the changed input's tag and its new value.
     */
    var valueChangedListener: ((Int, Double) -> Unit)? = null

    init {
        // Registered once; the tag is read when the event fires, so each bind only has to refresh
        // the tag. A non-Int tag yields no callback.
        binding.root.numberInput1.setOnValueChangedListener { _, d ->
            (binding.root.numberInput1.tag as? Int)?.let { id -> valueChangedListener?.invoke(id, d) }
        }
        binding.root.numberInput1.editText.requestCommit(false)
        binding.root.numberInput2.setOnValueChangedListener { _, d ->
            (binding.root.numberInput2.tag as? Int)?.let { id -> valueChangedListener?.invoke(id, d) }
        }
        binding.root.numberInput2.editText.requestCommit(false)
    }

    override fun unbind() {
        super.unbind()

        // Releasing focus along with the listener keeps an in-progress edit from staying on a
        // recycled row.
        valueChangedListener = null

        binding.root.numberInput1.clearFocus()
        binding.root.numberInput2.clearFocus()
    }

    override fun bind(item: ListItem.TwoNumberInputListItem) {
        with (binding.root.numberInput1) {
            // The tag is set before the setters below, so any value-change event they raise
            // already carries this item's id.
            tag = item.input1Id
            // set min/max/unit
            isRequired = true
            if (item.input1LabelResId != -1) {
                setLabel(item.input1LabelResId)
            } else {
                setLabel(item.input1Label)
            }

            // The range is enforced only when both bounds are present. For example, min 5.0 with
            // max null falls back to 0.0–100.0, unenforced.
            if (item.input1Min != null && item.input1Max != null) {
                setMinValue(item.input1Min!!)
                setMaxValue(item.input1Max!!)
                setMinMaxEnforced(true)
            } else {
                setMinValue(0.0)
                setMaxValue(100.0)
                setMinMaxEnforced(false)
            }
            // Decimals are allowed only when digitsAfterZero exceeds 0. A value of 2 permits two
            // decimal places, and 0 restricts entry to whole numbers.
            setDecimalSupported(item.input1Format.digitsAfterZero > 0)
            setDigitsAfterZero(item.input1Format.digitsAfterZero)
            // With a null value only the unit suffix is applied, and the displayed number is left
            // as the view has it.
            if (item.input1Value != null) {
                setValue(item.input1Value!!, item.input1Unit.suffix)
            } else {
                setSuffix(item.input1Unit.suffix)
            }
        }
        // Mirrors the first input, using the item's input2 fields.
        with (binding.root.numberInput2) {
            tag = item.input2Id
            // set min/max/unit
            isRequired = true
            if (item.input2LabelResId != -1) {
                setLabel(item.input2LabelResId)
            } else {
                setLabel(item.input2Label)
            }

            if (item.input2Min != null && item.input2Max != null) {
                setMinValue(item.input2Min!!)
                setMaxValue(item.input2Max!!)
                setMinMaxEnforced(true)
            } else {
                setMinValue(0.0)
                setMaxValue(100.0)
                setMinMaxEnforced(false)
            }
            setDecimalSupported(item.input2Format.digitsAfterZero > 0)
            setDigitsAfterZero(item.input2Format.digitsAfterZero)
            if (item.input2Value != null) {
                setValue(item.input2Value!!, item.input2Unit.suffix)
            } else {
                setSuffix(item.input2Unit.suffix)
            }
        }
    }

}
