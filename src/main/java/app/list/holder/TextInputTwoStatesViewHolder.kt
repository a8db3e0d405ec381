/*
 * Binds a row that holds a label, a label icon and two text inputs, and reports validated text
 * from either input. Each input's validation callback is registered once in init. The callback
 * reads the change id that bind stores in the input's tag and forwards it, with the text and error
 * text, to textInput1Listener or textInput2Listener. Rebinding only has to update the tags, and
 * unbind clears both listeners.
 */
package app.list.holder

import android.view.View
import app.assets.IconLabelFormatter
import app.listitem.ListItem
import app.ui.binding5.TextInputTwoStatesItemBinding

internal class TextInputTwoStatesViewHolder(private val binding: TextInputTwoStatesItemBinding)
    : BaseItemViewHolder<ListItem.TwoStatesTextInputListItem>(binding.root) {

    /**
     * Called with the input's change id, its current text and its validation error text, each of
     * which may be null.
     */
    var textInput1Listener: ((Int, String?, String?) -> Unit)? = null
    var textInput2Listener: ((Int, String?, String?) -> Unit)? = null

    init {
        binding.root.textInput1.setOnTextValidationChanged { text, errorText ->
            if (binding.root.textInput1.visibility != View.VISIBLE) {
                return@setOnTextValidationChanged
            }

            (binding.root.textInput1.tag as? Int?)?.let { id -> textInput1Listener?.invoke(id, text, errorText) }
        }
        binding.root.textInput2.setOnTextValidationChanged { text, errorText ->
            if (binding.root.textInput2.visibility != View.VISIBLE) {
                return@setOnTextValidationChanged
            }

            (binding.root.textInput2.tag as? Int?)?.let { id -> textInput2Listener?.invoke(id, text, errorText) }
        }
    }

    /**
     * Clearing the listeners keeps a recycled row from reporting into the previous owner.
     */
    override fun unbind() {
        super.unbind()

        textInput1Listener = null
        textInput2Listener = null
    }

    override fun bind(item: ListItem.TwoStatesTextInputListItem) {
        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }

        binding.root.setLabelIconColor(item.labelIconColor)
        if (item.labelIconResId != -1) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }

        // Every property is set on each bind, because a recycled input would otherwise keep the
        // last item's label, hint or text. A hint resource of -1 clears the hint with null.
        with (binding.root.textInput1) {
            if (item.input1LabelResId != -1) {
                setLabel(item.input1LabelResId)
            } else {
                setLabel(item.input1Label)
            }

            if (item.input1HintResId != -1) {
                setHint(item.input1HintResId)
            } else {
                setHint(null)
            }

            // Validation mode and the required flag are reset to fixed values rather than taken
            // from the item.
            setValidationMode(0)
            setRequired(false)
            setText(item.input1Value)
            // The change id stored here is what the init callback reads at event time.
            tag = item.input1ChangeId
        }

        // Configured exactly like the first input, using the item's input2 fields.
        with (binding.root.textInput2) {
            if (item.input2LabelResId != -1) {
                setLabel(item.input2LabelResId)
            } else {
                setLabel(item.input2Label)
            }

            if (item.input2HintResId != -1) {
                setHint(item.input2HintResId)
            } else {
                setHint(null)
            }

            setValidationMode(0)
            setRequired(false)
            setText(item.input2Value)
            tag = item.input2ChangeId
        }
    }

}
