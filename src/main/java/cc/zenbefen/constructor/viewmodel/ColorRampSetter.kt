/*
 * Applies a fixed color ramp to a tile template as a callable: a HasGradient template gets a new
 * ColorRamp built from the stored ramp. The result is always true, so callers republish the
 * template.
 */
package cc.zenbefen.constructor.viewmodel

import com.zenbefen.android.model.core.widget.HasGradient
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.displays.ColorRamp

internal class ColorRampSetter(
    private val ramp: ColorRamp,
) : (TileTemplate) -> Boolean {

    override fun invoke(template: TileTemplate): Boolean {
        if (template is HasGradient) {
            template.gradientColorRamp = ColorRamp(ramp)
        }
        return true
    }
}
