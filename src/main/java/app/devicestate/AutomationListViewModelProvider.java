/*
 * Hands out the matching name class's string through Dagger's checkNotNullFromProvides, which
 * throws NullPointerException on a null value.
 */
package app.devicestate;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AutomationListViewModelProvider implements ViewModelKeyProvider {

    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(AutomationListViewModelName.getClassName());
    }
}
