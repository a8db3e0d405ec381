/*
 * Lets the user pick one device from the field's device list: options are device names in list
 * order, so a picked index maps back to the device at that position, whose id becomes the selected
 * one.
 */
package app.inject

import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField

class DeviceReferenceFragment : PickerMetaFieldFragment<DeviceReferenceMetaField>(
    DeviceReferenceMetaField::class.java
) {

    override fun getSelectedText(metaField: DeviceReferenceMetaField): String? {
        return metaField.devices?.firstOrNull { it.id == metaField.selectedDeviceId }?.name
    }

    override fun getOptions(metaField: DeviceReferenceMetaField): Array<String> {
        var result = emptyArray<String>()

        metaField.devices?.forEach {
            result += it.name ?: ""
        }

        return result
    }

    override fun applySelection(index: Int, selectedText: String?) {
        metaField?.apply {
            // An index outside the list stores -1. With no device list at all, the current
            // selection is left unchanged.
            devices?.let { deviceRef ->
                selectedDeviceId = deviceRef.getOrNull(index)?.id ?: -1
            }
        }
    }

}
