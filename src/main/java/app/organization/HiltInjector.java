/*
 * Component contract with one member-injection method for ServerDataFragment.
 */
package app.organization;

public interface HiltInjector {
    void inject(ServerDataFragment fragment);
}
