/*
 * Input for the provisioning contract. newDevice false makes the contract send the reconfigure
 * action.
 */
package app.provisioning3

data class DeviceData(
    val id: Int,
    val token: String,
    val newDevice: Boolean
)
