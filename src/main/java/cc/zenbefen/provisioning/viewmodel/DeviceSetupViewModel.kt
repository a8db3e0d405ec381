/*
 * Keeps the setup screen's device data in a SavedStateHandle, so the values survive process
 * recreation, and exposes the product id, logo URL and usable meta-field templates as LiveData.
 * loadDevice first checks the device cache. If the device is not cached, it records the requested
 * id and sends a GET_DEVICE action through the dispatcher. The listener registered in init then
 * applies the reply only when its id matches the recorded one. applyDevice fills every field from
 * a Device, and onCleared removes the listener.
 */
package cc.zenbefen.provisioning.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.provisioning.model.MetaFieldListTemplate
import cc.zenbefen.service.ServerActionDispatcher
import app.provisioning2.loadMetaTemplates
import app.repository.DeviceCache
import app.util.isSparseArrayNullOrEmpty

import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.protocol.action.device.GetDeviceAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import com.zenbefen.android.model.protocol.Action

class DeviceSetupViewModel(
    stateHandle: SavedStateHandle,
    private var actionDispatcher: ServerActionDispatcher?,
    private var deviceRepository: DeviceCache?
) : ViewModel() {

    /**
     * Step state for the screen, starting at 0 when nothing has been saved; it is the only field
     * handed out as mutable.
     */
    val stateData: MutableLiveData<Int> = stateHandle.getLiveData(STATE, 0)

    private val deviceIdData: MutableLiveData<Int> = stateHandle.getLiveData(DEVICE_ID)

    private val productIdData: MutableLiveData<Int> = stateHandle.getLiveData(PRODUCT_ID)

    private val logoUrlData: MutableLiveData<String> = stateHandle.getLiveData(PRODUCT_LOGO_URL)

    private val templatesData: MutableLiveData<Array<MetaFieldListTemplate>> = stateHandle.getLiveData(META_FIELD_TEMPLATES)

    init {
        // Only GET_DEVICE responses reach this callback, and the id check below drops replies for
        // other devices, so a pending request for device 7 ignores a reply for device 12.
        actionDispatcher?.register(this, shortArrayOf(Action.GET_DEVICE)) { response ->
            if (response is DeviceResponse) {
                if (response.isSuccess) {
                    val deviceId = response.deviceId
                    val cachedDeviceId = deviceIdData.getValue()
                    if (cachedDeviceId != null && deviceId == cachedDeviceId) {
                        val device = response.objectBody
                        if (device != null) {
                            applyDevice(device)
                        }
                    }
                }
            }
        }
    }

    fun getProductId(): LiveData<Int> {
        return productIdData
    }

    fun getLogoUrl(): LiveData<String> {
        return logoUrlData
    }

    fun getTemplates(): LiveData<Array<MetaFieldListTemplate>> {
        return templatesData
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering keeps the dispatcher from calling applyDevice on a view model that has
        // been cleared.
        actionDispatcher?.unregister(this)
        deviceRepository = null
    }

    fun loadDevice(deviceId: Int) {
        val device = deviceRepository?.devices?.get(deviceId)
        if (device == null) {
            // The id must be stored before sending, because the response callback compares each
            // reply against it.
            deviceIdData.setValue(deviceId)
            actionDispatcher?.send(GetDeviceAction(deviceId, true))
        } else {
            applyDevice(device)
        }
    }

    fun applyDevice(device: Device) {
        deviceIdData.setValue(device.id)
        productIdData.setValue(device.productId)
        logoUrlData.setValue(device.modelOrProductLogoUrl)

        val prefs = AppPreferences.getInstance()
        val templates = prefs.loadMetaTemplates(device.productId)
        // When no templates are stored for the product, templatesData keeps its previous value
        // instead of being cleared.
        if (templates != null && templates.isNotEmpty()) {
            val tmpTemplates = ArrayList<MetaFieldListTemplate>()
            for (template in templates) {
                // Only templates with at least one meta field are published; three stored
                // templates, one of them with empty metaFields, publish an array of two.
                if (!template.metaFields.isSparseArrayNullOrEmpty) {
                    tmpTemplates.add(template)
                }
            }
            templatesData.setValue(tmpTemplates.toTypedArray())
        }
    }

    companion object {
        private const val DEVICE_ID = "deviceId"
        private const val PRODUCT_ID = "productId"
        private const val PRODUCT_LOGO_URL = "logoUrl"
        private const val META_FIELD_TEMPLATES = "templates"
        private const val STATE = "state"
    }
}
