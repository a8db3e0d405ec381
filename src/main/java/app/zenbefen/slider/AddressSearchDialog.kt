package app.zenbefen.slider

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.Address

/**
 * Asks for the street address: the field opens with the current text and, on OK, the parent
 * fragment (or the activity) gets the trimmed text as the new street.
 */
class AddressSearchDialog : DialogFragment() {

    /** Who gets the address: a place found by a search or map pick, or the street typed here. */
    interface AddressSearchListener {
        fun fillAddress(address: Address)

        fun onStreetChanged(streetAddress: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = R.id.address_search_input
            setSingleLine()
            setText(requireArguments().getString(KEY_TEXT))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.address_search_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val listener = parentFragment as? AddressSearchListener ?: activity as? AddressSearchListener
                listener?.onStreetChanged(input.text.toString().trim())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val KEY_TEXT = "text"

        fun create(text: CharSequence?): AddressSearchDialog = AddressSearchDialog().apply {
            arguments = bundleOf(KEY_TEXT to text?.toString())
        }
    }
}
