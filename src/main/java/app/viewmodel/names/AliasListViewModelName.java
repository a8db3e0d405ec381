/*
 * Returns the fully qualified AliasListViewModel class name as a fixed string.
 */
package app.viewmodel.names;

public final class AliasListViewModelName {
    public static String getAliasListViewModelName() {
        return "cc.zenbefen.device.viewmodel.AliasListViewModel";
    }
}
