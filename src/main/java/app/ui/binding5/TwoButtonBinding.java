/*
 * Gathers two Material buttons, an icon and a title/subtitle pair from an existing view. Only bind
 * creates instances: it searches the given root's descendants for five ids in a fixed order. It
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * id not found; getRoot returns the view that was searched.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import app.resources5.ViewIds;

public final class TwoButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialButton button;

  @NonNull
  public final ZenbefenMaterialButton secondaryButton;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  /**
   * Filled from the view found under ViewIds.heading.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TwoButtonBinding(@NonNull View rootView, @NonNull ZenbefenMaterialButton button,
      @NonNull ZenbefenMaterialButton secondaryButton, @NonNull ZenbefenMaterialIconView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain the views, since no inflation happens here; findChildViewById
   * returns null when the root is not a ViewGroup, so that case throws with ViewIds.button in the
   * message.
   */
  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.button;
      ZenbefenMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      ZenbefenMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.heading;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new TwoButtonBinding(rootView, button, secondaryButton, icon, titleText, subtitleText);
    }
    // id is the one assigned before the failing lookup, e.g. ViewIds.icon when both buttons were
    // found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
