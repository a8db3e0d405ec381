/*
 * Edits an address meta field through a form of four text inputs and a country picker, mapping
 * street, country, city, state and zip to the meta field's first, second, third, fourth and fifth
 * slots. onCreateView ties each input to its slot and to its key in errors through
 * bindInputLayout. bindMetaField then fills, labels and marks as required only the slots the meta
 * field has, and hides the rest. Values can also come from the address search dialog, the location
 * launcher or the country picker, and each of these paths writes both the view and the slot. All
 * view access goes through binding, which exists only between onCreateView and onDestroyView.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenbefen.android.model.additional.Address
import app.zenbefen.slider.AddressSearchDialog
import app.zenbefen.slider.ListPickerDialogFragment
import app.binding2.FormBinding
import orglocation.AddressLauncher
import metafields.MetaFieldGroup

// The form's inputs: street, city and zip are its three text inputs, state and country its pickers.
private val FormBinding.editStreetAddress get() = inputOne
private val FormBinding.editCity get() = inputTwo
private val FormBinding.editZip get() = inputThree
private val FormBinding.editState get() = pickerOne
private val FormBinding.pickerCountry get() = pickerTwo

/**
 * Fragment for managing an address entry.
 */
class AddressFragment : BaseMetaFieldFragment<MetaFieldGroup>(MetaFieldGroup::class.java),
    AddressSearchDialog.AddressSearchListener,
    ListPickerDialogFragment.OnSelectionChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var binding: FormBinding? = null

    /**
     * Non-null view of binding for code that runs while the view exists. Reading it when there is
     * no view throws NullPointerException.
     */
    private val inputLayout: FormBinding
        get() = this.binding!!

    /**
     * Created at construction and registered in onCreate, so it is set up before the locate button
     * can call launch. A null result is dropped and leaves the form and the meta field as they
     * were. Any other address goes through fillAddress.
     */
    private val locationHelper: AddressLauncher =
        AddressLauncher { address ->
            if (address != null) {
                fillAddress(address)
            }
        }

    /**
     * Shared by every bindInputLayout call below. Each input uses its own key: street, city,
     * state, zip or country.
     */
    private val errors = ArrayMap<String, String>()

    /* GENERAL */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormBinding.inflate(inflater, container, false)

        // The with block brings the binding into scope so the file's extension properties resolve
        // on it. The return inside it returns root from onCreateView.
        with(binding!!) {
            // Each call links one input to the meta field. The setter receives the meta field and
            // the input's text and stores the text in that input's slot, and the key names the
            // input's entry in errors.
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = editStreetAddress,
                owner = this@AddressFragment,
                errorTypes = errors,
                key = "street",
                setter = { metaField: MetaFieldGroup, value: String -> metaField.first = value }
            )
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = editCity,
                owner = this@AddressFragment,
                errorTypes = errors,
                key = "city",
                setter = { metaField: MetaFieldGroup, value: String -> metaField.third = value }
            )
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = editState,
                owner = this@AddressFragment,
                errorTypes = errors,
                key = "state",
                setter = { metaField: MetaFieldGroup, value: String -> metaField.fourth = value }
            )
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = editZip,
                owner = this@AddressFragment,
                errorTypes = errors,
                key = "zip",
                setter = { metaField: MetaFieldGroup, value: String -> metaField.fifth = value }
            )
            BaseMetaFieldFragment.bindInputLayout(
                inputLayout = pickerCountry,
                owner = this@AddressFragment,
                errorTypes = errors,
                key = "country",
                setter = { metaField: MetaFieldGroup, value: String -> metaField.second = value }
            )

            // Clicking the street input opens the address search, the button starts a location
            // lookup, and clicking the country picker opens the country list.
            editStreetAddress.setOnClickListener(::onSearchClick)
            button.setOnClickListener(::onLocateClick)
            pickerCountry.setOnClickListener(::onCountryClick)

            return root
        }
    }

    /**
     * Detaches every validation and click listener wired in onCreateView before dropping the
     * binding, so the views no longer refer back to this fragment's methods.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            this.editStreetAddress.setOnTextValidationChanged(null)
            this.editCity.setOnTextValidationChanged(null)
            this.editState.setOnTextValidationChanged(null)
            this.editZip.setOnTextValidationChanged(null)
            this.pickerCountry.setOnTextValidationChanged(null)
            this.editStreetAddress.setOnClickListener(null)
            this.button.setOnClickListener(null)
            this.pickerCountry.setOnClickListener(null)
        }

        binding = null
    }

    /* VIEW */

    override val promptView: TextView get() {
        return inputLayout.text
    }

    /**
     * Checks only the slots the meta field has, matching what bindMetaField shows. An input passes
     * when validate returns null or an empty string. Kotlin's and does not short-circuit, so every
     * shown input is still validated after one fails. For example, with a bad zip and a good
     * country, result turns false at zip, but country is still validated. With no meta field
     * bound, nothing is checked and the result is true.
     */
    override fun isValid(): Boolean {
        var result = true
        if (metaField?.hasFirst() == true) {
            result = result and inputLayout.editStreetAddress.validate().let { it.isNullOrEmpty() }
        }
        if (metaField?.hasThird() == true) {
            result = result and inputLayout.editCity.validate().let { it.isNullOrEmpty() }
        }
        if (metaField?.hasFifth() == true) {
            result = result and inputLayout.editZip.validate().let { it.isNullOrEmpty() }
        }
        if (metaField?.hasFourth() == true) {
            result = result and inputLayout.editState.validate().let { it.isNullOrEmpty() }
        }
        if (metaField?.hasSecond() == true) {
            result = result and inputLayout.pickerCountry.validate().let { it.isNullOrEmpty() }
        }
        return result
    }

    /* ADDRESS SEARCH */

    private fun onSearchClick(view: View) {
        showAddressSearch()
    }

    /**
     * Shown on childFragmentManager under the tag AddressSearch, starting from the text currently
     * in the street input.
     */
    private fun showAddressSearch() {
        AddressSearchDialog
            .create(inputLayout.editStreetAddress.text)
            .show(childFragmentManager, "AddressSearch")
    }

    /* LOCATE */

    private fun onLocateClick(view: View) {
        requestLocation()
    }

    private fun requestLocation() {
        locationHelper.launch()
    }

    /* ADDRESS */

    override fun fillAddress(address: Address) {
        inputLayout.editStreetAddress.setText(address.toFormattedString(true))
        inputLayout.editCity.setText(address.getCity())
        inputLayout.editState.setText(address.getState())
        inputLayout.editZip.setText(address.getZip())
        inputLayout.pickerCountry.setText(address.getCountry())

        metaField?.apply {
            this.first = address.toFormattedString(true)
            this.third = address.getCity()
            this.fourth = address.getState()
            this.fifth = address.getZip()
            this.second = address.getCountry()
        }
    }

    /**
     * Updates only the street input and the first slot. City, state, zip and country keep their
     * values.
     */
    override fun onStreetChanged(streetAddress: String) {
        inputLayout.editStreetAddress.setText(streetAddress)
        metaField?.apply {
            this.first = streetAddress
        }
    }

    /* COUNTRY */

    private fun onCountryClick(view: View) {
        showCountryPicker()
    }

    private fun showCountryPicker() {
        // Preselects the country stored in the second slot. With no meta field or no stored value,
        // the picker gets null.
        ListPickerDialogFragment
            .forCountries(metaField?.second?.toString())
            .show(childFragmentManager, "CountryListPicker")
    }

    /**
     * Writes the picked value to the country picker and to the second slot as given, null
     * included, without validating it.
     */
    override fun onSelectionChanged(dialog: String?, index: Int, value: String?) {
        inputLayout.pickerCountry.setText(value)
        metaField?.apply {
            this.second = value
        }
    }

    /* METAFIELD */

    override fun bindMetaField(metaField: MetaFieldGroup) {
        super.bindMetaField(metaField)

        if (metaField.hasFirst()) {
            inputLayout.editStreetAddress.setText(metaField.first)
            inputLayout.editStreetAddress.setLabel(metaField.firstName)
            inputLayout.editStreetAddress.setRequired(metaField.isFirstRequired)
        } else {
            inputLayout.editStreetAddress.visibility = View.GONE
            inputLayout.button.visibility = View.GONE
        }
        if (metaField.hasThird()) {
            inputLayout.editCity.setText(metaField.third)
            inputLayout.editCity.setLabel(metaField.thirdName)
            inputLayout.editCity.setRequired(metaField.isThirdRequired)
        } else {
            inputLayout.editCity.visibility = View.GONE
        }
        if (metaField.hasFifth()) {
            inputLayout.editZip.setText(metaField.fifth)
            inputLayout.editZip.setLabel(metaField.fifthName)
            inputLayout.editZip.setRequired(metaField.isFifthRequired)
        } else {
            inputLayout.editZip.visibility = View.GONE
        }
        if (metaField.hasFourth()) {
            inputLayout.editState.setText(metaField.fourth)
            inputLayout.editState.setLabel(metaField.fourthName)
            inputLayout.editState.setRequired(metaField.isFourthRequired)
        } else {
            inputLayout.editState.visibility = View.GONE
        }
        if (metaField.hasSecond()) {
            inputLayout.pickerCountry.setText(metaField.second)
            inputLayout.pickerCountry.setLabel(metaField.secondName)
            inputLayout.pickerCountry.setRequired(metaField.isSecondRequired)
        } else {
            inputLayout.pickerCountry.visibility = View.GONE
        }
    }

    companion object
}
