/*
 * Returns a constant class-name string that GroupCreateViewModelKey hands out as its key.
 */
package app.groups.names;

public final class GroupCreateViewModelName {
  public static String getName() {
    return "cc.zenbefen.ui.groups.viewmodel.GroupCreateViewModel";
  }
}
