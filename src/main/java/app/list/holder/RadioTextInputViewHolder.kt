/*
 * Binds a radio row that carries a text input: title, subtitle and checked state go on the root,
 * and a fixed hint, the item text and a required flag go on the input. The input's validation
 * callback is attached once in init and forwards the value and error to callback, with a null
 * value sent as an empty string. unbind clears both callback and the checked-change listener.
 */
package app.list.holder

import app.listitem.ListItem
import app.resources5.StringIds
import app.ui.binding5.RadioTextInputItemBinding

class RadioTextInputViewHolder(
    val binding: RadioTextInputItemBinding
) : BaseItemViewHolder<ListItem.RadioTextInputListItem>(binding.root) {

    var callback: TextInputViewHolder.TextChangeCallback? = null

    init {
        binding.root.textInput.setOnTextValidationChanged { view, error ->
            callback?.onTextChanged(binding.root.textInput, view ?: "", error)
        }
    }

    override fun unbind() {
        super.unbind()
        binding.root.setOnCheckedChangeListener(null)
        callback = null
    }

    override fun bind(item: ListItem.RadioTextInputListItem) {
        binding.root.run {
            setTitleMode(item.titleMode)
            if (item.titleResId != -1) {
                setTitle(item.titleResId)
            } else {
                setTitle(item.title)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
            isChecked = item.isChecked
        }

        binding.root.textInput.run {
            setHint(StringIds.textInputHint)
            setText(item.text)
            setRequired(true)
        }
    }

}
