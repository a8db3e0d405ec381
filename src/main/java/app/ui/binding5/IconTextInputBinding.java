/*
 * Binds an icon, a label TextView and a ZenbefenTextInputLayout that live as children of one view.
 * inflate attaches the layout to parent and then binds parent. bind stops at the first required
 * child it cannot find and reports that child's resource name.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class IconTextInputBinding {
  private final View rootView;

  /**
   * Found under ViewIds.inputIcon.
   */
  public final ZenbefenMaterialIconView icon;

  public final TextView text;

  public final ZenbefenTextInputLayout inputLayout;

  private IconTextInputBinding(View rootView, ZenbefenMaterialIconView icon,
      TextView text, ZenbefenTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.inputLayout = inputLayout;
  }

  public static IconTextInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A non-null parent is required because the layout is attached to parent and parent is then
    // searched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.iconTextInput, parent);
    return bind(parent);
  }

  public static IconTextInputBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The lookup order is icon, then label, then input. If both the label and the input are
      // missing, the message names the label because it is checked first.
      id = ViewIds.inputIcon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.input;
      ZenbefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new IconTextInputBinding(rootView, icon, text, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
