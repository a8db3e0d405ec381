/*
 * Uses the generic one-pin widget settings fragment for the radial gauge type.
 */
package app.ui.hilt2

import com.zenbefen.android.model.core.widget.displays.RadialGauge

class RadialGaugeWidgetSettings : HiltOnePinWidgetFragment<RadialGauge?>()
