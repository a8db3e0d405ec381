/*
 * Component contract HiltFragmentForActivity uses to inject itself as a NotificationsFragment.
 */
package app.hilt.injection;

public interface ActivityInjector {
    void inject(NotificationsFragment fragment);
}
