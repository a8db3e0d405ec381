/*
 * Contract a component implements to inject dependencies into PermissionDeniedActivity.
 */
package cc.zenbefen.core.activity;

public interface PermissionDeniedInjector {
    void inject(PermissionDeniedActivity activity);
}
