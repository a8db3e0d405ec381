/*
 * Holds typed references to the five required child views of a chip widget layout, found under a
 * root view that is already inflated. bind looks up each child by id in a fixed order and stops at
 * the first one it cannot find. It then turns that id into its resource name and throws. Only a
 * complete set of views reaches the private constructor, so every public field is non-null once
 * bind returns.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.theme.ShapeImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import androidx.viewbinding.ViewBindings;

public final class ChipWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialChip chip;

  @NonNull
  public final ShapeImageView icon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialChip secondChip;

  @NonNull
  public final TextView label;

  private ChipWidgetBinding(@NonNull View rootView, @NonNull ZenbefenMaterialChip chip,
      @NonNull ShapeImageView icon, @NonNull Space spacer, @NonNull ZenbefenMaterialChip secondChip,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.chip = chip;
    this.icon = icon;
    this.spacer = spacer;
    this.secondChip = secondChip;
    this.label = label;
  }

  @NonNull
  public static ChipWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit. Each lookup writes its id before searching, so
    // after a break, id still holds the id that was not found. For example, if chip and image are
    // found but spacer is not, id equals DashboardIds.spacer when the message is built.
    missingId: {
      id = DashboardIds.chip;
      ZenbefenMaterialChip chip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = DashboardIds.image;
      ShapeImageView icon = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = DashboardIds.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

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

      return new ChipWidgetBinding(rootView, chip, icon, spacer, secondChip, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
