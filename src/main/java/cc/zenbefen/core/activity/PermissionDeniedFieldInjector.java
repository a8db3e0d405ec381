/*
 * Stores the given PermissionDataProvider in a PermissionDeniedActivity's dataProvider field as
 * its injection step.
 */
package cc.zenbefen.core.activity;

import permission.PermissionDataProvider;

public final class PermissionDeniedFieldInjector {
    public static void injectDependency(PermissionDeniedActivity instance, PermissionDataProvider dep) {
        instance.dataProvider = dep;
    }
}
