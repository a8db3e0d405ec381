/*
 * Keeps devices, their tag arrays and nested alias maps in SparseArrays keyed by integer id, each
 * created on first access; clear() empties all three, and setDeviceStatus changes a cached device
 * in place.
 */
package app.repository

import android.util.SparseArray
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.Tag
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import com.zenbefen.android.model.core.enums.Status

class DeviceCache {
    val devices by lazy { SparseArray<Device>() }
    val tags by lazy { SparseArray<Array<Tag>>() }
    val aliases by lazy { SparseArray<SparseArray<AliasNameAndLabel>>() }

    fun clear() {
        devices.clear()
        tags.clear()
        aliases.clear()
    }

    fun setDeviceStatus(deviceId: Int, status: Status) {
        // Does nothing if no device is cached under this id.
        devices[deviceId]?.status = status
    }
}
