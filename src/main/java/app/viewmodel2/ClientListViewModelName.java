/*
 * Returns the client list view model's fully qualified class name.
 */
package app.viewmodel2;

public final class ClientListViewModelName {
   public static String get() {
      return "cc.zenbefen.business.client.viewmodel.ClientListViewModel";
   }
}
