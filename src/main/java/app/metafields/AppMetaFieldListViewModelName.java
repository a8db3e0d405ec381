/*
 * Supplies the fully qualified class name of a view model as a constant string.
 */
package app.metafields;

public final class AppMetaFieldListViewModelName {

    public static String getViewModelClassName() {
        return "cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel";
    }
}
