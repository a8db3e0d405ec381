package app.fragment.injected;

/**
 * Implemented by the generated component; injects dependencies into a PageContentFragment.
 */
public interface BaseFragmentInjector {
    void injectBaseFragment(PageContentFragment baseFragment);
}
