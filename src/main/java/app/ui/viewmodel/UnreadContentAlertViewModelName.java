/*
 * Returns a fixed, fully qualified class name for the unread-alert view model key.
 */
package app.ui.viewmodel;

public final class UnreadContentAlertViewModelName {
  public static String getUnreadContentAlertViewModelName() {
    return "cc.zenbefen.logevents.content.viewmodel.UnreadContentAlertListViewModel";
  }
}
