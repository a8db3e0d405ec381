/*
 * Contract through which a generated component injects a FragmentInjectionTarget.
 */
package injection;

public interface FragmentComponentInjector {
    void inject(FragmentInjectionTarget fragmentComponent);
}
