/*
 * Wraps a layout whose root view is itself a ZenbefenMaterialButton, so no child lookups are
 * needed; inflate feeds the inflated root to bind, which checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;

public final class ButtonBinding {
  private final ZenbefenMaterialButton rootView;

  private ButtonBinding(ZenbefenMaterialButton rootView) {
    this.rootView = rootView;
  }

  public ZenbefenMaterialButton getRoot() {
    return rootView;
  }

  public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root rather than the parent, so bind
    // receives the button even when attachToParent is true.
    View root = inflater.inflate(id.LayoutIds.button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws here; any root that is not a ZenbefenMaterialButton fails in the cast.
   */
  public static ButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonBinding((ZenbefenMaterialButton) rootView);
  }
}
