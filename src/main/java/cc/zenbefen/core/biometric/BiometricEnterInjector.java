/*
 * Contract a component implements to inject dependencies into BiometricEnterActivity.
 */
package cc.zenbefen.core.biometric;

public interface BiometricEnterInjector {
    void inject(BiometricEnterActivity activity);
}
