/*
 * Returns the client invite view model's fully qualified class name.
 */
package app.viewmodel2;

public final class ClientInviteViewModelName {
   public static String get() {
      return "cc.zenbefen.business.client.viewmodel.ClientInviteViewModel";
   }
}
