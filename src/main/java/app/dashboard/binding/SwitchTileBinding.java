/*
 * Gives typed access to the switch tile layout: a Barrier, an image, two LabelValueViews, two
 * Space views, a chip, a switch and a title text view. bind resolves nine ids in a fixed order
 * under the root and either returns a fully filled holder or throws naming the first id it could
 * not find. inflate attaches the switch layout to a parent that must not be null and then binds
 * against that parent. The private constructor means instances are built only through these two
 * static methods.
 */
package app.dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.weltera.tile.CenterEndImageView;
import cc.zenbefen.theme.LabelValueView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenSwitch;

public final class SwitchTileBinding {
  private final View rootView;

  public final Barrier barrier;

  public final CenterEndImageView imageView;

  public final LabelValueView topValue;

  public final LabelValueView bottomValue;

  public final Space startSpace;

  public final Space endSpace;

  public final ZenbefenMaterialChip chip;

  public final ZenbefenSwitch toggle;

  public final TextView title;

  /**
   * Only bind calls this, passing only views that were found, so each public field is non-null.
   */
  private SwitchTileBinding(
      View rootView,
      Barrier barrier,
      CenterEndImageView imageView,
      LabelValueView topValue,
      LabelValueView bottomValue,
      Space startSpace,
      Space endSpace,
      ZenbefenMaterialChip chip,
      ZenbefenSwitch toggle,
      TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageView = imageView;
    this.topValue = topValue;
    this.bottomValue = bottomValue;
    this.startSpace = startSpace;
    this.endSpace = endSpace;
    this.chip = chip;
    this.toggle = toggle;
    this.title = title;
  }

  public static SwitchTileBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null and keep id at the failing value. For example, if the barrier
    // and icon are found but firstValue is missing, the throw reports DashboardIds.firstValue and
    // the remaining ids are never looked up.
    missing_id: {
      id = DashboardIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missing_id;
      }

      id = DashboardIds.icon;
      // The icon id, which ImageTileBinding reads as a ZenbefenImageView, must be a
      // CenterEndImageView in this layout or the generic cast throws ClassCastException.
      CenterEndImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missing_id;
      }

      id = DashboardIds.firstValue;
      // firstValue maps to topValue and secondValue to bottomValue.
      LabelValueView topValue = ViewBindings.findChildViewById(rootView, id);
      if (topValue == null) {
        break missing_id;
      }

      id = DashboardIds.secondValue;
      LabelValueView bottomValue = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue == null) {
        break missing_id;
      }

      id = DashboardIds.space;
      // The space id fills startSpace, and the endSpace id fills endSpace.
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missing_id;
      }

      id = DashboardIds.endSpace;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missing_id;
      }

      id = DashboardIds.chip;
      ZenbefenMaterialChip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missing_id;
      }

      id = DashboardIds.toggle;
      ZenbefenSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missing_id;
      }

      id = DashboardIds.label;
      // The label id fills the field title.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missing_id;
      }

      return new SwitchTileBinding(rootView, barrier, imageView, topValue, bottomValue, startSpace,
          endSpace, chip, toggle, title);
    }
    // Runs only after a break; getResourceName turns the stored id into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SwitchTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the layout to parent, so parent becomes the root that bind
    // searches and stores.
    inflater.inflate(DashboardLayouts.switchTile, parent);
    return bind(parent);
  }
}
