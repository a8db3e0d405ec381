/*
 * Gives typed access to the image tile's image, space, chip and label views. bind checks each id
 * under the root and throws with the name of the first one absent. inflate attaches the image
 * layout to a non-null parent and binds against it.
 */
package app.dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

public final class ImageTileBinding {
  private final View rootView;

  public final ZenbefenImageView image;

  public final Space space;

  public final ZenbefenMaterialChip chip;

  public final TextView label;

  /**
   * Only bind constructs instances, passing views that all passed their null checks.
   */
  private ImageTileBinding(
      View rootView,
      ZenbefenImageView image,
      Space space,
      ZenbefenMaterialChip chip,
      TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.space = space;
    this.chip = chip;
    this.label = label;
  }

  public static ImageTileBinding bind(View rootView) {
    int id;
    // The first null result breaks out with id still set to the id just tried. A layout without a
    // chip, for example, reports DashboardIds.chip.
    missing_id: {
      id = DashboardIds.icon;
      // The image field is read from DashboardIds.icon and must be a ZenbefenImageView for the
      // cast to hold.
      ZenbefenImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missing_id;
      }

      id = DashboardIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missing_id;
      }

      id = DashboardIds.chip;
      ZenbefenMaterialChip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missing_id;
      }

      id = DashboardIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missing_id;
      }

      return new ImageTileBinding(rootView, image, space, chip, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views beneath parent, which bind then searches.
    inflater.inflate(DashboardLayouts.imageTile, parent);
    return bind(parent);
  }
}
