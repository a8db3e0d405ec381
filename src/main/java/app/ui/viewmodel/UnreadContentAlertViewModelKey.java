package app.ui.viewmodel;

import keyformat.KeyFormatter;
import viewmodelkey.ViewModelKeyProvider;

public final class UnreadContentAlertViewModelKey implements ViewModelKeyProvider {
  public static String getKey() {
    // The key is derived only from the class-name string, so renaming that string changes the key.
    return KeyFormatter.format(UnreadContentAlertViewModelName.getUnreadContentAlertViewModelName());
  }
}
