package app.hilt.fragments;

/**
 * Injects dependencies into a {@link TriggerListFragment}.
 */
public interface FragmentInjector {

    /**
     * Called once per fragment instance, from inject().
     */
    void inject(TriggerListFragment TmpVal);
}
