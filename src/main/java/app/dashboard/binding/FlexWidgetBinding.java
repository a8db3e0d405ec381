/*
 * Binds the six required child views of a flex widget layout: an image, a flexbox container, a
 * spacer, a chip, a label and a value text. inflate attaches the layout's views directly to the
 * given parent and then binds against that parent. bind can also be called on an existing root.
 * The lookups run in a fixed order, and the first id that is not found ends the search and becomes
 * the resource name in the thrown exception.
 */
package app.dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBindings;

public final class FlexWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenImageView imageView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialChip chip;

  @NonNull
  public final TextView label;

  @NonNull
  public final ZenbefenMaterialTextView valueText;

  private FlexWidgetBinding(@NonNull View rootView, @NonNull ZenbefenImageView imageView,
      @NonNull FlexboxLayout flexLayout, @NonNull Space spacer, @NonNull ZenbefenMaterialChip chip,
      @NonNull TextView label, @NonNull ZenbefenMaterialTextView valueText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.flexLayout = flexLayout;
    this.spacer = spacer;
    this.chip = chip;
    this.label = label;
    this.valueText = valueText;
  }

  @NonNull
  public static FlexWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches the new views to parent and its return value is ignored, since
    // bind works from parent.
    inflater.inflate(DashboardLayouts.flex_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static FlexWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the missing id in place. If the first
    // five lookups succeed and value_text is absent, id stays at DashboardIds.value_text, and the
    // message ends with that id's resource name.
    missingId: {
      id = DashboardIds.image;
      ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = DashboardIds.flexbox;
      FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = DashboardIds.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The chip field is filled from the second_chip id, not from the chip id.
      id = DashboardIds.second_chip;
      ZenbefenMaterialChip chip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = DashboardIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = DashboardIds.value_text;
      ZenbefenMaterialTextView valueText = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new FlexWidgetBinding(rootView, imageView, flexLayout, spacer, chip, label,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
