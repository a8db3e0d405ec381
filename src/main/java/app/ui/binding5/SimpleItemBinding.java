/*
 * Wraps an inflated simple item view, of any View type, and exposes it through getRoot without
 * binding children.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;

public final class SimpleItemBinding {
  @NonNull
  private final View rootView;

  private SimpleItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The view is never attached during inflation; attachToParent decides whether addView is called,
   * and then parent must not be null.
   */
  @NonNull
  public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.simpleItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted here, so the only check is the null test above.
    return new SimpleItemBinding(rootView);
  }
}
