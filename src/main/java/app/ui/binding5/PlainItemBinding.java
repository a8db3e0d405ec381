/*
 * Wraps an inflated plain item view of any View type and returns it from getRoot, with no children
 * bound.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;

public final class PlainItemBinding {
  @NonNull
  private final View rootView;

  private PlainItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null when attachToParent is false; otherwise addView attaches the new root after
   * inflation.
   */
  @NonNull
  public static PlainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.plainItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed because the field accepts any View.
    return new PlainItemBinding(rootView);
  }
}
