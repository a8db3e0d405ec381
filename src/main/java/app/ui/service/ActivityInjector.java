package app.ui.service;

/**
 * Component interface that injects members into SignInFragment.
 */
public interface ActivityInjector {
    void inject(SignInFragment activity);
}
