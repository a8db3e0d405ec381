/*
 * Declares an RGB configuration fragment that adds no members.
 */
package app.widget.rgb

import com.zenbefen.android.model.core.widget.controllers.RGB

class RgbSettingsCompact : ConfigWidgetFragment<RGB>()
