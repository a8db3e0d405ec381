/*
 * Setters that inject a BiometricEnterActivity: one stores the BiometricHandler in
 * biometricHandler, and the other stores the LogoUI in logoUI.
 */
package cc.zenbefen.core.biometric;

import cc.zenbefen.core.LogoUI;
import app.di.BiometricHandler;

public final class BiometricEnterFieldInjector {
    public static void injectPrimary(BiometricEnterActivity instance, BiometricHandler dep) {
        instance.biometricHandler = dep;
    }

    public static void injectSecondary(BiometricEnterActivity instance, LogoUI dep) {
        instance.logoUI = dep;
    }
}
