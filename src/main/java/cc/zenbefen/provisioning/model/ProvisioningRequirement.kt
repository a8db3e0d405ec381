/*
 * Sealed base, so a when over requirement subtypes can be exhaustive.
 */
package cc.zenbefen.provisioning.model

sealed class ProvisioningRequirement
