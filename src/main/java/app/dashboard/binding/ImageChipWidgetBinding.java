/*
 * Binds the five required child views of an image chip widget layout under an already inflated
 * root: two chips, an image, a spacer and a label. bind checks each id in order and builds the
 * binding only when all five are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import androidx.viewbinding.ViewBindings;

public final class ImageChipWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialChip chip;

  @NonNull
  public final ZenbefenImageView imageView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialChip secondChip;

  @NonNull
  public final TextView label;

  private ImageChipWidgetBinding(@NonNull View rootView, @NonNull ZenbefenMaterialChip chip,
      @NonNull ZenbefenImageView imageView, @NonNull Space spacer,
      @NonNull ZenbefenMaterialChip secondChip, @NonNull TextView label) {
    this.rootView = rootView;
    this.chip = chip;
    this.imageView = imageView;
    this.spacer = spacer;
    this.secondChip = secondChip;
    this.label = label;
  }

  @NonNull
  public static ImageChipWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = DashboardIds.chip;
      ZenbefenMaterialChip chip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The "image" id is shared with other layouts. Here it must be a ZenbefenImageView or the cast
      // fails.
      id = DashboardIds.image;
      ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = DashboardIds.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // chip and secondChip have the same view type but come from different ids, chip and
      // second_chip. Swapping either the ids or the constructor arguments would still compile but
      // would bind the wrong views.
      id = DashboardIds.second_chip;
      ZenbefenMaterialChip secondChip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = DashboardIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImageChipWidgetBinding(rootView, chip, imageView, spacer, secondChip,
          label);
    }
    // This line is reached only through a break, with id left at the failed lookup.
    // getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
