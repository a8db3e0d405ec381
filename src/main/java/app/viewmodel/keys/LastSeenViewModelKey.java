/*
 * Returns LastSeenViewModelName's class-name string as the key, checked non-null as a provided
 * value.
 */
package app.viewmodel.keys;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class LastSeenViewModelKey implements ViewModelKeyProvider {

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LastSeenViewModelName.getClassName());
    }

}
