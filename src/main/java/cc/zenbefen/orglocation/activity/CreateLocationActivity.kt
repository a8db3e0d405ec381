/*
 * Collects the name and address of a new organization location and asks the server to create it.
 * Typing in the name field restarts a one-second timer on a main-looper Handler, and when it fires
 * the name is sent for a check. The shared `location` object is the model. copyFieldsToLocation
 * writes the views into it before a name-check result is applied, before a create request and
 * before state is saved. updateFields writes it back into the views and reveals the address fields
 * only once it has a name. A successful create returns the server's location to the caller under
 * "location" with RESULT_OK.
 */
package cc.zenbefen.orglocation.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.bindImeAnimation
import cc.zenbefen.theme.utils.OnStateChangeListener
import com.zenbefen.android.model.additional.Address
import com.zenbefen.android.model.core.organization.OrgLocation
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.organization.CheckOrgLocationNameAction
import com.zenbefen.android.model.protocol.action.organization.CreateOrgLocationAction
import com.zenbefen.android.model.protocol.response.organization.CheckOrgLocationNameResponse
import com.zenbefen.android.model.protocol.response.organization.CreateOrgLocationResponse
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.getZenbefenApp
import orglocation.AddressContract
import resources2.PluralIds
import resources2.StringIds
import app.zenbefen.slider.AddressSearchDialog
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.ListPickerDialogFragment
import app.util.DeviceUtils
import app.util.ResponseMessages
import app.util.getBundleParcelable
import viewbinding.CoordinatorLayoutBinding

