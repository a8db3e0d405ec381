/*
 * Forwards device names into a MediatorLiveData: called as a function with each meta field, it
 * ignores every field that is not a DeviceNameMetaField and posts that field's value, which
 * reaches observers on the main thread.
 */
package cc.zenbefen.metafields.device.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField

internal class DeviceNameObserver(private val deviceName: MediatorLiveData<String?>) :
    (MetaField) -> Unit {

    override fun invoke(metaField: MetaField) {
        pushDeviceName(metaField)
    }

    fun pushDeviceName(metaField: MetaField) {
        if (metaField is DeviceNameMetaField) {
            deviceName.postValue(metaField.value)
        }
    }
}
