/*
 * Writes the given PermissionDataProvider straight into the activity's dataProvider field; a null
 * argument is stored as is.
 */
package cc.zenbefen.about.activity;

import permission.PermissionDataProvider;

public final class PermissionAboutFieldInjector {

    public static void injectPermissionSetting(PermissionAboutActivity activity, PermissionDataProvider dataProvider) {
        activity.dataProvider = dataProvider;
    }

}
