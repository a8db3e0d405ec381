/*
 * Returns the AliasViewModel key, read from AliasViewModelName; Dagger's null check throws
 * NullPointerException on null.
 */
package app.viewmodel.names;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AliasViewModelKey implements ViewModelKeyProvider {
	public static String getAliasViewModelKey() {
		return Preconditions.checkNotNullFromProvides(AliasViewModelName.getAliasViewModelName());
	}
}
