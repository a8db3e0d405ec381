/*
 * Assigns a ServerData object directly to a CenterEndImageView's serverData field, overwriting any
 * earlier value.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import com.zenbefen.android.model.additional.ServerData;

public final class CenterEndImageBinder {
    public static void setServerData(
        CenterEndImageView centerEndImage, ServerData serverData) {
    centerEndImage.serverData = serverData;
  }
}
