/*
 * Returns the AliasListViewModel key, read from AliasListViewModelName; Dagger's null check throws
 * NullPointerException on null.
 */
package app.viewmodel.names;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AliasListViewModelKey implements ViewModelKeyProvider {
	public static String getAliasListViewModelKey() {
		return Preconditions.checkNotNullFromProvides(AliasListViewModelName.getAliasListViewModelName());
	}
}
