/*
 * Returns the client info view model's fully qualified class name.
 */
package app.viewmodel2;

public final class ClientInfoViewModelName {
   public static String get() {
      return "cc.zenbefen.business.client.viewmodel.ClientInfoViewModel";
   }
}
