/*
 * Sets the ServerData dependency on a ZenbefenListItemIndexedImageUrlLayout by writing its field
 * directly.
 */
package cc.zenbefen.theme.list.widget;

import com.zenbefen.android.model.additional.ServerData;

public final class ZenbefenListItemIndexedImageUrlLayoutMembersInjector {
  public static void injectServerData(ZenbefenListItemIndexedImageUrlLayout instance,
      ServerData serverData) {
    instance.serverData = serverData;
  }
}
