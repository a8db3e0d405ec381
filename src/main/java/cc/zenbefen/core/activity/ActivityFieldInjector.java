/*
 * Assigns a ComponentManager to a BaseActivity's intentProvider field during injection.
 */
package cc.zenbefen.core.activity;

import app.di.ComponentManager;

public final class ActivityFieldInjector {
    public static void injectListener(BaseActivity instance, ComponentManager dep) {
        instance.intentProvider = dep;
    }
}
