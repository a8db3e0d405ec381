/*
 * Binds an image tile layout rooted in a card view: an icon, a title, a subtitle, a shape
 * container and an image tile view. inflate builds the tree from the image tile layout and passes
 * it to bind. bind resolves the five children by id in order. It either returns a binding holding
 * them all or throws a NullPointerException naming the first id it could not find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageTileBinding {
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  public final ImageTileLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  /**
   * Private, with bind as its only caller, and bind calls it only once all five lookups have
   * passed.
   */
  private ImageTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, ImageTileLayout tile, TextView subtitle,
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

  public static ImageTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToParent decides below whether addView
    // runs, and with a null parent that call fails.
    View root = inflater.inflate(LayoutIds.imageTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first sets id, so whichever check breaks out leaves the matching id for the error
   * path.
   */
  public static ImageTileBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants and never the root itself.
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
      ImageTileLayout tile = (ImageTileLayout) ViewBindings.findChildViewById(rootView, id);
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

      // A root that is not a ZenbefenCardLayout fails here with ClassCastException.
      return new ImageTileBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle, shape);
    }
    // getResourceName throws Resources.NotFoundException for an id with no resource entry. That
    // exception would replace the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
