/*
 * Styles a Lottie device-setup animation. playAnimation installs a font delegate that serves the
 * theme's regular typeface for the "Linearicons" family. It also installs a text delegate that
 * swaps the "icon" layer's "wifi" text for a default icon value. It then resolves the four
 * constructor colours against the view. Once a composition is loaded, applyDeviceLayers registers
 * value callbacks that tint the device, ball and smartphone fills and colour the icon layer.
 */
package app.provisioning.ui

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import app.AnimationPlayer
import app.provisioning2.AppColors
import app.provisioning2.AppStrings
import app.theme.ThemeColors
import cc.zenbefen.theme.material.ThemeTypefaces
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.TextDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo

class DeviceIconLottieStyler(
    private val smartphoneColor: Int,
    private val deviceColor: Int,
    private val verticalLineColor: Int,
    private val textColor: Int,
) : AnimationPlayer {

    override fun playAnimation(animationView: LottieAnimationView) {
        val context = animationView.context
        val linearIconsTypeface = ThemeTypefaces.getRegularTypeface(context)
        animationView.setFontAssetDelegate(DeviceIconTypefaceDelegate(linearIconsTypeface))

        val defaultTextDelegate = ZenbefenIcons.getDefaultIcon()
        // Only when the default icon's type is 2 is its own value used; any other type takes the
        // text from the DEFAULT_ICON_VALUE string resource.
        val defaultText = if (defaultTextDelegate.type == 2) {
            defaultTextDelegate.value
        } else {
            animationView.resources.getString(AppStrings.DEFAULT_ICON_VALUE)
        }
        animationView.setTextDelegate(DeviceIconTextDelegate(animationView, defaultText))

        val smartphoneColorResolved = ThemeColors.resolveViewColor(animationView, smartphoneColor)
        val deviceColorResolved = ThemeColors.resolveViewColor(animationView, deviceColor)
        val verticalLineColorResolved = ThemeColors.resolveViewColor(animationView, verticalLineColor)
        // Kept as var so it can be replaced. The check below compares resolved colour ints, so two
        // different colour references that resolve to the same value also trigger the fallback.
        var deviceIconColor = ThemeColors.resolveViewColor(animationView, textColor)
        // the icon must not share the device colour
        if (deviceIconColor == deviceColorResolved) {
            deviceIconColor = ThemeColors.resolveViewColor(animationView, AppColors.ANIMATION_TEXT_FALLBACK)
        }

        // Layer tinting waits until a composition has loaded. The lambda captures the colours
        // resolved above, so they stay fixed until playAnimation is called again.
        animationView.addLottieOnCompositionLoadedListener {
            applyDeviceLayers(
                animationView,
                deviceColorResolved,
                verticalLineColorResolved,
                smartphoneColorResolved,
                deviceIconColor,
                it,
            )
        }
    }

    /**
     * Registers one callback per layer. The three fills are addressed by layer, group and fill
     * names, while the icon is addressed by its layer name alone.
     */
    private fun applyDeviceLayers(
        animationView: LottieAnimationView,
        device: Int,
        verticalLine: Int,
        smartphone: Int,
        deviceIconColor: Int,
        composition: LottieComposition,
    ) {
        // SRC_ATOP paints the given colour only where the layer's fill already has pixels, so each
        // shape keeps its outline but takes one flat colour.
        animationView.addValueCallback(KeyPath("device", "Group 1", "Fill 1"), LottieProperty.COLOR_FILTER) { createDeviceFilter(device, it) }
        animationView.addValueCallback(KeyPath("ball", "Group 1", "Fill 1"), LottieProperty.COLOR_FILTER) { createBallFilter(verticalLine, it) }
        animationView.addValueCallback(KeyPath("smartphone", "Group 1", "Fill 1"), LottieProperty.COLOR_FILTER) { createSmartphoneFilter(smartphone, it) }
        // COLOR takes a plain colour int rather than a filter, so the icon receives the resolved
        // icon colour directly.
        animationView.addValueCallback(KeyPath("icon"), LottieProperty.COLOR) { resolveIconColor(deviceIconColor, it) }
    }

    /**
     * Builds a new filter on each callback, and the colour does not depend on the frame, so the
     * tint stays constant through the animation.
     */
    private fun createDeviceFilter(color: Int, frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun createBallFilter(color: Int, frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun createSmartphoneFilter(color: Int, frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Returns the same colour for every frame.
     */
    private fun resolveIconColor(deviceIconColor: Int, frameInfo: LottieFrameInfo<Int>): Int? {
        return deviceIconColor
    }

    /**
     * Serves the typeface only for the "Linearicons" family. Any other family gets null, which
     * leaves the font to Lottie's own loading. The typeface passed in may itself be null.
     */
    private class DeviceIconTypefaceDelegate(
        private val linearIconsTypeface: Typeface?,
    ) : FontAssetDelegate() {
        override fun fetchFont(fontFamily: String?): Typeface? {
            if (fontFamily == "Linearicons") {
                return linearIconsTypeface
            }
            return null
        }
    }

    // Replaces the "wifi" text of the "icon" layer
    private class DeviceIconTextDelegate(
        animationView: LottieAnimationView,
        private val defaultValue: String?,
    ) : TextDelegate(animationView) {
        /**
         * Both the layer name and the current text must match. A different text in the "icon"
         * layer, or "wifi" in another layer, takes the null branch.
         */
        override fun getText(layerName: String?, input: String?): String? {
            if ("icon" == layerName && "wifi" == input) {
                return defaultValue
            }
            return null
        }
    }
}
