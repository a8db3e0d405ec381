/*
 * Wraps a color-ramp list item view, created either by inflate or by bind on an existing view, and
 * exposes it through getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemColorRampLayout;
import app.resources5.LayoutIds;

public final class ColorRampItemBinding {
  @NonNull
  private final ZenbefenListItemColorRampLayout rootView;

  private ColorRampItemBinding(@NonNull ZenbefenListItemColorRampLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemColorRampLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the view
   * itself when attachToParent is set; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ColorRampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.colorRampItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorRampItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ZenbefenListItemColorRampLayout.
    return new ColorRampItemBinding((ZenbefenListItemColorRampLayout) rootView);
  }
}
