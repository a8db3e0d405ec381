package cc.zenbefen.provisioning.fragment.provisioning

/**
 * A provisioning screen that offers to set the network up by hand.
 */
interface OnProvisioningCommonListener {
    fun onSetupRequested()
}
