package ui;

/**
 * Injection entry point for FragmentComponent.
 */
public interface InjectorG {
    void inject(FragmentComponent fragmentComponent);
}
