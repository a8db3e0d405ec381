/*
 * Colors a level display with the primary theme color and sets a translucent version of it as the
 * custom background.
 */
package theme.defaults

import android.content.Context
import androidx.core.graphics.ColorUtils
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay
import app.theme.ThemeColors as ThemeAttrColors

class LevelDisplayStyler : WidgetStyler<AbstractLevelDisplay> {

    override fun applyStyle(widget: AbstractLevelDisplay, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        val baseColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        // setAlphaComponent replaces the alpha byte with 80 of 255 (0x50, about 31% opacity). For
        // example, 0xFF112233 becomes 0x50112233.
        widget.setCustomBackgroundColor(ColorUtils.setAlphaComponent(baseColor, 80))
    }
}
