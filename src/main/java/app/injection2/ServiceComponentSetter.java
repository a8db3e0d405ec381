package app.injection2;

import cc.zenbefen.shell.ShellFragmentFactory;

/**
 * Field injector for the {@link ShellFragmentFactory} of a {@link NavigationShellFragment}.
 */
public final class ServiceComponentSetter {
    /**
     * Sets the {@link ShellFragmentFactory} of the given {@link NavigationShellFragment} instance.
     *
     * @param service The {@link NavigationShellFragment} to set the factory on
     * @param shellFragmentFactory The {@link ShellFragmentFactory} to assign
     */
    public static void setComponentManager(NavigationShellFragment service, ShellFragmentFactory shellFragmentFactory) {
        // Overwrites the field directly, so a later call replaces an earlier factory.
        service.shellFragmentFactory = shellFragmentFactory;
    }
}
