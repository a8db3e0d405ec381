/*
 * Returns a fixed, fully qualified view model class name for use as a key.
 */
package app.ui.viewmodel;

public final class AllContentAlertViewModelName {
  public static String getAllContentAlertViewModelName() {
    return "cc.zenbefen.logevents.content.viewmodel.AllContentAlertListViewModel";
  }
}
