package app.injection2;

import cc.zenbefen.shell.ShellFragmentFactory;

/**
 * Field injector for the {@link ShellFragmentFactory} of a {@link ShellFragment}.
 */
public final class ViewComponentSetter {
    /**
     * Sets the {@link ShellFragmentFactory} of the given {@link ShellFragment} instance.
     *
     * @param view The {@link ShellFragment} to set the factory on
     * @param shellFragmentFactory The {@link ShellFragmentFactory} to assign
     */
    public static void setComponentManager(ShellFragment view, ShellFragmentFactory shellFragmentFactory) {
        // Overwrites the field directly, so a later call replaces an earlier factory.
        view.shellFragmentFactory = shellFragmentFactory;
    }
}
