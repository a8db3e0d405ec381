package app.ui.hiltfragment;

/*
 * Injects members into a FragmentGeneratedInjector fragment.
 */
public interface HiltFragmentInjector {
    /**
     * Called once per fragment, on its first attach.
     */
    void inject(FragmentGeneratedInjector fragment);
}
