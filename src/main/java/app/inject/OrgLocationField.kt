/*
 * Shows a form field where the user picks an organization location for a LocationMetaField, shows
 * that location on a map, and edits the building, unit, floor, room and zone inputs. Locations
 * come from viewModel.locations. Clicking the picker either opens a ListPickerDialogFragment or,
 * when nothing is cached, requests the list from the server and waits for the observer. Choosing a
 * location in the picker, or creating one through the launcher, writes it into the meta field and
 * calls showLocation, which fills the inputs, places the map child fragment and rebuilds the
 * shared errorMap. The binding exists only between onCreateView and onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zenbefen.slider.ListPickerDialogFragment
import app.binding2.SettingsFormBinding
import app.assets.IconLabelFormatter
import app.ids.values.SignUpFieldIds
import com.zenbefen.android.R
import app.map.LocationMapFragment
import app.ui.layout.handleServerAction
import app.ui.layout.removeAllChildFragments
import app.util.NumberParser
import cc.zenbefen.theme.input.ValidatedTextInput
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.core.device.metafields.LocationMetaField
import com.zenbefen.android.model.core.organization.OrgLocation
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationLocationsAction
import orglocation.OrgLocationLauncher

class OrgLocationField :
    MetaFieldFragment<LocationMetaField>(LocationMetaField::class.java),
    ListPickerDialogFragment.OnCreateClickListener,
    ListPickerDialogFragment.OnSelectionChangedListener {

    private var binding: SettingsFormBinding? = null
    /**
     * Throws on access outside the onCreateView to onDestroyView window, because binding is null
     * there and this uses !!.
     */
    private val b get() = binding!!

    /**
     * Set when a click finds no cached locations and a server request is sent; the locations
     * observer reads it to open the picker or show a hint, then resets it.
     */
    private var awaitingLocations = false
    /**
     * Only the launcher callback sets this, so while the field holds its id it takes priority over
     * the id lookup in onMetaFieldChanged and keeps showing a freshly created location.
     */
    private var selectedLocation: OrgLocation? = null
    /**
     * Holds one entry per key ("location", "building", "unit", "floor", "room", "zone"), and
     * bindValidation is also given this map; firstError returns the first non-null value the map
     * yields.
     */
    private val errorMap = ArrayMap<String, String?>()

    // region launcher

    private val picker = OrgLocationLauncher { orgLocation ->
        val field = metaField
        // Does nothing when the launcher gives no location or no meta field is bound.
        if (field != null && orgLocation != null) {
            selectedLocation = orgLocation
            // showLocation below calls showSelectedLocation, which looks the id up in
            // viewModel.locations, so the map depends on the list containing this entry.
            viewModel.addLocation(orgLocation)
            field.setOrgLocation(orgLocation)
            showLocation(field, orgLocation)
        }
    }

    // endregion

    // region state

    private fun showInitialState(field: LocationMetaField) {
        b.subtitleView.visibility = View.GONE
        b.pickerLocation.setText("")
        // The picker row is shown only when there is at least one cached location to choose from.
        b.pickerLocation.visibility = if (!viewModel.locations.value.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Hides the map container so no previous map remains visible in the empty state.
        b.fragmentContainer.visibility = View.GONE
        childFragmentManager.beginTransaction().apply {
            removeAllChildFragments(childFragmentManager)
        }

        // With hasLocation = false all five inputs are hidden and their error entries are dropped.
        bindFieldValues(field, hasLocation = false)

        // Recomputes all six entries from the field's enabled flags, so only enabled inputs can
        // contribute an error.
        val error = refreshErrors()
        if (error.isNullOrEmpty()) clearError() else showError(error)
    }

    private fun showLocation(field: LocationMetaField, orgLocation: OrgLocation) {
        // Starts from an empty map before the entries for this location are rebuilt.
        errorMap.clear()

        b.pickerLocation.setText(orgLocation.name)
        b.pickerLocation.visibility = View.VISIBLE
        // refreshErrors at the end of this method overwrites this entry according to
        // isLocationEnabled.
        errorMap["location"] = b.pickerLocation.validationError
        b.subtitleView.visibility = View.VISIBLE
        b.subtitleView.text = orgLocation.toFormattedString()

        showSelectedLocation()
        bindFieldValues(field, hasLocation = true)

        val error = refreshErrors()
        if (error.isNullOrEmpty()) clearError() else showError(error)
    }

    /**
     * These singleton setters are passed to bindValidation so each input is paired with the
     * matching LocationMetaField property.
     */
    private object SetBuildingName : (LocationMetaField, String) -> Unit {
        override fun invoke(field: LocationMetaField, value: String) { field.buildingName = value }
    }

    private object SetUnit : (LocationMetaField, String) -> Unit {
        override fun invoke(field: LocationMetaField, value: String) { field.unit = value }
    }

    private object SetFloorName : (LocationMetaField, String) -> Unit {
        override fun invoke(field: LocationMetaField, value: String) { field.floorName = value }
    }

    private object SetRoom : (LocationMetaField, String) -> Unit {
        override fun invoke(field: LocationMetaField, value: String) { field.room = value }
    }

    private object SetZone : (LocationMetaField, String) -> Unit {
        override fun invoke(field: LocationMetaField, value: String) { field.zone = value }
    }

    /**
     * Fills the input and, by the enabled flag, shows it and records its error, or hides it and
     * drops the key; for example, isUnitEnabled false hides editUnit and removes "unit".
     */
    private fun bindTextField(
        input: ValidatedTextInput,
        value: String?,
        fieldEnabled: Boolean,
        key: String,
    ) {
        input.setText(value)
        if (fieldEnabled) {
            errorMap[key] = input.validationError
            (input as View).visibility = View.VISIBLE
        } else {
            errorMap.remove(key)
            (input as View).visibility = View.GONE
        }
    }

    // endregion

    // region location picker

    private fun onLocationsButtonClick(view: View) {
        val locations = viewModel.locations.value
        // With nothing cached, opening is deferred: the request is sent and the locations observer
        // opens the picker once a non-empty list arrives.
        if (locations.isNullOrEmpty()) {
            awaitingLocations = true
            handleServerAction(GetOrganizationLocationsAction())
        } else {
            openLocationPicker()
        }
    }

    private fun openLocationPicker() {
        val locations = viewModel.locations.value
        // Also guards the observer path, which calls this after a request.
        if (locations.isNullOrEmpty()) return

        // Preselects the entry whose id matches the field; null when the field has no matching
        // location.
        val selected = locations.find { it.id == metaField?.orgLocationId }
        // Creating a location is offered only when canCreateLocation is exactly true; a null value
        // counts as false.
        ListPickerDialogFragment
            .forOrgLocations(
                getString(R.string.picker_title, label()),
                locations.toTypedArray(),
                selected,
                viewModel.canCreateLocation.value == true,
                true,
            )
            .show(childFragmentManager, "OrgLocationPicker")
    }

    /**
     * Reuses a map fragment found by tag and moves its marker, otherwise adds a new one, so
     * repeated selections never stack maps.
     */
    private fun showMap(orgLocation: OrgLocation) {
        b.fragmentContainer.visibility = View.VISIBLE
        val mapFragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG)

        if (mapFragment != null) {
            // A fragment under this tag that is not a LocationMapFragment is left untouched.
            if (mapFragment is LocationMapFragment) {
                mapFragment.updateMarker(orgLocation, true)
            }
        } else {
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.settingsFragmentContainer,
                    LocationMapFragment.newInstance(orgLocation),
                    MAP_FRAGMENT_TAG,
                )
                commit()
            }
        }
    }

    /**
     * The container is hidden only when a map fragment was actually found and removed.
     */
    private fun removeMap() {
        val fragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG)
        if (fragment != null) {
            childFragmentManager.beginTransaction().apply {
                remove(fragment)
                commit()
            }
            b.fragmentContainer.visibility = View.GONE
        }
    }

    private fun showSelectedLocation() {
        val field = metaField
        if (field == null) {
            removeMap()
            return
        }
        // The map appears only when the field's id is present in the cached list; otherwise any
        // existing map is removed.
        val orgLocation = viewModel.locations.value?.firstOrNull { it.id == field.orgLocationId }
        if (orgLocation != null) {
            showMap(orgLocation)
        } else {
            removeMap()
        }
    }

    /**
     * The result arrives in the picker callback above, which stores it as selectedLocation.
     */
    override fun onCreateClick(pickerId: String?) {
        picker.launch()
    }

    override fun onSelectionChanged(pickerId: String?, position: Int, selection: String?) {
        val locations = viewModel.locations.value
        if (locations.isNullOrEmpty()) return
        // The selection carries the location id as text, for example "12" becomes 12; text that
        // does not parse becomes -1, which matches nothing unless a location has that id.
        val id = NumberParser.parseIntOrDefault(selection, -1)
        val orgLocation = locations.find { it.id == id } ?: return
        val field = metaField ?: return
        // selectedLocation is not set here, so onMetaFieldChanged later resolves this choice
        // through the cached list.
        field.setOrgLocation(orgLocation)
        showLocation(field, orgLocation)
    }

    // endregion

    // region validation

    private fun bindFieldValues(field: LocationMetaField, hasLocation: Boolean) {
        if (hasLocation) {
            bindTextField(
                b.editBuilding,
                field.buildingName,
                field.isBuildingNameEnabled,
                "building",
            )
            bindTextField(
                b.editUnit,
                field.unit,
                field.isUnitEnabled,
                "unit",
            )
            bindTextField(
                b.editRoom,
                field.room,
                field.isRoomEnabled,
                "room",
            )
            bindTextField(
                b.editFloor,
                field.floorName,
                field.isFloorEnabled,
                "floor",
            )
            bindTextField(b.editZone, field.zone, field.isZoneEnabled, "zone")
        } else {
            b.editBuilding.visibility = View.GONE
            b.editUnit.visibility = View.GONE
            b.editFloor.visibility = View.GONE
            b.editRoom.visibility = View.GONE
            b.editZone.visibility = View.GONE

            errorMap.remove("building")
            errorMap.remove("unit")
            errorMap.remove("room")
            errorMap.remove("floor")
            errorMap.remove("zone")
        }
    }

    /**
     * Reads each input's current validationError without calling validate(); when no field is
     * bound every entry becomes null and the result is null.
     */
    private fun refreshErrors(): String? {
        val field = metaField
        errorMap["location"] = if (field?.isLocationEnabled == true) b.pickerLocation.validationError else null

        errorMap["building"] = if (field?.isBuildingNameEnabled == true) b.editBuilding.validationError else null
        errorMap["unit"] = if (field?.isUnitEnabled == true) b.editUnit.validationError else null
        errorMap["floor"] = if (field?.isFloorEnabled == true) b.editFloor.validationError else null
        errorMap["room"] = if (field?.isRoomEnabled == true) b.editRoom.validationError else null
        errorMap["zone"] = if (field?.isZoneEnabled == true) b.editZone.validationError else null

        return firstError()
    }

    /**
     * Returns null when every entry is null.
     */
    private fun firstError(): String? = errorMap.values.filterNotNull().firstOrNull()

    /**
     * Calls validate() on each visible input so each one updates its own state; the returned
     * result comes only from super.validate().
     */
    override fun validate(): Boolean {
        if (b.editBuilding.visibility == View.VISIBLE) {
            b.editBuilding.validate()
        }
        if (b.editFloor.visibility == View.VISIBLE) {
            b.editFloor.validate()
        }
        if (b.editRoom.visibility == View.VISIBLE) {
            b.editRoom.validate()
        }
        if (b.editUnit.visibility == View.VISIBLE) {
            b.editUnit.validate()
        }
        if (b.editZone.visibility == View.VISIBLE) {
            b.editZone.validate()
        }
        return super.validate()
    }

    /**
     * Unlike refreshErrors, this calls validate() and decides by visibility rather than by the
     * field's enabled flags, so hidden inputs never report an error.
     */
    override fun getValidationError(): String? {
        val visible = b.pickerLocation.visibility == View.VISIBLE
        errorMap["location"] = if (visible) b.pickerLocation.validate() else null
        errorMap["building"] = if (b.editBuilding.visibility == View.VISIBLE) b.editBuilding.validate() else null
        errorMap["unit"] = if (b.editUnit.visibility == View.VISIBLE) b.editUnit.validate() else null
        errorMap["floor"] = if (b.editFloor.visibility == View.VISIBLE) b.editFloor.validate() else null
        errorMap["room"] = if (b.editRoom.visibility == View.VISIBLE) b.editRoom.validate() else null
        errorMap["zone"] = if (b.editZone.visibility == View.VISIBLE) b.editZone.validate() else null

        return firstError()
    }

    // endregion

    fun label(): String {
        // Uses the organization's custom term when one is set, else the singular of the
        // location_term plural.
        val term = viewModel.locationTerm.value
        return term?.term ?: resources.getQuantityString(R.plurals.location_term, 1)
    }

    /**
     * Fills the header views, then chooses the empty state or the location view depending on
     * whether the field's id is found in the cached list.
     */
    override fun bindMetaField(metaField: LocationMetaField) {
        b.illustrationView.text =
            IconLabelFormatter.decodeIfEncodedOrDefault(
                metaField.icon,
                getString(SignUpFieldIds.defaultIconLabel),
            )

        if (nameVisible) {
            b.footerView.text = metaField.name
        } else {
            b.footerView.visibility = View.GONE
        }
        b.titleView.text = metaField.description
        b.titleView.visibility =
            if (!metaField.description.isNullOrEmpty()) View.VISIBLE else View.GONE

        b.pickerLocation.setLabel(label())
        b.pickerLocation.setRequired(metaField.isMandatory)

        val locations = viewModel.locations.value ?: emptyList()
        val orgLocation = locations.find { it.id == metaField.orgLocationId }
        // A missing id, or an empty or null list, leads to the empty state.
        if (orgLocation == null) {
            showInitialState(metaField)
        } else {
            showLocation(metaField, orgLocation)
        }
    }

    override fun onMetaFieldChanged(metaField: LocationMetaField) {
        // A location created through the launcher wins while its id matches; for example, a new
        // location with id 42 still shows even if the cached list lacks 42.
        val selected =
            selectedLocation?.takeIf { it.id == metaField.orgLocationId }
                ?: (viewModel.locations.value ?: emptyList()).find {
                    it.id == metaField.orgLocationId
                }
        if (selected == null) {
            showInitialState(metaField)
        } else {
            showLocation(metaField, selected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, ahead of the click handlers set in onCreateView
        // that call launch().
        picker.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This local shadows the b property while binding is being set up.
        val b = SettingsFormBinding.inflate(inflater, container, false)
        binding = b

        // Each input receives the shared errorMap, its key and its property setter.
        bindValidation(b.editBuilding, this, errorMap, "building", SetBuildingName)
        bindValidation(b.editUnit, this, errorMap, "unit", SetUnit)
        bindValidation(b.editFloor, this, errorMap, "floor", SetFloorName)
        bindValidation(b.editRoom, this, errorMap, "room", SetRoom)
        bindValidation(b.editZone, this, errorMap, "zone", SetZone)

        b.pickerLocation.setOnClickListener(::onLocationsButtonClick)
        b.actionButton.setOnClickListener { picker.launch() }

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches callbacks before the binding is dropped so the views no longer call into this
        // fragment.
        binding?.let {
            it.editBuilding.setOnTextValidationChanged(null)
            it.editUnit.setOnTextValidationChanged(null)
            it.editFloor.setOnTextValidationChanged(null)
            it.editRoom.setOnTextValidationChanged(null)
            it.editZone.setOnTextValidationChanged(null)
            it.pickerLocation.setOnClickListener(null)
            it.actionButton.setOnClickListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The create button follows the permission and is hidden when creation is not allowed.
        viewModel.canCreateLocation.observe(viewLifecycleOwner) { enabled ->
            b.actionButton.visibility = if (enabled) View.VISIBLE else View.GONE
        }

        viewModel.locations.observe(viewLifecycleOwner) { locations ->
            if (locations.isNullOrEmpty()) {
                // An empty result after a request gets a hint instead of an empty picker, and the
                // flag is reset so later updates refresh normally.
                if (awaitingLocations) {
                    val message =
                        getString(
                            R.string.hint_metafield_no_location,
                            label(),
                        )
                    ZenbefenSnackbar
                        .makeSuccessText(view, message)
                        .show()
                    awaitingLocations = false
                } else {
                    // Any other list change re-resolves what the current field shows.
                    metaField?.let(::onMetaFieldChanged)
                }
            } else if (awaitingLocations) {
                // The requested list has arrived, so the deferred picker opens now.
                openLocationPicker()
                awaitingLocations = false
            } else {
                metaField?.let(::onMetaFieldChanged)
            }
        }

        // Shows the map for the current field's location once the view exists.
        showSelectedLocation()
    }

    companion object {
        /**
         * Used by showMap and removeMap to find the single map child fragment.
         */
        private const val MAP_FRAGMENT_TAG = "OrgLocationMap"
    }
}
