/*
 * Returns a constant class-name string that GroupViewModelKey hands out as its key.
 */
package app.groups.names;

public final class GroupViewModelName {
  public static String getName() {
    return "cc.zenbefen.ui.groups.viewmodel.GroupViewModel";
  }
}
