/*
 * Declares a level slider tile constructor that adds nothing to BaseWidgetConstructor.
 */
package app.constructor.levelslider

import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch

class LevelSliderTileConstructor: BaseWidgetConstructor<LevelSliderWithSwitch>() {
}
