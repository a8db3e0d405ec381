/*
 * Wraps a layout whose root is itself an icon-toggle list item view; binding only casts that root,
 * and inflate can add the new root to the parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIconToggleLayout;

import app.resources5.LayoutIds;

public final class IconToggleBinding {
  @NonNull
  private final ZenbefenListItemIconToggleLayout rootView;

  private IconToggleBinding(@NonNull final ZenbefenListItemIconToggleLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static IconToggleBinding bind(@NonNull final View rootView) {
    // Null throws a NullPointerException naming rootView; any other view type fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IconToggleBinding((ZenbefenListItemIconToggleLayout) rootView);
  }

  @NonNull
  public static IconToggleBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; bind gets the new root, not
    // parent.
    final View root = inflater.inflate(LayoutIds.iconToggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ZenbefenListItemIconToggleLayout getRoot() {
    return rootView;
  }
}
