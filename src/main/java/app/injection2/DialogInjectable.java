package app.injection2;

/**
 * Interface providing injection function for {@link BaseFragment}.
 */

public interface DialogInjectable {
    /**
     * Injects the given {@link BaseFragment} instance.
     *
     * @param dialog The {@link BaseFragment} to inject
     */
    void injectDialog(BaseFragment dialog);
}
