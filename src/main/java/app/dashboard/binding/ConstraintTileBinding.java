/*
 * Gives typed access to the views of the constraint tile layout through public final fields. bind
 * looks up each required view under a root and either returns a holder with all of them or throws
 * naming the first id it could not find. inflate adds the tile layout to a parent first and then
 * binds against that parent. The constructor is private, so instances come only from bind and
 * inflate.
 */
package app.dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

public final class ConstraintTileBinding {
  private final View rootView;

  public final ZenbefenMaterialTextView primaryText;

  public final ConstraintLayout layout;

  public final Space space;

  public final ZenbefenMaterialChip chip;

  public final TextView label;

  public final ZenbefenMaterialTextView secondaryText;

  /**
   * Only bind calls this, and only after every looked-up view has passed its null check, so every
   * public field of a built instance is non-null.
   */
  private ConstraintTileBinding(
      View rootView,
      ZenbefenMaterialTextView primaryText,
      ConstraintLayout layout,
      Space space,
      ZenbefenMaterialChip chip,
      TextView label,
      ZenbefenMaterialTextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.layout = layout;
    this.space = space;
    this.chip = chip;
    this.label = label;
    this.secondaryText = secondaryText;
  }

  public static ConstraintTileBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so later views are not checked. id
    // always holds the id just tried, which the throw below reports: if primaryText and container
    // are found but space is not, the block exits with id equal to DashboardIds.space.
    missing_id: {
      id = DashboardIds.primaryText;
      // findChildViewById is generic, so the result is cast to the variable's type; a view of
      // another class under this id raises ClassCastException here instead of a null.
      ZenbefenMaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missing_id;
      }

      id = DashboardIds.container;
      // The container id must resolve to a ConstraintLayout in this layout.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = DashboardIds.secondaryText;
      ZenbefenMaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missing_id;
      }

      return new ConstraintTileBinding(rootView, primaryText, layout, space, chip, label,
          secondaryText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become parent's
    // descendants and bind searches parent.
    inflater.inflate(DashboardLayouts.constraintTile, parent);
    return bind(parent);
  }
}
