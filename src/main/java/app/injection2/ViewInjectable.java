package app.injection2;

/**
 * Interface providing injection function for {@link ShellFragment}.
 */
public interface ViewInjectable {
    /**
     * Injects the given {@link ShellFragment} instance.
     *
     * @param view The {@link ShellFragment} to inject
     */
    void injectView(ShellFragment view);
}
