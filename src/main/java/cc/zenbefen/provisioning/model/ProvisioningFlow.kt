/*
 * Distinguishes a first provisioning run from reconfiguring an existing one.
 */
package cc.zenbefen.provisioning.model

enum class ProvisioningFlow {
    PROVISIONING,
    RECONFIGURING
}
