/*
 * Contract building an optional server action for a device from optional device and hotspot names.
 */
package app

import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.protocol.ServerAction

interface DeviceActionFactory {

    fun createAction(device: Device, deviceName: String?, hotspotName: String?): ServerAction?
}