class CreateLocationActivity : ServiceActivity(),
        AddressSearchDialog.AddressSearchListener,
        ListPickerDialogFragment.OnSelectionChangedListener {

    /**
     * A null result is ignored; a non-null address is applied exactly like one chosen in the
     * address search dialog.
     */
    private val mapLauncher = registerForActivityResult(AddressContract()) {
        if (it != null) {
            fillAddress(it)
        }
    }

    private lateinit var binding: CoordinatorLayoutBinding

    /**
     * Replaced by the saved copy after recreation, and sent as-is in the create request.
     */
    private var location = OrgLocation()

    // message 100 triggers a delayed check of the entered location name
    private val mainHandler: Handler by lazy {
        // Built on first use. Returning true marks message 100 as consumed; any other message
        // returns false.
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 100) {
                checkLocationName()
                return@Handler true
            }
            return@Handler false
        }
    }
    /**
     * The last name sent for checking, so unchanged text is not sent again. It is set before the
     * response arrives, so a rejected name is only re-checked after the text changes.
     */
    private var lastName: String? = ""
    /**
     * Assigned in onPostCreate, so the configuration and multi-window callbacks depend on
     * onPostCreate having run first.
     */
    private lateinit var defaultOrientationHelper: ConstraintPercentStrategy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorLayoutBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)

        // Keeps the scroll view's bottom margin equal to the bottom layout's height. For example,
        // top 1800 and bottom 1960 give a margin of 160, so content is never hidden behind that
        // layout.
        binding.linearLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val params: ViewGroup.MarginLayoutParams =
                    binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottom - top
            binding.scrollView.layoutParams = params
        }

        // keeps the scroll content above the keyboard
        binding.scrollView.bindImeAnimation { imeHeight ->
            val bottomMargin =
                    (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            val scrollView = binding.scrollView
            // The keyboard height minus the margin already reserved, floored at zero. For example,
            // IME 800 with margin 160 gives padding 640, and IME 0 gives 0 rather than -160.
            scrollView.setPadding(
                    scrollView.paddingLeft,
                    scrollView.paddingTop,
                    scrollView.paddingRight,
                    (imeHeight - bottomMargin).coerceAtLeast(0)
            )
        }
        contentView.applyBottomInsetsToViews(binding.appBarLayout, binding.linearLayout)

        val organization = getZenbefenApp().accountRepository.organization
        // A term set by the organization replaces the default singular location word in the title.
        val locationTerm = organization?.locationTerm
        val organizationTerm =
                if (locationTerm == null) resources.getQuantityString(PluralIds.location, 1)
                else locationTerm.term
        // Restores the model only; the updateFields call at the end of onCreate pushes it into the
        // views.
        if (savedInstanceState != null) {
            val locationState: OrgLocation? =
                    savedInstanceState.getBundleParcelable("location", OrgLocation::class.java)
            if (locationState != null) {
                location = locationState
            }
        }

        binding.toolbar.setNavigationBack()
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.title = getString(StringIds.titleCreateLocation, organizationTerm)

        binding.textInputLayout3.setExternalValidation(true)
        binding.textInputLayout3.setOnEditLayoutListener(
                object : OnStateChangeListener {
                    override fun onStateChanged(active: Boolean) {
                        val handler = mainHandler
                        handler.removeMessages(100)
                        // Each state change clears any pending check and re-arms it, so only the
                        // last change within a second leads to a check.
                        handler.sendEmptyMessageDelayed(100, 1000L)
                    }
                })

        binding.textInputLayout3.editText.setOnEditorActionListener(
                TextView.OnEditorActionListener { _, actionId, _ ->
                    if (actionId == 0 || actionId == 6 || (actionId == 2 || actionId == 3)) {
                        checkLocationName()
                        DeviceUtils.hideKeyboardForView(this, binding.textInputLayout3.editText)
                        return@OnEditorActionListener true
                    }

                    return@OnEditorActionListener false
                })

        binding.pickerLayout1.setOnClickListener { showAddressSearch() }
        binding.materialButton.setOnClickListener { mapLauncher.launch(null) }
        binding.pickerLayout2.setOnClickListener { showCountryPicker() }

        // The views are copied first so the request carries the current text. The "creating" label
        // is reset by the create response listener on failure or when the response has no body.
        binding.button.setOnClickListener {
            copyFieldsToLocation()

            binding.button.setText(StringIds.actionCreating)
            sendAction(CreateOrgLocationAction(location))
        }

        // With no name yet, the address group and the bottom layout stay hidden.
        updateFields()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isInMultiWindowMode exists only above API level M, so older devices pass false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            defaultOrientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
        } else {
            defaultOrientationHelper.applyForLifecycle(lifecycle, newConfig, false)
        }
    }

    override fun onMultiWindowModeChanged(
            isInMultiWindowMode: Boolean,
            newConfig: Configuration
    ) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        defaultOrientationHelper.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Created here, after onCreate has set up binding, so the layout strategy can see the
        // constraint layout.
        defaultOrientationHelper = ConstraintPercentStrategy(binding.constraintLayout)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            defaultOrientationHelper.applyForLifecycle(
                    lifecycle,
                    resources.configuration,
                    isInMultiWindowMode
            )
        } else {
            defaultOrientationHelper.applyForLifecycle(
                    lifecycle,
                    resources.configuration,
                    false
            )
        }

        // Responses of another type are ignored. On success, copying the views sets location.name,
        // so updateFields then reveals the form. On failure, the server's message is shown on the
        // name field, or a generic message if it is empty.
        addResponseListener(
                Action.CHECK_ORG_LOCATION_NAME
        ) { serverResponse ->
            if (serverResponse !is CheckOrgLocationNameResponse) {
                return@addResponseListener
            }
            if (serverResponse.isSuccess) {
                copyFieldsToLocation()
                binding.textInputLayout3.hideError()
                updateFields()
            } else {
                val error: String? = serverResponse.errorMessage
                if (!error.isNullOrEmpty()) {
                    binding.textInputLayout3.setError(error)
                } else {
                    binding.textInputLayout3.setError(ResponseMessages.getActivityMessage(this, serverResponse))
                }
            }
        }

        // A success with a body finishes the screen with the location. A success without a body
        // only restores the button label and keeps the screen open. A WRONG_LOCATION_NAME failure
        // is shown on the name field, and other failures in a dialog.
        addResponseListener(
                Action.CREATE_ORG_LOCATION
        ) { serverResponse ->
            if (serverResponse !is CreateOrgLocationResponse) {
                return@addResponseListener
            }
            if (serverResponse.isSuccess) {
                val orgLocation: OrgLocation? = serverResponse.objectBody
                if (orgLocation != null) {
                    val data = Intent()
                    data.putExtra("location", orgLocation)

                    setResult(Activity.RESULT_OK, data)
                    finish()
                } else {
                    binding.button.setText(StringIds.actionCreate)
                }
            } else {
                val error: String? = serverResponse.errorMessage
                if (serverResponse.code == ServerResponse.WRONG_LOCATION_NAME) {
                    binding.textInputLayout3.setError(error)
                } else {
                    DialogHelper.errorDialogWithoutTitle(error)
                            .show(supportFragmentManager, "error")
                }
                binding.button.setText(StringIds.actionCreate)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copying first saves text the user typed even if no name check has completed yet.
        copyFieldsToLocation()
        outState.putParcelable("location", location)
    }

    override fun onStop() {
        super.onStop()

        val handler: Handler = mainHandler
        // Stops a pending delayed check from firing and sending a request while the screen is
        // stopped.
        handler.removeMessages(100)
    }

    private fun checkLocationName() {
        val handler: Handler = mainHandler
        // Also cancels the timer when called from an editor action, so the same name is not
        // checked twice.
        handler.removeMessages(100)

        val name = binding.textInputLayout3.text

        if (!TextUtils.isEmpty(name) && !TextUtils.equals(lastName, name)) {
            lastName = name
            sendAction(CheckOrgLocationNameAction(name))
        }
    }

    /**
     * Country is not read from a view here, because the picker callbacks write it into location
     * directly.
     */
    private fun copyFieldsToLocation() {
        location.name = binding.textInputLayout3.text
        location.building = binding.textInputLayout1.text
        location.setStreet(binding.pickerLayout1.getText())
        location.city = binding.textInputLayout2.text
        location.state = binding.textInputLayout4.text
        location.zip = binding.textInputLayout5.text
    }

    private fun showAddressSearch() {
        val addressQuery = binding.pickerLayout1.getText()
        // The current street text becomes the search query. The result comes back through
        // fillAddress or onStreetChanged.
        val addressSearchDialog = AddressSearchDialog.create(addressQuery)
        addressSearchDialog.show(supportFragmentManager, "AddressSearch")
    }

    private fun showCountryPicker() {
        val countryText = location.country
        val listPickerDialogFragment = ListPickerDialogFragment.forCountries(countryText)
        listPickerDialogFragment.show(supportFragmentManager, "CountryListPicker")
    }

    private fun updateFields() {
        // An empty name hides both parts. Otherwise every field, country included, is overwritten
        // from the model.
        if (TextUtils.isEmpty(location.name)) {
            binding.group.visibility = View.GONE
            binding.linearLayout.visibility = View.GONE
        } else {
            binding.textInputLayout3.setText(location.name)
            binding.textInputLayout1.setText(location.building)
            binding.pickerLayout1.setText(location.getStreet())
            binding.textInputLayout2.setText(location.city)
            binding.textInputLayout4.setText(location.state)
            binding.textInputLayout5.setText(location.zip)
            binding.pickerLayout2.setText(location.country)

            binding.group.visibility = View.VISIBLE
            binding.linearLayout.visibility = View.VISIBLE
        }
    }

    // --------------------
    // AddressSearchDialog.AddressSearchListener
    // --------------------

    override fun fillAddress(address: Address) {
        // The building field is cleared for every new address. Country changes only when the
        // address has one; otherwise the previous choice is kept.
        binding.pickerLayout1.setText(address.streetAddress)
        binding.textInputLayout1.setText("")
        binding.textInputLayout2.setText(address.city)
        binding.textInputLayout4.setText(address.state)
        binding.textInputLayout5.setText(address.zip)

        location.setAddress(address)
        if (address.country != null) {
            binding.pickerLayout2.setText(address.country)
            location.country = address.country
        }
    }

    override fun onStreetChanged(streetAddress: String) {
        binding.pickerLayout1.setText(streetAddress)
        // Only the street changes. The keyboard moves to the building field so the user can go on
        // typing.
        location.setStreet(streetAddress)

        DeviceUtils.showKeyboard(binding.textInputLayout1, window)
    }

    // --------------------
    // ListPickerDialogFragment.OnSelectionChangedListener
    // --------------------

    override fun onSelectionChanged(id: String?, position: Int, stringId: String?) {
        // The same string is both the text shown and the country stored.
        binding.pickerLayout2.setText(stringId)
        location.setCountry(stringId)
    }

    companion object
}
