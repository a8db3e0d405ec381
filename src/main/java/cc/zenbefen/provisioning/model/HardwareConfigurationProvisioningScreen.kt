/*
 * Screen data pairing an animation resource ID with an optional player; each instance defaults to
 * a new LottieStyleApplier.
 */
package cc.zenbefen.provisioning.model

import app.AnimationPlayer
import app.provisioning.ui.LottieStyleApplier
import app.provisioning2.AnimationIds

data class HardwareConfigurationProvisioningScreen(
    val animationId: Int = AnimationIds.resourceId,
    val animationHelper: AnimationPlayer? = LottieStyleApplier(),
) : ProvisioningScreen()
