/*
 * Specializes HiltOnePinWidgetFragment for Led widgets, adding no behavior of its own.
 */
package app.widget.onepin

import com.zenbefen.android.model.core.widget.displays.Led

class LedWidgetSettings : HiltOnePinWidgetFragment<Led>()
