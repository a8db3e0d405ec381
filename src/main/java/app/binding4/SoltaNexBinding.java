/*
 * Binds a card-rooted tile layout with an icon, a title, a subtitle, a shape container and a tile
 * view typed as SoltaNexLayout. inflate creates the tree from its layout resource and hands the
 * root to bind. bind looks up the five children in order and builds the binding only when each is
 * present. A failed lookup throws a NullPointerException with the resource name of the missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SoltaNexBinding {
  /**
   * Kept private. getRoot returns this same card view.
   */
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  public final SoltaNexLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  /**
   * Private, with bind as its only caller, so every field it stores has passed a null check.
   */
  private SoltaNexBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, SoltaNexLayout tile, TextView subtitle,
      ShapeConstraintLayout shape) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.tile = tile;
    this.subtitle = subtitle;
    this.shape = shape;
  }

  public ZenbefenCardLayout getRoot() {
    return rootView;
  }

  public static SoltaNexBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so bind always receives the
    // layout's own root view.
    View root = inflater.inflate(LayoutIds.soltaNex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SoltaNexBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.icon;
      ZenbefenImageView icon = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tile;
      // If a view under the tile id is not a SoltaNexLayout, the cast throws ClassCastException
      // here before the null check.
      SoltaNexLayout tile = (SoltaNexLayout) ViewBindings.findChildViewById(rootView, id);
      if (tile == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.shape;
      ShapeConstraintLayout shape = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      // The root must be a ZenbefenCardLayout, otherwise this cast throws instead of the missing-view
      // error.
      return new SoltaNexBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle,
          shape);
    }
    // id still holds the value set just before the failed lookup, so the name reported matches the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
