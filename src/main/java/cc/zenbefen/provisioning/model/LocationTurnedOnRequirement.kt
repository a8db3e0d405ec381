/*
 * Stateless singleton requirement that compares by identity because it holds no data.
 */
package cc.zenbefen.provisioning.model

object LocationTurnedOnRequirement : ProvisioningRequirement()
