/*
 * Binds the twelve required child views of a switch widget layout under an already inflated root.
 * These are two constraint barriers, a chip, three label-value views, a flexbox, two spacers, a
 * second chip, a switch and a label. bind looks up each id in a fixed order inside a labeled
 * block. The first id that is not found ends the block, and its resource name goes into a
 * NullPointerException. Only when every lookup succeeds does the private constructor run, so all
 * public fields are non-null on a returned binding.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.theme.LabelValueView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenSwitch;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBindings;

public final class SwitchWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ZenbefenMaterialChip firstChip;

  @NonNull
  public final LabelValueView firstLabelValue;

  @NonNull
  public final LabelValueView secondLabelValue;

  @NonNull
  public final LabelValueView thirdLabelValue;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final Space firstSpacer;

  @NonNull
  public final Space secondSpacer;

  @NonNull
  public final ZenbefenMaterialChip secondChip;

  @NonNull
  public final ZenbefenSwitch switchView;

  @NonNull
  public final TextView label;

  private SwitchWidgetBinding(@NonNull View rootView, @NonNull Barrier topBarrier,
      @NonNull Barrier bottomBarrier, @NonNull ZenbefenMaterialChip firstChip,
      @NonNull LabelValueView firstLabelValue, @NonNull LabelValueView secondLabelValue,
      @NonNull LabelValueView thirdLabelValue, @NonNull FlexboxLayout flexLayout,
      @NonNull Space firstSpacer, @NonNull Space secondSpacer,
      @NonNull ZenbefenMaterialChip secondChip, @NonNull ZenbefenSwitch switchView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.topBarrier = topBarrier;
    this.bottomBarrier = bottomBarrier;
    this.firstChip = firstChip;
    this.firstLabelValue = firstLabelValue;
    this.secondLabelValue = secondLabelValue;
    this.thirdLabelValue = thirdLabelValue;
    this.flexLayout = flexLayout;
    this.firstSpacer = firstSpacer;
    this.secondSpacer = secondSpacer;
    this.secondChip = secondChip;
    this.switchView = switchView;
    this.label = label;
  }

  @NonNull
  public static SwitchWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Barriers are constraint layout helpers, not visible content, yet they are found by id like
      // the rest. A missing barrier fails bind the same way a missing visible view does.
      id = DashboardIds.top_barrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = DashboardIds.bottom_barrier;
      Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // firstChip comes from the plain chip id, and secondChip later from second_chip.
      id = DashboardIds.chip;
      ZenbefenMaterialChip firstChip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = DashboardIds.first_label_value;
      LabelValueView firstLabelValue = (LabelValueView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabelValue == null) {
        break missingId;
      }

      id = DashboardIds.second_label_value;
      LabelValueView secondLabelValue = (LabelValueView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabelValue == null) {
        break missingId;
      }

      id = DashboardIds.third_label_value;
      LabelValueView thirdLabelValue = (LabelValueView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabelValue == null) {
        break missingId;
      }

      // This flexbox is looked up under flex_layout, whereas FlexWidgetBinding finds its flexbox
      // under DashboardIds.flexbox.
      id = DashboardIds.flex_layout;
      FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      // firstSpacer uses the plain spacer id, and secondSpacer uses second_spacer.
      id = DashboardIds.spacer;
      Space firstSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (firstSpacer == null) {
        break missingId;
      }

      id = DashboardIds.second_spacer;
      Space secondSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (secondSpacer == null) {
        break missingId;
      }

      id = DashboardIds.second_chip;
      ZenbefenMaterialChip secondChip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = DashboardIds.switch_view;
      ZenbefenSwitch switchView = (ZenbefenSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = DashboardIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Several parameters share a type: two Barriers, three LabelValueViews, two Spaces and two
      // chips. The argument order must match the constructor's parameter order exactly, because a
      // swap would still compile.
      return new SwitchWidgetBinding(rootView, topBarrier, bottomBarrier, firstChip,
          firstLabelValue, secondLabelValue, thirdLabelValue, flexLayout, firstSpacer,
          secondSpacer, secondChip, switchView, label);
    }
    // For example, if every lookup up to the switch succeeds but label is missing, id is
    // DashboardIds.label here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
