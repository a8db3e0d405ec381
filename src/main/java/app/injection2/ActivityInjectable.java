package app.injection2;

/**
 * Interface providing injection function for {@link MenuShellFragment}.
 */
public interface ActivityInjectable {
    /**
     * Injects the given {@link MenuShellFragment} instance.
     *
     * @param activity The {@link MenuShellFragment} to inject
     */
    void injectActivity(MenuShellFragment activity);
}
