/*
 * Settings screen for Button widgets, with all behaviour from VerticalSliderSettingsBase.
 */
package app.widget.buttonsettings

import com.zenbefen.android.model.core.widget.controllers.Button

class VerticalSliderSettings : VerticalSliderSettingsBase<Button>() {

}
