package app.viewmodel2;

import keys.KeyFormatter;
import providers.ViewModelKeyProvider;

public final class ClientInfoViewModelKey implements ViewModelKeyProvider {
   /**
    * The key is built from the name, so changing the name changes the key.
    */
   public static String get() {
      return KeyFormatter.format(ClientInfoViewModelName.get());
   }
}
