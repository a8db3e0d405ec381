/*
 * Writes the gradient choice in a WidgetGradientInfo into a HasGradient template. It uses a ramp
 * built from colorRamp when isGradientSelected is set, otherwise one built from the single color,
 * and always returns true so applyToTemplate republishes the template.
 */
package cc.zenbefen.constructor.viewmodel

import com.zenbefen.android.model.core.widget.HasGradient
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import app.graph.cache.WidgetGradientInfo

internal class GradientInfoSetter(
    private val info: WidgetGradientInfo,
) : (TileTemplate) -> Boolean {

    override fun invoke(template: TileTemplate): Boolean {
        if (template is HasGradient) {
            template.gradientColorRamp =
                if (info.isGradientSelected) ColorRamp(info.colorRamp) else ColorRamp(info.color)
        }
        return true
    }
}
