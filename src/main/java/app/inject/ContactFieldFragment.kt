/*
 * A fragment that edits one ContactMetaField through a form of ten validated inputs: first and
 * last name, email, phone, two street lines, city, state, zip and country. onCreateView inflates
 * the form and links each input to its metafield property. bindMetaField then fills the inputs and
 * shows or hides each one according to the metafield's enabled flags. errorMap is shared:
 * bindInputField and onSelectionChanged write it, and getValidationError reads it. The
 * address-search and country-picker dialogs report back through fillAddress, onStreetChanged and
 * onSelectionChanged, which all need the view binding, so they only work between onCreateView and
 * onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.zenbefen.theme.input.ValidatedTextInput
import com.zenbefen.android.model.additional.Address
import com.zenbefen.android.model.core.device.metafields.ContactMetaField
import app.binding2.PickerFormBinding
import app.zenbefen.slider.AddressSearchDialog
import app.zenbefen.slider.ListPickerDialogFragment
import app.assets.IconLabelFormatter
import app.ids.values.SignUpFieldIds

/**
 * Implements the listener interfaces for the address-search dialog and the list-picker dialog,
 * both of which this fragment shows on childFragmentManager.
 */
class ContactFieldFragment : MetaFieldFragment<ContactMetaField>(ContactMetaField::class.java),
        AddressSearchDialog.AddressSearchListener, ListPickerDialogFragment.OnSelectionChangedListener {

    /**
     * Holds a value only from onCreateView until onDestroyView; it is null at all other times.
     */
    private var _binding: PickerFormBinding? = null
    /**
     * Maps a field key from the companion constants to that field's current error. A null value
     * means the field is shown and has no error; a missing key means the field is hidden or its
     * error was dropped.
     */
    private val errorMap = ArrayMap<String, String?>()

    /**
     * Returns the first non-null error in the map. ArrayMap does not keep insertion order, so this
     * need not be the first failing field on screen.
     */
    private val firstError: String?
        get() = errorMap.values.firstOrNull { it != null }

    /**
     * Throws NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    private val binding: PickerFormBinding
        get() = _binding!!

    // Enabled fields are shown and their current error is recorded; disabled ones are hidden and their error dropped.
    private fun bindInputField(inputView: ValidatedTextInput, text: String?, visibility: Boolean, key: String) {
        // The text is set before validating, so the check runs on the new value.
        inputView.setText(text)
        if (visibility) {
            // An empty or null value is not validated here, so an untouched field does not show an
            // error as soon as it is bound.
            if (!text.isNullOrEmpty()) {
                inputView.validate()
            }
            // Records whatever error the input holds now, which may be null. For example, a
            // visible email bound with "" skips validate() and stores the input's existing
            // validationError.
            errorMap[key] = inputView.validationError
            (inputView as View).visibility = View.VISIBLE
        } else {
            // Dropping the key keeps a hidden field from ever being returned by firstError.
            errorMap.remove(key)
            (inputView as View).visibility = View.GONE
        }
    }

    /**
     * Copies the chosen address into five inputs; the second street line is left as it was.
     */
    override fun fillAddress(address: Address) {
        binding.editAddress1.setText(address.streetAddress)
        binding.editCity.setText(address.city)
        binding.editState.setText(address.state)
        binding.editZip.setText(address.zip)
        binding.actionCountry.setText(address.country)
    }

    /**
     * Replaces only the first street line.
     */
    override fun onStreetChanged(streetAddress: String) {
        binding.editAddress1.setText(streetAddress)
    }

    /**
     * Checks only the visible inputs. Inputs hidden by bindInputField are GONE and are skipped,
     * and the returned result comes from super.validate().
     */
    override fun validate(): Boolean {
        if (binding.editFirstName.visibility == View.VISIBLE) {
            binding.editFirstName.validate()
        }
        if (binding.editLastName.visibility == View.VISIBLE) {
            binding.editLastName.validate()
        }
        if (binding.editEmail.visibility == View.VISIBLE) {
            binding.editEmail.validate()
        }
        if (binding.editPhone.visibility == View.VISIBLE) {
            binding.editPhone.validate()
        }
        if (binding.editAddress1.visibility == View.VISIBLE) {
            binding.editAddress1.validate()
        }
        if (binding.editAddress2.visibility == View.VISIBLE) {
            binding.editAddress2.validate()
        }
        if (binding.editCity.visibility == View.VISIBLE) {
            binding.editCity.validate()
        }
        if (binding.editState.visibility == View.VISIBLE) {
            binding.editState.validate()
        }
        if (binding.editZip.visibility == View.VISIBLE) {
            binding.editZip.validate()
        }
        if (binding.actionCountry.visibility == View.VISIBLE) {
            binding.actionCountry.validate()
        }
        return super.validate()
    }

    /**
     * Returns null when every bound field has no error or when no field is visible.
     */
    override fun getValidationError(): String? {
        return firstError
    }

    /**
     * A null item is ignored. The tag tells which picker answered: the country picker sets the
     * country and removes its error entry, and the code picker sets the phone input's region code.
     */
    override fun onSelectionChanged(tag: String?, position: Int, item: String?) {
        if (item == null) {
            return
        }

        if (TAG_COUNTRY_PICKER == tag) {
            binding.actionCountry.setText(item)
            errorMap.remove(COUNTRY)
        } else if (TAG_CODE_PICKER == tag) {
            binding.editPhone.setRegionCode(item)
        }
    }

    override fun bindMetaField(metaField: ContactMetaField) {
        // Uses the metafield's icon, decoded if it is encoded, or falls back to the default label.
        binding.illustrationView.text =
                IconLabelFormatter.decodeIfEncodedOrDefault(
                        metaField.getIcon(),
                        getString(SignUpFieldIds.defaultIconLabel)
                )

        // When nameVisible is false the footer is hidden and its text is not set.
        val nameVisible = this.nameVisible
        if (nameVisible) {
            binding.footerView.text = metaField.name
        } else {
            binding.footerView.visibility = View.GONE
        }

        binding.titleView.text = metaField.description
        val description = metaField.description
        // The title is hidden for both null and empty descriptions.
        binding.titleView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE

        bindInputField(
                binding.editFirstName,
                metaField.firstName,
                metaField.isFirstNameEnabled,
                FIRST_NAME
        )

        bindInputField(
                binding.editLastName,
                metaField.lastName,
                metaField.isLastNameEnabled,
                LAST_NAME
        )

        bindInputField(binding.editEmail, metaField.email, metaField.isEmailEnabled, EMAIL)

        bindInputField(binding.editPhone, metaField.phone, metaField.isPhoneEnabled, PHONE)

        bindInputField(
                binding.editAddress1,
                metaField.streetAddress,
                metaField.isStreetAddressEnabled,
                STREET
        )
        // Each street label depends on the other line's flag. For example, with street enabled and
        // street2 disabled, editAddress1 gets the plain street label and editAddress2 is hidden.
        if (metaField.isStreetAddress2Enabled) {
            binding.editAddress1.setLabel(getString(SignUpFieldIds.streetAddressWithLine2Label))
        } else {
            binding.editAddress1.setLabel(getString(SignUpFieldIds.streetAddressLabel))
        }
        bindInputField(
                binding.editAddress2,
                metaField.streetAddress2,
                metaField.isStreetAddress2Enabled,
                STREET2
        )
        // If the first line is disabled, the second line takes the plain street label, so it reads
        // as the only street field.
        if (metaField.isStreetAddressEnabled) {
            binding.editAddress2.setLabel(getString(SignUpFieldIds.streetAddress2Label))
        } else {
            binding.editAddress2.setLabel(getString(SignUpFieldIds.streetAddressLabel))
        }

        bindInputField(binding.editCity, metaField.city, metaField.isCityEnabled, CITY)

        bindInputField(
                binding.editState,
                metaField.state,
                metaField.isStateEnabled,
                STATE
        )

        bindInputField(binding.editZip, metaField.zip, metaField.isZipEnabled, ZIP)

        bindInputField(
                binding.actionCountry,
                metaField.country,
                metaField.isCountryEnabled,
                COUNTRY
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here (attachToRoot false) because the root is returned to the
        // fragment framework.
        val binding = PickerFormBinding.inflate(inflater, container, false)
        _binding = binding

        // For each input, bindValidation gets this fragment, the shared errorMap, the field's key,
        // and a setter that copies the entered value into the matching ContactMetaField property.
        bindValidation(binding.editFirstName, this, errorMap, FIRST_NAME) { metaField: ContactMetaField, value: String -> metaField.firstName = value }
        bindValidation(binding.editLastName, this, errorMap, LAST_NAME) { metaField: ContactMetaField, value: String -> metaField.lastName = value }
        bindValidation(binding.editEmail, this, errorMap, EMAIL) { metaField: ContactMetaField, value: String -> metaField.email = value }
        bindValidation(binding.editPhone, this, errorMap, PHONE) { metaField: ContactMetaField, value: String -> metaField.phone = value }
        bindValidation(binding.editAddress1, this, errorMap, STREET) { metaField: ContactMetaField, value: String -> metaField.streetAddress = value }
        bindValidation(binding.editAddress2, this, errorMap, STREET2) { metaField: ContactMetaField, value: String -> metaField.streetAddress2 = value }
        bindValidation(binding.editCity, this, errorMap, CITY) { metaField: ContactMetaField, value: String -> metaField.city = value }
        bindValidation(binding.editState, this, errorMap, STATE) { metaField: ContactMetaField, value: String -> metaField.state = value }
        bindValidation(binding.editZip, this, errorMap, ZIP) { metaField: ContactMetaField, value: String -> metaField.zip = value }
        bindValidation(binding.actionCountry, this, errorMap, COUNTRY) { metaField: ContactMetaField, value: String -> metaField.country = value }

        // Tapping the first street line opens the address search, seeded with its current text.
        binding.editAddress1.setOnClickListener {
            AddressSearchDialog.create(binding.editAddress1.text).show(childFragmentManager, "addressSearch")
        }
        // Tapping the country opens a country list seeded with the current value.
        // TAG_COUNTRY_PICKER is the tag onSelectionChanged matches when the choice comes back.
        binding.actionCountry.setOnClickListener {
            ListPickerDialogFragment.forCountries(binding.actionCountry.getText()).show(childFragmentManager, TAG_COUNTRY_PICKER)
        }

        return binding.root
    }

    /**
     * Clears the validation callbacks and the two click listeners set in onCreateView, so the
     * released views no longer call into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val binding = _binding
        if (binding != null) {
            binding.editFirstName.setOnTextValidationChanged(null)
            binding.editLastName.setOnTextValidationChanged(null)
            binding.editEmail.setOnTextValidationChanged(null)
            binding.editPhone.setOnTextValidationChanged(null)
            binding.editAddress1.setOnTextValidationChanged(null)
            binding.editAddress1.setOnClickListener(null)
            binding.editAddress2.setOnTextValidationChanged(null)
            binding.editCity.setOnTextValidationChanged(null)
            binding.editState.setOnTextValidationChanged(null)
            binding.editZip.setOnTextValidationChanged(null)
            binding.actionCountry.setOnTextValidationChanged(null)
            binding.actionCountry.setOnClickListener(null)
        }
        // From here until the next onCreateView, the binding getter and every callback that uses
        // it would throw.
        _binding = null
    }

    /**
     * The field keys are shared by errorMap and bindValidation. The two tags identify which picker
     * dialog reported a selection.
     */
    companion object {
        private const val FIRST_NAME = "firstName"
        private const val LAST_NAME = "lastName"
        private const val EMAIL = "email"
        private const val PHONE = "phone"
        private const val STREET = "street"
        private const val STREET2 = "street2"
        private const val CITY = "city"
        private const val COUNTRY = "country"
        private const val STATE = "state"
        private const val ZIP = "zip"
        private const val TAG_COUNTRY_PICKER = "countryPicker"
        private const val TAG_CODE_PICKER = "codePicker"
    }
}
