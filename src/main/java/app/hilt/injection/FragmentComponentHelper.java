package app.hilt.injection;

import app.di.ComponentManager;

/**
 * Sets the injected {@link ComponentManager} on an {@link InjectableFragment}.
 */
public final class FragmentComponentHelper {
    /**
     * Writes the manager straight into the fragment's field.
     */
    public static void setComponentManager(InjectableFragment fragment, ComponentManager manager) {
        fragment.componentManager = manager;
    }
}
