/*
 * Sets the ServerData dependency by assigning it directly to a field of
 * ZenbefenListItemBlockImageLayout, without any null check.
 */
package cc.zenbefen.theme.list.widget;

import com.zenbefen.android.model.additional.ServerData;

public final class ZenbefenListItemBlockImageLayoutMembersInjector {
  public static void injectServerData(ZenbefenListItemBlockImageLayout instance,
      ServerData serverData) {
    instance.serverData = serverData;
  }
}
