/*
 * Binds an icon, an upgrade view and a text view found inside a parent. inflate adds the layout's
 * views to the non-null parent and binds against it. bind looks up the three ids in order and
 * throws at the first missing one.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.UpgradeView;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class UpgradeBinding {
  @NonNull
  private final View rootView;

  /**
   * Filled from the view found under ViewIds.secondaryIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final UpgradeView upgradeView;

  /**
   * Filled from the TextView found under ViewIds.subtitle.
   */
  @NonNull
  public final TextView title;

  private UpgradeBinding(@NonNull View rootView, @NonNull ZenbefenMaterialIconView icon,
      @NonNull UpgradeView upgradeView, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.upgradeView = upgradeView;
    this.title = label;
  }

  @NonNull
  public static UpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent must be non-null because the views are attached to it and it becomes the root
    // searched by bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.upgrade, parent);
    return bind(parent);
  }

  @NonNull
  public static UpgradeBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.secondaryIcon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.upgradeView;
      UpgradeView upgradeView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeView == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new UpgradeBinding(rootView, icon, upgradeView, label);
    }
    // Only reached through a break; getResourceName throws Resources.NotFoundException if the id
    // has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
