/*
 * Hands out the matching name class's string through Dagger's checkNotNullFromProvides, which
 * throws NullPointerException if the value is null.
 */
package app.devicestate;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ActionDeviceListViewModelProvider implements ViewModelKeyProvider {

    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(ActionDeviceListViewModelName.getClassName());
    }
}
