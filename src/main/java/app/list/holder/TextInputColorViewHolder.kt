/*
 * Binds a row with a label, a colour swatch and a validated text input from a
 * TextInputColorListItem. Colour clicks and validation results are forwarded through two lambda
 * properties that are wired in init and cleared in unbind. The item id is written into the input's
 * tag on each bind, and the validation callback reads it back to report which item changed. bind
 * also rebuilds a TagChipHelper for the input whenever the item supplies matching tags and chips.
 */
package app.list.holder

import android.view.View
import app.listitem.ListItem.TextInputColorListItem
import app.ui.binding5.TextInputColorBinding
import cc.zenbefen.theme.input.TagChipHelper

class TextInputColorViewHolder(val binding: TextInputColorBinding) : BaseItemViewHolder<TextInputColorListItem>(binding.root) {

    var colorClickListener: ((Int) -> Unit)? = null
    /**
     * Receives the item id, the current text, and the validation message, which may be null.
     */
    var textValidationListener: ((Int, String, String?) -> Unit)? = null

    /**
     * Helper created by bind from the item's tags and chips; the previous one is released before
     * each rebind.
     */
    private var symbolFilter: TagChipHelper? = null

    init {
        with(binding.root) {
            onColorClickListener = { clickId -> colorClickListener?.invoke(clickId) }
            with(textInput) {
                setOnTextValidationChanged { value, message ->
                    // The item id is kept in the input's tag
                    val tag: Any? = binding.root.textInput.tag
                    // A tag that is not an Int means no item id, and the event is dropped; a null
                    // text is reported as an empty string.
                    if (tag is Int) {
                        textValidationListener?.invoke(tag, value ?: "", message)
                    }
                }
            }
        }
    }

    override fun unbind() {
        super.unbind()
        colorClickListener = null
        textValidationListener = null
    }

    override fun bind(item: TextInputColorListItem) {
        with(binding.root) {
            if (item.labelResId != View.NO_ID) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }

            setColorItem(item.colorClickId, item.color)

            with(binding.root.textInput) {
                // Refreshed on every bind so validation events from a recycled row are reported
                // under the current item's id.
                tag = item.id

                if (item.hintResId != View.NO_ID) {
                    setHint(item.hintResId)
                } else {
                    setHint(item.hint)
                }

                // With no resource id the invalid message is set to null, and with no empty
                // resource below the empty message is too, so no message from a previous item
                // remains.
                if (item.invalidResId != View.NO_ID) {
                    setInvalidError(resources.getString(item.invalidResId))
                } else {
                    setInvalidError(null)
                }

                if (item.emptyResId != View.NO_ID) {
                    setEmptyError(resources.getString(item.emptyResId))
                } else {
                    setEmptyError(null)
                }

                setAllowedSymbols(item.allowedSymbols)

                maxLength = item.maxLength
                setOptional(item.isOptional)
                setRequired(item.isValidationRequired)
                setText(item.value)

                // Releases the previous item's helper before deciding whether this item needs one.
                symbolFilter?.release()
                symbolFilter = null

                val tags = item.tags
                if (!tags.isNullOrEmpty()) {
                    val chips = item.chips
                    // A helper is built only when there are tags and the same number of chips; for
                    // example, 3 tags with 2 chips build none.
                    if (chips != null && tags.size == chips.size) {
                        symbolFilter = TagChipHelper.create(editText, tags, chips)
                    }
                }
            }
        }
    }

}
