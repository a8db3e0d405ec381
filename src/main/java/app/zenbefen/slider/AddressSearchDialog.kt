package app.zenbefen.slider

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.Address
import geocoding.Geocoder
import geocoding.SearchFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks for the street address: the field opens with the current text and lists the places that
 * the geocoding service finds for what is typed. A picked place goes to the parent fragment (or
 * the activity) as the new address; on OK it gets the trimmed text as the new street.
 */
class AddressSearchDialog : DialogFragment() {

    /** Who gets the address: a place found by a search or map pick, or the street typed here. */
    interface AddressSearchListener {
        fun fillAddress(address: Address)

        fun onStreetChanged(streetAddress: String)
    }

    private val listener: AddressSearchListener?
        get() = parentFragment as? AddressSearchListener ?: activity as? AddressSearchListener

    private var search: Job? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val places = mutableListOf<SearchFeature>()
        val results = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        val list = ListView(requireContext()).apply {
            id = R.id.address_search_results
            adapter = results
            setOnItemClickListener { _, _, position, _ ->
                listener?.fillAddress(Address(places[position]))
                dismiss()
            }
        }
        val input = EditText(requireContext()).apply {
            id = R.id.address_search_input
            setSingleLine()
            setText(requireArguments().getString(KEY_TEXT))
        }
        // Each change searches again; the answer to older text is dropped.
        fun find(text: String) {
            search?.cancel()
            search = lifecycleScope.launch {
                val found = withContext(Dispatchers.IO) { Geocoder.search(text) }
                places.clear()
                places.addAll(found)
                results.clear()
                results.addAll(found.map { it.placeName })
            }
        }
        input.doAfterTextChanged { find(it.toString()) }
        find(input.text.toString())
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(list)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.address_search_title)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ ->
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
