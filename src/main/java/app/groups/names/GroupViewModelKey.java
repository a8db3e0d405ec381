/*
 * Supplies the group view-model key by passing GroupViewModelName's string through Dagger's
 * non-null check, which throws on null.
 */
package app.groups.names;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class GroupViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(GroupViewModelName.getName());
  }
}
