package ui;

/**
 * Injection entry point for GroupListFragment.
 */
public interface InjectorG {
    void inject(GroupListFragment fragment);
}
