/*
 * Supplies the AllContentAlertListViewModel class name as a key. checkNotNullFromProvides throws
 * if the name provider returns null.
 */
package app.ui.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AllContentAlertViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(AllContentAlertViewModelName.getAllContentAlertViewModelName());
  }
}
