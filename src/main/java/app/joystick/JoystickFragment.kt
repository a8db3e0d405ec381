/*
 * Binds the generic WidgetHiltFragment base to the two-axis joystick, adding nothing.
 */
package app.joystick

import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick

class JoystickFragment : WidgetHiltFragment<TwoAxisJoystick>()
