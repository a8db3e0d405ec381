/*
 * Injector that HiltScreenFragment calls on its generated component, passing itself as an
 * ActivityComponent.
 */
package app.tiles;

public interface ActivityInjector {
    void injectActivity(ActivityComponent activityComponent);
}
