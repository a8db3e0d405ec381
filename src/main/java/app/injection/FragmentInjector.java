/*
 * Member-injection hook that InjectableFragmentV2 casts its generated component to.
 */
package app.injection;

public interface FragmentInjector {

    void injectFragment(FragmentComponentB component);

}
