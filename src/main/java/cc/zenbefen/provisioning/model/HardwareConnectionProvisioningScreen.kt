/*
 * Screen data holding an animation resource with an optional player, plus title and start-text
 * resource IDs, each with its own default.
 */
package cc.zenbefen.provisioning.model

import app.AnimationPlayer
import app.provisioning.ui.LottieStyleApplier
import app.provisioning2.AnimationIds
import app.provisioning2.AppStrings

data class HardwareConnectionProvisioningScreen(
    val animationId: Int = AnimationIds.resourceId,
    val animationHelper: AnimationPlayer? = LottieStyleApplier(),
    val titleResId: Int = AppStrings.DEFAULT_TITLE,
    val textStartResId: Int = AppStrings.DEFAULT_TEXT_START,
) : ProvisioningScreen()
