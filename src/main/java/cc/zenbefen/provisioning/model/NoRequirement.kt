package cc.zenbefen.provisioning.model

//Is used when no requirement is needed
object NoRequirement : ProvisioningRequirement()
