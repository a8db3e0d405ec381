/*
 * Injection contract used by ButtonFragmentBase, taking the fragment as a StyledButtonHandler.
 */
package app.widget.base2;

public interface ButtonInjector {
    void inject(StyledButtonHandler component);
}
