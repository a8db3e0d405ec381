package app.injection2;

/**
 * Interface providing injection function for {@link WebPageFragment}.
 */

public interface FragmentInjectable {
    /**
     * Injects the given {@link WebPageFragment} instance.
     *
     * @param mainFragment The {@link WebPageFragment} to inject
     */
    void injectFragment(WebPageFragment mainFragment);
}
