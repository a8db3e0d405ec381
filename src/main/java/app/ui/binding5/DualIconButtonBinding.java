/*
 * Gathers a color circle button, two icons and a title/subtitle pair from an inflated layout into
 * public final fields. inflate places the layout's views directly inside the given parent and
 * binds against that parent, so the parent becomes the root. bind checks five ids in order and
 * stops at the first one that is absent, reporting only that id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class DualIconButtonBinding {
  /**
   * After inflate this is the caller's parent, together with whatever else that parent already
   * holds.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenColorCircleButton button;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final ZenbefenMaterialIconView secondaryIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private DualIconButtonBinding(@NonNull View rootView, @NonNull ZenbefenColorCircleButton button,
      @NonNull ZenbefenMaterialIconView icon, @NonNull ZenbefenMaterialIconView secondaryIcon,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static DualIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because the views are attached to it and it is the view
    // searched by bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.dualIconButton, parent);
    return bind(parent);
  }

  @NonNull
  public static DualIconButtonBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both the primary icon and the title were
      // absent, the message would name only ViewIds.primaryIcon, since the block exits at the
      // first null.
      id = ViewIds.colorButton;
      ZenbefenColorCircleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.primaryIcon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.secondaryIcon;
      ZenbefenMaterialIconView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new DualIconButtonBinding(rootView, button, icon, secondaryIcon, title, subtitle);
    }
    // Reached only through a break, with id holding the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
