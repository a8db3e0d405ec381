/*
 * Gives typed access to the label-switch layout: a Barrier, three LabelValueViews, two Space
 * views, a chip, a switch and a text view. bind resolves nine ids in a fixed order under the root
 * and either returns a holder with all of them or throws naming the first id it could not find.
 * inflate attaches the layout to a required parent and then binds against that parent. The
 * constructor is private, so instances are built only through these two static methods.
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
import cc.zenbefen.theme.LabelValueView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenSwitch;

public final class LabelSwitchBinding {
  private final View rootView;

  public final Barrier barrier;

  public final LabelValueView labelValue1;

  public final LabelValueView labelValue2;

  public final LabelValueView labelValue3;

  public final Space space;

  public final Space space2;

  public final ZenbefenMaterialChip chip;

  public final ZenbefenSwitch toggle;

  public final TextView text;

  /**
   * bind is the sole caller and passes only views that were found, so every public field is
   * non-null.
   */
  private LabelSwitchBinding(
      View rootView,
      Barrier barrier,
      LabelValueView labelValue1,
      LabelValueView labelValue2,
      LabelValueView labelValue3,
      Space space,
      Space space2,
      ZenbefenMaterialChip chip,
      ZenbefenSwitch toggle,
      TextView text) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.labelValue1 = labelValue1;
    this.labelValue2 = labelValue2;
    this.labelValue3 = labelValue3;
    this.space = space;
    this.space2 = space2;
    this.chip = chip;
    this.toggle = toggle;
    this.text = text;
  }

  public static LabelSwitchBinding bind(View rootView) {
    int id;
    // Each lookup runs only if all earlier ones succeeded, and id is reassigned before each one. A
    // layout that lacks both thirdValue and the toggle therefore reports DashboardIds.thirdValue,
    // because that lookup comes first.
    missing_id: {
      id = DashboardIds.barrier;
      // A Barrier is looked up like the other views; under its id it must be a Barrier, or the
      // generic cast fails.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missing_id;
      }

      id = DashboardIds.firstValue;
      // The firstValue, secondValue and thirdValue ids map to labelValue1, labelValue2 and
      // labelValue3 in that order.
      LabelValueView labelValue1 = ViewBindings.findChildViewById(rootView, id);
      if (labelValue1 == null) {
        break missing_id;
      }

      id = DashboardIds.secondValue;
      LabelValueView labelValue2 = ViewBindings.findChildViewById(rootView, id);
      if (labelValue2 == null) {
        break missing_id;
      }

      id = DashboardIds.thirdValue;
      LabelValueView labelValue3 = ViewBindings.findChildViewById(rootView, id);
      if (labelValue3 == null) {
        break missing_id;
      }

      id = DashboardIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missing_id;
      }

      id = DashboardIds.endSpace;
      // The endSpace id is stored in the field space2.
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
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
      // The label id is stored in the field text.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missing_id;
      }

      return new LabelSwitchBinding(rootView, barrier, labelValue1, labelValue2, labelValue3, space,
          space2, chip, toggle, text);
    }
    // Reached only by a break; the message carries the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LabelSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the layout to parent, so bind must search parent rather than a
    // separate root.
    inflater.inflate(DashboardLayouts.labelSwitch, parent);
    return bind(parent);
  }
}
