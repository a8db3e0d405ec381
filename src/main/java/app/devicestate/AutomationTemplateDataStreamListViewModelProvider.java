/*
 * Passes the matching name class's string through Dagger's checkNotNullFromProvides, which throws
 * NullPointerException if it is null, then returns it unchanged.
 */
package app.devicestate;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AutomationTemplateDataStreamListViewModelProvider implements ViewModelKeyProvider {

    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(AutomationTemplateDataStreamListViewModelName.getClassName());
    }
}
