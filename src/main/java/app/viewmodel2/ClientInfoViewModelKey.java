/*
 * Supplies the client info view-model name, passed through Dagger's non-null check for provided
 * values.
 */
package app.viewmodel2;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ClientInfoViewModelKey implements ViewModelKeyProvider {
   public static String get() {
      return Preconditions.checkNotNullFromProvides(ClientInfoViewModelName.get());
   }
}
