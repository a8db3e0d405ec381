/*
 * Binds an end icon, an image view and two text views found by id under one root view. bind
 * searches for endIcon, image, label and text in that order and throws at the first id with no
 * match, naming it by resource name. inflate attaches the layout's views to the parent and binds
 * with the parent as root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class IconImageTextBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.endIcon.
   */
  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final ZenbefenImageView imageView;

  /**
   * Holds the view found under ViewIds.label.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Holds the view found under ViewIds.text.
   */
  @NonNull
  public final TextView secondText;

  private IconImageTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenMaterialIconView icon, @NonNull final ZenbefenImageView imageView,
      @NonNull final TextView firstText, @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static IconImageTextBinding bind(@NonNull final View rootView) {
    // Holds the id of the lookup in progress, so the failing one is reported: with the icon and
    // image found but no label, it is left at ViewIds.label.
    int resId;
    resId = ViewIds.endIcon;
    final ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, resId);
    if (icon != null) {
      resId = ViewIds.image;
      final ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, resId);
      if (imageView != null) {
        resId = ViewIds.label;
        final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (firstText != null) {
          resId = ViewIds.text;
          final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
          if (secondText != null) {
            // Reached only if all four views were found, so no field is null.
            return new IconImageTextBinding(rootView, icon, imageView, firstText, secondText);
          }
        }
      }
    }
    // Runs only after a null lookup; the message uses the resource name of resId.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static IconImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the inflated views to parent is what lets bind(parent) find them among parent's
    // descendants.
    inflater.inflate(LayoutIds.iconImageText, parent);
    return bind(parent);
  }
}
