/*
 * Sets an AbstractActivity's biometricHandler field to the supplied BiometricHandler dependency.
 */
package cc.zenbefen.core.activity;

import app.di.BiometricHandler;

public final class BaseActivityInjector {
    public static void injectListener(AbstractActivity instance, BiometricHandler dep) {
        instance.biometricHandler = dep;
    }
}
