/*
 * ComponentFragmentBaseX casts its generated component to this type to inject a ValidatedInput.
 */
package ui;

public interface InjectorK {
    void inject(ValidatedInput input);
}
