/*
 * Component contract that injects members into a SignInFragment instance.
 */
package app.ui.service;

import login.SignInFragment;

public interface ActivityInjector {
    void inject(SignInFragment activity);
}
