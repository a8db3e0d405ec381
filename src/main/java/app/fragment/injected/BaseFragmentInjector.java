package app.fragment.injected;

/**
 * Implemented by the generated component; injects dependencies into a BaseFragment.
 */
public interface BaseFragmentInjector {
    void injectBaseFragment(BaseFragment baseFragment);
}
