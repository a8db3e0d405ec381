/*
 * Holds the editable meta fields of one selected device and keeps them in step with server
 * responses. Most state lives in SavedStateHandle-backed LiveData, so it is restored with the
 * saved state. selectDevice loads a cached device, and the dispatcher handlers registered in init
 * refresh the fields, icons, locations and location term. updateFromDevice filters the device's
 * fields and requests missing reference devices or locations, and the responses patch the stored
 * fields in place. Edits go out through updateMetaField, and each result becomes a per-field
 * validation that builds up in metaFieldErrors until onCleared unregisters and drops the
 * repositories.
 */
package cc.zenbefen.metafields.device.viewmodel

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import app.repository.AccountRepository
import app.repository.DeviceCache
import app.repository.DeviceStateCache
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField
import com.zenbefen.android.model.core.device.metafields.ListMetaField
import com.zenbefen.android.model.core.device.metafields.LocationMetaField
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField
import com.zenbefen.android.model.core.device.metafields.NumberMetaField
import com.zenbefen.android.model.core.organization.LocationTerm
import com.zenbefen.android.model.core.organization.OrgLocation
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.device.EditDeviceMetaFieldAction
import com.zenbefen.android.model.protocol.action.device.GetDeviceReferenceMetaFieldAction
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationLocationsAction
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldResponse
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldsResponse
import com.zenbefen.android.model.protocol.response.device.DeviceReferenceMetaFieldResponse
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import com.zenbefen.android.model.protocol.response.device.EditDeviceResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationLocationListResponse
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import metafields.MetaFieldValidation

