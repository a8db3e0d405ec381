/*
 * Binds two icons, a text view and a text input layout, found by the startIcon, endIcon, label and
 * inputLayout ids under one root view. bind looks them up in that order and throws a
 * NullPointerException naming the first missing id. inflate attaches the layout's views to the
 * parent and binds against the parent. The field names differ from the ids, so each field's source
 * id is noted below.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class IconInputTextBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.startIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView icon;

  /**
   * Holds the view found under ViewIds.endIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView secondIcon;

  /**
   * Holds the view found under ViewIds.label.
   */
  @NonNull
  public final TextView text;

  /**
   * Holds the view found under ViewIds.inputLayout.
   */
  @NonNull
  public final ZenbefenTextInputLayout input;

  private IconInputTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenMaterialIconView firstIcon,
      @NonNull final ZenbefenMaterialIconView secondIcon, @NonNull final TextView text,
      @NonNull final ZenbefenTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.icon = firstIcon;
    this.secondIcon = secondIcon;
    this.text = text;
    this.input = inputLayout;
  }

  @NonNull
  public static IconInputTextBinding bind(@NonNull final View rootView) {
    // Left at the id whose lookup returned null; e.g. when both icons exist but no label does, the
    // message names ViewIds.label.
    int resId;
    resId = ViewIds.startIcon;
    final ZenbefenMaterialIconView firstIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
    if (firstIcon != null) {
      resId = ViewIds.endIcon;
      final ZenbefenMaterialIconView secondIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
      if (secondIcon != null) {
        resId = ViewIds.label;
        final TextView text = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (text != null) {
          resId = ViewIds.inputLayout;
          final ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, resId);
          if (inputLayout != null) {
            // Only built when all four views were found.
            return new IconInputTextBinding(rootView, firstIcon, secondIcon, text, inputLayout);
          }
        }
      }
    }
    // Only reached after a null lookup; the id's resource name is added to the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static IconInputTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent, so parent is the root searched by bind.
    inflater.inflate(LayoutIds.iconInputText, parent);
    return bind(parent);
  }
}
