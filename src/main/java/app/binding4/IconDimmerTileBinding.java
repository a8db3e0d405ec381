/*
 * Binds a card-rooted tile layout that holds an icon, a title, a subtitle, a shape container and
 * an icon dimmer tile view. inflate turns the icon dimmer tile layout into a view tree and passes
 * its root to bind. bind fetches the five children by id in a fixed order and returns a binding
 * when all exist. When one is missing, it throws a NullPointerException with that view's resource
 * name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IconDimmerTileBinding {
  /**
   * Kept private and exposed only by getRoot, which returns this same reference.
   */
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  public final IconDimmerTileLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  private IconDimmerTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, IconDimmerTileLayout tile, TextView subtitle,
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

  public static IconDimmerTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment is left to addView so that the binding is built
    // from root itself rather than from the parent.
    View root = inflater.inflate(LayoutIds.iconDimmerTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so rootView itself is never matched. If rootView is
   * not a ViewGroup, the first lookup already gives null, and the icon id is the one reported.
   */
  public static IconDimmerTileBinding bind(View rootView) {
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
      IconDimmerTileLayout tile = (IconDimmerTileLayout) ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ZenbefenCardLayout, or this cast throws ClassCastException.
      return new IconDimmerTileBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle,
          shape);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
