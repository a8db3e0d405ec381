/*
 * ComponentFragmentBaseC casts its generated component to this type to inject an
 * InjectTargetFragment.
 */
package ui;

public interface InjectorH {
    void inject(InjectTargetFragment injectTargetFragment);
}
