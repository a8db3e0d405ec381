/*
 * Binds a color circle button, an icon view and title and subtitle text views of a list-item row,
 * looked up by id under a root view. inflate adds the layout's views into the given parent and
 * binds from that parent, so the binding's root is the parent itself. bind can also be called on
 * an existing view holding these children. The first absent child stops binding with a
 * NullPointerException naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListItemColorCircleButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenColorCircleButton button;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ListItemColorCircleButtonBinding(@NonNull View rootView,
      @NonNull ZenbefenColorCircleButton button, @NonNull ZenbefenMaterialIconView icon,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static ListItemColorCircleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent and returns it, so the children sit
    // directly under parent.
    inflater.inflate(LayoutIds.listItemColorCircleButton, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemColorCircleButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The button field comes from ViewIds.color; lookups go color, icon, subtitle, title, and a
    // break leaves id at the failed one, for example ViewIds.icon when only the icon is missing.
    missingId: {
      id = ViewIds.color;
      ZenbefenColorCircleButton button = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      return new ListItemColorCircleButtonBinding(rootView, button, icon, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
