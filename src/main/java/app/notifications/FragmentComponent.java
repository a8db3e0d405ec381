/*
 * Component entry point that injects the members of a LegacyNotificationsFragment.
 */
package app.notifications;

public interface FragmentComponent {
    void injectLegacyNotificationsFragment(LegacyNotificationsFragment fragment);
}
