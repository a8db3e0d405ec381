/*
 * Settings screen for Button widgets, with all behaviour from SliderSettingsBase.
 */
package app.widget.buttonsettings

import com.zenbefen.android.model.core.widget.controllers.Button

class SliderSettings : SliderSettingsBase<Button>() {

}
