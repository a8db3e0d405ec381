/*
 * Sets the ServerData dependency on a ZenbefenListItemImageUrlLayout by writing its field
 * directly.
 */
package cc.zenbefen.theme.list.widget;

import com.zenbefen.android.model.additional.ServerData;

public final class ZenbefenListItemImageUrlLayoutMembersInjector {
  public static void injectServerData(ZenbefenListItemImageUrlLayout instance,
      ServerData serverData) {
    instance.serverData = serverData;
  }
}
