/*
 * Returns SignUpViewModel's class name as its key, passed through Dagger's provides null check,
 * which throws on null.
 */
package app.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class SignUpViewModelKey implements ViewModelKeyProvider {

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SignUpViewModelName.getClassName());
    }

}
