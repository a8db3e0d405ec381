/*
 * Binds HiltWidgetFragment to AbstractStepSlider without adding any members.
 */
package app.settings.stepslider

import com.zenbefen.android.model.core.widget.controllers.AbstractStepSlider

class StepSliderSettingsBase : HiltWidgetFragment<AbstractStepSlider>()
