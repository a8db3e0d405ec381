/*
 * Image view that tints its drawable with a PorterDuff SRC_IN color filter, taken from a theme
 * color index, a plain color, or a color adjusted for day or night mode. Only
 * setThemeDependantColor on API 30 and later stores a color in zenbefenColor.
 * onConfigurationChanged re-applies that stored color with the tint for the current night mode,
 * and setColor and setZenbefenIcon clear it. XML attributes can also set a theme color and a
 * rounded outline clip.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.theme.utils.RoundOutlineProvider
import app.resources5.ResourceIds
import app.util.DrawableColorUtils

open class ZenbefenImageView : AppCompatImageView {


    /**
     * Null means there is no theme-dependent tint to re-apply on a configuration change.
     */
    private var zenbefenColor: Int? = null

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Used in day mode: a dark color is blended 70% toward black, so each channel keeps 30%, e.g.
     * 200 becomes 60; other colors apply unchanged.
     */
    private fun applyDarkenedTint(@ColorInt iconColor: Int) {
        if (DrawableColorUtils.isDarkColor(iconColor)) {
            colorFilter = PorterDuffColorFilter(ColorUtils.blendARGB(iconColor, Color.BLACK, 0.7f), PorterDuff.Mode.SRC_IN)
        } else {
            // SRC_IN keeps the drawable's alpha and replaces its colors with this one.
            colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Used in night mode: a very light color moves 80% toward white, e.g. a channel of 200 becomes
     * 244; other colors apply unchanged.
     */
    private fun applyLightenedTint(@ColorInt iconColor: Int) {
        if (DrawableColorUtils.isVeryLightColor(iconColor)) {
            colorFilter = PorterDuffColorFilter(ColorUtils.blendARGB(iconColor, Color.WHITE, 0.8f), PorterDuff.Mode.SRC_IN)
        } else {
            colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Called from both constructors, so an override runs during base construction, before the
     * subclass's own property initializers; overrides call super first.
     */
    @SuppressLint("CustomViewStyleable")
    protected open fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            var typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenImageView)
            // -1 marks the attribute as absent; only indices 0 and up reach setZenbefenColor.
            val colorIndex = typedArray.getInteger(ResourceIds.ZenbefenImageView_zenbefenColor, -1)
            val shapeAppearanceModel = typedArray.getResourceId(ResourceIds.ZenbefenImageView_shapeAppearance, 0)
            typedArray.recycle()
            if (colorIndex >= 0) {
                setZenbefenColor(colorIndex)
            }
            // 0 means no shapeAppearance; otherwise that style's cornerSize, in pixels, becomes
            // the radius of the clipping outline.
            if (shapeAppearanceModel != 0) {
                typedArray =
                    context.obtainStyledAttributes(shapeAppearanceModel, ResourceIds.ShapeAppearance)
                val cornerRadius = typedArray.getDimensionPixelSize(ResourceIds.ShapeAppearance_cornerSize, 0)
                typedArray.recycle()
                outlineProvider = RoundOutlineProvider(cornerRadius.toFloat())
                clipToOutline = true
            }
        }
    }

    fun setZenbefenIcon(iconSpec: ZenbefenIcons.IconSpec?, iconSizeDp: Int) {
        // Cleared so that a later configuration change does not lay a color filter over this
        // icon's drawable.
        zenbefenColor = null
        if (iconSpec == null) {
            setImageBitmap(null)
        } else {
            setImageDrawable(ZenbefenIcons.resolveTintedDrawable(context, iconSpec, iconSizeDp))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isNightModeActive exists only from API 30; the mode is read from the view's current
        // resources configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && zenbefenColor != null) {
            if (resources.configuration.isNightModeActive) {
                applyLightenedTint(zenbefenColor!!)
            } else {
                applyDarkenedTint(zenbefenColor!!)
            }
        }
    }

    /**
     * This does not clear zenbefenColor, so a later configuration change can replace this filter with
     * the theme-dependent tint.
     */
    fun setZenbefenColor(themeColorIndex: Int) {
        colorFilter = PorterDuffColorFilter(
            ThemeColors.resolveColorByIndex(this, themeColorIndex),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Unlike setZenbefenIcon, this leaves zenbefenColor unchanged, so a stored theme-dependent
     * tint is still re-applied on later configuration changes.
     */
    fun setZenbefenImage(iconSpec: ZenbefenIcons.IconSpec?) {
        if (iconSpec == null) {
            setImageBitmap(null)
        } else {
            setImageDrawable(ZenbefenIcons.resolveDrawable(context, iconSpec))
        }
    }

    /**
     * Clearing zenbefenColor keeps this explicit color across configuration changes.
     */
    fun setColor(@ColorInt newColor: Int) {
        zenbefenColor = null
        colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
    }

    fun setThemeDependantColor(@ColorInt newColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            zenbefenColor = newColor // For "onConfigurationChanged" later...
            // Night mode picks the lightened tint and day mode the darkened one, matching
            // onConfigurationChanged.
            if (resources.configuration.isNightModeActive) {
                applyLightenedTint(newColor)
            } else {
                applyDarkenedTint(newColor)
            }
        } else {
            // Below API 30: plain tint without night mode adjustment
            colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        }
    }
}
