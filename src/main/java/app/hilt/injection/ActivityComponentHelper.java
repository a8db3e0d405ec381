package app.hilt.injection;

import app.di.ComponentManager;

/**
 * Sets the injected {@link ComponentManager} on a {@link NotificationsFragment}.
 */
public final class ActivityComponentHelper {
    /**
     * Writes the manager straight into the fragment's componentManager field.
     */
    public static void setComponentManager(NotificationsFragment fragment, ComponentManager manager) {
        fragment.intentProvider = manager;
    }
}
