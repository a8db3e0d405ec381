/*
 * Sets a HasGradient template's gradientColorRamp to a ColorRamp built from the stored Int and
 * leaves other templates untouched. It always returns true, so applyToTemplate republishes the
 * template.
 */
package cc.zenbefen.constructor.viewmodel

import com.zenbefen.android.model.core.widget.HasGradient
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.displays.ColorRamp

internal class RampIndexSetter(
    private val index: Int,
) : (TileTemplate) -> Boolean {

    override fun invoke(template: TileTemplate): Boolean {
        if (template is HasGradient) {
            template.gradientColorRamp = ColorRamp(index)
        }
        return true
    }
}
