/*
 * Holds the state of a device-claim screen in a SavedStateHandle and reacts to server responses
 * for one command. At construction it registers a callback with the dispatcher. When a
 * DeviceResponse with a body arrives, the callback writes the device's id, icon, name, product id
 * and logo URL into the LiveData fields. If there are meta field values to copy, it also sends
 * them back as a ProfileDeviceMetaFieldsAction. onCleared removes the registration.
 */
package cc.zenbefen.provisioning.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse

class DeviceClaimViewModel(
    stateHandle: SavedStateHandle,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Unregistering before the reference is dropped stops the dispatcher from calling back into a
     * cleared view model. Any later send sees a null service and does nothing.
     */
    override fun onCleared() {
        super.onCleared()

        service?.unregister(this)
        service = null
    }

    companion object {

        // server command whose responses are handled here
        private const val CLAIM_DEVICE: Short = 26

        /**
         * These are the SavedStateHandle keys for the LiveData fields below. Renaming one loses
         * any value saved under the old key.
         */
        private const val STATE = "state"
        private const val DEVICE_ID = "deviceId"
        private const val DEVICE_ICON = "deviceIcon"
        private const val DEVICE_NAME = "deviceName"
        private const val PRODUCT_ID = "productId"
        private const val LOGO_URL = "logoUrl"

        private const val MANUAL_SUPPORTED = "manualSupported"
        private const val MANUAL_TEXT = "manualText"

        private const val MANUAL_CLAIM = "manualClaim"
        private const val META_FIELDS_COPY = "metaFieldsCopy"

        private const val TYPE = "type"
        private const val BODY = "body"
        private const val ERROR = "error"
    }

    init {
        // The callback writes properties that are declared below this block, and Kotlin
        // initializes them in declaration order. It must therefore not run before construction
        // finishes, and because it calls LiveData.setValue it must run on the main thread.
        service?.register(
            this,
            shortArrayOf(CLAIM_DEVICE)
        ) { serverResponse ->
            if (serverResponse is DeviceResponse) {
                val device = serverResponse.objectBody
                if (device != null) {
                    deviceId.value = device.id
                    deviceIcon.value = device.iconName
                    deviceName.value = device.name
                    this.productId.value = device.productId
                    this.logoUrl.value = device.productLogoUrl

                    val metaFields = device.metaFields
                    val size = metaFields.size()
                    // Nothing is sent when the device has no meta fields, or when metaFieldsCopy
                    // has been set to null, in which case the callback returns early.
                    if (size != 0) {
                        val metaFieldsCopy = this.metaFieldsCopy.value
                            ?: return@register

                        // A server action is sent only when copyValues returns a non-empty result.
                        val copyFields = device.metaFields.copyValues(metaFieldsCopy)
                        if (copyFields.size != 0) {
                            service?.send(
                                ProfileDeviceMetaFieldsAction(
                                    device.id,
                                    copyFields
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * getLiveData uses the given default only when the handle has no value saved under the key. So
     * state starts at 0 on first creation but keeps a restored value.
     */
    val state: MutableLiveData<Int> = stateHandle.getLiveData(STATE, 0)

    val deviceId: MutableLiveData<Int> = stateHandle.getLiveData(DEVICE_ID)
    val deviceIcon: MutableLiveData<String?> = stateHandle.getLiveData(DEVICE_ICON)
    val deviceName: MutableLiveData<String?> = stateHandle.getLiveData(DEVICE_NAME)
    val productId: MutableLiveData<Int> = stateHandle.getLiveData(PRODUCT_ID)
    val logoUrl: MutableLiveData<String?> = stateHandle.getLiveData(LOGO_URL)

    // manual
    val manualSupported: MutableLiveData<Boolean> = stateHandle.getLiveData(MANUAL_SUPPORTED)
    val manualText: MutableLiveData<String?> = stateHandle.getLiveData(MANUAL_TEXT)

    // copy
    val manualClaim: MutableLiveData<Boolean?> = stateHandle.getLiveData(MANUAL_CLAIM, false)
    val metaFieldsCopy: MutableLiveData<MetaFieldList?> =
        stateHandle.getLiveData(META_FIELDS_COPY, MetaFieldList())

    val type: MutableLiveData<String?> = stateHandle.getLiveData(TYPE)
    val body: MutableLiveData<String?> = stateHandle.getLiveData(BODY)
    val error: MutableLiveData<String?> = stateHandle.getLiveData(ERROR)
}
