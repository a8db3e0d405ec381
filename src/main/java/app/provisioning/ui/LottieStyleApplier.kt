/*
 * Sets up the fonts and text of a Lottie animation without changing its colours. The theme's
 * regular typeface serves the "Linearicons" family, and the "icon" layer's "wifi" text is replaced
 * by a default icon value. That value comes from the default icon when its type is 2, and from a
 * string resource otherwise. The method only installs these two delegates on the view and does not
 * start playback.
 */
package app.provisioning.ui

import android.graphics.Typeface
import app.AnimationPlayer
import app.provisioning2.AppStrings
import cc.zenbefen.theme.material.ThemeTypefaces
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate

class LottieStyleApplier : AnimationPlayer {

    override fun playAnimation(animationView: LottieAnimationView) {
        val context = animationView.context
        val linearIconsTypeface = ThemeTypefaces.getRegularTypeface(context)
        animationView.setFontAssetDelegate(LottieTypefaceDelegate(linearIconsTypeface))

        val defaultTextDelegate = ZenbefenIcons.getDefaultIcon()
        val defaultText = if (defaultTextDelegate.type == 2) {
            defaultTextDelegate.value
        } else {
            animationView.resources.getString(AppStrings.DEFAULT_ICON_VALUE)
        }
        animationView.setTextDelegate(LottieTextDelegate(animationView, defaultText))
    }

    private class LottieTypefaceDelegate(
        private val linearIconsTypeface: Typeface?,
    ) : FontAssetDelegate() {
        /**
         * Any other family gets null, so only "Linearicons" text uses the theme typeface.
         */
        override fun fetchFont(fontFamily: String?): Typeface? {
            if (fontFamily == "Linearicons") {
                return linearIconsTypeface
            }
            return null
        }
    }

    // Replaces the "wifi" text of the "icon" layer
    private class LottieTextDelegate(
        animationView: LottieAnimationView,
        private val defaultValue: String?,
    ) : TextDelegate(animationView) {
        /**
         * Both the layer name and the text must match; every other combination returns null.
         */
        override fun getText(layerName: String?, input: String?): String? {
            if ("icon" == layerName && "wifi" == input) {
                return defaultValue
            }
            return null
        }
    }
}
