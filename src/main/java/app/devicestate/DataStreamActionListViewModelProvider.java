/*
 * Passes the matching name class's string through Dagger's checkNotNullFromProvides, which throws
 * NullPointerException if it is null, then returns it.
 */
package app.devicestate;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class DataStreamActionListViewModelProvider implements ViewModelKeyProvider {

    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(DataStreamActionListViewModelName.getClassName());
    }
}
