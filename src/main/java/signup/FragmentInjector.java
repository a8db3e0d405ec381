/*
 * The generated Hilt component is cast to this to inject a MetaFieldListFragment.
 */
package signup;

public interface FragmentInjector {
    void injectFragment(MetaFieldListFragment instance);
}
