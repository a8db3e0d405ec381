/*
 * Binds a radio button, a color view and title and subtitle text views of a list-item row, looked
 * up by id under a root view. inflate attaches the layout's views to the given parent and binds
 * from that parent, and bind can also be called on any view that already holds these children. If
 * a child is absent, binding stops with a NullPointerException naming the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenColorView;
import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListItemRadioButtonColorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenColorView color;

  @NonNull
  public final ZenbefenMaterialRadioButton radioButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemRadioButtonColorBinding(@NonNull View rootView,
      @NonNull ZenbefenMaterialRadioButton radioButton, @NonNull ZenbefenColorView colorView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.color = colorView;
    this.subtitle = subtitleText;
    this.title = titleText;
  }

  @NonNull
  public static ListItemRadioButtonColorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the lookups in bind search
    // parent's children.
    inflater.inflate(LayoutIds.listItemRadioButtonColor, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemRadioButtonColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run checkable, color, subtitle, title; each break leaves the block with id at the
    // failed lookup, so a row with a radio button but no color view reports ViewIds.color.
    missingId: {
      id = ViewIds.checkable;
      ZenbefenMaterialRadioButton radioButton = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ViewIds.color;
      ZenbefenColorView colorView = (ZenbefenColorView) ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A found view of the wrong class fails at its cast with ClassCastException before this
      // point is reached.
      return new ListItemRadioButtonColorBinding(rootView, radioButton, colorView, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
