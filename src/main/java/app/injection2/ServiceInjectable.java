package app.injection2;

/**
 * Interface providing injection function for {@link NavigationShellFragment}.
 */

public interface ServiceInjectable {
    /**
     * Injects the given {@link NavigationShellFragment} instance.
     *
     * @param service The {@link NavigationShellFragment} to inject
     */
    void injectService(NavigationShellFragment service);
}
