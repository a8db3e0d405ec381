/*
 * Component contract that injects dependencies into a PermissionAboutActivity.
 */
package cc.zenbefen.about.activity;

public interface PermissionAboutInjector {

    void injectPermissionAboutActivity(PermissionAboutActivity activity);

}
