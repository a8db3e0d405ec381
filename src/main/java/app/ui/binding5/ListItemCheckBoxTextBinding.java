/*
 * Looks up a check box and three text views inside a list-item row and exposes them as public
 * final fields; the value field holds the view found under ViewIds.hint. inflate places the
 * layout's views inside the given parent and binds against that parent, while bind works from any
 * view that contains the required children. A missing child ends binding with a
 * NullPointerException naming its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenMaterialCheckBox;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListItemCheckBoxTextBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialCheckBox check;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ZenbefenMaterialTextView value;

  private ListItemCheckBoxTextBinding(@NonNull View rootView,
      @NonNull ZenbefenMaterialCheckBox checkBox, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ZenbefenMaterialTextView hintText) {
    this.rootView = rootView;
    this.check = checkBox;
    this.subtitle = subtitleText;
    this.title = titleText;
    this.value = hintText;
  }

  @NonNull
  public static ListItemCheckBoxTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the views to parent, and the children
    // are then searched from parent itself.
    inflater.inflate(LayoutIds.listItemCheckBoxText, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemCheckBoxTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The lookups run in the order checkable, subtitle, title, hint, and the first null result
    // breaks out with id still holding that view id, so a row lacking only hint reports the hint
    // id.
    missingId: {
      id = ViewIds.checkable;
      ZenbefenMaterialCheckBox checkBox = (ZenbefenMaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      id = ViewIds.hint;
      ZenbefenMaterialTextView hintText = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ListItemCheckBoxTextBinding(rootView, checkBox, subtitleText, titleText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
