/*
 * Adds no behaviour and only types HiltWidgetFragment to LevelSlider.
 */
package app.hilt.fragment

import com.zenbefen.android.model.core.widget.controllers.LevelSlider

class LevelSliderController : HiltWidgetFragment<LevelSlider>()
