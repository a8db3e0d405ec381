/*
 * Binds the four required child views of a color widget layout, either by inflating that layout
 * into a given parent or by searching an existing root. inflate adds the layout's views to parent
 * and then passes parent itself to bind, so the lookups run over parent's descendants. bind
 * searches for the image, spacer, second chip and label ids in turn. It throws with the resource
 * name of the first id it cannot find.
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
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.rgb.ColorBrightnessImageView;

import androidx.viewbinding.ViewBindings;

public final class ColorWidgetBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ColorBrightnessImageView imageView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialChip chip;

  @NonNull
  public final TextView label;

  private ColorWidgetBinding(@NonNull View rootView, @NonNull ColorBrightnessImageView imageView,
      @NonNull Space spacer, @NonNull ZenbefenMaterialChip chip, @NonNull TextView label) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.spacer = spacer;
    this.chip = chip;
    this.label = label;
  }

  @NonNull
  public static ColorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because bind uses parent as the root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(DashboardLayouts.color_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = DashboardIds.image;
      ColorBrightnessImageView imageView =
          (ColorBrightnessImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      return new ColorWidgetBinding(rootView, imageView, spacer, chip, label);
    }
    // This line is reached only through a break. getResourceName turns the int id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
