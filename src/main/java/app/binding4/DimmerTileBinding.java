/*
 * Binds a card-rooted tile layout that holds an icon, a title, a subtitle, a shape container and a
 * dimmer tile view, so callers reach each through a typed field. inflate creates the tree from the
 * dimmer tile layout and hands it to bind. bind looks up the five children in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it resolves the failing id to its
 * resource name and throws a NullPointerException.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class DimmerTileBinding {
  /**
   * Reachable only through getRoot, which returns this same card view.
   */
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  public final DimmerTileLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  /**
   * Private, so bind is the only way to build a binding. Every argument has already passed bind's
   * null check.
   */
  private DimmerTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, DimmerTileLayout tile, TextView subtitle,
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

  public static DimmerTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView leaves the tree attached just as inflating
    // with true would. It also keeps root as the layout's own top view instead of the parent that
    // an attaching inflate returns.
    View root = inflater.inflate(LayoutIds.dimmerTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DimmerTileBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.icon;
      // If a view carries this id but has another class, the cast throws ClassCastException before
      // the null check runs. It does not produce the missing-view error.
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
      DimmerTileLayout tile = (DimmerTileLayout) ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ZenbefenCardLayout, or this cast throws ClassCastException rather than the
      // missing-view error.
      return new DimmerTileBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle, shape);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
