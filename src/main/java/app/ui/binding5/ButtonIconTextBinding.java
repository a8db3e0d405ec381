/*
 * Holds typed references to a button, a start icon and two text views, all found by id somewhere
 * under one root view. bind looks them up in a fixed order and gives up at the first id that has
 * no match, building the exception message from that id's resource name. inflate first adds the
 * layout's views under the given parent, then runs the same lookup with the parent as root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ButtonIconTextBinding {
  /**
   * The view the lookups searched under; after inflate this is the parent that was passed in, not
   * a separate layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialButton button;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ButtonIconTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenMaterialButton button, @NonNull final ZenbefenMaterialIconView icon,
      @NonNull final TextView firstText, @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ButtonIconTextBinding bind(@NonNull final View rootView) {
    // Always holds the id of the lookup being tried, so when a chain breaks it names the missing
    // view: if the button is found but no start icon is, it stays at ViewIds.startIcon.
    int resId;
    resId = ViewIds.button;
    // findChildViewById returns null when no view under rootView has this id, which sends control
    // to the exception below; a view of another type under this id fails the cast instead.
    final ZenbefenMaterialButton button = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, resId);
    if (button != null) {
      resId = ViewIds.startIcon;
      final ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
      if (icon != null) {
        resId = ViewIds.title;
        final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (firstText != null) {
          resId = ViewIds.text;
          final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
          if (secondText != null) {
            // Built only after all four lookups succeed, so every public field is non-null.
            return new ButtonIconTextBinding(rootView, button, icon, firstText, secondText);
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the failing numeric id into
    // its full resource name for the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static ButtonIconTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null parent is given, the inflated views are attached to parent, so
    // bind(parent) finds them among its descendants.
    inflater.inflate(LayoutIds.buttonIconText, parent);
    return bind(parent);
  }
}
