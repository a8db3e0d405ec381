/*
 * Gives typed access to the icon, title, subtitle, shape container and image-labels tile view
 * inside a card-rooted tile layout. inflate creates the tree from the image-labels tile layout and
 * calls bind on it. bind checks each child id in turn, stores the id being tried, and breaks out
 * on the first missing view to throw a NullPointerException naming it. Only a fully resolved tree
 * produces a binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.ImageLabelsTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageLabelsTileBinding {
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView icon;

  public final TextView title;

  /**
   * The tile view must be an ImageLabelsTileLayout. A different view class under the tile id fails
   * the cast in bind.
   */
  public final ImageLabelsTileLayout tile;

  public final TextView subtitle;

  public final ShapeConstraintLayout shape;

  /**
   * Only bind calls this, after every child has been found, so the binding never holds a null
   * view.
   */
  private ImageLabelsTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView icon,
      TextView title, ImageLabelsTileLayout tile, TextView subtitle,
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

  public static ImageLabelsTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the binding is always bound to the layout's own
    // root, whether or not the caller attaches it.
    View root = inflater.inflate(LayoutIds.imageLabelsTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is icon, title, tile, subtitle, shape. That order decides which id the error
   * names when several views are missing.
   */
  public static ImageLabelsTileBinding bind(View rootView) {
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
      ImageLabelsTileLayout tile = (ImageLabelsTileLayout) ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ZenbefenCardLayout, otherwise this cast throws before the binding is
      // built.
      return new ImageLabelsTileBinding((ZenbefenCardLayout) rootView, icon, title, tile, subtitle,
          shape);
    }
    // The exception text is the fixed prefix followed by the resolved name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
