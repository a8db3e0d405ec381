/*
 * Input for DeviceViewContract: the device to show and an optional log event.
 */
package app.deviceview

import com.zenbefen.android.model.core.device.LogEvent

data class DeviceViewRequest(
    val deviceId: Int,
    val logEvent: LogEvent?,
)
