/*
 * Gives typed access to the flex tile's views, including a LabelValueView and a FlexboxLayout
 * container. bind resolves six ids in a fixed order beneath the root and either returns a fully
 * filled holder or throws naming the first absent id. inflate attaches the flex layout to a
 * required parent and then binds against that parent. Instances come only from these two static
 * methods, because the constructor is private.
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
import cc.zenbefen.theme.LabelValueView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexTileBinding {
  private final View rootView;

  public final ZenbefenImageView image;

  public final LabelValueView labelValue;

  public final FlexboxLayout flexLayout;

  public final Space space;

  public final ZenbefenMaterialChip chip;

  public final TextView label;

  /**
   * bind is the only caller, and it passes only views that were found.
   */
  private FlexTileBinding(
      View rootView,
      ZenbefenImageView image,
      LabelValueView labelValue,
      FlexboxLayout flexLayout,
      Space space,
      ZenbefenMaterialChip chip,
      TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.labelValue = labelValue;
    this.flexLayout = flexLayout;
    this.space = space;
    this.chip = chip;
    this.label = label;
  }

  public static FlexTileBinding bind(View rootView) {
    int id;
    // On the first null lookup the block is left early; id still holds the id that failed, so the
    // throw below names exactly that view.
    missing_id: {
      id = DashboardIds.image;
      ZenbefenImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missing_id;
      }

      id = DashboardIds.labelValue;
      // The lookup's type comes from the variable, so a view of another class under this id throws
      // ClassCastException here.
      LabelValueView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missing_id;
      }

      id = DashboardIds.container;
      // The container id that ConstraintTileBinding reads as a ConstraintLayout must be a
      // FlexboxLayout in this layout.
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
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

      return new FlexTileBinding(rootView, image, labelValue, flexLayout, space, chip, label);
    }
    // Runs only after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FlexTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate adds the layout's views under parent, which is why bind searches
    // parent.
    inflater.inflate(DashboardLayouts.flexTile, parent);
    return bind(parent);
  }
}
