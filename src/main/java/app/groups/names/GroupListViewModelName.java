/*
 * Returns a constant class-name string that GroupListViewModelKey hands out as its key.
 */
package app.groups.names;

public final class GroupListViewModelName {
  public static String getName() {
    return "cc.zenbefen.ui.groups.viewmodel.GroupListViewModel";
  }
}
