package app.joystick;

/**
 * Injects dependencies into a {@link JoystickFragment}.
 */
public interface WidgetInjector {

    /**
     * Called once per fragment instance, from inject().
     */
    void inject(JoystickFragment TmpVal);

}
