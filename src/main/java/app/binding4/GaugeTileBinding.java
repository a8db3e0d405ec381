/*
 * Wraps a card-rooted tile layout whose children are an icon, a title, a subtitle, a shape
 * container and a gauge tile view. inflate builds the tree from the gauge tile layout resource and
 * calls bind on its root. bind finds the children one by one, keeping the current id so that the
 * first failed lookup can be reported by name. Success yields a binding whose fields all point
 * into the same tree.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.GaugeTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class GaugeTileBinding {
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  public final GaugeTileLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  /**
   * Reached only from bind after five successful lookups, so the stored references are all
   * non-null.
   */
  private GaugeTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, GaugeTileLayout tile, TextView subtitle,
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

  public static GaugeTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent is used for layout params, and addView below
    // attaches only when the caller asks for it.
    View root = inflater.inflate(LayoutIds.gaugeTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search stops at the first null. For example, if both the title and the shape are absent,
   * title's id is the one reported and shape is never looked up.
   */
  public static GaugeTileBinding bind(View rootView) {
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
      GaugeTileLayout tile = (GaugeTileLayout) ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ZenbefenCardLayout or this cast throws before any binding is returned.
      return new GaugeTileBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle, shape);
    }
    // The message carries the resolved resource name, so a missing view is identified by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
