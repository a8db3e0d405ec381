package app.injection2;

import cc.zenbefen.shell.ShellFragmentFactory;

/**
 * Field injector for the {@link ShellFragmentFactory} of a {@link MenuShellFragment}.
 */
public final class ActivityComponentSetter {
    /**
     * Sets the {@link ShellFragmentFactory} of the given {@link MenuShellFragment} instance.
     *
     * @param activity The {@link MenuShellFragment} to set the factory on
     * @param shellFragmentFactory The {@link ShellFragmentFactory} to assign
     */
    public static void setComponentManager(MenuShellFragment activity, ShellFragmentFactory shellFragmentFactory) {
        // Overwrites the field directly, so a later call replaces an earlier factory.
        activity.shellFragmentFactory = shellFragmentFactory;
    }
}
