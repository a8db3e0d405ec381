/*
 * Returns one fixed, fully qualified class-name string for a NotificationsViewModel.
 */
package notifications;

public final class NotificationsViewModelName {

    public static String getViewModelClassName() {
        return "cc.zenbefen.logevents.notifications.viewmodel.NotificationsViewModel";
    }
}
