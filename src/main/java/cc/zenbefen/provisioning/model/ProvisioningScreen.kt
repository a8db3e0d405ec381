/*
 * Sealed base for screen types, which declares no members itself.
 */
package cc.zenbefen.provisioning.model

sealed class ProvisioningScreen
