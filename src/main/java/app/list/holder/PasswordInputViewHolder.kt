/*
 * Binds a password field: label, invalid and empty error texts, required flag and value. bind
 * stores the item id as the layout's tag, and the validation callback registered in init reads
 * that tag, so the reported objectId belongs to the item currently bound. unbind clears
 * validationListener.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.PasswordInputItemBinding

class PasswordInputViewHolder(val binding: PasswordInputItemBinding) : BaseItemViewHolder<ListItem.PasswordInputListItem>(binding.root) {

    init {
        binding.root.passwordInputLayout.setMinLength(0)
        binding.root.passwordInputLayout.setOnTextValidationChanged { value, error ->
            val tag = binding.root.passwordInputLayout.tag
            // Events are dropped until bind has set an Int tag; a null value is reported as an
            // empty string.
            if (tag is Int) {
                validationListener?.invoke(tag, value ?: "", error)
            }
        }
    }

    var validationListener: ((objectId: Int, value: String, error: String?) -> Unit)? = null

    override fun unbind() {
        super.unbind()
        validationListener = null
    }

    override fun bind(item: ListItem.PasswordInputListItem) {
        val layout = binding.root.passwordInputLayout

        layout.setTag(item.id)

        if (item.labelResId == -1) layout.setLabel(item.label)
        else layout.setLabel(item.labelResId)

        // An id of -1 clears the message with null, so a recycled row does not keep the previous
        // item's error.
        if (item.invalidResId != -1) {
            val errorString = layout.resources.getString(item.invalidResId)
            layout.setInvalidError(errorString)
        } else {
            layout.setInvalidError(null)
        }

        if (item.emptyResId != -1) {
            val emptyString = layout.resources.getString(item.emptyResId)
            layout.setEmptyError(emptyString)
        } else {
            layout.setEmptyError(null)
        }

        layout.setRequired(item.isRequired)

        layout.setText(item.value)
    }

}
