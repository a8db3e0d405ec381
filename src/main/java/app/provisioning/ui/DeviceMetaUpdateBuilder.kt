/*
 * Builds a server action that updates a device's meta fields. A non-empty device name is written
 * only when it differs from the current name field. A non-null hotspot name is written whenever
 * the device has that field. Each changed field is first set on the device's own meta field
 * object, and then a clone is collected. If nothing was collected, null is returned instead of an
 * action.
 */
package app.provisioning.ui

import app.DeviceActionFactory
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction

class DeviceMetaUpdateBuilder : DeviceActionFactory {
    override fun createAction(device: Device, deviceName: String?, hotspotName: String?): ServerAction? {
        var fields: Array<MetaField>? = null

        if (!deviceName.isNullOrEmpty()) {
            val nameMetaField = device.nameMetaField
            if (nameMetaField != null && deviceName != nameMetaField.getValue()) {
                nameMetaField.setValue(deviceName)
                fields = arrayOf(MetaField.clone(nameMetaField))
            }
        }

        // Unlike the device name, an empty hotspot name is still written, and it is written even
        // if it equals the current value.
        if (hotspotName != null) {
            val hotspotMetaField = device.getMetaField(MetaFieldType.HotspotName) as HotspotNameMetaField?
            if (hotspotMetaField != null) {
                hotspotMetaField.setValue(hotspotName)
                fields = if (fields == null) {
                    arrayOf(MetaField.clone(hotspotMetaField))
                } else {
                    fields + MetaField.clone(hotspotMetaField)
                }
            }
        }

        if (fields == null || fields.isEmpty()) {
            return null
        }
        return ProfileDeviceMetaFieldsAction(device.getId(), fields)
    }
}
