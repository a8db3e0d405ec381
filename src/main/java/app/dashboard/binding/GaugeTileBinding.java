/*
 * Gives typed access to the gauge tile's views: a TileGaugeView plus two text views, a space, a
 * chip and a label. bind looks up each id under the root in a set order, stops at the first miss
 * and throws with that id's resource name. inflate adds the gauge layout to a parent that must not
 * be null and then binds against that same parent.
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
import cc.zenbefen.dashboard.views.weltera.tile.TileGaugeView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

public final class GaugeTileBinding {
  private final View rootView;

  public final TileGaugeView gauge;

  public final ZenbefenMaterialTextView primaryText;

  public final Space space;

  public final ZenbefenMaterialChip chip;

  public final TextView label;

  public final ZenbefenMaterialTextView secondaryText;

  /**
   * Private, and reached only from bind after each view argument was found, so no public field is
   * null.
   */
  private GaugeTileBinding(
      View rootView,
      TileGaugeView gauge,
      ZenbefenMaterialTextView primaryText,
      Space space,
      ZenbefenMaterialChip chip,
      TextView label,
      ZenbefenMaterialTextView secondaryText) {
    this.rootView = rootView;
    this.gauge = gauge;
    this.primaryText = primaryText;
    this.space = space;
    this.chip = chip;
    this.label = label;
    this.secondaryText = secondaryText;
  }

  public static GaugeTileBinding bind(View rootView) {
    int id;
    // The gauge is checked first, so a layout missing both gauge and primaryText reports
    // DashboardIds.gauge. Every later lookup runs only if all earlier ones succeeded.
    missing_id: {
      id = DashboardIds.gauge;
      // The generic lookup casts to TileGaugeView; a view of another class with this id raises
      // ClassCastException rather than being treated as missing.
      TileGaugeView gauge = ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missing_id;
      }

      id = DashboardIds.primaryText;
      ZenbefenMaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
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

      return new GaugeTileBinding(rootView, gauge, primaryText, space, chip, label, secondaryText);
    }
    // id still holds the value set just before the failed lookup, and getResourceName converts it
    // to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GaugeTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so its views are found by searching parent in bind.
    inflater.inflate(DashboardLayouts.gaugeTile, parent);
    return bind(parent);
  }
}