class MetaFieldListViewModel(
    state: SavedStateHandle,

    accountRepository: AccountRepository,

    private var dispatcher: ServerActionDispatcher?,

    private var welteRaSource: DeviceStateCache?,

    private var deviceStore: DeviceCache?
) : ViewModel() {

    val selectedIndex = state.getLiveData<Int>("index", 0)

    /**
     * Has no default, so it stays null until selectDevice or a QR claim sets it; the handlers
     * below ignore device responses while it is null.
     */
    val deviceId = state.getLiveData<Int>("deviceId")
    val deviceIcon = state.getLiveData<String>("deviceIcon")
    val excludeFromAutomations = state.getLiveData<Boolean>("deviceExclude", false)
    val productIcon = state.getLiveData<String>("productIcon")

    /**
     * Holds the filtered list that is shown; handlers change its items in place and then reassign
     * the same list to notify observers.
     */
    val metaFields = state.getLiveData<MetaFieldList>("metaFields")

    /**
     * Null until the first GET_ORG_LOCATIONS response arrives, so addLocation does nothing before
     * then.
     */
    private val _locations = state.getLiveData<ArrayList<OrgLocation>>("locations")
    val locations: LiveData<ArrayList<OrgLocation>>
        get() = _locations

    val locationTerm = state.getLiveData<LocationTerm>("locationTerm", LocationTerm.LOCATION)
    val canCreateLocation = state.getLiveData<Boolean>("locationCreate", false)

    /**
     * Selects the provisioning filter in filterMetaFields; selectDevice sets it before
     * updateFromDevice reads it.
     */
    private val provisioning = state.getLiveData<Boolean>("provisioning", false)

    /**
     * Receives a clone of each field the server confirmed, and _deviceName listens to it.
     */
    val updatedMetaField = MutableLiveData<MetaField>()

    /**
     * Single validation outcomes arrive here; the observer in init folds them into
     * _metaFieldErrors.
     */
    private val metaFieldResult = MutableLiveData<MetaFieldValidation>()
    /**
     * Maps a meta field id to its error message, where a null message means the last result for
     * that field passed.
     */
    private val _metaFieldErrors = MutableLiveData<SparseArray<String>>()
    val metaFieldErrors: LiveData<SparseArray<String>>
        get() = _metaFieldErrors

    /**
     * The name is set by two paths: updateFromDevice writes it directly, and a confirmed
     * DeviceNameMetaField edit posts it through the observer.
     */
    private val _deviceName = MediatorLiveData<String?>().apply {
        addSource(updatedMetaField, DeviceNameObserver(this))
    }
    val deviceName: LiveData<String?> = _deviceName

    /**
     * Seeds locationTerm and canCreateLocation from the account; later login or organization
     * responses overwrite both.
     */
    init {
        val organization = accountRepository.organization
        organization?.let {
            val term = it.locationTerm
            locationTerm.value = term
        }
        accountRepository.role?.let {
            canCreateLocation.value = it.hasPermission(Permission.ORG_LOCATION_CREATE)
        }

        // this mediator is neither kept nor observed, so its source never becomes active
        MediatorLiveData<Any>().addSource(updatedMetaField) { metaField ->
            val oldMetaField = metaFields.value?.toArray()?.find { it.id == metaField.id }
            if (oldMetaField != null && oldMetaField != metaField) {
                oldMetaField.copy(metaField)
            }
        }

        // observeForever has no lifecycle owner, so this runs for every result. The same
        // SparseArray is updated and then reassigned, so observers see each change.
        metaFieldResult.observeForever { validationResult ->
            val metaFieldErrors = this@MetaFieldListViewModel.metaFieldErrors.value
            val errorsArray = metaFieldErrors ?: SparseArray()

            // A later result for the same id replaces the earlier one, e.g. a failure and then a
            // success for id 7 leaves id 7 mapped to null.
            errorsArray.put(validationResult.id, validationResult.errorMessage)

            _metaFieldErrors.value = errorsArray
        }

        // When the location list changes, each Location field is linked to the OrgLocation with
        // its id, or to null if none matches, and the list is reassigned so views redraw.
        _locations.observeForever { locations ->
            metaFields.value?.let { metaFields ->
                metaFields.findAll(MetaFieldType.Location)?.forEach {
                    val locField = it as LocationMetaField
                    locField.setOrgLocation(locations.find { it.id == locField.orgLocationId })
                }
                this@MetaFieldListViewModel.metaFields.value = metaFields
            }
        }

        // Every handler is registered with this view model as its key, which onCleared uses to
        // unregister them.
        dispatcher?.register(
            this,
            shortArrayOf(Action.LOGIN),
        ) { serverResponse ->
            if (serverResponse is LoginResponse) {
                // A login may carry a new organization and role, so the term and the create
                // permission are refreshed the same way as in init.
                serverResponse.loginDTO?.organization?.let {
                    val term = it.locationTerm
                    locationTerm.value = term
                }
                serverResponse.loginDTO?.role?.let {
                    canCreateLocation.value = it.hasPermission(Permission.ORG_LOCATION_CREATE)
                }
            }
        }

        dispatcher?.register(
            this,
            shortArrayOf(Action.TRACK_ORG, Action.GET_ORG)
        ) { serverResponse ->
            if (serverResponse is OrganizationResponse) {
                serverResponse.objectBody?.let {
                    locationTerm.value = it.locationTerm
                }
            }
        }

        // Only a successful response for the currently selected device is applied; another id, or
        // no selection yet, is ignored.
        dispatcher?.register(
            this,
            shortArrayOf(Action.GET_DEVICE)
        ) { serverResponse ->
            if (serverResponse is DeviceResponse) {
                if (serverResponse.isSuccess) {
                    val deviceID = serverResponse.deviceId
                    val selectedDeviceID = deviceId.value
                    if (selectedDeviceID != null && deviceID == selectedDeviceID) {
                        serverResponse.objectBody?.let { updateFromDevice(it) }
                    }
                }
            }
        }

        // Unlike GET_DEVICE there is no id check: the claimed device becomes the selected one and
        // is then loaded.
        dispatcher?.register(
            this,
            shortArrayOf(Action.CLAIM_DEVICE_VIA_QR)
        ) { serverResponse ->
            if (serverResponse is DeviceResponse) {
                if (serverResponse.isSuccess) {
                    serverResponse.objectBody?.let { device ->
                        deviceId.value = device.id
                        updateFromDevice(device)
                    }
                }
            }
        }

        // An edit response updates only the icon and the automation flag; meta fields change
        // through their own action.
        dispatcher?.register(
            this,
            shortArrayOf(Action.EDIT_DEVICE)
        ) { serverResponse ->
            if (serverResponse is EditDeviceResponse) {
                if (serverResponse.isSuccess) {
                    val deviceID = serverResponse.deviceId
                    val selectedDeviceID = deviceId.value
                    if (selectedDeviceID != null && deviceID == selectedDeviceID) {
                        deviceIcon.value = serverResponse.iconName
                        excludeFromAutomations.value = serverResponse.isExcludeFromAutomations
                    }
                }
            }
        }

        dispatcher?.register(
            this,
            shortArrayOf(Action.EDIT_DEVICE_META_FIELD)
        ) { response ->
            if (response is DeviceMetaFieldResponse) {
                // The id is read before the success check, so a failure is still reported against
                // the right field.
                val metaFieldId = response.metaFieldId
                if (response.isSuccess) {
                    response.metaField?.let {
                        // The stored field is updated in place so the list keeps its instances,
                        // and the list is posted again so its observers show the new value. A
                        // clone is posted so observers get a separate object.
                        val oldMetaField = metaFields.value?.toArray()?.find { it.id == metaFieldId }
                        oldMetaField?.copy(it)
                        metaFields.value = metaFields.value

                        updatedMetaField.value = MetaField.clone(it)
                    }
                }
                // Success records null for the id, which clears an earlier error, while failure
                // records the server's message.
                metaFieldResult.value = (
                    if (response.isSuccess) MetaFieldValidation(
                        metaFieldId,
                        null
                    )
                    else MetaFieldValidation(
                        metaFieldId,
                        response.errorMessage
                    )
                )
            }
        }

        dispatcher?.register(
            this,
            shortArrayOf(Action.PROFILE_DEVICE_META_FIELDS)
        ) { response ->
            if (response is DeviceMetaFieldsResponse) {
                // Each returned field gets its own validation, so one response can set or clear
                // several errors. The list itself is not reassigned here, so observers hear only
                // through updatedMetaField and the errors.
                response.metaFields?.forEach { metaField ->
                    val metaFieldId = metaField.id
                    if (response.isSuccess) {
                        val oldMetaField = metaFields.value?.toArray()?.find { it.id == metaFieldId }
                        oldMetaField?.copy(metaField)

                        updatedMetaField.value = MetaField.clone(metaField)
                    }
                    metaFieldResult.value = (
                        if (response.isSuccess) MetaFieldValidation(
                            metaFieldId,
                            null
                        )
                        else MetaFieldValidation(
                            metaFieldId,
                            response.errorMessage
                        )
                    )
                }
            }
        }

        dispatcher?.register(
            this,
            shortArrayOf(Action.GET_ORG_LOCATIONS)
        ) { response ->
            if (response is OrganizationLocationListResponse) {
                // The whole list is replaced, not merged, and the _locations observer then relinks
                // the Location fields.
                response.objectBody?.let { body ->
                    val locs = body.locations
                    locs?.let {
                        // The spread copies the array into a growable ArrayList, which addLocation
                        // later appends to.
                        _locations.value = arrayListOf(*it)
                    }
                }
            }
        }

        // Every DeviceReference field of the selected device receives the returned device list;
        // the response's field id is not compared.
        dispatcher?.register(
            this,
            shortArrayOf(Action.GET_DEVICES_BY_REFERENCE_META_FIELD)
        ) { response ->
            if (response is DeviceReferenceMetaFieldResponse) {
                if (response.isSuccess) {
                    val deviceID = response.deviceId
                    val selectedDeviceID = deviceId.value
                    if (selectedDeviceID != null && deviceID == selectedDeviceID) {
                        metaFields.value
                            ?.findAll(MetaFieldType.DeviceReference)
                            ?.forEach { field ->
                                (field as DeviceReferenceMetaField).devices =
                                        response.objectBody
                            }
                    }
                }
            }
        }
    }

    /**
     * Builds a new list that holds the same field instances and drops fields with no type. In
     * provisioning mode a field not included in provisioning, or disabled, is dropped unless it is
     * the device name, e.g. a disabled DeviceName stays and a disabled Text goes. Outside
     * provisioning mode, disabled fields pass to the type checks.
     */
    private fun filterMetaFields(
        from: MetaFieldList,
        excludeFromProvision: Boolean
    ): MetaFieldList {
        val filtered = MetaFieldList()

        val length = from.size()
        for (i in 0 until length) {
            val metaField = from.valueAt(i)
            val type = metaField.type ?: continue

            // exclude from provisioning
            if (excludeFromProvision && (!metaField.isIncludeInProvision || metaField.isDisabled)) {
                if (type == MetaFieldType.DeviceName) {
                    filtered.add(metaField)
                }
                continue
            }

            when (type) {
                // keep DeviceReference only if it has devices
                MetaFieldType.DeviceReference -> if (!(metaField as DeviceReferenceMetaField).devices.isNullOrEmpty()) {
                    filtered.add(metaField)
                }
                // keep List only if it has options
                MetaFieldType.List -> if (!(metaField as ListMetaField).options.isNullOrEmpty()) {
                    filtered.add(metaField)
                }
                // drop Number, Measurement if min == max
                MetaFieldType.Measurement -> (metaField as MeasurementUnitMetaField).let {
                    // Float.compare returns 0 for equal bounds, so a field with min 5.0 and max
                    // 5.0 is dropped; two NaN bounds also compare as 0, while 0.0 and -0.0 do not.
                    if (java.lang.Float.compare(
                            it.min,
                            it.max
                        ) == 0
                    ) {
                        return@let
                    }
                    filtered.add(metaField)
                }
                MetaFieldType.Number -> (metaField as NumberMetaField).let {
                    if (java.lang.Float.compare(
                            it.min,
                            it.max
                        ) == 0
                    ) {
                        return@let
                    }
                    filtered.add(metaField)
                }
                // A Location field stays only when location is enabled on it.
                MetaFieldType.Location -> (metaField as LocationMetaField).let {
                    if (it.isLocationEnabled) {
                        filtered.add(it)
                    }
                }
                // These types stay whenever they have a type and pass the provisioning check.
                MetaFieldType.DeviceName,

                MetaFieldType.Tz,

                MetaFieldType.Email,
                MetaFieldType.Contact,

                MetaFieldType.Table,

                MetaFieldType.Text
                -> filtered.add(metaField)
                // skip everything else
                else -> {}
            }
        }
        return filtered
    }

    /**
     * Applies a device snapshot. The filtered fields replace the list, the icon falls back to the
     * cached icon name when the device has none, and the product icon comes from the cached tile
     * template. The loop below then sets the name and requests data that is missing.
     */
    private fun updateFromDevice(device: Device) {
        // provisioning must already be set here, because it chooses the filter.
        metaFields.value = filterMetaFields(device.metaFields, provisioning.value ?: false)
        deviceIcon.value = device.iconName ?: welteRaSource?.getDeviceIconName(device.id)
        excludeFromAutomations.value = device.isExcludeFromAutomations

        val tiles = welteRaSource?.tiles
        val productTemplate = tiles?.getTemplateByProductId(device.productId)
        productIcon.value = productTemplate?.iconName

        // The loop walks the unfiltered fields, so requests also go out for fields the filter
        // dropped. The filtered list shares these instances, so setOrgLocation also changes what
        // the list holds.
        device.metaFields?.toArray()?.forEach { metaField ->
            if (metaField.type == MetaFieldType.DeviceName) {
                // A null text gives a null name.
                _deviceName.value = metaField.getAsText(false)?.toString()
            } else if (metaField is DeviceReferenceMetaField) {
                // A fetch is sent when the device list is empty; a non-empty list returns early
                // from let, and the run branch sends when the list is null.
                metaField.devices?.let { devs ->
                    if (!devs.isEmpty()) {
                        return@let
                    }
                    dispatcher?.send(
                        GetDeviceReferenceMetaFieldAction(
                            device.id,
                            metaField.id
                        )
                    )
                } ?: run {
                    dispatcher?.send(
                        GetDeviceReferenceMetaFieldAction(
                            device.id,
                            metaField.id
                        )
                    )
                }
            } else if (metaField is LocationMetaField) {
                val id = metaField.orgLocationId
                val loc = locations.value?.firstOrNull { it.id == id }
                // An unknown location triggers a fetch of the whole list, and its response links
                // the field through the _locations observer.
                if (loc == null) {
                    dispatcher?.send(GetOrganizationLocationsAction())
                } else {
                    metaField.setOrgLocation(loc)
                }
            }
        }
    }

    /**
     * Stores the selection and mode first, because updateFromDevice reads provisioning. Without a
     * cached device, the fields fill only when a GET_DEVICE response for this id arrives.
     */
    fun selectDevice(deviceId: Int, provisioning: Boolean) {
        this.deviceId.value = deviceId
        this.provisioning.value = provisioning
        // device can be present in cache already
        deviceStore?.devices?.get(deviceId)?.let {
            updateFromDevice(it)
        }
    }

    /**
     * Changes the stored instance before sending, and the EDIT_DEVICE_META_FIELD response later
     * copies the server's version into it and reports validation. An unknown id returns without
     * calling update or sending.
     */
    fun updateMetaField(metaFieldId: Int, update: (MetaField) -> Unit) {
        val metaField = metaFields.value?.toArray()?.find { it.id == metaFieldId } ?: return

        update(metaField)

        dispatcher?.send(
            EditDeviceMetaFieldAction(
                deviceId.value ?: 0,
                metaField
            )
        )
    }

    /**
     * Lets the UI record a local validation outcome in the same error map; a null message clears
     * that field's error.
     */
    fun reportMetaFieldResult(metaFieldId: Int, errorMessage: String? = null) {
        metaFieldResult.value = MetaFieldValidation(metaFieldId, errorMessage)
    }

    /**
     * After the references are dropped, updateFromDevice and updateMetaField skip repository reads
     * and sending, since every use is a null-checked call.
     */
    override fun onCleared() {
        super.onCleared()
        dispatcher?.unregister(this)
        dispatcher = null
        welteRaSource = null
        deviceStore = null
    }

    /**
     * A location whose id is already present is not added again, but the list is still reassigned,
     * which reruns the linking observer. Nothing happens while the list is unloaded.
     */
    fun addLocation(location: OrgLocation) {
        _locations.value?.let {
            if (it.find { loc -> loc.id == location.id } == null) {
                it.add(location)
            }
            _locations.value = it
        }
    }

    companion object
}
