/*
 * Returns the AutomationStatusListViewModel key, read from AutomationStatusListViewModelName;
 * Dagger's null check throws NullPointerException if that name is null.
 */
package app.viewmodel.names;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AutomationStatusListViewModelKey implements ViewModelKeyProvider {
	public static String getAutomationStatusListViewModelKey() {
		return Preconditions.checkNotNullFromProvides(AutomationStatusListViewModelName.getAutomationStatusListViewModelName());
	}
}
