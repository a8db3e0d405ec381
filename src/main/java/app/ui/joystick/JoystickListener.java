/*
 * Receives a joystick's start event, each move with integer x and y, and its end event.
 */
package app.ui.joystick;

import cc.zenbefen.dashboard.views.joystick.JoystickView;

public interface JoystickListener {
    void onJoystickMoved(JoystickView joystickView, int x, int y);

    void onJoystickStart(JoystickView joystickView);

    void onJoystickEnd(JoystickView joystickView);
}
