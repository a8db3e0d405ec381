package app.groups.names;

import keys.KeyFormatter;
import providers.ViewModelKeyProvider;

public final class GroupCreateViewModelKey implements ViewModelKeyProvider {
  /**
   * Key derives from the class name, so renaming that string changes it.
   */
  public static String getKey() {
    return KeyFormatter.format(GroupCreateViewModelName.getName());
  }
}
