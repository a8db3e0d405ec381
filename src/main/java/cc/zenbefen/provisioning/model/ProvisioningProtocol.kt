/*
 * Selects the provisioning transport, WIFI or BLE, as an enum.
 */
package cc.zenbefen.provisioning.model

enum class ProvisioningProtocol {
    WIFI,
    BLE
}
