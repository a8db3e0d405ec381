/*
 * Injection contract: HiltFragment casts its generated component to this type and passes itself as
 * the FragmentComponent.
 */
package app.fragment.hilt;

public interface FragmentInjector {
    void inject(FragmentComponent component);
}
