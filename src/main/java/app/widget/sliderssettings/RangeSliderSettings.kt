/*
 * Settings screen for AbstractSlider widgets, entirely inherited from SliderBaseSettings.
 */
package app.widget.sliderssettings

import com.zenbefen.android.model.core.widget.controllers.AbstractSlider

class RangeSliderSettings : SliderBaseSettings<AbstractSlider>() {

}
